/*
 * Copies text to the system clipboard and reports the length of its text, through the android.text
 * ClipboardManager.
 */
package com.zalrevan.xinxun_counselor.im.util.sys;

import android.content.Context;
import android.text.ClipboardManager;

public class ClipboardUtil {
    /**
     *  将文本拷贝到系统粘贴板
     * @param context 用于获取clipboardManager
     * @param text 将要拷贝的文本
     */
    public static final void clipboardCopyText(Context context, CharSequence text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setText(text);
        }
    }

    /**
     * Returns 0 when the clipboard service is unavailable or holds no text; otherwise it returns
     * the character count of the clipboard text.
     */
    public static final int clipboardTextLength(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = cmb != null ? cmb.getText() : null;
        return text != null ? text.length() : 0;
    }
}
