/*
 * Binds ForgetPswActivity's form views with Butter Knife and sends clicks on the get-code and
 * confirm buttons to the same onClick(View). Each button's view is also kept in a field so unbind
 * can remove its listener after clearing the target's fields.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_counselor.R;

/**
 * Fills ForgetPswActivity's view fields and wires the code and confirm buttons to onClick(View).
 * unbind() undoes both and may run only once.
 */
public class ForgetPswActivity_ViewBinding<T extends ForgetPswActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the next one exist only so unbind can reach the two views that got listeners.
   */
  private View getAuthenCodeView;

  private View forgetConfirmView;

  /**
   * Lookups run in this order. If an id is missing, the exception stops binding partway, and
   * fields bound before it stay set.
   */
  public ForgetPswActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.activityForgetPsw = finder.findRequiredViewAsType(source, R.id.activity_forget_psw, "field 'activityForgetPsw'", LinearLayout.class);
    target.phoneNum = finder.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", EditText.class);
    // The button is found once and then cast. The same View gets both the field value and the
    // listener.
    view = finder.findRequiredView(source, R.id.get_authen_code, "field 'getAuthenCode' and method 'onClick'");
    target.getAuthenCode = finder.castView(view, R.id.get_authen_code, "field 'getAuthenCode'", Button.class);
    getAuthenCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons pass the clicked view to one method, so the activity must tell them apart
        // by that view, for example by its id.
        target.onClick(p0);
      }
    });
    target.codeNum = finder.findRequiredViewAsType(source, R.id.code_num, "field 'codeNum'", EditText.class);
    view = finder.findRequiredView(source, R.id.forget_confirm, "field 'forgetConfirm' and method 'onClick'");
    target.forgetConfirm = finder.castView(view, R.id.forget_confirm, "field 'forgetConfirm'", Button.class);
    forgetConfirmView = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick runs.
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
    // A second unbind throws here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityForgetPsw = null;
    target.phoneNum = null;
    target.getAuthenCode = null;
    target.codeNum = null;
    target.forgetConfirm = null;

    // Listeners are removed before the view references are dropped. After this, neither view holds
    // the listener's reference to the target.
    getAuthenCodeView.setOnClickListener(null);
    getAuthenCodeView = null;
    forgetConfirmView.setOnClickListener(null);
    forgetConfirmView = null;

    this.target = null;
  }
}
