/*
 * Application object created once per process. It starts the libraries and holds app-wide state
 * that other classes reach through the static app reference: the current activity, the HTTP and
 * file helpers, user info and the network flag. onCreate builds the helpers first, because later
 * steps reach them through getApp(). It then creates the consult-reply handler before the IM SDK
 * registers the incoming-call observer, and sends the system-type request only after its handler
 * exists. An incoming voice or video call has a fixed path: the observer records the caller and
 * requests consult details, and the reply handler launches the call screen. Push enable and
 * disable results are sent back to a JavaScript callback registered under "Push".
 */
package com.zalrevan.xinxun_counselor;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.zalrevan.xinxun_counselor.activity.AddVodActivity;
import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.activity.ImActivity;
import com.zalrevan.xinxun_counselor.activity.WebActivity;
import com.zalrevan.xinxun_counselor.bean.ConsultBean;
import com.zalrevan.xinxun_counselor.bean.JsFunctionBean;
import com.zalrevan.xinxun_counselor.im.activity.avchat.AVChatActivity;
import com.zalrevan.xinxun_counselor.im.activity.avchat.avchatutil.AVChatProfile;
import com.zalrevan.xinxun_counselor.im.session.emoji.CustomAttachParser;
import com.zalrevan.xinxun_counselor.im.util.AccidUtils;
import com.zalrevan.xinxun_counselor.im.util.ImageLoaderKit;
import com.zalrevan.xinxun_counselor.im.util.storage.StorageUtil;
import com.zalrevan.xinxun_counselor.livestream.MediaPreviewActivity;
import com.zalrevan.xinxun_counselor.livestream.util.crash.CrashSaver;
import com.zalrevan.xinxun_counselor.livestream.util.sys.SystemUtil;
import com.zalrevan.xinxun_counselor.utils.IMTimeUtil;
import com.zalrevan.xinxun_counselor.utils.currency.FileUtil;
import com.zalrevan.xinxun_counselor.utils.currency.LogTool;
import com.zalrevan.xinxun_counselor.utils.currency.MCode;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.currency.SharedPreferencesTool;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpUtil;
import com.zalrevan.xinxun_counselor.utils.jsutil.JSFunctionCallBack;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.litepal.LitePal;

public class MyApp extends Application {
    /**
     * Static instance, assigned in onCreate. It is null before that, so getApp() callers in other
     * classes depend on onCreate having run.
     */
    public static MyApp app;
    /**
     * Not assigned in this class. The handlers, CallBack, checkNetWorkConnect and the push service
     * read it as a Context and check its type, so it may be null or may hold any BaseActivity.
     */
    public BaseActivity activity;
    public static boolean online = true;
    public boolean wasUpdateInvoked;
    /**
     * Data of the latest incoming call. It is written just after the consult request is issued,
     * and the consult handler reads it when it launches the call screen.
     */
    private AVChatData mData;
    private String receiverId;
    private String receiverAvatar;
    private String receiverName;
    public List<String> systemArticle = new ArrayList<>();
    /**
     * Starts false and changes only when checkNetWorkConnect runs.
     */
    public boolean NetWorkConnect = false;

    PushAgent mPushAgent;
    public HttpUtil HTTP;
    public FileUtil FILE;
    public com.zalrevan.xinxun_counselor.bean.UserInfo userInfo;
    public ImageLoaderKit loaderKit;
    public NotificationManager mNotificationManager;

    /**
     * The handler that was installed before onCreate replaced it. Chaining to it keeps the
     * platform's normal crash handling after the crash has been saved.
     */
    public static Thread.UncaughtExceptionHandler defaultUnHandler;

    Typeface font;
    private Handler handler;
    private Handler sysTypeHandler;

