package com.zalrevan.xinxun_counselor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Connects Butter Knife to PlayVideoActivity: bind hands back a PlayVideoActivity_ViewBinding for
 * the target and the source.
 */
public final class PlayVideoActivity_ViewBinder implements ViewBinder<PlayVideoActivity> {
  @Override public Unbinder bind(Finder finder, PlayVideoActivity target, Object source) {
    return new PlayVideoActivity_ViewBinding<>(target, finder, source);
  }
}
