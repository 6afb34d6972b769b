/*
 * Creates a WebActivity_ViewBinding for the target, so ButterKnife wires WebActivity's bound views
 * and click handler from the given finder and source.
 */
package com.zalrevan.xinxun_counselor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebActivity_ViewBinder implements ViewBinder<com.zalrevan.xinxun_counselor.activity.WebActivity> {
  @Override
  public Unbinder bind(Finder finder, WebActivity target, Object source) {
    return new com.zalrevan.xinxun_counselor.activity.WebActivity_ViewBinding<>(target, finder, source);
  }
}
