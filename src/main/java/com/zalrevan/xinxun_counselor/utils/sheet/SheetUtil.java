package com.zalrevan.xinxun_counselor.utils.sheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalrevan.xinxun_counselor.utils.currency.MyMessage;

/**
 * 底部选项单
 */
public class SheetUtil {

	/**
	 * Shows the items to choose from; the chosen position (0 for the first item) goes to handler
	 * as message what with the position as obj.
	 */
	public static void openSheetForSex(Activity activity, final Handler handler, final int what, String... items) {
		new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handler.sendMessage(MyMessage.getMessage(what, which));
			}
		}).show();
	}
}
