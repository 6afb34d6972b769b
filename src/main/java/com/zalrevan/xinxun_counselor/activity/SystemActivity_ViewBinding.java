/*
 * Binds SystemActivity's bar_back view and sets a click listener on it that calls the target's
 * no-argument onClick(). unbind clears the field, removes the listener and drops the target.
 */
package com.zalrevan.xinxun_counselor.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_counselor.R;

/**
 * Fills SystemActivity's bar back field and wires its click to onClick(). unbind() undoes both and
 * may run only once.
 */
public class SystemActivity_ViewBinding<T extends SystemActivity> implements Unbinder {
  protected T target;

  /**
   * The view is kept here only so unbind can remove the listener that was set on it.
   */
  private View barBackView;

  public SystemActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. The description string names both uses,
    // for the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.bar_back, "field 'barBack' and method 'onClick'");
    target.barBack = finder.castView(view, R.id.bar_back, "field 'barBack'", RelativeLayout.class);
    barBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barBack = null;

    // Removing the listener ends the view's reference to the target through the listener.
    barBackView.setOnClickListener(null);
    barBackView = null;

    this.target = null;
  }
}
