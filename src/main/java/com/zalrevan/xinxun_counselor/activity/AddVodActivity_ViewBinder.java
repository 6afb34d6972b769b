/*
 * Lets ButterKnife bind AddVodActivity by creating an AddVodActivity_ViewBinding for the given
 * target, finder and source.
 */
package com.zalrevan.xinxun_counselor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddVodActivity_ViewBinder implements ViewBinder<AddVodActivity> {
  @Override
  public Unbinder bind(Finder finder, AddVodActivity target, Object source) {
    return new AddVodActivity_ViewBinding<>(target, finder, source);
  }
}
