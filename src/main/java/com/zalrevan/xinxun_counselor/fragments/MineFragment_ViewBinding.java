/*
 * Finds MineFragment's annotated views in the given source, assigns them to the fragment's fields
 * and connects the avatar and my_user_item views to its onClick. The two clickable views are kept
 * so that unbind can detach their listeners before it clears every bound field and the target.
 */
package com.zalrevan.xinxun_counselor.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  private View view2131624379;

  private View view2131624380;

  public MineFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the field in its message, when the id is missing or the
    // view has another type.
    target.username = finder.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.userSex = finder.findRequiredViewAsType(source, R.id.userSex, "field 'userSex'", SimpleDraweeView.class);
    view = finder.findRequiredView(source, R.id.usericon, "field 'usericon' and method 'onClick'");
    target.usericon = finder.castView(view, R.id.usericon, "field 'usericon'", SimpleDraweeView.class);
    view2131624379 = view;
    // DebouncingOnClickListener drops a click that comes right after an earlier one, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.setListview = finder.findRequiredViewAsType(source, R.id.set_listview, "field 'setListview'", LinearLayout.class);
    target.userauthentication = finder.findRequiredViewAsType(source, R.id.userauthentication, "field 'userauthentication'", SimpleDraweeView.class);
    view = finder.findRequiredView(source, R.id.my_user_item, "field 'myUserItem' and method 'onClick'");
    target.myUserItem = finder.castView(view, R.id.my_user_item, "field 'myUserItem'", LinearLayout.class);
    view2131624380 = view;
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
    // A second unbind is rejected, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.username = null;
    target.userSex = null;
    target.usericon = null;
    target.setListview = null;
    target.userauthentication = null;
    target.myUserItem = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // back into the fragment.
    view2131624379.setOnClickListener(null);
    view2131624379 = null;
    view2131624380.setOnClickListener(null);
    view2131624380 = null;

    this.target = null;
  }
}
