/*
 * Static entry points that open app screens, web pages or consultation sessions from the activity
 * currently held in MyApp.getApp().activity, and do nothing when that field is null. Most entry
 * points first check that the user is logged in, meaning userInfo.getOpenIdent() is non-null and
 * non-empty, and otherwise fall back to function_login. Web destinations all go through
 * founction_ToWeb, which packs a title and URL into a Bundle for WebActivity. A consultation first
 * installs a reply handler in mOrderInfoHandler and then has getInfo store the peer id in recent
 * and request consultDynamic with that handler. On a valid reply the handler opens a text chat, an
 * audio call or a video call, depending on the consult type.
 */
package com.zalrevan.xinxun_counselor.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.activity.OrderActivity;
import com.zalrevan.xinxun_counselor.activity.SettingActivity;
import com.zalrevan.xinxun_counselor.activity.SystemActivity;
import com.zalrevan.xinxun_counselor.activity.WebActivity;
import com.zalrevan.xinxun_counselor.activity.login.LoginPhoneActivity;
import com.zalrevan.xinxun_counselor.activity.login.SettledActivity;
import com.zalrevan.xinxun_counselor.activity.login.SexSetActivity;
import com.zalrevan.xinxun_counselor.activity.login.TopicalEditorActivity;
import com.zalrevan.xinxun_counselor.activity.login.UserInfoEditActivity;
import com.zalrevan.xinxun_counselor.bean.ConsultBean;
import com.zalrevan.xinxun_counselor.beanlistitem.OrderListBean;
import com.zalrevan.xinxun_counselor.im.activity.avchat.AVChatActivity;
import com.zalrevan.xinxun_counselor.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_counselor.im.bean.UserBean;
import com.zalrevan.xinxun_counselor.im.util.HistoryValueUtil;
import com.zalrevan.xinxun_counselor.utils.IMTimeUtil;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.JSUrl;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.selfupdate.UpdateUtil;

import java.net.URLEncoder;

/**
 * Only static members, so every caller shares the same handlers, peer id and order fields.
 */
public class ListenerMethod {

    /**
     * Replaced by each addHandler call; getInfo passes whichever handler is current at request
     * time, so addHandler must run before getInfo.
     */
    private static Handler mOrderInfoHandler;
    /**
     * Set only by getInfo to the order id of the latest consultation request; public so other code
     * can read it.
     */
    public static String morderID;

