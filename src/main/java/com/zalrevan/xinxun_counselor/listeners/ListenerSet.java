/*
 * Shared static click handlers that the app's screens attach to their buttons to open each
 * feature. Most handlers follow one of three patterns. Some start a screen through
 * IntentToActivity, using the activity stored on MyApp. Some pass a fixed title and a page address
 * to ListenerMethod.founction_ToWeb. The rest first check MyApp's userInfo for a non-empty open
 * ident: when one is present they call the matching ListenerMethod action, and otherwise they call
 * ListenerMethod.function_login(1, key). No handler keeps state of its own, and every click reads
 * the app-wide user info and activity at that moment, so MyApp's userInfo and activity need to be
 * set before any handler fires.
 */
package com.zalrevan.xinxun_counselor.listeners;

import android.view.View;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.activity.ConsultationListActivity;
import com.zalrevan.xinxun_counselor.activity.SystemActivity;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.currency.JSUrl;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringUtil;

/**
 * Every field is public static and built once when the class loads, so one listener object serves
 * every view it is attached to, and none of them reads the clicked view.
 */
public class ListenerSet {

	/**
	 * 返回按钮
	 */
	public static View.OnClickListener back=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// All back buttons share this one instance, and the view is ignored, so any behaviour
			// that differs per screen has to come from ListenerMethod.Back itself.
			ListenerMethod.Back();
			
		}
	};
	/**
	 * 用户登录按钮
	 */
	public static View.OnClickListener function_login=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				// The login button passes mode 0 with an empty key. The gated handlers below pass
				// mode 1 plus a key when they send a logged-out click to login.
				ListenerMethod.function_login(0,"");
		}
	};
	
	/**
	 * 用户设置
	 */
	public static View.OnClickListener founction_myset=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Logged-in test used by the gated handlers: the open ident must be non-null and have
			// a non-zero length. For example, an ident of length 0 fails the second check, and the
			// click goes to login with mode 1 and the key "myset" instead of opening settings.
			if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0){
				ListenerMethod.founction_myset();
			}else{
				// Each gated handler passes its own key here ("myset", "myyijian", "myfan" and so
				// on), so the key tells function_login which feature the click came from.
				ListenerMethod.function_login(1,"myset");
			}
			
		}
	};
	/**
	 * 意见反馈
	 */
	public static View.OnClickListener founction_myyijian=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0){
				ListenerMethod.founction_myyijian();
			}else{
				ListenerMethod.function_login(1,"myyijian");
			}
			
		}
	};
	/**
	 * 专家入驻
	 */
	public static View.OnClickListener founction_myzhuanjia=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Unlike its neighbours, this entry has no open-ident check, so logged-out users reach
			// ListenerMethod.founction_myzhuanjia directly.
			ListenerMethod.founction_myzhuanjia();
		}
	};
	/**
	 *我的粉丝
	 */
	public static View.OnClickListener founction_myfan=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0){
				ListenerMethod.founction_myfan();
			}else{
				ListenerMethod.function_login(1,"myfan");
			}
		}
	};
	/**
	 *编辑个人资料
	 */
	public static View.OnClickListener founction_edituser=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// No login check here either; the title and JSUrl.myInfo go straight to the web-page
			// route.
			ListenerMethod.founction_ToWeb("个人信息",JSUrl.myInfo);
		}
	};
	/**
	 *我的收藏
	 */
	public static View.OnClickListener founction_mycare=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0){
				ListenerMethod.founction_mycare();
			}else{
				ListenerMethod.function_login(1,"mycare");
			}
		}
	};
	/**
	 *个人档案
	 */
	public static View.OnClickListener founction_myfile=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0){
				ListenerMethod.founction_myfile();
			}else{
				ListenerMethod.function_login(1,"myfile");
			}
		}
	};
	/**
	 *健康日记
	 */
	public static View.OnClickListener founction_myhealth=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0){
				ListenerMethod.founction_myhealth();
			}else{
				ListenerMethod.function_login(1,"myhealth");
			}
		}
	};
	/**
	 *心理测评
	 */
	public static View.OnClickListener founction_myevaluation=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0){
				ListenerMethod.founction_myevaluation();
			}else{
				ListenerMethod.function_login(1,"myevaluation");
			}
		}
	};
	/**
	 *我的问题
	 */
	public static View.OnClickListener founction_myquesition=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0){
				ListenerMethod.founction_myquesition();
			}else{
				ListenerMethod.function_login(1,"myquesition");
			}
		}
	};
	/**
	 *我的客户
	 */
	public static View.OnClickListener founction_myclient=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0){
				ListenerMethod.founction_myclient();
			}else{
				// This gated handler, and the ones for received thanks through appointment times,
				// send a logged-out click to login with an empty key instead of a feature name.
				ListenerMethod.function_login(1,"");
			}
		}
	};
	/**
	 *系统设置
	 */
	public static View.OnClickListener founction_system=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Passes the activity held by MyApp at click time, not the clicked view's context, as
			// the starting point for SystemActivity.
			IntentToActivity.intent(MyApp.getApp().activity,SystemActivity.class);
		}
	};
	/**
	 *关于心询
	 */
	public static View.OnClickListener founction_aboutUs=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The only web entry that builds its address: HttpStringUtil.HeadH4, then a slash,
			// then JSUrl.aboutUs. Every other web entry passes its JSUrl value unchanged.
			ListenerMethod.founction_ToWeb("关于心询网", HttpStringUtil.HeadH4 + "/"+JSUrl.aboutUs);
		}
	};
	/**
	 *收到的心晴
	 */
	public static View.OnClickListener founction_receivedthemind=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0){
				ListenerMethod.founction_receivedthemind();
			}else{
				ListenerMethod.function_login(1,"");
			}
		}
	};
	/**
	 *订单流水
	 */
	public static View.OnClickListener founction_orderflow=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0){
				ListenerMethod.founction_orderflow();
			}else{
				ListenerMethod.function_login(1,"");
			}
		}
	};
	/**
	 *我的课程
	 */
	public static View.OnClickListener founction_mycourse=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0){
				ListenerMethod.founction_mycourse();
			}else{
				ListenerMethod.function_login(1,"");
			}
		}
	};
	/**
	 *我的话题
	 */
	public static View.OnClickListener founction_mylive=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0){
				ListenerMethod.founction_mylive();
			}else{
				ListenerMethod.function_login(1,"");
			}
		}
	};
	/**
	 *服务设置
	 */
	public static View.OnClickListener founction_servicesettings=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0){
				ListenerMethod.founction_servicesettings();
			}else{
				ListenerMethod.function_login(1,"");
			}
		}
	};
	/**
	 *预约时间安排
	 */
	public static View.OnClickListener founction_timeofappointment=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(MyApp.getApp().userInfo.getOpenIdent()!=null&&MyApp.getApp().userInfo.getOpenIdent().length()!=0){
				ListenerMethod.founction_timeofappointment();
			}else{
				ListenerMethod.function_login(1,"");
			}
		}
	};
	
	/**
	 *留言与咨询提醒
	 */
	public static View.OnClickListener founction_msgAdvicealert=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Opens the consultation list through the MyApp activity with no open-ident check.
			IntentToActivity.intent(MyApp.getApp().activity,ConsultationListActivity.class);
		}
	};
	/**
	 *评论
	 */
	public static View.OnClickListener founction_msgComment=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// From here to the end, the message and content pages take no login check and pass a
			// fixed title with a JSUrl address.
			ListenerMethod.founction_ToWeb("评论", JSUrl.msgComment);
		}
	};
	/**
	 *赞
	 */
	public static View.OnClickListener founction_msgPraised=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ListenerMethod.founction_ToWeb("赞", JSUrl.msgPraised);
		}
	};
	
	/**
	 *话题详情
	 */
	public static View.OnClickListener founction_topicDetail=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ListenerMethod.founction_ToWeb("话题详情", JSUrl.topicDetail);
		}
	};
	
	/**
	 *提问
	 */
	public static View.OnClickListener founction_questionAdd=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ListenerMethod.founction_ToWeb("提问", JSUrl.questionAdd);
		}
	};
	/**
	 *用户主页
	 */
	public static View.OnClickListener founction_userhomePage=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ListenerMethod.founction_ToWeb("用户主页", JSUrl.userhomePage);
		}
	};
	/**
	 *咨询指南
	 */
	public static View.OnClickListener founction_guideConsult=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ListenerMethod.founction_ToWeb("咨询指南", JSUrl.guideConsult);
		}
	};
	/**
	 *推荐有奖
	 */
	public static View.OnClickListener founction_recommendReward=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ListenerMethod.founction_ToWeb("推荐有奖", JSUrl.recommendReward);
		}
	};
	/**
	 *我的优惠券
	 */
	public static View.OnClickListener founction_myCouponList=new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			ListenerMethod.founction_ToWeb("我的优惠券", JSUrl.myCouponList);
		}
	};
	/**
	 *我的问答
	 */
	public static View.OnClickListener founction_myQa=new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			ListenerMethod.founction_ToWeb("我的问答", JSUrl.myQa);
		}
	};
	/**
	 *我的粉丝
	 */
	public static View.OnClickListener founction_myFans=new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			// Distinct from founction_myfan above: this one has no login check and uses the
			// web-page route with JSUrl.myFans instead of ListenerMethod.founction_myfan.
			ListenerMethod.founction_ToWeb("我的粉丝", JSUrl.myFans);
		}
	};
	/**
	 *我的关注
	 */
	public static View.OnClickListener founction_myFollow=new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			ListenerMethod.founction_ToWeb("我的关注", JSUrl.myFollow);
		}
	};
	/**
	 *评价咨询师
	 */
	public static View.OnClickListener founction_commentCounselor=new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			ListenerMethod.founction_ToWeb("评价咨询师", JSUrl.commentCounselor);
		}
	};
	/**
	 *咨询师评价列表
	 */
	public static View.OnClickListener founction_commentCounselorList=new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			ListenerMethod.founction_ToWeb("咨询师评价列表", JSUrl.commentCounselorList);
		}
	};
	
	/**
	 *找工作室
	 */
	public static View.OnClickListener founction_myStudio=new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			ListenerMethod.founction_ToWeb("伙伴团队", JSUrl.myStudio);
		}
	};
	/**
	 *修改密码
	 */
	public static View.OnClickListener founction_changePwd=new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			ListenerMethod.founction_ToWeb("修改密码", JSUrl.changePwd);
		}
	};
	/**
	 * Has no doc comment and only forwards to ListenerMethod.founction_no, ignoring the view like
	 * every handler in this class.
	 */
	public static View.OnClickListener founction_no=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ListenerMethod.founction_no();
			
		}
	};
}
