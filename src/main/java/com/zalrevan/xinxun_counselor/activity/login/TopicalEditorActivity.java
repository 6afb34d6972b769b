/*
 * Fetches the system columns, shows one CheckBox per column, and sends the checked column ids with
 * a sex code through editUser. All server replies come back as messages to one Handler. labelList
 * and checkList are parallel, and submit maps a checked box to its column id by the shared index.
 * Back closes the screen without a result.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.bean.LabelBean;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注话题编辑：列出系统专栏供勾选，完成时连同性别经 editUser 提交，
 * 成功后以 RESULT_OK（info=1）返回给打开它的界面（请求码 200）。
 * Type 1（男）、0（女）为上一步选的性别，提交时换成应用的性别码（0 男，1 女）；
 * 2 及以上为已登录用户重新编辑（性别取用户资料）。
 */
public class TopicalEditorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read with a default of 0, so a missing extra is handled like type 0.
     */
    private int type;
    private LinearLayout topicalList;
    /**
     * Position i here pairs with position i in checkList. showLabels rebuilds the boxes from this
     * list, which keeps the pairing.
     */
    private List<LabelBean> labelList = new ArrayList<LabelBean>();
    private List<CheckBox> checkList = new ArrayList<CheckBox>();
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topical_editor);
        type = getIntent().getIntExtra(MString.getInstence().Type, 0);
        topicalList = (LinearLayout) findViewById(R.id.topical_list);
        findViewById(R.id.topical_back).setOnClickListener(this);
        findViewById(R.id.topical_sure).setOnClickListener(this);
        // The handler has to exist before the request starts, because the request is given this
        // reference.
        addHandler();
        app.HTTP.getSysColumns(handler, 0);
    }

    private void addHandler() {
        // 0 专栏列表，1 提交结果，99 错误文字
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The no-argument Handler is bound to the looper of the thread that runs onCreate.
                // handleMessage therefore runs on the UI thread and can change views.
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<LabelBean> list = null;
                            // If parsing fails, list stays null. Nothing is added, but showLabels
                            // still redraws the labels already held.
                            try {
                                list = FastJsonUtil.JsonToGetLabelBeanList((String) msg.obj);
                            } catch (Exception e) {
                            }
                            if (list != null) {
                                // Replies are appended, not swapped in: each successful column
                                // reply adds to labelList, and showLabels redraws all of it.
                                labelList.addAll(list);
                            }
                            showLabels();
                        } else {
                            ToastShow.showShort(TopicalEditorActivity.this, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            Intent intent = new Intent();
                            intent.putExtra("info", 1);
                            // The result is set before finish so the calling screen receives it.
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastShow.showShort(TopicalEditorActivity.this, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99:
                        ToastShow.showShort(TopicalEditorActivity.this, (String) msg.obj);
                        break;
                }
            }
        };
    }

    private void showLabels() {
        // Old boxes are cleared first, so checkList and the view hold the same boxes in the same
        // order as labelList.
        topicalList.removeAllViews();
        checkList.clear();
        for (LabelBean bean : labelList) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(bean.getTitle());
            topicalList.addView(checkBox);
            checkList.add(checkBox);
        }
    }

    /** 提交性别和勾选的专栏（id 以逗号分隔） */
    private void submit() {
        String columns = "";
        for (int i = 0; i < checkList.size(); i++) {
            if (checkList.get(i).isChecked()) {
                // Only ids after the first get a comma in front. For example, if boxes 0 and 2 are
                // checked with ids 7 and 12, the result is "7,12".
                columns += (columns.length() == 0 ? "" : ",") + labelList.get(i).getId();
            }
        }
        // If no box is checked, a toast is shown and no request is sent.
        if (columns.length() == 0) {
            ToastShow.showShort(this, "请选择关注的话题！");
            return;
        }
        // 1 - type only flips 0 and 1; for type 2 it would give -1. From 2 on, the stored profile
        // sex is used instead.
        int sex = type < 2 ? 1 - type : app.userInfo.getSex();
        // The sex code is sent as a string, built by concatenating it with an empty string.
        app.HTTP.editUser(handler, "" + sex, columns, 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topical_back:
                finish();
                break;
            case R.id.topical_sure:
                submit();
                break;
        }
    }
}
