/*
 * Handles each push message delivered to the app. It parses the message body, decodes the custom
 * field into an ExdParamBean, and chooses the Intent to open according to the bean's open type.
 * Along the way it records a red-point marker and, for types 0 and 6, stores the message in a list
 * file. A notification is then shown with the chosen Intent, and HomePageActivity is refreshed if
 * it is the current activity. Any failure, including a missing body or unparsable JSON, is caught
 * and only its message is logged, so no notification appears for that message.
 */
package com.zalrevan.xinxun_counselor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.zalrevan.xinxun_counselor.activity.ConsultationListActivity;
import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.activity.SystemActivity;
import com.zalrevan.xinxun_counselor.activity.WebActivity;
import com.zalrevan.xinxun_counselor.bean.ExdBean;
import com.zalrevan.xinxun_counselor.bean.ExdParamBean;
import com.zalrevan.xinxun_counselor.bean.MsgListBean;
import com.zalrevan.xinxun_counselor.im.util.StringUtil;
import com.zalrevan.xinxun_counselor.utils.RedPointUtil;
import com.zalrevan.xinxun_counselor.utils.currency.JSUrl;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.notification.NotificationUtil;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {

    private final String TAG = MyPushIntentService.class.getName();
    public MyPushIntentService() {
        super();
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            //取得消息体
            String message = intent.getStringExtra("body");
            // The "body" extra holds the whole message as a JSON string. If it is absent, the
            // JSONObject constructor throws and the outer catch handles it.
            UMessage msg = new UMessage(new JSONObject(message));
            MyLog.I(MyApp.getLog() + "push message=" + message);      //消息体
            MyLog.I(MyApp.getLog() + "push custom=" + msg.custom);    //自定义消息的内容
            MyLog.I(MyApp.getLog() + "push title=" + msg.title);      //通知标题
            MyLog.I(MyApp.getLog() + "push text=" + msg.text);        //通知内容
//            检测扩展参数的传值类型: 0.系统消息 1.百科 2.文章 3.评论回复 4.点赞  5.邀请函 6.咨询提醒
            ExdParamBean bean = FastJsonUtil.JsonToGetExdParamBean(msg.custom);
            // If the custom field does not decode to a bean, nothing is stored and no notification
            // is shown.
            if (bean != null){
                Intent intent1;
                switch (bean.getOpenType()){
                    case 0:
                        // Each Intent uses the current activity as its Context, so MyApp.activity
                        // must be set when a message arrives.
                        intent1 = new Intent(MyApp.getApp().activity, SystemActivity.class);
                        Bundle bundle0 = new Bundle();
                        bundle0.putInt(MString.getInstence().Type,0);
                        intent1.putExtras(bundle0);
                        MsgListBean msgListBean = new MsgListBean();
                        msgListBean.setTitle(msg.title);
                        msgListBean.setText(msg.text);
                        // The newest message is inserted at index 0 and the whole list is
                        // rewritten as JSON. For example, a stored list [A, B] plus C becomes [C,
                        // A, B]. The list has no size limit.
                        List<MsgListBean> listBeen1 = getList("redsystemfile");
                        if (listBeen1 == null)
                            listBeen1 = new ArrayList<>();
                        listBeen1.add(0, msgListBean);
                        MyApp.getApp().FILE.writeFile("redsystemfile", JSON.toJSONString(listBeen1));
                        RedPointUtil.getInstence().addSystemPoint(msg.title);
                        break;
                    case 1:
                        intent1 = new Intent(MyApp.getApp().activity, WebActivity.class);
                        // The object_id from the extra parameters is appended to the URL base. For
                        // example, an object_id of 17 gives the base followed by "17". If the
                        // extra parameters do not decode, the resulting exception ends handling
                        // through the outer catch.
                        ExdBean exdBean = FastJsonUtil.JsonToGetExdBean(bean.getExdParam());
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(MString.getInstence().Title, msg.title);
                        bundle1.putString(MString.getInstence().Http, JSUrl.baiduBaikeDetail + exdBean.getObject_id());
                        intent1.putExtras(bundle1);
                        RedPointUtil.getInstence().addbaikePointList(msg.title);
                        break;
                    case 2:
                        intent1 = new Intent(MyApp.getApp().activity, WebActivity.class);
                        ExdBean exdBean1 = FastJsonUtil.JsonToGetExdBean(bean.getExdParam());
                        Bundle bundle2 = new Bundle();
                        bundle2.putString(MString.getInstence().Title, msg.title);
                        bundle2.putString(MString.getInstence().Http, JSUrl.articleDetail + exdBean1.getObject_id());
                        intent1.putExtras(bundle2);
                        RedPointUtil.getInstence().addnewsPointList(msg.title);
                        break;
                    case 3:
                        intent1 = new Intent(MyApp.getApp().activity, SystemActivity.class);
                        Bundle bundle = new Bundle();
                        // SystemActivity is opened with a different Type extra for each case: 0
                        // for system messages, 2 here, 1 for likes and 3 for invitations.
                        bundle.putInt(MString.getInstence().Type,2);
                        intent1.putExtras(bundle);
                        RedPointUtil.getInstence().addCommentPoint(msg.title);
                        break;

                    case 4:
                        intent1 = new Intent(MyApp.getApp().activity, SystemActivity.class);
                        Bundle bundle4 = new Bundle();
                        bundle4.putInt(MString.getInstence().Type,1);
                        intent1.putExtras(bundle4);
                        RedPointUtil.getInstence().addFabulousPoint(msg.title);
                        break;
                    case 5:
                        intent1 = new Intent(MyApp.getApp().activity, SystemActivity.class);
                        Bundle bundle5 = new Bundle();
                        bundle5.putInt(MString.getInstence().Type,3);
                        intent1.putExtras(bundle5);
                        RedPointUtil.getInstence().addInvitePointList(msg.title);
                        break;
                    case 6:
                        // The target depends on the order id. A non-empty id opens the advice
                        // detail page for that order, and an empty one opens
                        // ConsultationListActivity. The message is prepended to the
                        // "redzhixunfile" list in both cases.
                        MsgListBean msgListBean1 = new MsgListBean();
                        msgListBean1.setTitle(msg.title);
                        msgListBean1.setText(msg.text);
                        ExdBean info = FastJsonUtil.JsonToGetExdBean(bean.getExdParam());
                        msgListBean1.setOrder_id(info.getOrderId());
                        List<MsgListBean> listBeen = getList("redzhixunfile");
                        if (listBeen == null)
                            listBeen = new ArrayList<>();
                        listBeen.add(0, msgListBean1);
                        if (!StringUtil.isEmpty(info.getOrderId())){
                            intent1 = new Intent(MyApp.getApp().activity, WebActivity.class);
                            Bundle bun = new Bundle();
                            bun.putString(MString.getInstence().Title, msg.title);
                            bun.putString(MString.getInstence().Http, JSUrl.adviceDetail + info.getOrderId());
                            intent1.putExtras(bun);
                        }else {
                            intent1 = new Intent(MyApp.getApp().activity, ConsultationListActivity.class);
                        }
                        MyApp.getApp().FILE.writeFile("redzhixunfile", JSON.toJSONString(listBeen));
                        RedPointUtil.getInstence().addAdvisoryReminderPoint(msg.title);
                        break;
                    default:
                        // Any open type not listed falls back to MainActivity.
                        intent1 = new Intent(MyApp.getApp().activity, MainActivity.class);
                        break;
                }
                // Every case that reaches here has assigned intent1, and the notification uses it
                // with the push title and text.
                NotificationUtil.getInstence().inIt(intent1,msg.title,msg.text);
                if (MyApp.getApp().activity instanceof HomePageActivity)
                    ((HomePageActivity) MyApp.getApp().activity).set();
            }
        }catch (Exception e){
            MyLog.I(MyApp.getLog() + e.getMessage());
        }
    }

    /**
     * Returns null when the stored file is empty or missing. The callers then start a new list.
     */
    private List<MsgListBean> getList(String key) {
        String s = MyApp.getApp().FILE.ReadFileData(key);
        if (!StringUtil.isEmpty(s)) {
            return FastJsonUtil.JsonToGetMsgListBean(s);
        }else
            return null;
    }
}
