/*
 * Creates a MineFragment_ViewBinding for the given fragment and view source, which ButterKnife
 * uses to bind MineFragment.
 */
package com.zalrevan.xinxun_counselor.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineFragment_ViewBinder implements ViewBinder<MineFragment> {
  @Override public Unbinder bind(Finder finder, MineFragment target, Object source) {
    return new MineFragment_ViewBinding<>(target, finder, source);
  }
}
