/*
 * Stand-in for the WeChat Pay and Alipay billing services that WxpayUser / AlipayUser hand the order
 * to. No payment is ever made: every order is answered UNPAID on the main thread.
 */
package paystub;

import android.os.Handler;
import android.os.Looper;

public class PayService {

    /** 支付结果 */
    public static final int UNPAID = 0;
    public static final int CANCELLED = 1;

    public interface PayCallback {
        /**
         * @param result UNPAID or CANCELLED (this stand-in always answers UNPAID)
         * @param order  the order string that was handed in
         */
        void onPayResult(int result, String order);
    }

    private static PayService payService;

    public static PayService getInstence() {
        if (payService == null) {
            payService = new PayService();
        }
        return payService;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Hands the order to the billing service; the callback hears the result on the main thread.
     */
    public void pay(String channel, final String order, final PayCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPayResult(UNPAID, order);
                }
            }
        });
    }
}
