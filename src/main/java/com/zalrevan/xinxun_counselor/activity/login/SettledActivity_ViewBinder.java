/*
 * Hands ButterKnife a SettledActivity_ViewBinding built from the target activity, finder and
 * source, returned as its Unbinder.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettledActivity_ViewBinder implements ViewBinder<SettledActivity> {
  @Override public Unbinder bind(Finder finder, SettledActivity target, Object source) {
    return new SettledActivity_ViewBinding<>(target, finder, source);
  }
}
