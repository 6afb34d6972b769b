/*
 * Wires SettledActivity's layout to its fields and click handling. The constructor looks up each
 * required view in source through the Finder and stores it in the matching target field. For ten
 * clickable rows it also keeps the view in a private field and attaches a debounced listener that
 * calls back into the target. unbind() reverses all of this: it nulls every target field, detaches
 * each stored listener and drops the target. It must therefore run at most once after
 * construction, and a second call throws.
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

public class SettledActivity_ViewBinding<T extends SettledActivity> implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This field and the nine view fields below each keep one clickable view, set once in the
   * constructor, so that unbind() can remove the listener that view was given.
   */
  private View view2131624212;

  private View view2131624214;

  private View view2131624216;

  private View view2131624218;

  private View view2131624220;

  private View view2131624222;

  private View view2131624224;

  private View view2131624226;

  private View view2131624228;

  private View view2131624233;

  /**
   * Every lookup is required: if a view is absent or of the wrong class, Finder throws with the
   * quoted description, so source must contain all of these ids. The listeners capture target,
   * which is why it is final here.
   */
  public SettledActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // view is reused for each clickable row: it first holds the raw view from findRequiredView,
    // then castView checks its class before the view is stored.
    View view;
    target.titleImage = finder.findRequiredViewAsType(source, R.id.title_image, "field 'titleImage'", RelativeLayout.class);
    target.edName = finder.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    view = finder.findRequiredView(source, R.id.click_name, "field 'clickName' and method 'onClick'");
    target.clickName = finder.castView(view, R.id.click_name, "field 'clickName'", RelativeLayout.class);
    view2131624212 = view;
    // DebouncingOnClickListener passes only the first of clicks arriving in quick succession on to
    // doClick; the clicked view p0 is handed to target.onClick so the activity can tell the rows
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = finder.findRequiredView(source, R.id.click_sex, "field 'clickSex' and method 'onClick'");
    target.clickSex = finder.castView(view, R.id.click_sex, "field 'clickSex'", RelativeLayout.class);
    view2131624214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAdress = finder.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    view = finder.findRequiredView(source, R.id.click_adress, "field 'clickAdress' and method 'onClick'");
    target.clickAdress = finder.castView(view, R.id.click_adress, "field 'clickAdress'", RelativeLayout.class);
    view2131624216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edNumber = finder.findRequiredViewAsType(source, R.id.ed_number, "field 'edNumber'", EditText.class);
    view = finder.findRequiredView(source, R.id.click_number, "field 'clickNumber' and method 'onClick'");
    target.clickNumber = finder.castView(view, R.id.click_number, "field 'clickNumber'", RelativeLayout.class);
    view2131624218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageNumberPositive = finder.findRequiredViewAsType(source, R.id.image_number_positive, "field 'imageNumberPositive'", SimpleDraweeView.class);
    view = finder.findRequiredView(source, R.id.click_number_positive, "field 'clickNumberPositive' and method 'onClick'");
    target.clickNumberPositive = finder.castView(view, R.id.click_number_positive, "field 'clickNumberPositive'", RelativeLayout.class);
    view2131624220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageNumberOtherside = finder.findRequiredViewAsType(source, R.id.image_number_otherside, "field 'imageNumberOtherside'", SimpleDraweeView.class);
    view = finder.findRequiredView(source, R.id.click_number_otherside, "field 'clickNumberOtherside' and method 'onClick'");
    target.clickNumberOtherside = finder.castView(view, R.id.click_number_otherside, "field 'clickNumberOtherside'", RelativeLayout.class);
    view2131624222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = finder.findRequiredView(source, R.id.click_birthday, "field 'clickBirthday' and method 'onClick'");
    target.clickBirthday = finder.castView(view, R.id.click_birthday, "field 'clickBirthday'", RelativeLayout.class);
    view2131624224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEducation = finder.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    view = finder.findRequiredView(source, R.id.click_education, "field 'clickEducation' and method 'onClick'");
    target.clickEducation = finder.castView(view, R.id.click_education, "field 'clickEducation'", RelativeLayout.class);
    view2131624226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edPhone = finder.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    view = finder.findRequiredView(source, R.id.click_phone, "field 'clickPhone' and method 'onClick'");
    target.clickPhone = finder.castView(view, R.id.click_phone, "field 'clickPhone'", RelativeLayout.class);
    view2131624228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edCode = finder.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    // Unlike the other rows, itemCode is a TextView rather than a RelativeLayout, and its listener
    // calls the no-argument onClick(), so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.item_code, "field 'itemCode' and method 'onClick'");
    target.itemCode = finder.castView(view, R.id.item_code, "field 'itemCode'", TextView.class);
    view2131624233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The two password fields are bound without listeners, so they have no stored view and nothing
    // for unbind() to detach.
    target.edPsd = finder.findRequiredViewAsType(source, R.id.ed_psd, "field 'edPsd'", EditText.class);
    target.edRepsd = finder.findRequiredViewAsType(source, R.id.ed_repsd, "field 'edRepsd'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran; calling it again fails here instead of reaching
    // the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block all of the activity's view fields are null, so any code in it that reads
    // them after unbind() sees null.
    target.titleImage = null;
    target.edName = null;
    target.clickName = null;
    target.tvSex = null;
    target.clickSex = null;
    target.tvAdress = null;
    target.clickAdress = null;
    target.edNumber = null;
    target.clickNumber = null;
    target.imageNumberPositive = null;
    target.clickNumberPositive = null;
    target.imageNumberOtherside = null;
    target.clickNumberOtherside = null;
    target.tvBirthday = null;
    target.clickBirthday = null;
    target.tvEducation = null;
    target.clickEducation = null;
    target.edPhone = null;
    target.clickPhone = null;
    target.edCode = null;
    target.itemCode = null;
    target.edPsd = null;
    target.edRepsd = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // target; the field is then nulled so the binding keeps no view either.
    view2131624212.setOnClickListener(null);
    view2131624212 = null;
    view2131624214.setOnClickListener(null);
    view2131624214 = null;
    view2131624216.setOnClickListener(null);
    view2131624216 = null;
    view2131624218.setOnClickListener(null);
    view2131624218 = null;
    view2131624220.setOnClickListener(null);
    view2131624220 = null;
    view2131624222.setOnClickListener(null);
    view2131624222 = null;
    view2131624224.setOnClickListener(null);
    view2131624224 = null;
    view2131624226.setOnClickListener(null);
    view2131624226 = null;
    view2131624228.setOnClickListener(null);
    view2131624228 = null;
    view2131624233.setOnClickListener(null);
    view2131624233 = null;

    // Nulling target last marks the binding as cleared for the check at the start of this method.
    this.target = null;
  }
}
