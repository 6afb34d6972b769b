/*
 * Lets ButterKnife bind this activity: bind hands the finder, activity and source to a new
 * UserInfoEditActivity_ViewBinding and returns it as the Unbinder.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserInfoEditActivity_ViewBinder
    implements ViewBinder<UserInfoEditActivity> {
  @Override public Unbinder bind(Finder finder, UserInfoEditActivity target, Object source) {
    return new UserInfoEditActivity_ViewBinding<>(target, finder, source);
  }
}
