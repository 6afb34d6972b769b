/*
 * Starts other activities from a given one, in overloads that differ by whether a Bundle of extras
 * is copied in, whether launch flags are set, whether a result is expected and whether the
 * starting activity then finishes; one method instead hands a result back to the caller.
 */
package com.zalrevan.xinxun_counselor.utils.currency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntentToActivity {
    public static void intent(Activity start, Class<? extends Activity> end, Bundle bundle){
        Intent i=new Intent(start, end);
        i.putExtras(bundle);
        start.startActivity(i);
    }
    public static void intentFinish(Activity start, Class<? extends Activity> end, Bundle bundle){
        Intent i=new Intent(start, end);
        i.putExtras(bundle);
        start.startActivity(i);
        // Finishing after the start removes the current activity, so pressing back from the new
        // one skips it.
        start.finish();
    }
    public static void intentActivityForResult(Activity start, Class<? extends Activity > end, Bundle bundle, int CODE){
        Intent i=new Intent(start, end);
        i.putExtras(bundle);
        start.startActivityForResult(i, CODE);
    }
    public static void intentActivityForResult(Activity start, Class<? extends Activity > end, int CODE){
        Intent i=new Intent(start, end);
        start.startActivityForResult(i, CODE);
    }

    /**
     * CODE here is the result code seen by the caller's onActivityResult, not a request code; a
     * null bundle yields an intent with no extras.
     */
    public static void intentActivityForResultBack(Activity start, Bundle bundle, int CODE){
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start.setResult(CODE, intent);
        start.finish();
    }
    public static void intent(Activity start, Class<? extends Activity> end){
        Intent i=new Intent(start, end);
        start.startActivity(i);
    }
    public static void intentFinish(Activity start, Class<? extends Activity> end){
        Intent i=new Intent(start, end);
        start.startActivity(i);
        start.finish();
    }
    public static void intent(Activity start, Class<? extends Activity> end,int flags){
        Intent i=new Intent(start, end);
        // setFlags replaces every flag on the intent rather than adding to it.
        i.setFlags(flags);
        start.startActivity(i);
    }
    public static void intent(Activity start, Class<? extends Activity> end,int flags,Bundle bundle){
        Intent i=new Intent(start, end);
        i.putExtras(bundle);
        i.setFlags(flags);
        start.startActivity(i);
    }
}
