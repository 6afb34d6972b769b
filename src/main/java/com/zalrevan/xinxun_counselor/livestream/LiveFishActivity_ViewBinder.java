/*
 * Hands ButterKnife's target, finder and source to a new LiveFishActivity_ViewBinding, which does
 * the lookups and is returned as the Unbinder.
 */
package com.zalrevan.xinxun_counselor.livestream;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveFishActivity_ViewBinder implements ViewBinder<LiveFishActivity> {
    @Override
    public Unbinder bind(Finder finder, LiveFishActivity target, Object source) {
        return new LiveFishActivity_ViewBinding<>(target, finder, source);
    }
}
