/*
 * Hands ButterKnife a SettledSecondActivity_ViewBinding for the given activity and view source;
 * the returned Unbinder undoes that binding.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettledSecondActivity_ViewBinder implements ViewBinder<SettledSecondActivity> {
  @Override
  public Unbinder bind(Finder finder, SettledSecondActivity target, Object source) {
    return new SettledSecondActivity_ViewBinding<>(target, finder, source);
  }
}
