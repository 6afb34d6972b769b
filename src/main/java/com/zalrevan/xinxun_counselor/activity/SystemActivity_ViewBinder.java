/*
 * ButterKnife ViewBinder for SystemActivity: bind passes the target, finder and source to
 * SystemActivity_ViewBinding and returns it as the Unbinder.
 */
package com.zalrevan.xinxun_counselor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemActivity_ViewBinder implements ViewBinder<SystemActivity> {
  @Override public Unbinder bind(Finder finder, SystemActivity target, Object source) {
    return new SystemActivity_ViewBinding<>(target, finder, source);
  }
}
