/*
 * Lets the signed-in user edit their profile. The views are filled from MyApp's userInfo, the
 * avatar row picks a gallery image and uploads it, the sex and birthday rows open pickers, and the
 * bar's save button posts every field through app.HTTP.saveUserInfo. Every async result comes back
 * through one Handler keyed on msg.what, which writes the chosen values into path, currSex and
 * time. Saving reads those fields and falls back to the stored values. On a successful reply it
 * copies the form into app.userInfo and persists it as JSON.
 */
package com.zalrevan.xinxun_counselor.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.BaseActivity;
import com.zalrevan.xinxun_counselor.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;
import com.zalrevan.xinxun_counselor.utils.HttpSendFileUtil;
import com.zalrevan.xinxun_counselor.utils.LoadingUtil;
import com.zalrevan.xinxun_counselor.utils.PopWindowUtil;
import com.zalrevan.xinxun_counselor.utils.camerautil.CameraUtil;
import com.zalrevan.xinxun_counselor.utils.currency.IntentAlbumUtils;
import com.zalrevan.xinxun_counselor.utils.currency.SharedPreferencesTool;
import com.zalrevan.xinxun_counselor.utils.currency.TimeUtil;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.httputil.ParamsUtil;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;
import com.zalrevan.xinxun_counselor.utils.sheet.SheetUtil;

import java.io.File;

/**
 * Implements BarInterface so that setBar can build the title bar together with its save action.
 */
public class UserInfoEditActivity extends BaseActivity implements BarInterface {

    @BindView(R.id.list_item)
    RelativeLayout rlAvatar;
    @BindView(R.id.user_edit_nick)
    RelativeLayout rlNick;
    @BindView(R.id.user_edit_gender)
    RelativeLayout rlGender;
    @BindView(R.id.user_edit_birth)
    RelativeLayout rlBirth;

    @BindView(R.id.list_avater)
    SimpleDraweeView avatar;
    @BindView(R.id.user_nick)
    TextView nickName;
    @BindView(R.id.user_gender)
    TextView gender;
    @BindView(R.id.user_birth)
    TextView birth;
    @BindView(R.id.user_insert)
    EditText userInsert;

    @BindView(R.id.user_adress)
    TextView userAdress;
    @BindView(R.id.user_edit_adress)
    RelativeLayout userEditAdress;

