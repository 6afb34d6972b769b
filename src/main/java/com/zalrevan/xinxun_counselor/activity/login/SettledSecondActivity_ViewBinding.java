/*
 * Binds SettledSecondActivity's five view fields from source and routes clicks on its three
 * clickable views, including the title image, to the activity's onClick(View) through debounced
 * listeners. unbind() nulls the fields, removes the three listeners and drops the target, and it
 * throws if called again.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.R;

public class SettledSecondActivity_ViewBinding<T extends SettledSecondActivity> implements Unbinder {
  protected T target;

  /**
   * The three stored views exist only so unbind() can detach the listeners set on them.
   */
  private View view2131624211;

  private View view2131624238;

  private View view2131624240;

  public SettledSecondActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // title_image gets a listener here, so taps on it reach onClick, where no case handles its id.
    view = finder.findRequiredView(source, R.id.title_image, "field 'titleImage' and method 'onClick'");
    target.titleImage = finder.castView(view, R.id.title_image, "field 'titleImage'", RelativeLayout.class);
    view2131624211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageAvater = finder.findRequiredViewAsType(source, R.id.image_avater, "field 'imageAvater'", SimpleDraweeView.class);
    view = finder.findRequiredView(source, R.id.click_avater, "field 'clickAvater' and method 'onClick'");
    target.clickAvater = finder.castView(view, R.id.click_avater, "field 'clickAvater'", RelativeLayout.class);
    view2131624238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageCertificate = finder.findRequiredViewAsType(source, R.id.image_certificate, "field 'imageCertificate'", SimpleDraweeView.class);
    view = finder.findRequiredView(source, R.id.click_certificate, "field 'clickCertificate' and method 'onClick'");
    target.clickCertificate = finder.castView(view, R.id.click_certificate, "field 'clickCertificate'", RelativeLayout.class);
    view2131624240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleImage = null;
    target.imageAvater = null;
    target.clickAvater = null;
    target.imageCertificate = null;
    target.clickCertificate = null;

    // Detaching the listeners drops their captured reference to target before the views are
    // released.
    view2131624211.setOnClickListener(null);
    view2131624211 = null;
    view2131624238.setOnClickListener(null);
    view2131624238 = null;
    view2131624240.setOnClickListener(null);
    view2131624240 = null;

    this.target = null;
  }
}
