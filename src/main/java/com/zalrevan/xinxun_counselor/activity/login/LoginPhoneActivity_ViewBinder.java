/*
 * Lets ButterKnife bind LoginPhoneActivity by returning a new LoginPhoneActivity_ViewBinding for
 * the given target, finder and source as its Unbinder.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginPhoneActivity_ViewBinder implements ViewBinder<LoginPhoneActivity> {
  @Override public Unbinder bind(Finder finder, LoginPhoneActivity target, Object source) {
    return new LoginPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
