/*
 * Connects a ListChoiceDialog to its views and later disconnects them. The constructor finds
 * list_linear, cancle_button and sure_button in the source through the finder, stores them in the
 * dialog's fields and routes both button clicks to the dialog's onClick. unbind clears those
 * fields and listeners and then drops the target, so a second unbind throws IllegalStateException.
 */
package com.zalrevan.xinxun_counselor.customui.ui_dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zalrevan.xinxun_counselor.R;

public class ListChoiceDialog_ViewBinding<T extends ListChoiceDialog> implements Unbinder {
  protected T target;

  /**
   * The button views are kept so that unbind can remove their listeners.
   */
  private View cancleButtonView;

  private View sureButtonView;

  public ListChoiceDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field in the error the finder raises if the id is not
    // found.
    target.listLinear = finder.findRequiredViewAsType(source, R.id.list_linear, "field 'listLinear'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.cancle_button, "field 'cancleButton' and method 'onClick'");
    target.cancleButton = finder.castView(view, R.id.cancle_button, "field 'cancleButton'", TextView.class);
    cancleButtonView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks and passes the rest to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
      });
    view = finder.findRequiredView(source, R.id.sure_button, "field 'sureButton' and method 'onClick'");
    target.sureButton = finder.castView(view, R.id.sure_button, "field 'sureButton'", TextView.class);
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
      });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, which sets it to null on its last line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listLinear = null;
    target.cancleButton = null;
    target.sureButton = null;

    cancleButtonView.setOnClickListener(null);
    cancleButtonView = null;
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;

    this.target = null;
  }
}