    int sex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfoedit);
        // Binding must come before setBar and findView, because setUserInfo and the save listener
        // read the bound views.
        ButterKnife.bind(this);
        setBar();
        findView();
    }

    LinearLayout listview;
    LayoutInflater inflater;



    @Override
    public void setBar() {
        final BarGreenPanel barpanel= (BarGreenPanel) findViewById(R.id.barpanel);
        barpanel.setBar("个人信息", "保存", getResources().getColor(R.color.limegreen), View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so any text typed into the brief box since the screen opened
                // is what gets sent.
                String brief = userInsert.getText().toString();
                String nick = nickName.getText().toString();
                sex = 0;
                // With no finished upload the avatar is sent as an empty string, and the success
                // branch then keeps the stored avatar because it copies only a non-empty path.
                if(path ==null || path.length() == 0){
                    path = "";
                }
                try{
                    // check throws with a message for the user; the message is toasted and nothing
                    // is sent.
                    check();
                }catch (Exception e){
                    ToastShow.showShort(app.activity, e.getMessage());
                    return;
                }

                ParamsUtil params = new ParamsUtil();
                params.addParams("avatar",path);
                params.addParams("realname",nick);
                // currSex and time are set by the sex and birthday rows; a row left unchanged
                // sends the stored value. The success branch runs Integer.parseInt on currSex,
                // which needs this digit string.
                if(currSex==null||currSex.length()==0){
                    currSex = MyApp.getApp().userInfo.getSex()+"";
                }
                if(time==null||time.length()==0){
                    time = MyApp.getApp().userInfo.getBirthday();
                }
                params.addParams("sex",currSex+"");
                params.addParams("birthday",time);
                params.addParams("qgzt","");

                params.addParams("cus_brief",brief);
                // Created on the first save only; the handler's branches for what 0 and 99 call it
                // afterwards.
                if (loadingUtil == null) {
                    loadingUtil = new LoadingUtil(app.activity);
                }
                loadingUtil.start("正在修改个人信息");
                // The reply is handled by handler, which ends the loading state.
                app.HTTP.saveUserInfo(handler, params.getParams());
            }
        });
    }

    /**
     * Only the nickname is validated; an empty one stops the save with the message below.
     */
    private void check() throws Exception{

        if(nickName.getText().toString().length()==0){
            throw  new Exception("昵称不能为空！");
        }

    }


    @Override
    protected void findView() {
        // Fills the views from the stored profile before the base class runs its own findView.
        setUserInfo();
        super.findView();
    }

    private void setUserInfo(){
        avatar.setImageURI(UriUtil.getUri( MyApp.getApp().userInfo.getAvatar()));
        nickName.setText(MyApp.getApp().userInfo.getRealname());
        // Stored sex 0 is shown as 男 and any other value as 女, the same codes the what-2 branch
        // uses.
        if(MyApp.getApp().userInfo.getSex()==0){
            gender.setText("男");
        }else{
            gender.setText("女");
        }
        try{
            // A birthday in milliseconds is shown as a date; any other value (sign-up stores
            // "yyyy-MM-dd") is shown as it is.
            long time = Long.parseLong( MyApp.getApp().userInfo.getBirthday());
            birth.setText(TimeUtil.time_L(time));
        }catch (Exception e){
            birth.setText(MyApp.getApp().userInfo.getBirthday());
        }
        try{
            // The four address parts are joined with no separator; any exception leaves the text
            // as it was.
            userAdress.setText(app.userInfo.getProvince()+
                    app.userInfo.getCity()+app.userInfo.getArea()+app.userInfo.getAddress());
        }catch (Exception e){
        }
        userInsert.setText(MyApp.getApp().userInfo.getCus_brief());
    }

    @OnClick({R.id.list_item, R.id.user_edit_nick, R.id.user_edit_gender, R.id.user_edit_birth, R.id.user_edit_adress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_item:
                // Request code 1 goes back through onActivityResult to IntentAlbumUtils, which
                // turns the pick into a path.
                IntentAlbumUtils.getInstence().openSystemGallery(this, 1);
                break;
            // The nickname and address rows have no action here.
            case R.id.user_edit_nick:
                break;
            case R.id.user_edit_gender:
                // The sheet reports the choice to handler as what 2.
                SheetUtil.openSheetForSex(this, handler, 2, "男", "女");
                break;
            case R.id.user_edit_birth:
                // The picker reports the chosen day to handler as what 3.
                PopWindowUtil.timeChoiceOfDay(this, view, handler, 3);
                break;
            case R.id.user_edit_adress:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored, which leaves the avatar and path unchanged.
        if (resultCode == RESULT_OK) {
            IntentAlbumUtils.getInstence().onActivityResultForSystemGallery(requestCode, resultCode, data, new IntentAlbumUtils.PhotoSuccess() {
                @Override
                public void setPhoto(String data) {
                    // The picked image passes through CameraUtil.saveToString, and the resulting
                    // path is uploaded.
                    sendMessageIMAGE( CameraUtil.saveToString(data));
                }

                @Override
                public void setFile(File file) {

                }

                @Override
                public void setUri(Uri uri) {

                }

            });
        }
    }

    private void sendMessageIMAGE(String path) {//发送图片
        // Shows the local image at once, before the upload ends; path is set only when the upload
        // reports back as what 1.
        avatar.setImageURI(UriUtil.getUri(path));

        // Runs the upload on its own and delivers its result to handler.
        HttpSendFileUtil httpSendFileUtil = new HttpSendFileUtil(path,"01",handler);
        httpSendFileUtil.start();
    }


    LoadingUtil loadingUtil;
    /**
     * Server path of the uploaded avatar; it stays null until a what-1 message arrives.
     */
    String path;
    /**
     * Birthday to send: the picker's string, or the stored value filled in at save time.
     */
    String time;
    /**
     * Sex to send as a digit string; an empty value means unchanged, and save then fills it from
     * the stored profile.
     */
    String currSex = "";

    /**
     * what 0 is the save reply, 99 carries an error text, 1 carries the path of an uploaded
     * avatar, 2 the chosen sex (0 男) and 3 the chosen birthday.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0: {
                    // JsonToCheck decides success; on failure the reply's error text is extracted
                    // and shown.
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        String brief = userInsert.getText().toString();
                        String nick = nickName.getText().toString();


                        // Both the avatar and its background take the new path, but only after an
                        // upload has filled path.
                        if(path !=null && path.length()>0){
                            app.userInfo.setAvatar(path);
                        }
                        if(path !=null && path.length()>0){
                            app.userInfo.setAvatar_backgrounp(path);
                        }
                        app.userInfo.setRealname(nick);
                        app.userInfo.setSex(Integer.parseInt(currSex));
                        // After a pick this stores the picker's string, so setUserInfo's parseLong
                        // fails later and the string is shown as it is.
                        app.userInfo.setBirthday(time);
                        app.userInfo.setCus_brief(brief);
                        // The updated profile is saved as JSON text under "userinfo_login",
                        // replacing the earlier copy.
                        SharedPreferencesTool.saveshare(getApplicationContext(), "userinfo_login", JSON.toJSONString(app.userInfo));
                        loadingUtil.successFinish("修改个人信息成功！");
                    } else {
                        loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                    }
                    break;
                }
                case 99: {
                    loadingUtil.error((String) msg.obj);
                    break;
                }
                case 1:
                    path = (String) msg.obj;
                    avatar.setImageURI(UriUtil.getUri(path));
                    break;
                case 2:
                    // The object is turned into text with +"", so "0" shows 男 and anything else
                    // shows 女.
                    currSex = msg.obj + "";
                    gender.setText("0".equals(currSex) ? "男" : "女");
                    break;
                case 3:
                    time = msg.obj + "";
                    birth.setText(time);
                    break;
            }

        }

    };
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate and after the gallery closes, so the views are refilled
        // from the stored profile each time.
        setUserInfo();
    }
}
