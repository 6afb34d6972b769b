/*
 * Builds a SettledthreeActivity_ViewBinding for the given activity and view source, which is then
 * returned as the Unbinder.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettledthreeActivity_ViewBinder implements ViewBinder<SettledthreeActivity> {
  @Override public Unbinder bind(Finder finder, SettledthreeActivity target, Object source) {
    return new SettledthreeActivity_ViewBinding<>(target, finder, source);
  }
}
