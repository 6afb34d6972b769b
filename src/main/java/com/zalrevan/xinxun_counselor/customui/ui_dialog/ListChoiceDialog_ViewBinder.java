/*
 * Hands ButterKnife a ListChoiceDialog_ViewBinding for the target dialog, passing along the finder
 * and the source in which to look up views.
 */
package com.zalrevan.xinxun_counselor.customui.ui_dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ListChoiceDialog_ViewBinder implements ViewBinder<ListChoiceDialog> {
    @Override
    public Unbinder bind(Finder finder, ListChoiceDialog target, Object source) {
        return new ListChoiceDialog_ViewBinding<>(target, finder, source);
    }
}
