/*
 * Dials a number directly from the app's current activity, or shows an error toast when the number
 * is null or empty.
 */
package com.zalrevan.xinxun_counselor.utils;

import android.content.Intent;
import android.net.Uri;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;

/**
 * Phone拨号工具类
 */
public class PhoneUtil {
    /**拨打电话**/
    public static void Call(String phone){
        if(phone!=null&&phone.length()!=0){
            // ACTION_CALL places the call without the dialer step, which Android allows only with
            // the CALL_PHONE permission.
            Intent intent = new Intent(Intent.ACTION_CALL);//设定intent的action为直接拨打电话
            Uri data = Uri.parse("tel:"+phone);
            intent.setData(data);
            MyApp.getApp().activity.startActivity(intent);
        }else{
            ToastShow.showShort(MyApp.getApp().activity,"电话号码有误！");
        }

    }


}