    public static String appName = "心询网公众版：";
    /**
     * Logs the crash, saves it through CrashSaver with the app instance, and then forwards to the
     * previous handler if there was one.
     */
    public static Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Log.e("", "uncaughtException: ", e);
            CrashSaver.save(app, e, true);
            if (defaultUnHandler != null) {
                defaultUnHandler.uncaughtException(t, e);
            }
        }
    };

    /**
     * Alias type passed to every alias call in setAlias.
     */
    public static String PushType = "XINXUN_CLI";

    public MyApp(){

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded later.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    //init数据
    @Override
    public void onCreate() {
        super.onCreate();
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        MString.getInstence().LOCALIMAGEHEAD = "res://" + getPackageName() + "/";
        // Set before the helpers below, because getSystemInfo and the handlers call getApp().
        app = this;
        HTTP = HttpUtil.getIntence();
        FILE = FileUtil.getInstence(getApplicationContext());
        Fresco.initialize(getApplicationContext());
        userInfo = new com.zalrevan.xinxun_counselor.bean.UserInfo();
        registerUM();
        // The handler field must exist before inItSdks registers the call observer, because the
        // observer passes this field to the consult request.
        addHandler();
        inItSdks();
        initApp();
        LitePal.initialize(this);
        // Captures the existing handler before it is replaced, so the crash handler can chain to
        // it.
        defaultUnHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
    }

    private void inItSdks() {
        // The IM SDK is initialised in every process. The UI, storage, attachment parser and call
        // observer below are set up only in the main process.
        NIMClient.init(this, loginInfo(), options());
        if (inMainProcess()) {
            // 注意：以下操作必须在主进程中进行
            // 1、UI相关初始化操作
            // 2、相关Service调用
            // init kit
            loaderKit = new ImageLoaderKit(this,null);

            StorageUtil.init(this,null);

            MsgService service = NIMClient.getService(MsgService.class);
            service.registerCustomAttachmentParser(new CustomAttachParser());
            enableAVChat();
        }

        app = this;

    }

    private void initApp(){
        // The handler is created first, because getSysType receives the field's current value when
        // the request is sent.
        addSysTypeHandler();
        getSystemInfo();
    }

    private void getSystemInfo() {
        getApp().HTTP.getSysType(sysTypeHandler);
    }

    private void addSysTypeHandler() {
        sysTypeHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        // On a reply with what 0 and JSON that passes the check, each top-level
                        // key is stored in shared preferences as a string under the same key. For
                        // example, {"a":1} stores "a" as "1". The current activity is used as the
                        // Context when the reply arrives.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)){
                            JSONObject jsonObject = JSON.parseObject((String) msg.obj);
                            Set<String> keys = jsonObject.keySet();
                                for (String key:keys) {
                                    SharedPreferencesTool.saveshare(getApp().activity,key,jsonObject.getString(key));
                                }
                        }
                        break;
                }
            }
        };
    }

    /**
     * The main process's name equals the package name. A process declared with a suffix, such as
     * package plus ":remote", does not match.
     */
    public boolean inMainProcess() {
        String packageName = getPackageName();
        String processName = getProcessName(this);
        return packageName.equals(processName);
    }

    /**
     * Builds the IM SDK options. Notifications open ImActivity and flash the LED green, 1000 ms on
     * and 1500 ms off. Data is stored under external storage, then the package name, then "nim".
     * Attachment thumbnails are preloaded at half the screen width, so a 1080 px screen gives 540.
     */
    private SDKOptions options() {
        SDKOptions options = new SDKOptions();

        // 新消息通知栏配置
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = ImActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;

        // 配置保存图片，文件，log等数据的目录
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim";
        options.sdkStorageRootPath = sdkPath;

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小，
        options.thumbnailSize = SystemUtil.getScreenWidth(getApplicationContext()) / 2;

        // 用户信息提供者
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public int getDefaultIconResId() {
                return R.mipmap.ic_launcher;
            }

            @Override
            public Bitmap getTeamIcon(String teamId) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId,
                    SessionTypeEnum sessionType) {
                return null;
            }
        };

        return options;
    }

    /**
     * Scans the running processes for the current pid, and repeats the scan every 100 ms until a
     * non-empty name is found. An interrupted sleep is only printed and the loop continues, so the
     * method never returns null.
     */
    public static final String getProcessName(Context context) {
        String processName = null;
        ActivityManager am = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE));
        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }

            // take a rest and again
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Supplies no login info, so the SDK is initialised without an account.
     */
    private LoginInfo loginInfo() {
        return null;
    }

    private void enableAVChat() {
        registerAVChatIncomingCallObserver(true);
    }

    /**
     * register is passed on as the register flag of observeIncomingCall.
     */
    private void registerAVChatIncomingCallObserver(boolean register) {
        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData data) {
                String extra = data.getExtra();
                Log.d("Extra", "Extra Message->" + extra);
                // Reset first, so a call whose extra has no name or avatar does not reuse the
                // previous caller's values. If "name" parses but "avatar" is missing, the name is
                // kept and the avatar stays "". A call without extra keeps both "".
                receiverName = "";
                receiverAvatar = "";
                try {
                    org.json.JSONObject json = new org.json.JSONObject(extra == null ? "{}" : extra);
                    receiverName = json.getString("name");
                    receiverAvatar =  json.getString("avatar");

                } catch (JSONException e) {
                    LogTool.ex(e);
                }
                // This local shadows the receiverId field, which stays unchanged.
                String receiverId = data.getAccount();
                MyLog.I("onEvent receiverId" + receiverId);

                // Each non-empty name or avatar is handed to AccidUtils as a one-entry map keyed
                // by the caller's account.
                if (!TextUtils.isEmpty(receiverName)) {
                    Map<String, String> nameMap = new HashMap<>();
                    nameMap.put(receiverId, receiverName);
                    AccidUtils.getIntence().setNickNameMap(nameMap);
                }
                if (!TextUtils.isEmpty(receiverAvatar)) {
                    Map<String, String> avatarMap = new HashMap<>();
                    avatarMap.put(receiverId, receiverAvatar);
                    AccidUtils.getIntence().setAvaterMap(avatarMap);
                }

                // The reply is handled by the consult handler under what 0, which launches the
                // call using mData.
                app.HTTP.consultDynamic(handler,receiverId,"");
                mData = data;

            }
        }, register);
    }

    private void addHandler() {
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        // Copies nine fields of the parsed reply into a new ConsultBean and hands
                        // it to IMTimeUtil. Voice and video consult types mark a call in progress
                        // and open AVChatActivity with the stored call data. Any other type only
                        // shows a toast.
                        if (FastJsonUtil.JsonToCheck((String)msg.obj)){
                            ConsultBean bean = FastJsonUtil.JsonToGetConsultBean((String)msg.obj);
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
                            switch (bean.getConsult_type()){
                                case MCode.BUSINESSTYPE_VOICE:
                                case MCode.BUSINESSTYPE_VIDEO:
                                    AVChatProfile.getInstance().setAVChatting(true);
                                    AVChatActivity.launch(getApplicationContext(), mData, AVChatActivity.FROM_BROADCASTRECEIVER);
                                    break;
                                default:
                                    ToastShow.showShort(getApp().activity,"订单信息异常！");
                                    break;
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Registers with the push service. The callback only logs the device token or the failure
     * codes.
     */
    public void registerUM(){
        mPushAgent = PushAgent.getInstance(this);
        // 注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // 注册成功会返回device token
                MyLog.I(getLog() + "注册成功 device_token= " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                MyLog.I(getLog() + "注册失败 s= " + s + " s1= " + s1);
            }
        });

        // Applies the push agent's do-not-disturb, notification-count, sound, light and vibration
        // settings, all with the value 0.
        mPushAgent.setNoDisturbMode(0, 0, 0, 0);
        mPushAgent.setDisplayNotificationNumber(0);
        mPushAgent.setNotificationPlaySound(0);
        mPushAgent.setNotificationPlayLights(0);
        mPushAgent.setNotificationPlayVibrate(0);
    }

    /**
     * Enables push, then removes the alias "xinxun_" plus the customer id, for example
     * "xinxun_42". The alias and the exclusive alias are added only inside the removal callback,
     * so they always follow the removal. userInfo must already hold the customer id. Any exception
     * thrown while issuing the calls is only printed.
     */
    public void setAlias() {
        openPush();
        try {
            mPushAgent.removeAlias("xinxun_" + userInfo.getCustomer_id(), PushType, new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    MyLog.I(getLog() + "removeAlias  isSuccess= " + isSuccess + "  message=" + message);

                    mPushAgent.addAlias("xinxun_" + userInfo.getCustomer_id(), PushType, new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            MyLog.I(getLog() + "addAlias  isSuccess= " + isSuccess + "  message=" + message);
                        }
                    });
                    mPushAgent.addExclusiveAlias("xinxun_" + userInfo.getCustomer_id(), PushType, new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            MyLog.I(getLog() + "addExclusiveAlias  isSuccess= " + isSuccess + "  message=" + message);
                        }
                    });

                }
            });
            MyLog.I(getLog() + "pushlog getUser_id=" + getApp().userInfo.getCustomer_id() + " device_token= " + mPushAgent.getRegistrationId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closePush() {
        // Reports the result to the "Push" JavaScript callback, with 1 for success and 2 for
        // failure.
        mPushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                MyLog.I(getLog() + "关闭推送成功");
                CallBack("Push",1);
            }

            @Override
            public void onFailure(String s, String s1) {
                MyLog.I(getLog() + "关闭推送失败 s= " + s + " s1= " + s1);
                CallBack("Push",2);
            }
        });
    }

    public void openPush() {
        mPushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                MyLog.I(getLog() + "打开推送成功");
                CallBack("Push",1);
            }

            @Override
            public void onFailure(String s, String s1) {
                MyLog.I(getLog() + "打开推送失败 s= " + s + " s1= " + s1);
                CallBack("Push",2);
            }
        });

        // Registered after the enable request is issued. From then on incoming push messages go to
        // MyPushIntentService.
        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
    }

    /**
     * Looks up the callback registered under key and builds a script from it. For example, a
     * callback named onPush and 1 give "javascript:try{onPush('1')}catch(e){alert(e)}". The script
     * is delivered only when the current activity is a WebActivity, and nothing happens if no
     * callback is registered.
     */
    public void CallBack(String key, int isSuccess){
        JsFunctionBean bean = JSFunctionCallBack.getInstence().getFunction(key);
        if (bean != null) {
            String script = "javascript:try{" + bean.getCallback() + "('" + isSuccess + "')" + "}catch(e){alert(e)}";
            MyLog.I(MyApp.getLog() + script);
            try {
                if (MyApp.getApp().activity instanceof WebActivity) {
                    ((WebActivity)MyApp.getApp().activity).callBack(script);
                }
                // The entry is removed even when no WebActivity received it, so each
                // registration is answered at most once. Any exception is swallowed.
                JSFunctionCallBack.getInstence().remove(key);
            }catch (Exception e){

            }
        }
    }

    /**
     * The app counts as online when either mobile or wifi is connected, and a missing NetworkInfo
     * counts as disconnected. Only when connected, and only while the current activity is an
     * AddVodActivity, is MediaPreviewActivity told. A disconnect is never passed on.
     */
    public void checkNetWorkConnect() {
        ConnectivityManager connectionManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectionManager.getNetworkInfo( ConnectivityManager.TYPE_MOBILE ); // 手机网络
        NetworkInfo wifiNetInfo = connectionManager.getNetworkInfo( ConnectivityManager.TYPE_WIFI ); // wifi网络
        if( (mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
            NetWorkConnect = false;
        }
        else{
            NetWorkConnect = true;
            if (getApp().activity instanceof AddVodActivity)
                MediaPreviewActivity.setNetWork(true);
        }
        MyLog.I(getLog() + "  NetWorkConnect="+ NetWorkConnect);
    }

    public Typeface getFont() {
        return font;
    }

    public void setFont(Typeface font) {
        this.font = font;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static MyApp getApp() {
        return app;
    }

    public static void setApp(MyApp app) {
        MyApp.app = app;
    }

    /**
     * Returns the fixed prefix that every log line in the app starts with.
     */
    public static String getLog(){
        return appName;
    }


}
