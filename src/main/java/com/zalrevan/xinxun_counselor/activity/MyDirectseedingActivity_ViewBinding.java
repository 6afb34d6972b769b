/*
 * Binds MyDirectseedingActivity's back button, the radio group, the two radio buttons and the
 * pager, and routes back clicks to target.onClick; unbind nulls all of them and detaches the click
 * listener.
 */
package com.zalrevan.xinxun_counselor.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_counselor.R;

public class MyDirectseedingActivity_ViewBinding<T extends MyDirectseedingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it set on the back view.
   */
  private View backView;

  public MyDirectseedingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if R.id.back is missing; the description text is used in that error message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Rapid repeated clicks are collapsed before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rgSeeding = finder.findRequiredViewAsType(source, R.id.rg_seeding, "field 'rgSeeding'", RadioGroup.class);
    target.rbNew = finder.findRequiredViewAsType(source, R.id.rb_new, "field 'rbNew'", RadioButton.class);
    target.rbHot = finder.findRequiredViewAsType(source, R.id.rb_hot, "field 'rbHot'", RadioButton.class);
    target.seedPager = finder.findRequiredViewAsType(source, R.id.seeding_page, "field 'seedPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.rgSeeding = null;
    target.rbNew = null;
    target.rbHot = null;
    target.seedPager = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
