/*
 * Lets ButterKnife bind a WebViewFragment by returning a WebViewFragment_ViewBinding for the given
 * finder, target and source.
 */
package com.zalrevan.xinxun_counselor.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebViewFragment_ViewBinder implements ViewBinder<WebViewFragment> {
  @Override public Unbinder bind(Finder finder, WebViewFragment target, Object source) {
    return new WebViewFragment_ViewBinding<>(target, finder, source);
  }
}
