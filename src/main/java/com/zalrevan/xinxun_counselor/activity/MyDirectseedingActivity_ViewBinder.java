/*
 * Connects Butter Knife to MyDirectseedingActivity: bind builds the binding object, which fills
 * the views and later clears them through unbind.
 */
package com.zalrevan.xinxun_counselor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyDirectseedingActivity_ViewBinder implements ViewBinder<MyDirectseedingActivity> {
  @Override public Unbinder bind(Finder finder, MyDirectseedingActivity target, Object source) {
    return new MyDirectseedingActivity_ViewBinding<>(target, finder, source);
  }
}
