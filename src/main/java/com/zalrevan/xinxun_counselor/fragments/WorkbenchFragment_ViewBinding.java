/*
 * Wires a WorkbenchFragment to the views of its layout. The constructor looks up each required id
 * in source and stores the view in the matching target field. For each @OnClick id it also
 * installs a debouncing listener that forwards to target.onClick. The clickable views are also
 * kept in this class's own fields, so unbind can remove their listeners after it has nulled the
 * target's fields. Construction and unbind pair up once: a second unbind throws, because the first
 * clears target.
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
import com.zalrevan.xinxun_counselor.customui.switchview.SwitchView;
import com.zalrevan.xinxun_counselor.customui.ui_gridview.FlowLayout;

/**
 * T extends WorkbenchFragment, so a subclass can be bound through the same fields.
 */
public class WorkbenchFragment_ViewBinding<T extends WorkbenchFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is what marks the bindings as cleared.
   */
  protected T target;

  private View moneyItemView;

  private View todayFinishView;

  private View todayReceiveView;

  private View balanceButtonView;

  private View rateofpraiseButtonView;

  private View rankingButtonView;

  private View returnItemView;

  private View ariticleItemView;

  private View driectItemView;

  private View sureItemView;

  private View zixunItemView;

  private View immediateOrderView;

  private View finishedItemView;

  /**
   * Lookups run in layout-field order, and the first required id that is absent stops the
   * constructor with an exception, leaving the earlier fields already set on target.
   */
  public WorkbenchFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one call; the quoted text names the field in the
    // error raised when the id is missing or the view has another type.
    target.moneystyleIcon = finder.findRequiredViewAsType(source, R.id.moneystyle_icon, "field 'moneystyleIcon'", SimpleDraweeView.class);
    target.moneystyleTv = finder.findRequiredViewAsType(source, R.id.moneystyle_tv, "field 'moneystyleTv'", TextView.class);
    // Clickable ids are found untyped first, because the same view is both cast for the field and
    // kept as a plain View for the listener; the description names both uses.
    view = finder.findRequiredView(source, R.id.money_item, "field 'moneyItem' and method 'onClick'");
    // castView checks the view against LinearLayout, the field's declared type.
    target.moneyItem = finder.castView(view, R.id.money_item, "field 'moneyItem'", LinearLayout.class);
    // Kept so unbind can detach the listener after target.moneyItem is already null.
    moneyItemView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click arriving before the reset it posts
    // after the previous accepted click, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the clicked view, and
        // WorkbenchFragment.onClick tells them apart by view id.
        target.onClick(p0);
      }
    });
    target.finishNum = finder.findRequiredViewAsType(source, R.id.finish_num, "field 'finishNum'", TextView.class);
    // Same find, cast, keep and listen sequence as money_item, repeated for each clickable id
    // below.
    view = finder.findRequiredView(source, R.id.today_finish, "field 'todayFinish' and method 'onClick'");
    target.todayFinish = finder.castView(view, R.id.today_finish, "field 'todayFinish'", LinearLayout.class);
    todayFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.receiveMoney = finder.findRequiredViewAsType(source, R.id.receive_money, "field 'receiveMoney'", TextView.class);
    view = finder.findRequiredView(source, R.id.today_receive, "field 'todayReceive' and method 'onClick'");
    target.todayReceive = finder.castView(view, R.id.today_receive, "field 'todayReceive'", LinearLayout.class);
    todayReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.balanceValue = finder.findRequiredViewAsType(source, R.id.balance_value, "field 'balanceValue'", TextView.class);
    view = finder.findRequiredView(source, R.id.balance_button, "field 'balanceButton' and method 'onClick'");
    target.balanceButton = finder.castView(view, R.id.balance_button, "field 'balanceButton'", LinearLayout.class);
    balanceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rateofpraiseValue = finder.findRequiredViewAsType(source, R.id.rateofpraise_value, "field 'rateofpraiseValue'", TextView.class);
    view = finder.findRequiredView(source, R.id.rateofpraise_button, "field 'rateofpraiseButton' and method 'onClick'");
    target.rateofpraiseButton = finder.castView(view, R.id.rateofpraise_button, "field 'rateofpraiseButton'", LinearLayout.class);
    rateofpraiseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rankingValue = finder.findRequiredViewAsType(source, R.id.ranking_value, "field 'rankingValue'", TextView.class);
    view = finder.findRequiredView(source, R.id.ranking_button, "field 'rankingButton' and method 'onClick'");
    target.rankingButton = finder.castView(view, R.id.ranking_button, "field 'rankingButton'", LinearLayout.class);
    rankingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views need no listener and no kept field, only the typed lookup.
    target.sureNum = finder.findRequiredViewAsType(source, R.id.sure_num, "field 'sureNum'", TextView.class);
    target.zixunNum = finder.findRequiredViewAsType(source, R.id.zixun_num, "field 'zixunNum'", TextView.class);
    // Bound before the fragment's addLabel fills it, since the fragment calls bind before
    // findView.
    target.flowlayoutItem = finder.findRequiredViewAsType(source, R.id.flowlayout_item, "field 'flowlayoutItem'", FlowLayout.class);
    target.returnValue = finder.findRequiredViewAsType(source, R.id.return_value, "field 'returnValue'", TextView.class);
    view = finder.findRequiredView(source, R.id.return_item, "field 'returnItem' and method 'onClick'");
    target.returnItem = finder.castView(view, R.id.return_item, "field 'returnItem'", LinearLayout.class);
    returnItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ariticleValue = finder.findRequiredViewAsType(source, R.id.ariticle_value, "field 'ariticleValue'", TextView.class);
    view = finder.findRequiredView(source, R.id.ariticle_item, "field 'ariticleItem' and method 'onClick'");
    target.ariticleItem = finder.castView(view, R.id.ariticle_item, "field 'ariticleItem'", LinearLayout.class);
    ariticleItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.driectValue = finder.findRequiredViewAsType(source, R.id.driect_value, "field 'driectValue'", TextView.class);
    view = finder.findRequiredView(source, R.id.driect_item, "field 'driectItem' and method 'onClick'");
    target.driectItem = finder.castView(view, R.id.driect_item, "field 'driectItem'", LinearLayout.class);
    driectItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sureItem and zixunItem take only the click binding here; their counts were bound above.
    view = finder.findRequiredView(source, R.id.sure_item, "field 'sureItem' and method 'onClick'");
    target.sureItem = finder.castView(view, R.id.sure_item, "field 'sureItem'", LinearLayout.class);
    sureItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zixun_item, "field 'zixunItem' and method 'onClick'");
    target.zixunItem = finder.castView(view, R.id.zixun_item, "field 'zixunItem'", LinearLayout.class);
    zixunItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound without listeners; the fragment drives switchviewOrder through its own
    // state listener.
    target.timeOrder = finder.findRequiredViewAsType(source, R.id.time_order, "field 'timeOrder'", TextView.class);
    target.switchviewOrder = finder.findRequiredViewAsType(source, R.id.switchview_order, "field 'switchviewOrder'", SwitchView.class);
    target.ImmediateOrderIcon = finder.findRequiredViewAsType(source, R.id.Immediate_order_icon, "field 'ImmediateOrderIcon'", SimpleDraweeView.class);
    target.ImmediateOrderTv = finder.findRequiredViewAsType(source, R.id.Immediate_order_tv, "field 'ImmediateOrderTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.Immediate_order, "field 'ImmediateOrder' and method 'onClick'");
    target.ImmediateOrder = finder.castView(view, R.id.Immediate_order, "field 'ImmediateOrder'", LinearLayout.class);
    immediateOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.finishedNum = finder.findRequiredViewAsType(source, R.id.finished_num, "field 'finishedNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.finished_item, "field 'finishedItem' and method 'onClick'");
    target.finishedItem = finder.castView(view, R.id.finished_item, "field 'finishedItem'", LinearLayout.class);
    finishedItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor in two passes: target fields first, then the listeners on the kept
   * views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws here instead of failing on the already-null view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor set is nulled, so target keeps no view of the old layout.
    target.moneystyleIcon = null;
    target.moneystyleTv = null;
    target.moneyItem = null;
    target.finishNum = null;
    target.todayFinish = null;
    target.receiveMoney = null;
    target.todayReceive = null;
    target.balanceValue = null;
    target.balanceButton = null;
    target.rateofpraiseValue = null;
    target.rateofpraiseButton = null;
    target.rankingValue = null;
    target.rankingButton = null;
    target.sureNum = null;
    target.zixunNum = null;
    target.flowlayoutItem = null;
    target.returnValue = null;
    target.returnItem = null;
    target.ariticleValue = null;
    target.ariticleItem = null;
    target.driectValue = null;
    target.driectItem = null;
    target.sureItem = null;
    target.zixunItem = null;
    target.timeOrder = null;
    target.switchviewOrder = null;
    target.ImmediateOrderIcon = null;
    target.ImmediateOrderTv = null;
    target.ImmediateOrder = null;
    target.finishedNum = null;
    target.finishedItem = null;

    // Each listener captured target, so removing it cuts the path from the view back to the
    // fragment before the kept reference is dropped.
    moneyItemView.setOnClickListener(null);
    moneyItemView = null;
    todayFinishView.setOnClickListener(null);
    todayFinishView = null;
    todayReceiveView.setOnClickListener(null);
    todayReceiveView = null;
    balanceButtonView.setOnClickListener(null);
    balanceButtonView = null;
    rateofpraiseButtonView.setOnClickListener(null);
    rateofpraiseButtonView = null;
    rankingButtonView.setOnClickListener(null);
    rankingButtonView = null;
    returnItemView.setOnClickListener(null);
    returnItemView = null;
    ariticleItemView.setOnClickListener(null);
    ariticleItemView = null;
    driectItemView.setOnClickListener(null);
    driectItemView = null;
    sureItemView.setOnClickListener(null);
    sureItemView = null;
    zixunItemView.setOnClickListener(null);
    zixunItemView = null;
    immediateOrderView.setOnClickListener(null);
    immediateOrderView = null;
    finishedItemView.setOnClickListener(null);
    finishedItemView = null;

    // Cleared last; this null is what the check at the top tests on a later call.
    this.target = null;
  }
}
