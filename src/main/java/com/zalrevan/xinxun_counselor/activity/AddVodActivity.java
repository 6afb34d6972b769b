/*
 * Runs the screen where a user sets up a live session: a name, an intro, a price, labels, a cover
 * image and an optional share platform, with a camera preview built into the layout. Picking a
 * cover opens the system gallery and uploads the chosen file. imageHandler gets the reply, stores
 * the returned path and shows the image. Labels arrive through a static Handler that setLabel
 * posts to, from anywhere in the app. create validates the form and sends it to the server. A
 * chain of messages on applyHandler then fetches the room, may share it, and opens the preview
 * screen with the room's push URL. onPause stops the camera and onResume resumes the preview.
 */
package com.zalrevan.xinxun_counselor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.im.util.StringUtil;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.adapter.ComplaintGridAdapter;
import com.zalrevan.xinxun_counselor.bean.JSStringBean;
import com.zalrevan.xinxun_counselor.bean.LabelBean;
import com.zalrevan.xinxun_counselor.bean.PathBean;
import com.zalrevan.xinxun_counselor.bean.VodBean;
import com.zalrevan.xinxun_counselor.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_counselor.customui.surfaceview.demo.MyCamera;
import com.zalrevan.xinxun_counselor.customui.surfaceview.demo.MyGLSurfaceView;
import com.zalrevan.xinxun_counselor.customui.ui_gridview.MyGridView;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.livestream.MediaPreviewActivity;
import com.zalrevan.xinxun_counselor.onekeyshare.ShareSDKUtil;
import com.zalrevan.xinxun_counselor.utils.LoadingUtil;
import com.zalrevan.xinxun_counselor.utils.currency.CheckClickTime;
import com.zalrevan.xinxun_counselor.utils.currency.IntentAlbumUtils;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.currency.MyMessage;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringUtil;
import com.zalrevan.xinxun_counselor.utils.httputil.ParamsUtil;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddVodActivity extends BaseActivity implements BarInterface {
    @BindView(R.id.vod_editext)
    EditText vodEditext;
    @BindView(R.id.image_linear)
    MyGridView imageLinear;
    /**
     * Set in findView by a plain lookup of the same id that ButterKnife binds to imageLinear.
     */
    MyGridView image_linear;
    @BindView(R.id.label_item)
    LinearLayout labelItem;
    ComplaintGridAdapter adapter;
    @BindView(R.id.image_icon)
    SimpleDraweeView imageIcon;
    @BindView(R.id.vodlabel)
    TextView vodlabel;
    /**
     * Grows by one PathBean for each successful cover upload; no entry is removed in this class.
     */
    List<PathBean> imageList = new ArrayList<>();
    @BindView(R.id.wechatcircle_share)
    CheckBox wechatcircleShare;
    @BindView(R.id.wechat_share)
    CheckBox wechatShare;
    @BindView(R.id.sina_share)
    CheckBox sinaShare;
    @BindView(R.id.qq_share)
    CheckBox qqShare;
    @BindView(R.id.remark_editext)
    EditText remarkEditext;
    @BindView(R.id.price_editext)
    EditText priceEditext;
    LoadingUtil loadingUtil;
    /**
     * File name of the most recently picked cover; cleared when the upload reports failure
     * (message 99).
     */
    String currName = "";

    Handler applyHandler;//支持异步的Handler;
    /**
     * Room returned by the server; null until message 1 of applyHandler parses it, then read by
     * messages 4 and 5 and by later create attempts.
     */
    VodBean bean;

    /**
     * True when all four permissions were granted at startup, or when every result in the last
     * request was granted; masterEnterRoom stops while it is false.
     */
    private boolean bPermission = false;
    private final int WRITE_PERMISSION_REQ_CODE = 100;

    /**
     * On API 23 and above, gathers each of the four permissions not yet granted and asks for them
     * all in one request with code 100. It then returns false, so the outcome arrives later in
     * onRequestPermissionsResult. Below API 23, or with nothing missing, it returns true. Example:
     * only CAMERA missing gives a one-entry request and false.
     */
    private boolean checkPublishPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        WRITE_PERMISSION_REQ_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_PERMISSION_REQ_CODE: {
                boolean bAccept = true;
                for (int ret : grantResults) {
                    if (ret != 0) {
                        bAccept = false;
                        break;
                    }
                }
                if (!bAccept) {
                    break;
                } else {
                    bPermission = true;
                }
                break;
            }
            default:
                break;
        }
    }

    private MyGLSurfaceView mSurfaceview = null;
    private SurfaceHolder mSurfaceHolder = null;
    private MyCamera mCamera = null;
    private String mFilterMode = "BeautyMode";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, so the system permission dialog can appear while the
        // screen loads.
        bPermission = checkPublishPermission();

        // The camera must exist before the GL view, because the view takes it in its constructor.
        mCamera = new MyCamera();

        setContentView(R.layout.activity_addvod);

        // The container's children from the layout are removed, and the GL preview becomes its
        // only child.
        LinearLayout list_item = (LinearLayout)findViewById(R.id.list_item);
        list_item.removeAllViews();
        mSurfaceview = new MyGLSurfaceView(this, mCamera);
        list_item.addView(mSurfaceview);

        // Binding must follow setContentView so the @BindView ids resolve; setBar and findView
        // then use bound fields such as vodlabel and choiceImage.
        ButterKnife.bind(this);
        setBar();
        findView();
        initSurfaceView();
    }

    private void initSurfaceView()
    {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls the view's onResum each time the screen returns to the foreground; onPause stops
        // the camera in turn.
        mSurfaceview.onResum();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCamera.stop();
    }

    Handler imageHandler;

    @Override
    protected void findView() {
        // Creates all three handlers before any request or setLabel call can post to them: labels,
        // cover upload and the create flow.
        addHandler();
        addImageHandler();
        addApplyHandler();
        image_linear = (MyGridView) findViewById(R.id.image_linear);
        vodlabel.setText("");
        getItem();
        // Tapping the cover area opens the system gallery; the result comes back through
        // onActivityResult.
        choiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceImage();
            }
        });
        super.findView();
    }

    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void setBar() {
        BarGreenPanel barpanel = (BarGreenPanel) findViewById(R.id.barpanel);
        barpanel.setBar("创建直播", "", View.GONE, null);
    }

    /**
     * Static so setLabel can reach it without an instance. It holds the handler of the most
     * recently created AddVodActivity.
     */
    static Handler handler;

    /**
     * Posts the label JSON as message 3, so the text is parsed and vodlabel is updated on the
     * handler's thread. While no screen holds the handler, the call is dropped.
     */
    public static void setLabel(String label) {
        if (handler != null)
            handler.sendMessage(MyMessage.getMessage(3, label));
    }

    private void getItem() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            IntentAlbumUtils.getInstence()
                    .onActivityResultForSystemGallery(requestCode, resultCode, data, new IntentAlbumUtils.PhotoSuccess() {
                        @Override
                        public void setPhoto(String path) {

                        }

                        @Override
                        public void setFile(File file) {
                            currName = file.getName();
                            ParamsUtil params = new ParamsUtil();
                            params.addParams("file", file);
                            params.addParams("type", "");
                            if (loadingUtil == null)
                                loadingUtil = new LoadingUtil(MyApp.getApp().activity);
                            loadingUtil.start("正在上传图片");
                            // The upload reply arrives on imageHandler: 0 carries the server body
                            // and 99 carries an error text.
                            MyApp.getApp().HTTP.upload(imageHandler, params.getParams());
                        }

                        @Override
                        public void setUri(Uri uri) {

                        }
                    });
        }
    }

    List<JSStringBean> jsStringBeanList;
    String currtPath = "";

    private void addImageHandler() {
        imageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 99:
                        currtPath = "";
                        currName = "";
                        // loadingUtil exists here, because setFile creates it before starting the
                        // upload.
                        loadingUtil.error((String) msg.obj);
                        break;
                    case 0:
                        String s = (String) msg.obj;
                        // On a success response, the returned path becomes currtPath, which
                        // check() requires before a session can be created. The image is also
                        // shown as the cover preview.
                        if (FastJsonUtil.JsonToCheck(s)) {
                            PathBean pathBean = FastJsonUtil.JsonToGetPath(s);
                            String path = pathBean.getPath();
                            currtPath = path;
                            imageIcon.setImageURI(UriUtil.getUri(path));
                            loadingUtil.success("正在保存");
                            MyLog.I(MyApp.getLog() + "  path=" + path);
                            PathBean bean = new PathBean();
                            bean.setPath(path);
                            imageList.add(bean);
                            getItem();
                        } else {
                            // A failed upload clears currtPath, so create asks for a cover again
                            // even if an earlier upload succeeded.
                            currtPath = "";
                            if (loadingUtil != null)
                                loadingUtil.error(FastJsonUtil.JsonToCheck_String(s));

                        }
                        break;

                }
            }
        };
    }

    @BindView(R.id.choice_image)
    RelativeLayout choiceImage;

    public void choiceImage() {
        // Request code 100 equals the permission request code, but the two results come through
        // different callbacks.
        IntentAlbumUtils.getInstence().openSystemGallery(this, 100);
    }

    @OnClick(R.id.label_item)
    public void onClick() {
        // Sends the labels chosen so far as JSON, or an empty string when there are none, so the
        // chooser can start from them. The chosen labels come back through setLabel.
        String cate = "";
        if (jsStringBeanList != null && jsStringBeanList.size() > 0) {
            cate = JSON.toJSONString(jsStringBeanList);
        }
        ListenerMethod.founction_ChoiceLable(cate, 3, "livelabel");
    }


    /**
     * 获取服务器标签列表
     */
    public void getSysColumns() {
        // Case 0 of the label handler parses a label list response into labelList.
        app.HTTP.getSysColumns(handler);
    }

    public List<LabelBean> labelList;

    /**
     * Label handler. 0 loads the server label list, 1 shows labels parsed from a JSON array, and 3
     * shows labels chosen through setLabel.
     */
    public void addHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // 0 获取标签列表
                        String s = (String) msg.obj;
                        if (labelList == null) {
                            labelList = new ArrayList<LabelBean>();
                        }
                        // The list is cleared before parsing, so a failed or empty response leaves
                        // it empty rather than stale.
                        labelList.clear();
                        if (FastJsonUtil.JsonToCheck(s)) {
                            List<LabelBean> list = FastJsonUtil.JsonToGetLabelBeanList(s);
                            if (list != null && list.size() != 0) {
                                labelList.addAll(list);
                            }
                        }
                        break;
                    case 1:
                        String s_label = (String) msg.obj;
                        // Joins the titles with commas and drops the last one; for titles A and B,
                        // "A,B," becomes "A,B".
                        List<LabelBean> list = FastJsonUtil.JsonToGetLabelBeanListNoKey(s_label);
                        String label = "";
                        for (LabelBean bean : list) {
                            label += bean.getTitle() + ",";
                        }
                        if (label.length() > 0)
                            label = label.substring(0, label.length() - 1);
                        vodlabel.setText(label);
                        break;
                    case 3://设置标签回调
                        String labels = (String) msg.obj;
                         // The parsed list is kept in jsStringBeanList, and onClick sends it back
                         // to the chooser next time.
                         jsStringBeanList = FastJsonUtil.JsonToGetJSStringList(labels);
                        labels = "";
                        if (jsStringBeanList != null && jsStringBeanList.size() > 0) {
                            for (JSStringBean b : jsStringBeanList) {
                                labels += b.getTitle() + ",";
                            }
                        }

                        if (labels != null && labels.length() > 0)
                            labels = labels.substring(0, labels.length() - 1);

                        vodlabel.setText(labels);
                        break;
                }
            }
        };
    }

    public void create(View v) {
        // Proceeds only when CheckClickTime.check passes. check() then throws on the first empty
        // required field, and its message is shown as a toast.
        if (CheckClickTime.getInstence().check()) {
            try {
                check();
            } catch (Exception e) {
                ToastShow.showShort(this, e.getMessage());
                return;
            }

            if (loadingUtil == null)
                loadingUtil = new LoadingUtil(this);
            loadingUtil.start("创建直播中...");
            ParamsUtil params = new ParamsUtil();
            // The form maps to the server fields as follows. second_classed gets the comma-joined
            // label text shown in vodlabel, and video gets the intro from remarkEditext. Price is
            // sent as typed and may be empty, since check() does not test it.
            params.addParams("name", vodEditext.getText().toString());
            params.addParams("vod_img", currtPath);
            params.addParams("second_classed", vodlabel.getText().toString());
            params.addParams("price", priceEditext.getText().toString());
            params.addParams("video", remarkEditext.getText().toString());
            // The reply comes back on applyHandler as message 0, or as 99 on failure.
            app.HTTP.addVod(applyHandler, params.getParams());
        }
    }

    int currShareStatus = 0;//0 无状态  1微信  2新浪微博 3qq 4 朋友圈


    /**
     * Maps currShareStatus to a platform name: 1 WeChat, 2 Weibo, 3 QQ, 4 Moments. Any other value
     * keeps the Moments default, though message 4 calls this only when the status is non-zero.
     */
    private void share(String title, String text, String targetur, final PlatformActionListener l, String media) {
        String type = WechatMoments.NAME;
        switch (currShareStatus) {
            case 1:
                type = Wechat.NAME;
                break;
            case 2:
                type = SinaWeibo.NAME;
                break;
            case 3:
                type = QQ.NAME;
                break;
            case 4:
                type = WechatMoments.NAME;
                break;
        }
        ShareSDKUtil.getInstence().showShare(type, title,
                text,
                targetur, l, media);
    }

    @Override
    protected void onDestroy() {
        if (loadingUtil != null)
            loadingUtil.closeDialogNow();
        // Drops the label handler, so setLabel no longer reaches this destroyed screen.
        handler = null;
        super.onDestroy();
    }

    private void check() throws Exception {
        // Checks run in a fixed order (name, intro, labels, cover), and only the first failure is
        // reported.
        if (vodEditext.getText().toString().length() == 0) {
            throw new Exception("请填写直播名称！");
        }
        if (remarkEditext.getText().toString().length() == 0)
            throw new Exception("请填写直播简介！");
        if (vodlabel.getText().toString().length() == 0)
            throw new Exception("请填写直播标签！");
        if (currtPath.length() == 0)
            throw new Exception("请选择直播封面！");
    }

    /**
     * Flow: 0 is the create result. Without a known cid it fetches the room info, which answers as
     * 1. A null room is reported as an error. Otherwise 4 shares if a platform is
     * chosen, and every share outcome leads to 5, which enters the room. 2 sets the record
     * callback and answers as 3, which fetches the room info. 99 reports a request failure.
     */
    private void addApplyHandler() {
        applyHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 99:
                        loadingUtil.error((String) msg.obj);
                        break;
                    case 0://创建直播结果
                        String s = (String) msg.obj;
                        if (FastJsonUtil.JsonToCheck(s)) {
                            // If an earlier attempt on this screen already loaded a room with a
                            // cid, a repeated create skips the room lookup and goes straight to
                            // sharing that room.
                            if (bean == null
                                    || bean.getCid() == null
                                    || bean.getCid().length() == 0) {
                                loadingUtil.setText("创建直播中...");
                                // Passing 1 makes the room info reply arrive as message 1 of this
                                // handler.
                                app.HTTP.vodInfo(applyHandler, 1);
                            } else {
                                applyHandler.sendEmptyMessage(4);
                            }
                        } else {
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String(s));
                        }
                        break;
                    case 1://获取直播间
                        s = (String) msg.obj;
                        if (FastJsonUtil.JsonToCheck(s)) {
                            bean = FastJsonUtil.JsonToGetVodBean(s);
                            if (bean == null) {
                                // The session was created already: creating it again would only
                                // add another one and ask for its room again.
                                loadingUtil.error("暂无直播间");
                            } else {
                                applyHandler.sendEmptyMessage(4);
                            }
                        } else {
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String(s));
                        }
                        break;
                    case 2:
                        s = (String) msg.obj;
                        if (FastJsonUtil.JsonToCheck(s)) {
                            loadingUtil.setText("正在设置录制回调");
                            // Sends empty params, and asks for the reply as message 3, which then
                            // fetches the room info.
                            app.HTTP.setRecord(applyHandler, new ParamsUtil().getParams(), 3);
                        } else {
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String(s));
                        }
                        break;
                    case 3:
                        s = (String) msg.obj;
                        if (FastJsonUtil.JsonToCheck(s)) {
                            loadingUtil.setText("正在获取频道信息");
                            app.HTTP.vodInfo(applyHandler, 1);
                        } else {
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String(s));
                        }
                        break;
                    case 4://分享
                        // The share link is the player page under HttpStringUtil.HeadH5, with the
                        // room's HLS pull URL URL-encoded as the rtmpPullUrl query value. The
                        // cover path is passed as the media.
                        if (currShareStatus != 0)
                            share(bean.getName(),
                                    bean.getVideo(),
                                    HttpStringUtil.HeadH5 + "/player.html?rtmpPullUrl=" + ListenerMethod.toURLEncoded(bean.getHlsPullUrl()),
                                    new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            ToastShow.showShort(AddVodActivity.this, "分享成功！");
                                            // Every outcome (success, error or cancel) posts 5, so
                                            // the room opens whatever happens to the share.
                                            applyHandler.sendEmptyMessage(5);
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {
                                            ToastShow.showShort(AddVodActivity.this, "分享失败！");
                                            applyHandler.sendEmptyMessage(5);
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                            ToastShow.showShort(AddVodActivity.this, "取消分享！");
                                            applyHandler.sendEmptyMessage(5);
                                        }
                                    },
                                    UriUtil.getUriPath(bean.getVod_img()));
                        else applyHandler.sendEmptyMessage(5);
                        break;
                    case 5:
                        loadingUtil.closeDialogNow();
                        // Passes the room's cid and push URL; the preview screen receives only the
                        // push URL.
                        masterEnterRoom(bean.getCid(), bean.getPushUrl());
                        break;
                }
            }
        };
    }

    private String mUrlMedia;

    /**
     * Builds the intent first, with the push URL, SD resolution and the filter on. Without
     * permissions, it shows a toast, asks again and returns; the room does not open until create
     * runs again. Without a non-empty URL containing the expected live host suffix, it also stops.
     * Otherwise it starts MediaPreviewActivity and finishes this screen.
     */
    private void masterEnterRoom(String roomid, String url) {
        mUrlMedia = url;
        Intent intent = new Intent(this, MediaPreviewActivity.class);
        intent.putExtra("mediaPath", mUrlMedia);
        intent.putExtra("videoResolution", "SD");
        intent.putExtra("filter", true);
        if (!bPermission) {
            Toast.makeText(getApplication(), "请先允许app所需要的权限", Toast.LENGTH_LONG).show();
            bPermission = checkPublishPermission();
            return;
        }
        if (StringUtil.isEmpty(mUrlMedia) || !mUrlMedia.contains(".live.126.net")) {
            Toast.makeText(getApplication(), "请先设置正确的推流地址", Toast.LENGTH_LONG).show();
            return;
        }
        loadingUtil.closeDialogNow();
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.wechatcircle_share, R.id.wechat_share, R.id.sina_share, R.id.qq_share})
    public void onClick(View view) {
        // All four boxes are unchecked first, then the tapped one toggles. So at most one is
        // checked, and tapping the active one leaves none checked. Example: with status 1, tapping
        // QQ clears all, checks QQ and sets status 3.
        clearStatus();
        switch (view.getId()) {
            case R.id.wechatcircle_share:
                if (currShareStatus == 4) {
                    wechatcircleShare.setChecked(false);
                    currShareStatus = 0;
                } else {
                    wechatcircleShare.setChecked(true);
                    currShareStatus = 4;
                }
                break;
            case R.id.wechat_share:
                if (currShareStatus == 1) {
                    wechatShare.setChecked(false);
                    currShareStatus = 0;
                } else {
                    wechatShare.setChecked(true);
                    currShareStatus = 1;
                }
                break;
            case R.id.sina_share:
                if (currShareStatus == 2){
                    sinaShare.setChecked(false);
                    currShareStatus = 0;
                }
                else {
                    sinaShare.setChecked(true);
                    currShareStatus = 2;
                }
                break;
            case R.id.qq_share:
                if (currShareStatus == 3){
                    qqShare.setChecked(false);
                    currShareStatus = 0;
                }
                else {
                    qqShare.setChecked(true);
                    currShareStatus = 3;
                }
                break;
        }
    }

    /**
     * Only the check marks change here; currShareStatus is set by the caller.
     */
    private void clearStatus() {
        wechatcircleShare.setChecked(false);
        wechatShare.setChecked(false);
        sinaShare.setChecked(false);
        qqShare.setChecked(false);
    }


}
