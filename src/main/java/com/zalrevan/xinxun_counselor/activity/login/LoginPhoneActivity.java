/*
 * Builds a login form at runtime from the LoginItemBean list that DataUtil supplies: one inflated
 * row plus a divider line for each phone, psw or code bean. The saved username and password are
 * restored through SharedPreferencesTool. Each row's EditText gets that bean's own TextWatcher,
 * while login and check read values only from the beans. They then hand the phone and password to
 * a new LoginUtil. A single flag field drives the show/hide password toggle. Other click methods
 * open the forgot-password screen or the user agreement web page. The activity finishes with
 * RESULT_OK when request 200 comes back OK.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.beanlistitem.LoginItemBean;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.listeners.MClickListener;
import com.zalrevan.xinxun_counselor.utils.DataUtil;
import com.zalrevan.xinxun_counselor.utils.LoadingUtil;
import com.zalrevan.xinxun_counselor.utils.currency.CheckClickTime;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.JSUrl;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.SharedPreferencesTool;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;
import com.zalrevan.xinxun_counselor.utils.login.LoginUtil;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginPhoneActivity extends BaseActivity {
    /**
     * Container that the form rows and divider lines are added to, in list order.
     */
    @BindView(R.id.list)
    LinearLayout listview;
    LayoutInflater inflater;
    /**
     * Beans behind the rows; login and check read values from here, not from the EditTexts.
     */
    List<LoginItemBean> list;
    LoadingUtil loadingUtil;
    /**
     * Kept from the latest login attempt so that onDestroy can call its onDestroy.
     */
    LoginUtil loginUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginphone);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        findView();
    }

    @Override
    protected void findView() {
        super.findView();
        setListview();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (loadingUtil != null) {
            loadingUtil.closeDialogNow();
        }
        if (loginUtil != null) {
            loginUtil.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 设置listview
     **/
    private void setListview() {
        // Old rows are cleared first, but list keeps any beans it already holds, and DataUtil's
        // beans are appended to it.
        listview.removeAllViews();
        if (inflater == null) {
            inflater = LayoutInflater.from(this);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(DataUtil.getLoginItemBean());
        //添加item，自己去看代码，他会分很多种item，看情况写
        for (LoginItemBean bean : list) {
            // phone and psw beans share the plain text row, code beans get the code row, and any
            // other type adds no row.
            switch (bean.getItemType()) {
                case "phone":
                case "psw":
                    addItem(bean);
                    break;
                case "code":
                    addCodeItem(bean);
                    break;
            }
        }
    }

    /**
     * 装载图标显示文本样式的Item
     **/
    private void addItem(LoginItemBean bean) {

        View item = inflater.inflate(R.layout.listview_item_logintext, null);
        SimpleDraweeView icon = (SimpleDraweeView) item.findViewById(R.id.item_icon);
        TextView list_name = (TextView) item.findViewById(R.id.item_name);
        EditText item_edit = (EditText) item.findViewById(R.id.item_edit);
        SimpleDraweeView itemRight = (SimpleDraweeView) item.findViewById(R.id.item_right);

        // The eye icon stays hidden unless this is a password row.
        itemRight.setVisibility(View.GONE);
        // The icon URI joins LOCALIMAGEHEAD with the bean's resource value.
        icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + bean.getItemResourse()));
        list_name.setText(bean.getItemName());
        item_edit.setText(bean.getItemValue());
        // The bean's watcher is attached before the setText calls below, so the restored username
        // and password text also passes through it.
        item_edit.addTextChangedListener(bean.getTextWatcher());
        switch (bean.getItemType()) {
            case "phone":
                item_edit.setHint("请输入手机号");
                // Saved username from SharedPreferencesTool, or an empty string when none is
                // stored.
                item_edit.setText(SharedPreferencesTool.getshare(MyApp.getApp().activity, MString.getInstence().username, ""));
                item_edit.setText(SharedPreferencesTool.getshare(MyApp.getApp().activity, MString.getInstence().username, ""));
                item_edit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "psw":
                item_edit.setHint("请输入密码");
                // Restores the saved password ("" when none is stored), then applies the current
                // flag's input type and icon.
                item_edit.setText(SharedPreferencesTool.getshare(MyApp.getApp().activity, MString.getInstence().userpwd, ""));
                itemRight.setVisibility(View.VISIBLE);
                change(item_edit, itemRight);
                item_edit.setText(SharedPreferencesTool.getshare(MyApp.getApp().activity, MString.getInstence().userpwd, ""));
                // The EditText and icon passed to MClickListener come back in onClick as bean and
                // holder. Each click flips the activity-wide flag and reapplies change, so all
                // password rows share one visibility state.
                itemRight.setOnClickListener(new MClickListener(item_edit, itemRight, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holder, int position) {
                        EditText editText = (EditText) bean;
                        SimpleDraweeView itemRight = (SimpleDraweeView) holder;
                        if (flag) {
                            flag = false;
                        } else {
                            flag = true;
                        }
                        change(editText, itemRight);
                    }
                });
                break;
        }
        // Each row is followed by a divider inflated from list_item_line.
        listview.addView(item);
        View v = inflater.inflate(R.layout.list_item_line, null);
        listview.addView(v);
    }

    /**
     * 装载验证码样式的Item
     **/
    private void addCodeItem(LoginItemBean bean) {

        // Code rows use their own layout. The case labels below mirror addItem, but setListview
        // sends only code beans here, and for those nothing is changed.
        View item = inflater.inflate(R.layout.listview_item_logincode, null);
        SimpleDraweeView icon = (SimpleDraweeView) item.findViewById(R.id.item_icon);
        TextView list_name = (TextView) item.findViewById(R.id.item_name);
        EditText item_edit = (EditText) item.findViewById(R.id.item_edit);
        SimpleDraweeView itemRight = (SimpleDraweeView) item.findViewById(R.id.item_right);

        itemRight.setVisibility(View.GONE);
        icon.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + bean.getItemResourse()));
        list_name.setText(bean.getItemName());
        item_edit.setText(bean.getItemValue());
        item_edit.addTextChangedListener(bean.getTextWatcher());
        switch (bean.getItemType()) {
            case "phone":
                item_edit.setHint("请输入手机号");
                item_edit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "psw":
                item_edit.setHint("请输入密码");

                itemRight.setVisibility(View.VISIBLE);
                change(item_edit, itemRight);


                itemRight.setOnClickListener(new MClickListener(item_edit, itemRight, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holder, int position) {
                        EditText editText = (EditText) bean;
                        SimpleDraweeView itemRight = (SimpleDraweeView) holder;
                        if (flag) {
                            flag = false;
                        } else {
                            flag = true;
                        }
                        change(editText, itemRight);
                    }
                });
                break;
            case "code":
                break;
        }
        listview.addView(item);
        View v = inflater.inflate(R.layout.list_item_line, null);
        listview.addView(v);
    }

    /**
     * Password visibility state: false masks the text and true shows it. It starts false, so rows
     * begin masked.
     */
    boolean flag = false;

    /**
     * Sets the input type and icon from flag: true gives visible-password input with the show
     * icon, and false gives password input with the hide icon.
     */
    private void change(EditText editText, SimpleDraweeView itemRight) {
        if (flag) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            itemRight.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_show_password));
        } else {
            itemRight.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + R.mipmap.ic_password_hide));
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    public void login(View v) {
        // Goes on only when CheckClickTime's check passes and check() finds no empty bean.
        if (CheckClickTime.getInstence().check()) {
            try {
                check();
            } catch (Exception e) {
                ToastShow.showShort(this, e.getMessage());
                return;
            }
            // Both stay "" if the list has no phone or psw bean; if there are duplicates, the last
            // one wins.
            String phone = "";
            String psw = "";
            for (LoginItemBean bean : list) {
                switch (bean.getItemType()) {
                    case "phone":
                        phone = bean.getItemValue();
                        break;
                    case "psw":
                        psw = bean.getItemValue();
                        break;
                }
            }
            // A new LoginUtil for each attempt replaces the field, so onDestroy reaches only the
            // latest one.
            loginUtil = new LoginUtil();
            loginUtil.Login(this, phone, psw);
        }
    }

    public void UserAgreement(View v) {
        // The URL is the http prefix, then a host and port read from system properties with
        // fallback defaults, then the agreement path from JSUrl.
        ListenerMethod.founction_ToWeb("示例网心理咨询预约协议", HttpStringUtil.http + System.getProperty("xinxun.host", "203.0.113.10") + ":" + System.getProperty("xinxun.h5port", "8085") + "/example_html/" + JSUrl.UserAgreement);
    }

    private void check() throws Exception {
        // Beans are checked in list order. The first null or empty value in a phone, code or psw
        // bean throws that type's prompt; for example, an empty psw bean gives "请输入密码！". Empty
        // beans of other types are skipped.
        for (LoginItemBean bean : list) {
            if (bean.getItemValue() == null || bean.getItemValue().length() == 0) {
                switch (bean.getItemType()) {
                    case "phone":
                        throw new Exception("请输入手机号！");
                    case "code":
                        throw new Exception("请输入验证码!");
                    case "psw":
                        throw new Exception("请输入密码！");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 200 with RESULT_OK is handled: it returns RESULT_OK with extra info = 1 and
        // closes the screen. Anything else is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    Intent intent = new Intent();
                    intent.putExtra("info", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    public void ruZhu(View v) {
        ListenerMethod.founction_myzhuanjia();
    }

    public void forget(View v) {
        // Opens the forgot-password screen through IntentToActivity.
        IntentToActivity.intent(this, ForgetPswActivity.class);
    }


}