    /**
     * Written at the start of each founction_consultation, before the login check, so it changes
     * even when the call ends at the login screen.
     */
    public static int morderType;


    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first loads this class. For what 0, msg.obj must be a JSON reply string: if JsonToCheck
     * accepts it, what 1 is posted back to this handler, and if not, the text from
     * JsonToCheck_String is shown as a toast. For what 99, msg.obj must already be the message
     * text. Other codes are ignored.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        handler.sendEmptyMessage(1);
                    } else {
                        ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                    }
                    break;
                case 99://全局的失败提示
                    ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the "no function yet" toast, or does nothing when no activity is tracked.
     */
    public static void founction_no() {
        if (null != MyApp.getApp().activity) {
            ToastShow.showShort(MyApp.getApp().activity, "暂无功能");
        }
    }

    public static void founction_checkupdate() {
        UpdateUtil.getInstence().checkUpdate();
    }

    /**
     * Http may be a full address built from a JSUrl constant or a bare path such as
     * "/orderFlow.html", as the callers below pass. It is stored unchanged under MString's Http
     * key.
     */
    public static void founction_ToWeb(String Title, String Http) {
        if (MyApp.getApp().activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString(MString.getInstence().Title, Title);
            bundle.putString(MString.getInstence().Http, Http);
            IntentToActivity.intent(MyApp.getApp().activity, WebActivity.class, bundle);
        }
    }


    /**
     * Builds the query string appended to JSUrl.liveTags. Only cate is URL-encoded, tag goes in
     * raw, and cate must be non-null because length() is called on it. Example: cate "", limited
     * 3, tag "a" gives "?limited=3&tag=a"; cate "x y" adds "&cate=x+y".
     */
    public static void founction_ChoiceLable(String cate, int limited, String tag) {
        String msg = "?limited=" + limited + "&tag=" + tag;
        if (0 != cate.length()) {
            msg += "&cate=" + toURLEncoded(cate);
        }
        founction_ToWeb("选择标签", JSUrl.liveTags + msg);
    }

    /**
     * Returns "" for null or empty input and logs it; returns "" and logs the exception if
     * encoding fails. Otherwise it returns the form-encoded UTF-8 text, e.g. "a b&c" becomes
     * "a+b%26c".
     */
    public static String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            MyLog.I("toURLEncoded error:" + paramString);
            return "";
        }

        try {
            // Rebuilds the string from its default-charset bytes read as UTF-8. On Android the
            // default charset is UTF-8, so the text comes through unchanged before encoding.
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "utf-8");
            return str;
        } catch (Exception localException) {
            MyLog.E("toURLEncoded error:" + paramString + localException);
        }

        return "";
    }

    /**
     * Neither login overload reads its arguments. Callers pass 1, a key naming the destination
     * and, for the three-argument form, an id, but every path simply opens LoginPhoneActivity
     * through IntentToActivity.intentFinish.
     */
    public static void function_login(int ForResultType, String ForResultStr) {
        if (MyApp.getApp().activity != null) {
            IntentToActivity.intentFinish(MyApp.getApp().activity, LoginPhoneActivity.class);
        }
    }

    public static void function_login(int ForResultType, String ForResultStr, String OBJ_ID) {
        if (MyApp.getApp().activity != null) {
            IntentToActivity.intentFinish(MyApp.getApp().activity, LoginPhoneActivity.class);
        }
    }

    /**
     * Types 0 and 1 open the editor with request code 200, so the result comes back to the tracked
     * activity's onActivityResult. Types 2 and above need a login and start it without a result.
     * Negative types reach default, fail the type >= 2 test and do nothing.
     */
    public static void function_totopicaleditor(int type) {
        if (MyApp.getApp().activity != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(MString.getInstence().Type, type);
            switch (type) {
                case 0:
                case 1:
                    if (MyApp.getApp().activity != null) {
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(MyApp.getApp().activity, TopicalEditorActivity.class);
                        MyApp.getApp().activity.startActivityForResult(intent, 200);
                    }
                    break;
                default:
                    if (type >= 2) {
                        // userInfo must be non-null here, because getOpenIdent is called on it
                        // with no guard.
                        if (null != MyApp.getApp().userInfo.getOpenIdent() && 0 != MyApp.getApp().userInfo.getOpenIdent().length()) {
                            IntentToActivity.intent(MyApp.getApp().activity, TopicalEditorActivity.class, bundle);
                        } else {
                            function_login(1, "columns");
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Uses the same request code 200 as the topical editor, so the receiving activity must tell
     * the two results apart by other means.
     */
    public static void function_sex() {
        if (MyApp.getApp().activity != null) {
            Intent intent = new Intent();
            intent.setClass(MyApp.getApp().activity, SexSetActivity.class);
            MyApp.getApp().activity.startActivityForResult(intent, 200);
        }
    }

    /**
     * Delegates to the tracked activity's own back handling.
     */
    public static void Back() {
        if (MyApp.getApp().activity != null) {
            MyApp.getApp().activity.onBackPressed();
        }
    }

    public static void founction_myset() {
        IntentToActivity.intent(MyApp.getApp().activity, SettingActivity.class);
    }

    /**
     * The numeric ID is appended to the JSUrl base, e.g. ID 42 gives JSUrl.adviceDetail + "42". If
     * the user is not logged in, the ID is passed to function_login as a string.
     */
    public static void founction_adviceDetail(long ID) {
        if (MyApp.getApp().activity != null) {
            if (null != MyApp.getApp().userInfo.getOpenIdent() && 0 != MyApp.getApp().userInfo.getOpenIdent().length()) {
                founction_ToWeb("预约详情", JSUrl.adviceDetail + ID);
            } else {
                function_login(1, "adviceDetail", ID + "");
            }
        }
    }

    /**
     * Same login-gated pattern as founction_adviceDetail, using the comment-counselor page.
     */
    public static void founction_commentCounselor(long ID) {
        if (MyApp.getApp().activity != null) {
            if (null != MyApp.getApp().userInfo.getOpenIdent() && 0 != MyApp.getApp().userInfo.getOpenIdent().length()) {
                founction_ToWeb("评价咨询师", JSUrl.commentCounselor + ID);
            } else {
                function_login(1, "commentCounselor", ID + "");
            }
        }
    }

    /**
     * Same pattern as founction_adviceDetail, but the login key is "counselorDetail" rather than
     * the method name.
     */
    public static void founction_cocounselorDetail(long ID) {
        if (MyApp.getApp().activity != null) {
            if (null != MyApp.getApp().userInfo.getOpenIdent() && 0 != MyApp.getApp().userInfo.getOpenIdent().length()) {
                founction_ToWeb("咨询师详情", JSUrl.counselorDetail + ID);
            } else {
                function_login(1, "counselorDetail", ID + "");
            }
        }
    }

    /**
     * Same pattern as founction_adviceDetail, for the payment page.
     */
    public static void founction_advicePay(long ID) {
        if (MyApp.getApp().activity != null) {
            if (null != MyApp.getApp().userInfo.getOpenIdent() && 0 != MyApp.getApp().userInfo.getOpenIdent().length()) {
                founction_ToWeb("去付款", JSUrl.advicePay + ID);
            } else {
                function_login(1, "advicePay", ID + "");
            }
        }
    }

    /**
     * Consultation without order data. The reply handler uses only the cached user info for
     * recent, and its reply only takes effect once consultDynamic delivers what 0 to
     * mOrderInfoHandler.
     */
    public static void founction_consultation(String id, String order_id, int morder_type) {
        morderType = morder_type;
        if (MyApp.getApp().activity != null) {
            if (null != MyApp.getApp().userInfo.getOpenIdent() && 0 != MyApp.getApp().userInfo.getOpenIdent().length()) {
                //会话
                addHandler();
                getInfo(id, order_id);
            } else {
                function_login(1, "consultation", id + "");
            }
        }
    }

    /**
     * Stores morderType like the overload above. It passes orderId through getInfo, which stores
     * it in morderID.
     */
    public static void founction_consultation(OrderListBean orderInfo, String Accid, String orderId, int morder_type) {
        morderType = morder_type;
        if (MyApp.getApp().activity != null) {
            if (null != MyApp.getApp().userInfo.getOpenIdent() && 0 != MyApp.getApp().userInfo.getOpenIdent().length()) {
                // Logs both account ids before the request, so the pair can be matched in the log
                // with the handler's output.
                MyLog.I(MyApp.getLog() + "我的accid=" + MyApp.getApp().userInfo.getAccid());
                MyLog.I(MyApp.getLog() + "他的accid=" + Accid);
                //会话
                addHandler(orderInfo);
                getInfo(Accid, orderId);

            } else {
                function_login(1, "consultation", Accid + "");
            }
        }
    }

    /**
     * Peer account id of the latest request. Both reply handlers read it when the reply arrives,
     * not when the request is sent, so a later getInfo call changes which peer an earlier reply
     * opens.
     */
    static String recent;

    /**
     * Stores both ids in the shared statics and then starts consultDynamic with the current
     * handler; the third argument is always null here.
     */
    private static void getInfo(String recentId, String order_id) {
        recent = recentId;
        morderID = order_id;
        MyApp.getApp().HTTP.consultDynamic(mOrderInfoHandler, recent, null);
    }

    /**
     * The reply handler acts only on what 0 with a reply that JsonToCheck accepts. Failed or other
     * replies are dropped without a toast, unlike the static handler.
     */
    private static void addHandler() {
        mOrderInfoHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            ConsultBean bean = FastJsonUtil.JsonToGetConsultBean((String) msg.obj);
                            // Copies nine fields into a fresh ConsultBean for IMTimeUtil. Customer
                            // nickname and avatar are not copied and are read from the parsed bean
                            // below.
                            ConsultBean info = new ConsultBean();
                            info.setConsultant_id(bean.getConsultant_id());
                            info.setAvailable_num(bean.getAvailable_num());
                            info.setConsult_type(bean.getConsult_type());
                            info.setStart_time(bean.getStart_time());
                            info.setAvailable_second(bean.getAvailable_second());
                            info.setBook_length(bean.getBook_length());
                            info.setOrder_state(bean.getOrder_state());
                            info.setOrder_id(bean.getOrder_id());
                            info.setTw_total(bean.getTw_total());
                            IMTimeUtil.getInstence().inIt(info);
                            MyLog.I(MyApp.getLog() + "我的accid=" + MyApp.getApp().userInfo.getAccid());
                            MyLog.I(MyApp.getLog() + "他的accid=" + recent);
                            MyLog.I(MyApp.getLog() + "getConsult_type=" + bean.getConsult_type());
                            // Looks up the cached profile for recent; b must be non-null. Its
                            // avatar and nickname are used only for the audio and video calls.
                            UserBean b = HistoryValueUtil.getUserInfo(recent);
                            String avater = b.getAvater();
                            String nickName = b.getNickName();

                            Bundle bundle = new Bundle();
                            // Both chat cases get the same keys: a null "item", the peer "accid"
                            // and the numeric "orderId" from the reply.
                            bundle.putSerializable("item", null);
                            bundle.putString("accid", recent);
                            bundle.putInt("orderId", bean.getOrder_id());
                            MyLog.I(MyApp.getLog() + "getConsult_type=" + bean.getConsult_type());
                            // Types 1 and 4 both open P2PChatActivity with the customer nickname
                            // and avatar from the reply. Type 2 starts an audio call, type 3 a
                            // video call, each with final argument 1. Any other type only shows a
                            // toast.
                            switch (bean.getConsult_type()) {
                                case 1:
                                    bundle.putString("nickName", bean.getCustomer_nickname());
                                    bundle.putString("avatar", bean.getCustomer_avatar());
                                    IntentToActivity.intent(MyApp.getApp().activity, P2PChatActivity.class, bundle);
                                    break;
                                case 2:
                                    //语音
                                    AVChatActivity.start(MyApp.getApp().activity, recent + "", avater, nickName, AVChatType.AUDIO.getValue(), 1);
                                    break;
                                case 3:
                                    //视频
                                    AVChatActivity.start(MyApp.getApp().activity, recent + "", avater, nickName, AVChatType.VIDEO.getValue(), 1);
                                    break;
                                case 4:
                                    bundle.putString("nickName", bean.getCustomer_nickname());
                                    bundle.putString("avatar", bean.getCustomer_avatar());
                                    IntentToActivity.intent(MyApp.getApp().activity, P2PChatActivity.class, bundle);
                                    break;
                                default:
                                    ToastShow.showShort(MyApp.getApp().activity, "订单信息异常！");
                                    break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Same flow as addHandler(), except that the call screens can take the counselor name and
     * avatar from orderInfo. orderInfo is captured as final, so each request keeps the order it
     * was made with.
     */
    private static void addHandler(final OrderListBean orderInfo) {
        mOrderInfoHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            ConsultBean bean = FastJsonUtil.JsonToGetConsultBean((String) msg.obj);
                            ConsultBean info = new ConsultBean();
                            info.setConsultant_id(bean.getConsultant_id());
                            info.setAvailable_num(bean.getAvailable_num());
                            info.setConsult_type(bean.getConsult_type());
                            info.setStart_time(bean.getStart_time());
                            info.setAvailable_second(bean.getAvailable_second());
                            info.setBook_length(bean.getBook_length());
                            info.setOrder_state(bean.getOrder_state());
                            info.setOrder_id(bean.getOrder_id());
                            info.setTw_total(bean.getTw_total());
                            IMTimeUtil.getInstence().inIt(info);
                            MyLog.I(MyApp.getLog() + "我的accid=" + MyApp.getApp().userInfo.getAccid());
                            MyLog.I(MyApp.getLog() + "他的accid=" + recent);
                            UserBean b = HistoryValueUtil.getUserInfo(recent);
                            String avater = b.getAvater();
                            String nickName = b.getNickName();


                            // The placeholder name "未知用户" replaces both fields with the order's
                            // counselor data. After that, each field that is still empty is filled
                            // on its own. Example: cached name "" with avatar "a.png" keeps
                            // "a.png" and takes the counselor name. getNickName() must be non-null
                            // for equals to be called.
                            if (b.getNickName().equals("未知用户")) {
                                nickName = orderInfo.getCounselor_name();
                                avater = orderInfo.getCounselor_avatar();
                            }
                            if (TextUtils.isEmpty(nickName)) {
                                nickName = orderInfo.getCounselor_name();
                            }

                            if (TextUtils.isEmpty(avater)) {
                                avater = orderInfo.getCounselor_avatar();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("item", null);
                            bundle.putString("accid", recent);
                            bundle.putInt("orderId", bean.getOrder_id());
                            // The fallback name and avatar reach only cases 2 and 3; the chat
                            // cases still use the customer fields from the reply.
                            switch (bean.getConsult_type()) {
                                case 1:
                                    bundle.putString("nickName", bean.getCustomer_nickname());
                                    bundle.putString("avatar", bean.getCustomer_avatar());
                                    bundle.putString("accid", recent);
                                    IntentToActivity.intent(MyApp.getApp().activity, P2PChatActivity.class, bundle);
                                    break;
                                case 2:
                                    //语音
                                    AVChatActivity.start(MyApp.getApp().activity, recent + "", avater, nickName, AVChatType.AUDIO.getValue(), 1);
                                    break;
                                case 3:
                                    //视频
                                    AVChatActivity.start(MyApp.getApp().activity, recent + "", avater, nickName, AVChatType.VIDEO.getValue(), 1);
                                    break;
                                case 4:
                                    bundle.putString("nickName", bean.getCustomer_nickname());
                                    bundle.putString("avatar", bean.getCustomer_avatar());
                                    IntentToActivity.intent(MyApp.getApp().activity, P2PChatActivity.class, bundle);
                                    break;
                                default:
                                    ToastShow.showShort(MyApp.getApp().activity, "订单信息异常！");
                                    break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Feedback page, shown only to logged-in users.
     */
    public static void founction_myyijian() {
        if (MyApp.getApp().activity != null) {
            if (null != MyApp.getApp().userInfo.getOpenIdent() && 0 != MyApp.getApp().userInfo.getOpenIdent().length()) {
                founction_ToWeb("意见反馈", JSUrl.guestBook);
            } else {
                function_login(1, "myyijian");
            }
        }
    }

    /**
     * Opens SettledActivity with no login check.
     */
    public static void founction_myzhuanjia() {
        if (MyApp.getApp().activity != null) {
            IntentToActivity.intent(MyApp.getApp().activity, SettledActivity.class);
        }
    }

    /**
     * Fans page, login-gated like the other personal pages below.
     */
    public static void founction_myfan() {
        if (MyApp.getApp().activity != null) {
            if (null != MyApp.getApp().userInfo.getOpenIdent() && 0 != MyApp.getApp().userInfo.getOpenIdent().length()) {
                founction_ToWeb("我的粉丝", JSUrl.myFans);
            } else {
                function_login(1, "myfan");
            }
        }
    }

    public static void founction_mycare() {
        if (MyApp.getApp().activity != null) {
            if (null != MyApp.getApp().userInfo.getOpenIdent() && 0 != MyApp.getApp().userInfo.getOpenIdent().length()) {
                founction_ToWeb("我的关注", JSUrl.myFollow);
            } else {
                function_login(1, "mycare");
            }
        }
    }

    public static void founction_myfile() {
        if (MyApp.getApp().activity != null) {
            if (null != MyApp.getApp().userInfo.getOpenIdent() && 0 != MyApp.getApp().userInfo.getOpenIdent().length()) {
                founction_ToWeb("我的收藏", JSUrl.myCollect);
            } else {
                function_login(1, "myfile");
            }
        }
    }

    /**
     * Even a logged-in user only gets the "no function yet" toast; the login check decides just
     * whether the login screen opens instead.
     */
    public static void founction_myhealth() {
        if (MyApp.getApp().activity != null) {
            if (null != MyApp.getApp().userInfo.getOpenIdent() && 0 != MyApp.getApp().userInfo.getOpenIdent().length()) {
                founction_no();
            } else {
                function_login(1, "myhealth");
            }
        }
    }

    public static void founction_mycourse() {
        if (MyApp.getApp().activity != null) {
            if (null != MyApp.getApp().userInfo.getOpenIdent() && 0 != MyApp.getApp().userInfo.getOpenIdent().length()) {
                founction_ToWeb("我的课程", JSUrl.course);
            } else {
                function_login(1, "mycourse");
            }
        }
    }

    /**
     * Same as founction_myhealth: logged in gives the toast, logged out goes to login.
     */
    public static void founction_myevaluation() {
        if (MyApp.getApp().activity != null) {
            if (null != MyApp.getApp().userInfo.getOpenIdent() && 0 != MyApp.getApp().userInfo.getOpenIdent().length()) {
                founction_no();
            } else {
                function_login(1, "myevaluation");
            }
        }
    }

    public static void founction_myquesition() {
        if (MyApp.getApp().activity != null) {
            if (null != MyApp.getApp().userInfo.getOpenIdent() && 0 != MyApp.getApp().userInfo.getOpenIdent().length()) {
                founction_ToWeb("我的问答", JSUrl.myQa);
            } else {
                function_login(1, "myquesition");
            }
        }
    }

    /**
     * The only personal page here that opens a native activity instead of a web page.
     */
    public static void founction_userinfo() {
        if (MyApp.getApp().activity != null) {
            if (null != MyApp.getApp().userInfo.getOpenIdent() && 0 != MyApp.getApp().userInfo.getOpenIdent().length()) {
                IntentToActivity.intent(MyApp.getApp().activity, UserInfoEditActivity.class);
            } else {
                function_login(1, "userinfo");
            }
        }
    }

    /**
     * This and the next four entry points open web pages without any login check.
     */
    public static void founction_studioList() {
        founction_ToWeb("专家工作室", JSUrl.studioList);
    }

    public static void founction_immediateAdvice() {
        founction_ToWeb("预约咨询师", JSUrl.immediateAdvice);
    }

    public static void founction_questionadd() {
        founction_ToWeb("提问", JSUrl.questionAdd);
    }

    /**
     * Passes a bare path instead of a JSUrl constant.
     */
    public static void founction_timeofappointment() {
        founction_ToWeb("预约时间", "/timeSetting.html");
    }

    public static void founction_servicesettings() {
        founction_ToWeb("服务设置", "/serverSetting.html");
    }

    public static void founction_mylive() {
        founction_no();
    }

    /**
     * Empty title with a bare path, like the next two entry points.
     */
    public static void founction_orderflow() {
        founction_ToWeb("", "/orderFlow.html");
    }

    public static void founction_receivedthemind() {
        founction_ToWeb("", "/regardList.html");
    }

    public static void founction_myclient() {
        founction_ToWeb("", "/customerList.html");
    }

    /**
     * type is passed through unchanged under MString's Type key; OrderActivity decides what it
     * means.
     */
    public static void founction_order(int type) {
        if (MyApp.getApp().activity != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(MString.getInstence().Type, type);
            IntentToActivity.intent(MyApp.getApp().activity, OrderActivity.class, bundle);
        }
    }

    /**
     * Same pass-through of type as founction_order, for SystemActivity.
     */
    public static void founction_system(int type) {
        if (MyApp.getApp().activity != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(MString.getInstence().Type, type);
            IntentToActivity.intent(MyApp.getApp().activity, SystemActivity.class, bundle);
        }
    }
}
