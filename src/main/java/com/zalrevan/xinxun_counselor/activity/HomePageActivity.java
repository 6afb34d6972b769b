/*
 * Main tabbed screen: a bottom panel picks which fragment FragmentUtil shows, keyed by the clicked
 * item id as a string tag. On creation it makes sure the app-wide user info exists, builds the
 * panel and the default tab, and pushes the avatar and real name to the IM profile on a background
 * thread. One Handler takes label-column replies (what 0), error text (what 99) and refresh
 * requests (what 3); a refresh request redraws the message list and the red point on the bottom
 * panel. IM callbacks pass new messages and recent contacts to the message fragment only while it
 * is attached.
 */
package com.zalrevan.xinxun_counselor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.bean.LabelBean;
import com.zalrevan.xinxun_counselor.bean.UserInfo;
import com.zalrevan.xinxun_counselor.customui.bottomview.BottomControlPanel;
import com.zalrevan.xinxun_counselor.im.util.messageutil.ReceiveHistoryUtil;
import com.zalrevan.xinxun_counselor.interfaces.BottomPanelCallback;
import com.zalrevan.xinxun_counselor.utils.FragmentUtil;
import com.zalrevan.xinxun_counselor.utils.RedPointUtil;
import com.zalrevan.xinxun_counselor.utils.currency.CommonUtils;
import com.zalrevan.xinxun_counselor.utils.currency.IntentAlbumUtils;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;
import com.zalrevan.xinxun_counselor.utils.jsutil.JSFunctionCallBack;
import com.zalrevan.xinxun_counselor.utils.jsutil.WebManagerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomePageActivity extends BaseActivity implements BottomPanelCallback {
    BottomControlPanel bottomPanel=null;
    FragmentUtil fragmentUtil=null;
    Handler handler;
    /**
     * Label columns from the last reply; null until a reply or an error arrives, and reset to null
     * by onResume in refresh mode.
     */
    public List<LabelBean> labelList;
    /**
     * Time of the last back press that showed the exit toast; 0 at start, so the first press
     * always shows it.
     */
    private long mExitTime;
    /**
     * Which caller asked for the consumer columns: -1 from the no-argument overload, otherwise the
     * value passed in.
     */
    int type=-1;
    /**
     * Static, so it is shared by every instance; while true, onResume drops the cached labels and
     * the next non-empty column reply sets it back to false.
     */
    public static boolean isRef=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // An empty UserInfo stands in when none is set yet, so the reads in uploadNimUserInfoAsync
        // never dereference null.
        if (MyApp.getApp().userInfo==null){
            MyApp.getApp().userInfo=new UserInfo();
        }
        setListener();
        findView();
        uploadNimUserInfoAsync();
    }

    /**
     * Runs off the main thread; each field is sent only when it is non-null, so an empty profile
     * sends nothing.
     */
    private void uploadNimUserInfoAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (MyApp.getApp().userInfo.getAvatar()!=null){
                    CommonUtils.checkAndUploadAvatar(UriUtil.getUri(MyApp.getApp().userInfo.getAvatar()));
                }
                if (MyApp.getApp().userInfo.getRealname()!=null){
                    CommonUtils.updateNimUserInfo(UserInfoFieldEnum.Name,MyApp.getApp().userInfo.getRealname());
                }
            }
        }).start();
    }

    @Override
    protected void findView() {
        // The handler must exist before anything calls set() or getConsumerColumns, because both
        // post to it.
        addHandler();
        initUI();
        fragmentUtil=FragmentUtil.getIntence(this);
        // Tag "1" is the same string form that onBottomPanelClick builds from a panel item id.
        fragmentUtil.setDefaultFirstFragment("1",bottomPanel);
        ReceiveHistoryUtil.getIntence().inIt();
        super.findView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // When isRef is set, the cached labels, if a reply brought any, are dropped so the next
        // consumer-columns reply rebuilds the list.
        if (isRef&&labelList!=null){
            labelList.clear();
            labelList=null;
        }
        // The mine tab reloads on every return to this screen.
        if (fragmentUtil!=null){
            fragmentUtil.mineFragment.Refresh();
        }
        JSFunctionCallBack.getInstence().removeAll();
        // Failures while setting up notifications or closing the web activities are swallowed, so
        // set() below still runs.
        try {
            setNotificationCall();
            WebManagerUtil.getAppManager().finishAllActivity();
        }catch (Exception e){}
        set();
    }
    public void set(){
        handler.sendEmptyMessage(3);
    }
    @Override
    protected void initialization() {
        super.initialization();
    }

    /**
     * The handler treats what 0 as the JSON reply and what 99 as an error text to show.
     */
    public void getConsumerColumns(){
        type=-1;
        app.HTTP.getConsumerColumns(handler);
    }
    public void getConsumerColumns(int type){
        this.type=type;
        app.HTTP.getConsumerColumns(handler);
    }
    public void getSysColumns(){
        app.HTTP.getSysColumns(handler);
    }
    /**
     * Created on the main thread, so every case below runs there and may touch views and
     * fragments.
     */
    public  void addHandler(){
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        if (labelList==null){
                            labelList=new ArrayList<>();
                        }
                            // The list object is reused and emptied rather than replaced, so each
                            // reply fully replaces the previous labels.
                            labelList.clear();

                        if (FastJsonUtil.JsonToCheck((String)msg.obj)){
                            List<LabelBean> list =FastJsonUtil.JsonToGetLabelBeanList((String) msg.obj);
                            // A valid reply with no labels falls back to the system columns, whose
                            // reply comes back to this same handler.
                            if (list==null||list.size()==0){
                                getSysColumns();
                            }else {
                                labelList.addAll(list);

                            }
                            // In refresh mode the first non-empty reply only ends refresh mode and
                            // skips the type switch below.
                            if (isRef&&labelList.size()>0){
                                isRef=false;
                                break;
                            }

                            if (!isRef){

                                switch (type){
                                    case 0:
                                        break;
                                    case 1:
                                        break;
                                }
                            }



                        }else {
                            // A reply that fails the JSON check also falls back to the system
                            // columns.
                            getSysColumns();
                        }
                        break;
                    case 99:
                        // After an error labelList is at least an empty list, never null.
                        if (labelList==null){
                            labelList=new ArrayList<>();
                        }
                        ToastShow.showShort(app.activity,(String) msg.obj);
                        break;
                    case 3:
                           checkPoint();
                           break;
                }

            }
        };
    }

    private void initUI() {
        // The panel may be absent from the layout; the callback is registered only when it is
        // found.
        bottomPanel=(BottomControlPanel)findViewById(R.id.bottom_layout);
        if (bottomPanel!=null){
            bottomPanel.initBottomPanel();
            bottomPanel.setBottomCallback(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
         int index=intent.getIntExtra("index",0);
        MyLog.I("onNewIntent index = "+index);
         // Only index 4 switches the tab; any other value, including the default 0 when the extra
         // is missing, is only logged.
         if (index==4){
             onBottomPanelClick(index);
             bottomPanel.setCheck(index);
         }
    }
    @Override
    public void onBottomPanelClick(int itemId) {
        // The item id becomes the fragment tag, e.g. item 2 gives "2"; nothing happens if that tab
        // is already current.
        String tag=""+itemId;
        MyLog.I(""+MyApp.getLog()+"tag ="+tag);
        if (!fragmentUtil.currtag.equals(tag)){
            fragmentUtil.setTabSelection(tag);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }
    /**
     * The first press, or any press more than 2000 ms after the last toast, shows a toast and
     * records the time; a press within 2000 ms finishes. For example, a toast at t=10000 followed
     * by a press at t=11500 gives 1500, so the screen closes; a press at t=12500 gives 2500, so
     * the toast shows again.
     */
    private void back() {
        if ((System.currentTimeMillis() - mExitTime) > 2000){
            ToastShow.showShort(this,"再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        // Clears the FragmentUtil instance before the listeners are closed and the base class
        // tears down.
        FragmentUtil.getIntence(this).clear();
        closeListener();
        super.onDestroy();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and super is called only in that case; a picked photo's path
        // is sent as an image message through the mine fragment, while the Uri and File callbacks
        // do nothing.
        if(resultCode== Activity.RESULT_OK){
            IntentAlbumUtils.getInstence().onActivityResult(requestCode, resultCode, data, new IntentAlbumUtils.PhotoSuccess() {
                @Override
                public void setPhoto(String uri) {
                    FragmentUtil.getIntence(app.activity).mineFragment.sendMessageIMAGE(uri);
                }

                @Override
                public void setUri(Uri uri){

                }

                @Override
                public void setFile(File file) {

                }
            });
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void setButton(int index){
        MyLog.I("setButton index = "+index);
        if (bottomPanel!=null){
            bottomPanel.setCheck(index);
        }
    }

    @Override
    public void setNotificationCall() {
        // Runs the base notification setup, then redraws the message list and the red point.
        super.setNotificationCall();
        checkPoint();
    }

    private void checkPoint() {
        // The message list refreshes only while its fragment is attached. A red point shows on the
        // mine item when the total count from RedPointUtil is above zero, and it is cleared
        // otherwise.
        if (fragmentUtil!=null&&fragmentUtil.messageFragment.isAdded()){
            fragmentUtil.messageFragment.setListview();
        }
        if (RedPointUtil.getInstence().getAllPoint()>0){
            if (bottomPanel!=null){
                bottomPanel.setMine(true);
            }
        }else {
            if (bottomPanel!=null){
                bottomPanel.setMine(false);
            }
        }
    }
    //收到消息时 刷新列表
    @Override
    public void hasNewItem(List<IMMessage> messages) {
        super.hasNewItem(messages);
        // When the message fragment is not attached, the new messages reach only the base class
        // and are not shown here.
        if (fragmentUtil!=null&&fragmentUtil.messageFragment.isAdded()){
            fragmentUtil.messageFragment.hasNewItem(messages);
        }
    }

    @Override
    public void updateHistoryItem(List<RecentContact> recents) {
        super.updateHistoryItem(recents);
        // Recent-contact updates follow the same rule: they go to the message fragment only while
        // it is attached.
        if (fragmentUtil!=null&&fragmentUtil.messageFragment.isAdded()){
            fragmentUtil.messageFragment.updateHistoryItem(recents);
        }
    }
}
