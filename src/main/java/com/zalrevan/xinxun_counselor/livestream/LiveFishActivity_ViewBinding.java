/*
 * Fills LiveFishActivity's four view fields by id and sends button clicks to its onClick. unbind
 * clears the same fields and the listener. The button view is also kept in its own field, so
 * unbind can detach the listener after the target's fields are nulled. A missing id or wrong view
 * type fails inside the finder calls.
 */
package com.zalrevan.xinxun_counselor.livestream;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.R;

public class LiveFishActivity_ViewBinding<T extends LiveFishActivity> implements Unbinder {
  protected T target;

  private View liveButtonView;

  public LiveFishActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.liveImage = finder.findRequiredViewAsType(source, R.id.live_image, "field 'liveImage'", SimpleDraweeView.class);
    target.liveNum = finder.findRequiredViewAsType(source, R.id.live_num, "field 'liveNum'", TextView.class);
    target.liveType = finder.findRequiredViewAsType(source, R.id.live_type, "field 'liveType'", TextView.class);
    View view;
    // The button is looked up once and cast separately, because the same View must also be kept
    // for the listener.
    view = finder.findRequiredView(source, R.id.live_button, "field 'liveButton' and method 'onClick'");
    target.liveButton = finder.castView(view, R.id.live_button, "field 'liveButton'", TextView.class);
    liveButtonView = view;
    // ButterKnife's debouncing listener drops clicks that arrive while a previous click is still
    // being handled, so rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveImage = null;
    target.liveNum = null;
    target.liveType = null;
    target.liveButton = null;

    liveButtonView.setOnClickListener(null);
    liveButtonView = null;

    this.target = null;
  }
}
