/*
 * Callback for edited text that passes a position and a count with the change.
 */
package com.zalrevan.xinxun_counselor.im.util.input;

import android.text.Editable;

public interface MessageEditWatcher {
    void afterTextChanged(Editable s, int position, int count);
}
