/*
 * Binds LoginPhoneActivity's one view with Butter Knife, and unbind sets that field back to null.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_counselor.R;

/**
 * Fills LoginPhoneActivity's list field. unbind() clears it and may run only once.
 */
public class LoginPhoneActivity_ViewBinding<T extends LoginPhoneActivity> implements Unbinder {
  protected T target;

  public LoginPhoneActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The view with id list goes into the field listview. It must be a LinearLayout, or binding
    // throws.
    target.listview = finder.findRequiredViewAsType(source, R.id.list, "field 'listview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;

    this.target = null;
  }
}
