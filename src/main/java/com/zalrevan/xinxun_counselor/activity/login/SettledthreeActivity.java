/*
 * Third step of counselor registration: gathers up to three titles, the chosen specialty fields,
 * uploaded certificate images and a working-background text into the shared RegisterBean
 * singleton, validates them, and submits every registration field in one request. One Handler,
 * built in addHandler and kept in a static field, receives all asynchronous results: what 0 for
 * the register reply, 1 for label JSON pushed through setLabel, 100 for an uploaded image path, 99
 * for errors, and 4 and 5 as dialog follow-ups. Images flow from choiceImage through
 * onActivityResult to an upload given that handler, then into imageList and the grid adapter via
 * getItem. ButterKnife.bind must run before findView, because addHandler and getItem use the bound
 * views.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.adapter.ComplaintGridAdapter;
import com.zalrevan.xinxun_counselor.bean.JSStringBean;
import com.zalrevan.xinxun_counselor.bean.PathBean;
import com.zalrevan.xinxun_counselor.bean.RegisterBean;
import com.zalrevan.xinxun_counselor.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_counselor.customui.ui_gridview.FlowLayout;
import com.zalrevan.xinxun_counselor.customui.ui_gridview.MyGridView;
import com.zalrevan.xinxun_counselor.im.util.StringUtil;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.utils.DialogUtil;
import com.zalrevan.xinxun_counselor.utils.HttpSendFileUtil;
import com.zalrevan.xinxun_counselor.utils.LoadingUtil;
import com.zalrevan.xinxun_counselor.utils.currency.IntentAlbumUtils;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.JSUrl;
import com.zalrevan.xinxun_counselor.utils.currency.MyMessage;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.httputil.ParamsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettledthreeActivity extends BaseActivity implements BarInterface {
    /**
     * Static so that the static setLabel can reach the current instance. Each addHandler call
     * replaces it, onDestroy clears it while it is still this screen's own, and setLabel drops
     * data while it is null.
     */
    private static Handler handler;
    /**
     * The handler this instance created; onDestroy compares it with the static field so that a
     * newer screen's handler is not cleared.
     */
    private Handler ownHandler;

    @BindView(R.id.ed_label)
    EditText edLabel;
    @BindView(R.id.ed_label2)
    EditText edLabel2;
    @BindView(R.id.ed_label3)
    EditText edLabel3;
    @BindView(R.id.label_list)
    FlowLayout labelList;
    @BindView(R.id.click_goodfield)
    RelativeLayout clickGoodfield;
    /**
     * Used by addLabel to inflate one chip view per selected field.
     */
    LayoutInflater inflater;

    ComplaintGridAdapter adapter;
    @BindView(R.id.image_linear)
    MyGridView imageLinear;

    /**
     * Selected specialty fields; null until the first what-1 message, then replaced whole by each
     * one; feeds getSecondClasses and the JSON handed to the chooser.
     */
    List<JSStringBean> jsStringBeanList;
    /**
     * Uploaded image paths shown in the grid and joined by getAuth for the submit.
     */
    List<PathBean> imageList = new ArrayList<>();

    @BindView(R.id.ed_workingbackground)
    EditText edWorkingbackground;

    /**
     * Created only in toNext; handler cases 0 and 99 call it.
     */
    LoadingUtil loadingUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settledthree);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        BarGreenPanel barpanel = (BarGreenPanel) findViewById(R.id.barpanel);
        barpanel.setBar("咨询师入驻", "", View.GONE, null);
    }

    @Override
    protected void findView() {
        addHandler();
        getItem();
    }

    /**
     * Copies the form into RegisterBean, stops with a toast of the first failed check's message,
     * otherwise sends the fields to app.HTTP.register with the static handler and shows a loading
     * dialog; the reply comes back as what 0 or 99. Fields this screen does not set are taken from
     * whatever RegisterBean already holds.
     */
    public void toNext(View view) {
        setDataBean();
        try {
            checkDataBean();
        } catch (Exception e) {
            ToastShow.showShort(this, e.getMessage());
            return;
        }
        RegisterBean item = RegisterBean.getInstence();
        ParamsUtil params = new ParamsUtil();
        params.addParams("realname", item.getRealname());
        params.addParams("sex", item.getSex() + "");
        params.addParams("province", item.getProvince());
        params.addParams("city", item.getCity());
        params.addParams("area", item.getArea());
        params.addParams("cert_number", item.getCert_number());
        params.addParams("cert_image", item.getCert_image());
        params.addParams("cert_image2", item.getCert_image2());
        params.addParams("birthday", item.getBirthday() + "");
        params.addParams("education", item.getEducation() + "");
        params.addParams("phone", item.getPhone());
        params.addParams("avatar", item.getAvatar());
        params.addParams("cert", item.getCert());
        params.addParams("first_title", item.getFirst_title());
        params.addParams("second_title", item.getSecond_title());
        params.addParams("third_title", item.getThird_title());
        params.addParams("second_classes", item.getSecond_classes());
        params.addParams("auth", item.getAuth());
        params.addParams("brief", item.getBrief());
        params.addParams("pwd", item.getPwd());

        app.HTTP.register(handler, params.getParams());
        loadingUtil = new LoadingUtil(this);
        loadingUtil.start("提交中...");
    }


    /**
     * Overwrites these six fields on every call, so a retried submit always uses the current form
     * contents.
     */
    private void setDataBean() {
        RegisterBean.getInstence().setFirst_title(edLabel.getText().toString());
        RegisterBean.getInstence().setSecond_title(edLabel2.getText().toString());
        RegisterBean.getInstence().setThird_title(edLabel3.getText().toString());
        RegisterBean.getInstence().setSecond_classes(getSecondClasses());
        RegisterBean.getInstence().setAuth(getAuth());
        RegisterBean.getInstence().setBrief(edWorkingbackground.getText().toString());
    }

    /**
     * Returns ids wrapped in commas, e.g. ids 3 and 7 give ",3,7,". An empty list gives "", which
     * checkDataBean refuses.
     */
    private String getSecondClasses() {
        String cate = ",";
        if (jsStringBeanList != null && jsStringBeanList.size() > 0) {
            for (JSStringBean t : jsStringBeanList) {
                cate += t.getId() + ",";
            }
        }
        return cate.length() > 1 ? cate : "";
    }

    /**
     * Joins paths with commas and cuts the trailing one, e.g. "a.jpg" and "b.jpg" give
     * "a.jpg,b.jpg," then "a.jpg,b.jpg"; an empty list gives "", which checkDataBean refuses.
     */
    private String getAuth() {
        String paths = "";
        if (imageList != null && imageList.size() > 0) {
            for (PathBean t : imageList) {
                paths += t.getPath() + ",";
            }
        }
        if (paths != null & paths.length() > 1) {
            paths = paths.substring(0, paths.length() - 1);
        }
        return paths;
    }

    /**
     * Checks run in a fixed order and only the first failure is reported; any one of the three
     * titles is enough to pass the first check.
     */
    private void checkDataBean() throws Exception {
        RegisterBean item = RegisterBean.getInstence();
        if (StringUtil.isEmpty(item.getFirst_title()) && StringUtil.isEmpty(item.getSecond_title()) && StringUtil.isEmpty(item.getThird_title())) {
            throw new Exception("请至少选择一个头衔！");
        } else if (StringUtil.isEmpty(item.getSecond_classes())) {
            throw new Exception("请选择你擅长的领域！");
        } else if (StringUtil.isEmpty(item.getAuth())) {
            throw new Exception("请上传你的证件照片！");
        } else if (StringUtil.isEmpty(item.getBrief())) {
            throw new Exception("请填写你的从业背景！");
        }
    }

    /**
     * Static entry point for another screen to deliver chosen labels; the JSON is posted as what 1
     * and is dropped when no handler exists.
     */
    public static void setLabel(String json) {
        if (handler != null) {
            handler.sendMessage(MyMessage.getMessage(1, json));
        }
    }

    @OnClick(R.id.look)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.look:
                ListenerMethod.founction_ToWeb("查看模块", JSUrl.practiseTemplet);
                break;
        }
    }

    /**
     * Passes the current selection as JSON, or "" when nothing is chosen, so the chooser can show
     * it, together with 5 and "register".
     */
    @OnClick(R.id.click_goodfield)
    public void onClick() {
        String cate = "";
        if (jsStringBeanList != null && jsStringBeanList.size() > 0) {
            cate = JSON.toJSONString(jsStringBeanList);
        }
        ListenerMethod.founction_ChoiceLable(cate, 5, "register");
    }

    private void addHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // On a good reply the loading dialog succeeds, the singleton is cleared so
                        // a new registration starts empty, and a dialog is shown that carries what
                        // 4 for this handler.
                        if (FastJsonUtil.JsonToCheck(String.valueOf(msg.obj))) {
                            loadingUtil.success();
                            RegisterBean.getInstence().clear();//清除数据
                            DialogUtil.displayFrame("资料已经提交，请耐心等待审核通过!", handler, 4);
                        } else {
                            loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        jsStringBeanList = FastJsonUtil.JsonToGetJSStringList((String) msg.obj);
                        // The layout is emptied first so chips from an earlier selection are not
                        // shown twice; an empty or unparsable list leaves it empty.
                        labelList.removeAllViews();
                        if (jsStringBeanList != null && jsStringBeanList.size() > 0) {
                            addLabel(jsStringBeanList);
                        }
                        break;
                    case 4:
                        // Opens a screen for result with request code 200; onActivityResult
                        // finishes this screen when that returns result code 200.
                        DialogUtil.getInstence().openButtonChoiceDialog();
                        IntentToActivity.intentActivityForResultBack(app.activity, null, 200);
                        break;
                    case 5:
                        finish();
                        break;
                    case 99://错误
                        loadingUtil.error((String) msg.obj);
                        break;
                    case 100:
                        // Rebuilds imageList from the adapter's current items before appending, so
                        // removals made in the grid are kept, then adds the new path and redraws.
                        try {
                            if (imageList == null) {
                                imageList = new ArrayList<>();
                            }
                            imageList.clear();
                            imageList.addAll(adapter.getItemBeanList());

                            PathBean bean = new PathBean();
                            bean.setPath((String) msg.obj);
                            imageList.add(bean);
                            getItem();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        };
        ownHandler = handler;
    }

    private void addLabel(List<JSStringBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        for (JSStringBean t : list) {
            View v = inflater.inflate(R.layout.button_activitypost, null);
            RelativeLayout button_bg = (RelativeLayout) v.findViewById(R.id.button_bg);
            TextView label_item = (TextView) v.findViewById(R.id.label_item);
            label_item.setText("" + t.getTitle());
            label_item.setTextColor(getResources().getColor(R.color.green64));
            button_bg.setBackgroundResource(R.drawable.circular4_greenline1_white);
            labelList.addView(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The first call creates the adapter on imageList; later calls hand it the list again and
     * refresh the grid.
     */
    private void getItem() {
        if (adapter == null) {
            adapter = new ComplaintGridAdapter(imageList, this, imageLinear);
            imageLinear.setAdapter(adapter);
        } else {
            adapter.setItemBeanList(imageList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the system gallery with request code 100.
     */
    public void choiceImage() {
        IntentAlbumUtils.getInstence().openSystemGallery(this, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is excluded so the return from the screen opened in case 4 is not
        // treated as a picked photo.
        if (resultCode == RESULT_OK && requestCode != 200) {
            IntentAlbumUtils.getInstence().onActivityResultForSystemGallery(requestCode, resultCode, data, new IntentAlbumUtils.PhotoSuccess() {
                @Override
                public void setPhoto(String path) {
                    // The picked path is uploaded with the code IntentAlbumUtils reports, and the
                    // result arrives through the handler.
                    sendMessageIMAGE(path, IntentAlbumUtils.getInstence().getCode());
                }

                @Override
                public void setFile(File file) {
                }

                @Override
                public void setUri(Uri uri) {
                }
            });
        } else if (resultCode == 200) {
            finish();
        }
    }

    private void sendMessageIMAGE(String path, int code) {
        HttpSendFileUtil httpSendFileUtil = new HttpSendFileUtil(path, "01", handler, code);
        httpSendFileUtil.start();
    }

    @Override
    protected void onDestroy() {
        if (loadingUtil != null) {
            loadingUtil.closeDialogNow();
        }
        // Clears the static field only while it still points at this screen's handler, so setLabel
        // stops posting to a destroyed screen.
        if (handler == ownHandler) {
            handler = null;
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        back();
    }

    public void back() {
        DialogUtil.displayFrame("确定返回到上一步，当前上传的数据将不会被保存哦？", handler, MyMessage.getMessage(5, ""), "退出", "取消");
    }
}
