/*
 * Binds UserInfoEditActivity's views. Each id is looked up in source, cast, and stored in the
 * activity's field. The five clickable rows also get a click listener that forwards to the
 * activity's onClick. unbind clears the fields and the listeners. Because target is nulled last, a
 * second unbind call throws.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.R;

public class UserInfoEditActivity_ViewBinding<T extends UserInfoEditActivity> implements Unbinder {
  /**
   * Held until unbind so that the fields can be cleared; null afterwards.
   */
  protected T target;

  /**
   * The clickable row views are kept so that unbind can detach their listeners.
   */
  private View listItemView;

  private View userEditNickView;

  private View userEditGenderView;

  private View userEditBirthView;

  private View userEditAdressView;

  public UserInfoEditActivity_ViewBinding(final T target,Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names the field and method in the error raised when the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.list_item, "field 'rlAvatar' and method 'onClick'");
    target.rlAvatar = finder.castView(view, R.id.list_item, "field 'rlAvatar'", RelativeLayout.class);
    listItemView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the gallery
    // or a picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_edit_nick, "field 'rlNick' and method 'onClick'");
    target.rlNick = finder.castView(view, R.id.user_edit_nick, "field 'rlNick'", RelativeLayout.class);
    userEditNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_edit_gender, "field 'rlGender' and method 'onClick'");
    target.rlGender = finder.castView(view, R.id.user_edit_gender, "field 'rlGender'", RelativeLayout.class);
    userEditGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_edit_birth, "field 'rlBirth' and method 'onClick'");
    target.rlBirth = finder.castView(view, R.id.user_edit_birth, "field 'rlBirth'", RelativeLayout.class);
    userEditBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These display views take no clicks, so the lookup and the cast happen in a single call.
    target.avatar = finder.findRequiredViewAsType(source, R.id.list_avater, "field 'avatar'", SimpleDraweeView.class);
    target.nickName = finder.findRequiredViewAsType(source, R.id.user_nick, "field 'nickName'", TextView.class);
    target.gender = finder.findRequiredViewAsType(source, R.id.user_gender, "field 'gender'", TextView.class);
    target.birth = finder.findRequiredViewAsType(source, R.id.user_birth, "field 'birth'", TextView.class);
    target.userInsert = finder.findRequiredViewAsType(source, R.id.user_insert, "field 'userInsert'", EditText.class);
    target.userAdress = finder.findRequiredViewAsType(source, R.id.user_adress, "field 'userAdress'", TextView.class);
    // The address row has a listener too, even though the activity's onClick does nothing for it.
    view = finder.findRequiredView(source, R.id.user_edit_adress, "field 'userEditAdress' and method 'onClick'");
    target.userEditAdress = finder.castView(view, R.id.user_edit_adress, "field 'userEditAdress'", RelativeLayout.class);
    userEditAdressView = view;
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
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlAvatar = null;
    target.rlNick = null;
    target.rlGender = null;
    target.rlBirth = null;
    target.avatar = null;
    target.nickName = null;
    target.gender = null;
    target.birth = null;
    target.userInsert = null;
    target.userAdress = null;
    target.userEditAdress = null;

    // Removing the listeners lets go of the anonymous classes that hold target, so the views no
    // longer keep the activity reachable.
    listItemView.setOnClickListener(null);
    listItemView = null;
    userEditNickView.setOnClickListener(null);
    userEditNickView = null;
    userEditGenderView.setOnClickListener(null);
    userEditGenderView = null;
    userEditBirthView.setOnClickListener(null);
    userEditBirthView = null;
    userEditAdressView.setOnClickListener(null);
    userEditAdressView = null;

    // Cleared last, so a repeat call fails the check above.
    this.target = null;
  }
}
