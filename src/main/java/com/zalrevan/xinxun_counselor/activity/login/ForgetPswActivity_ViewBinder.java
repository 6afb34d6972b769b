/*
 * Lets ButterKnife bind ForgetPswActivity by returning a new ForgetPswActivity_ViewBinding for the
 * given target, finder and source as its Unbinder.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPswActivity_ViewBinder implements ViewBinder<ForgetPswActivity> {
  @Override public Unbinder bind(Finder finder, ForgetPswActivity target, Object source) {
    return new ForgetPswActivity_ViewBinding<>(target, finder, source);
  }
}
