/*
 * Drives the web page's Payment function through the WeChat and Alipay pay screens and checks what
 * each reports back to the page. pay builds the JSON the page passes, function sends it with a
 * callback name, and runPay builds the pay screen the page started and waits until it finishes.
 * lastUrl then shows the javascript call that answered the callback. In both tests the answer is
 * '2', with a toast giving the reason.
 */
package com.zalrevan.xinxun_counselor;

import static com.zalrevan.xinxun_counselor.WebPageTest.function;
import static com.zalrevan.xinxun_counselor.WebPageTest.h5Host;
import static com.zalrevan.xinxun_counselor.WebPageTest.lastUrl;
import static com.zalrevan.xinxun_counselor.WebPageTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalrevan.xinxun_counselor.activity.WebActivity;
import com.zalrevan.xinxun_counselor.utils.alipay.AlipayUser;
import com.zalrevan.xinxun_counselor.weixinpay.WxpayUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends AppTestBase {

    /**
     * Only payid and API vary; the good is always 101, quantity 1, type 1. The strings are joined
     * in as they are, so they must hold no quote or backslash.
     */
    static String pay(String payid, String api) {
        return "{\"API\":\"" + api + "\",\"payid\":\"" + payid + "\",\"good_id\":\"101\",\"good_num\":\"1\",\"good_type\":\"1\"}";
    }

    /** The pay screen the page opened, run until it has answered the page and closed. */
    static Activity runPay(Class<? extends Activity> cls) throws Exception {
        Intent intent = nextStarted();
        // Fails if the page started a different screen than the pay screen expected for this
        // payid.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Activity pay = Robolectric.buildActivity(cls, intent).setup().get();
        // Waits until the pay screen calls finish, which it does once it has answered the page;
        // checking lastUrl earlier would miss the answer.
        waitFor(pay::isFinishing);
        return pay;
    }

    @Test
    public void payingIsAnsweredUnpaidToThePage() throws Exception {
        WebActivity web = openPage();
        String api = h5Host() + "/xinxun_cloud/payControl/";
        function(web, "Payment", pay("wx", api + "wxPay?good_id=101&good_type=1"), "wxPaid");
        runPay(WxpayUser.class);
        assertEquals("javascript:try{wxPaid('2')}catch(e){alert(e)}", lastUrl(web));
        assertEquals("支付未完成！", ShadowToast.getTextOfLatestToast());

        function(web, "Payment", pay("ali", api + "aliPay?good_id=101&good_type=1"), "aliPaid");
        runPay(AlipayUser.class);
        assertEquals("javascript:try{aliPaid('2')}catch(e){alert(e)}", lastUrl(web));
    }

    @Test
    public void aRefusedPayInfoIsReportedUnpaid() throws Exception {
        WebActivity web = openPage();
        // nosuchControl is a path the server does not have, so getting the pay info fails and the
        // screen answers '2' with the server's message in the toast.
        function(web, "Payment", pay("wx", h5Host() + "/xinxun_cloud/nosuchControl/wxPay"), "paid");
        runPay(WxpayUser.class);
        assertEquals("javascript:try{paid('2')}catch(e){alert(e)}", lastUrl(web));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("接口不存在"));
    }
}
