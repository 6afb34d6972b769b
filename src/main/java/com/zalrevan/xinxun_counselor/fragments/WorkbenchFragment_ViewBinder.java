/*
 * Hands each bind request to a new WorkbenchFragment_ViewBinding, whose constructor does the
 * lookups and whose unbind undoes them.
 */
package com.zalrevan.xinxun_counselor.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorkbenchFragment_ViewBinder implements ViewBinder<WorkbenchFragment> {
  @Override
  public Unbinder bind(Finder finder, WorkbenchFragment target, Object source) {
    return new WorkbenchFragment_ViewBinding<>(target, finder, source);
  }
}
