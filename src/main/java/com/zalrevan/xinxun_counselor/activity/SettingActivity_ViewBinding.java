/*
 * Binds SettingActivity's views with Butter Knife. The constructor looks up three ids in source
 * and stores each view in its field on the target, and unbind sets those fields back to null.
 */
package com.zalrevan.xinxun_counselor.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_counselor.R;

/**
 * Fills SettingActivity's view fields. unbind() clears them and may run only once.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class, so the
    // layout must have all three views.
    target.checkValue = finder.findRequiredViewAsType(source, R.id.check_value, "field 'checkValue'", TextView.class);
    target.clearValue = finder.findRequiredViewAsType(source, R.id.clear_value, "field 'clearValue'", TextView.class);
    target.outloginItem = finder.findRequiredViewAsType(source, R.id.outlogin_item, "field 'outloginItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target also marks the binding as live: the first unbind sets it to null, so a second call
    // throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkValue = null;
    target.clearValue = null;
    target.outloginItem = null;

    this.target = null;
  }
}
