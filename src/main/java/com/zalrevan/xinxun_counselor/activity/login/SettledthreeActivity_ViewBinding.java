/*
 * Connects SettledthreeActivity's annotated fields to views found in the given source and routes
 * clicks on click_goodfield and look to the activity's two onClick overloads. Everything set here
 * is undone by unbind, which may run only once.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.customui.ui_gridview.FlowLayout;
import com.zalrevan.xinxun_counselor.customui.ui_gridview.MyGridView;

public class SettledthreeActivity_ViewBinding<T extends SettledthreeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the activity's field is cleared.
   */
  private View viewClickGoodfield;

  private View viewLook;

  public SettledthreeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is absent or of another type, so a layout
    // missing any of these ids fails at bind time.
    target.edLabel = finder.findRequiredViewAsType(source, R.id.ed_label, "field 'edLabel'", EditText.class);
    target.edLabel2 = finder.findRequiredViewAsType(source, R.id.ed_label2, "field 'edLabel2'", EditText.class);
    target.edLabel3 = finder.findRequiredViewAsType(source, R.id.ed_label3, "field 'edLabel3'", EditText.class);
    target.labelList = finder.findRequiredViewAsType(source, R.id.label_list, "field 'labelList'", FlowLayout.class);
    view = finder.findRequiredView(source, R.id.click_goodfield, "field 'clickGoodfield' and method 'onClick'");
    target.clickGoodfield = finder.castView(view, R.id.click_goodfield, "field 'clickGoodfield'", RelativeLayout.class);
    viewClickGoodfield = view;
    // DebouncingOnClickListener ignores a second click arriving right after the first, so repeated
    // taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onClick, which opens the field chooser.
        target.onClick();
      }
    });
    target.imageLinear = finder.findRequiredViewAsType(source, R.id.image_linear, "field 'imageLinear'", MyGridView.class);
    target.edWorkingbackground = finder.findRequiredViewAsType(source, R.id.ed_workingbackground, "field 'edWorkingbackground'", EditText.class);
    view = finder.findRequiredView(source, R.id.look, "method 'onClick'");
    viewLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls onClick(View), which switches on the view id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edLabel = null;
    target.edLabel2 = null;
    target.edLabel3 = null;
    target.labelList = null;
    target.clickGoodfield = null;
    target.imageLinear = null;
    target.edWorkingbackground = null;

    viewClickGoodfield.setOnClickListener(null);
    viewClickGoodfield = null;
    viewLook.setOnClickListener(null);
    viewLook = null;

    this.target = null;
  }
}
