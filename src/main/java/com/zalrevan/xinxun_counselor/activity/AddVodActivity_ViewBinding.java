/*
 * Binds the views of an AddVodActivity layout into the activity's fields and wires their clicks,
 * then undoes all of it in unbind. The constructor looks up each required view by id through the
 * Finder, casts it to the expected widget type and stores it on the target. For the label item and
 * the four share checkboxes it also keeps its own reference and attaches a debouncing click
 * listener that forwards to the activity's onClick. unbind nulls the target's fields, detaches
 * those listeners and clears target, so a second call throws IllegalStateException.
 */
package com.zalrevan.xinxun_counselor.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.customui.ui_gridview.MyGridView;

public class AddVodActivity_ViewBinding<T extends AddVodActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value afterwards is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept separately so unbind can detach the listener even though it has already nulled the
   * matching field on the target.
   */
  private View labelItemView;

  private View wechatcircleShareView;

  private View wechatShareView;

  private View sinaShareView;

  private View qqShareView;

  public AddVodActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.vodEditext = finder.findRequiredViewAsType(source, R.id.vod_editext, "field 'vodEditext'", EditText.class);
    target.vodlabel = finder.findRequiredViewAsType(source, R.id.vodlabel, "field 'vodlabel'", TextView.class);
    // The view is fetched once and used twice: cast into the field, and given a click listener.
    // The description string names both the field and the method that depend on this id.
    View view = finder.findRequiredView(source, R.id.label_item, "field 'labelItem' and method 'onClick'");
    target.labelItem = finder.castView(view, R.id.label_item, "field 'labelItem'", LinearLayout.class);
    labelItemView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The label item calls the no-argument onClick, while the share boxes pass the clicked
        // view so one handler can tell the four apart.
        target.onClick();
      }
    });
    target.priceEditext = finder.findRequiredViewAsType(source, R.id.price_editext, "field 'priceEditext'", EditText.class);
    target.imageLinear = finder.findRequiredViewAsType(source, R.id.image_linear, "field 'imageLinear'", MyGridView.class);
    target.remarkEditext = finder.findRequiredViewAsType(source, R.id.remark_editext, "field 'remarkEditext'", EditText.class);
    target.imageIcon = finder.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", SimpleDraweeView.class);
    target.choiceImage = finder.findRequiredViewAsType(source, R.id.choice_image, "field 'choiceImage'", RelativeLayout.class);
    // The local variable view is reused for each clickable widget, and each one is also saved in
    // its own field for unbind.
    view = finder.findRequiredView(source, R.id.wechatcircle_share, "field 'wechatcircleShare' and method 'onClick'");
    target.wechatcircleShare = finder.castView(view, R.id.wechatcircle_share, "field 'wechatcircleShare'", CheckBox.class);
    wechatcircleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_share, "field 'wechatShare' and method 'onClick'");
    target.wechatShare = finder.castView(view, R.id.wechat_share, "field 'wechatShare'", CheckBox.class);
    wechatShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sina_share, "field 'sinaShare' and method 'onClick'");
    target.sinaShare = finder.castView(view, R.id.sina_share, "field 'sinaShare'", CheckBox.class);
    sinaShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_share, "field 'qqShare' and method 'onClick'");
    target.qqShare = finder.castView(view, R.id.qq_share, "field 'qqShare'", CheckBox.class);
    qqShareView = view;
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
    // Unbinding twice is an error rather than a no-op, because the first call sets target to null
    // at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vodEditext = null;
    target.vodlabel = null;
    target.labelItem = null;
    target.priceEditext = null;
    target.imageLinear = null;
    target.remarkEditext = null;
    target.imageIcon = null;
    target.choiceImage = null;
    target.wechatcircleShare = null;
    target.wechatShare = null;
    target.sinaShare = null;
    target.qqShare = null;

    // The listeners are removed through the saved references, since the target's fields were
    // already nulled above.
    labelItemView.setOnClickListener(null);
    labelItemView = null;
    wechatcircleShareView.setOnClickListener(null);
    wechatcircleShareView = null;
    wechatShareView.setOnClickListener(null);
    wechatShareView = null;
    sinaShareView.setOnClickListener(null);
    sinaShareView = null;
    qqShareView.setOnClickListener(null);
    qqShareView = null;

    // Cleared last, so the guard at the top rejects any later call.
    this.target = null;
  }
}
