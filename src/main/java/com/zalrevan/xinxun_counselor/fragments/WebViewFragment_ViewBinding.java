/*
 * Binds WebViewFragment's views. The constructor looks up the six icons by id and casts them to
 * SimpleDraweeView, then hooks the error panel's clicks to target.onClick through a debouncing
 * listener. unbind reverses this, nulling the fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.zalrevan.xinxun_counselor.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.R;

public class WebViewFragment_ViewBinding<T extends WebViewFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on the error panel.
   */
  private View view2131624283;

  public WebViewFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so the layout must contain all six icons and the error panel, or
    // binding throws.
    target.iconLogon1 = finder.findRequiredViewAsType(source, R.id.icon_logon1, "field 'iconLogon1'", SimpleDraweeView.class);
    target.iconLogon2 = finder.findRequiredViewAsType(source, R.id.icon_logon2, "field 'iconLogon2'", SimpleDraweeView.class);
    target.iconLogon3 = finder.findRequiredViewAsType(source, R.id.icon_logon3, "field 'iconLogon3'", SimpleDraweeView.class);
    target.iconLogon4 = finder.findRequiredViewAsType(source, R.id.icon_logon4, "field 'iconLogon4'", SimpleDraweeView.class);
    target.iconLogon5 = finder.findRequiredViewAsType(source, R.id.icon_logon5, "field 'iconLogon5'", SimpleDraweeView.class);
    target.iconError = finder.findRequiredViewAsType(source, R.id.icon_error, "field 'iconError'", SimpleDraweeView.class);
    view2131624283 = finder.findRequiredView(source, R.id.proess_erroritem, "method 'onClick'");
    view2131624283.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconLogon1 = null;
    target.iconLogon2 = null;
    target.iconLogon3 = null;
    target.iconLogon4 = null;
    target.iconLogon5 = null;
    target.iconError = null;

    view2131624283.setOnClickListener(null);
    view2131624283 = null;

    this.target = null;
  }
}
