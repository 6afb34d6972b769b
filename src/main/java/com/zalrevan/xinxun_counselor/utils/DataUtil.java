/*
 * Builds the fixed item lists for the app's menus and forms: the profile menu, the message-centre
 * entries, the login and registration fields, and the workbench grid. Every call returns a new
 * ArrayList, so a caller may change its copy without affecting later calls. Labels, icons and
 * click handlers are hard-coded. Saved login values and the two message counts are read at the
 * moment of the call.
 */
package com.zalrevan.xinxun_counselor.utils;

import android.view.View;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.AddVodActivity;
import com.zalrevan.xinxun_counselor.beanlistitem.LoginItemBean;
import com.zalrevan.xinxun_counselor.beanlistitem.MyFraItemBean;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.listeners.ListenerSet;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.JSUrl;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.SharedPreferencesTool;

import java.util.ArrayList;
import java.util.List;

public class DataUtil {

    /**
     * Returns eight slots: four items, a null at index 4, then three more items, so whatever
     * renders this list must accept a null element.
     */
    public static List<MyFraItemBean> getMyFraItemData() {
        List<MyFraItemBean> data = new ArrayList<>();
        data.add(new MyFraItemBean("我的粉丝", R.mipmap.ic_sfans, 0, ListenerSet.founction_myfan));
        data.add(new MyFraItemBean("编辑资料", R.mipmap.ic_edituser, 0, ListenerSet.founction_edituser));
        data.add(new MyFraItemBean("我的伙伴团队", R.mipmap.ic_zixunshiruzhu, 0, ListenerSet.founction_myStudio));
        data.add(new MyFraItemBean("修改密码", R.mipmap.ic_zixunshiruzhu, 0, ListenerSet.founction_changePwd));
        data.add(null);
        data.add(new MyFraItemBean("意见反馈", R.mipmap.ic_sreyurn, 0, ListenerSet.founction_myyijian));
        data.add(new MyFraItemBean("关于示例网", R.mipmap.ic_sabout, 0, ListenerSet.founction_aboutUs));
        data.add(new MyFraItemBean("应用设置", R.mipmap.ic_sset, 0, ListenerSet.founction_myset));
        return data;
    }

    /**
     * The third argument is filled from RedPointUtil here instead of the 0 the other lists pass,
     * and it is read once, so the list must be rebuilt to pick up new counts.
     */
    public static List<MyFraItemBean> getMyNewsItemData() {
        List<MyFraItemBean> data = new ArrayList<>();
        data.add(new MyFraItemBean("系统通知", R.mipmap.ic_mymessage, RedPointUtil.getInstence().getAllSystem(), ListenerSet.founction_system));
        data.add(new MyFraItemBean("咨询提醒", R.mipmap.ic_myevaluation, RedPointUtil.getInstence().getAdvisoryReminderPointNum(), ListenerSet.founction_msgAdvicealert));
        return data;
    }

    /**
     * The phone and password fields are prefilled from SharedPreferences under MString's username
     * and userpwd keys, falling back to "" when nothing is stored.
     */
    public static List<LoginItemBean> getLoginItemBean() {
        List<LoginItemBean> data = new ArrayList<>();
        data.add(new LoginItemBean("手机号", R.mipmap.ic_phone, "phone", SharedPreferencesTool.getshare(MyApp.getApp().activity, MString.getInstence().username, "")));
        data.add(new LoginItemBean("密码", R.mipmap.ic_psd, "psw", SharedPreferencesTool.getshare(MyApp.getApp().activity, MString.getInstence().userpwd, "")));
        return data;
    }

    /**
     * Registration fields always start blank; the keys phone, code and psw tell the fields apart.
     */
    public static List<LoginItemBean> getRegistItemBean() {
        List<LoginItemBean> data = new ArrayList<>();
        data.add(new LoginItemBean("手机号", R.mipmap.ic_phone, "phone", ""));
        data.add(new LoginItemBean("验证码", R.mipmap.ic_logincode, "code", ""));
        data.add(new LoginItemBean("密码", R.mipmap.ic_psd, "psw", ""));
        return data;
    }

    /**
     * Nine workbench items; the first seven use ListenerSet handlers, while the last two carry
     * inline listeners.
     */
    public static List<MyFraItemBean> getWorkItem() {
        List<MyFraItemBean> data = new ArrayList<>();
        data.add(new MyFraItemBean("我的客户", R.mipmap.ic_work1, 0, ListenerSet.founction_myclient));
        data.add(new MyFraItemBean("收到的心意", R.mipmap.ic_work2, 0, ListenerSet.founction_receivedthemind));
        data.add(new MyFraItemBean("订单流水", R.mipmap.ic_work3, 0, ListenerSet.founction_orderflow));
        data.add(new MyFraItemBean("预约时间", R.mipmap.ic_work4, 0, ListenerSet.founction_timeofappointment));
        data.add(new MyFraItemBean("服务设置", R.mipmap.ic_work5, 0, ListenerSet.founction_servicesettings));
        data.add(new MyFraItemBean("我的课程", R.mipmap.ic_work7, 0, ListenerSet.founction_mycourse));
        data.add(new MyFraItemBean("伙伴团队", R.mipmap.ic_sroom, 0, ListenerSet.founction_myStudio));
        //跳转h5页面
        data.add(new MyFraItemBean("写文章", R.mipmap.ic_write, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the in-app web page at JSUrl.articleAdd under the title 发表文章.
                ListenerMethod.founction_ToWeb("发表文章", JSUrl.articleAdd);
            }
        }));
        data.add(new MyFraItemBean("创建直播", R.mipmap.ic_zhibo2, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts AddVodActivity from the activity MyApp holds at click time.
                IntentToActivity.intent(MyApp.getApp().activity, AddVodActivity.class);
            }
        }));
        return data;
    }
}
