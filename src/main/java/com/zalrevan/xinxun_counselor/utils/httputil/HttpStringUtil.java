/*
 * Defines the message codes for request results and builds server base URLs and path segments.
 * Host and ports come from system properties, with built-in defaults. The base URLs are
 * concatenated once at class load, in declaration order, so later changes to the properties or to
 * the pieces do not reach strings already built. getUrl turns a null or empty string into an empty
 * one.
 */
package com.zalrevan.xinxun_counselor.utils.httputil;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;

/**
 * Http请求地址参数工具类
 * 
 */
public class HttpStringUtil {
	public static final int SUCCESSED = 0;

	/**
	 * The what code of every failure message that HttpRootUtil.Failure sends.
	 */
	public static final int ERROR = 99;

	public static final int ADDMORE = 100;

	/**
	 * Get's onStart check excludes requests sent with this code or with SUCCESSED3.
	 */
	static final int SUCCESSED2 = 1111;

	static final int SUCCESSED3 = 1112;

	public static String http = "http://";
	// 地址可由系统属性 xinxun.host / xinxun.port / xinxun.h5port 覆盖，默认为原值

	// 内部局域网IP+端口
	private static String IP = System.getProperty("xinxun.host", "192.168.1.35");

	/**
	 * The one property xinxun.h5port overrides this port and OutPort_speech, OutPort_speech2 and
	 * PortH5 alike, so setting it gives all four the same value. In the same way, xinxun.host sets
	 * IP, IP3 and IP4 together.
	 */
	private static String Port_speech = ":" + System.getProperty("xinxun.h5port", "8088");
	// 外部IP+端口
	private static String IP3 = System.getProperty("xinxun.host", "203.0.113.17");
	private static String OutPort_speech = ":" + System.getProperty("xinxun.h5port", "8080");
	// 外部IP+端口
	private static String IP4 = System.getProperty("xinxun.host", "203.0.113.17");
	private static String OutPort_speech2 = ":" + System.getProperty("xinxun.h5port", "8085");
	private static String Port = ":" + System.getProperty("xinxun.port", "9022");
	// h5-端口
	private static String PortH5 = ":" + System.getProperty("xinxun.h5port", "8085");

	// 外部请求
	public static String OutZooderHttp = http + IP3 + Port;

	public static String OutZooderHeadSpeech = http + IP3 + OutPort_speech
			+ "/counselor_cloud";	

	private static String OutHttp = http + IP4 + Port;
	private static String OutHeadSpeech = http + IP4 + OutPort_speech2
			+ "/xinxun_cloud";

	// 内部请求
	private static String LANHttp = http + IP + Port;

	private static String LANHeadSpeech = http + IP + Port_speech;	
	
	/**
	 * Takes the external server values. This line must stay below OutHttp, because a static
	 * initializer cannot read a later-declared field by its simple name.
	 */
	static String Head = OutHttp;
	public static String HeadSpeech = OutHeadSpeech;

	// 前台H5
	public static String HeadH5 = http + IP4 + PortH5 + "/counselor_html";

	
	
	// 前台GH
	public static String HeadH4 = http + IP4 + PortH5 + "/xinxun_html";

	/**
	 * Each segment below starts with "/" and holds no host or port.
	 */
	static String oauthControl = "/oauthControl";
	
	/*******************用户登录********************/
	static String login = "/login";	
	static String loginControl = "/loginControl";	
	static String updatePwd = "/updatePwd";
	static String wxLogin = "/wxLogin";
	static String checkPhone = "/checkPhone";
	static String registerControl = "/registerControl";	
	static String register = "/register";
	static String checkVerificationCode = "/checkVerificationCode";
	static String PWD_UPDATE = "/upConsumerPwd";
	static String smsControl = "/smsControl";	
	static String sendIdentCode ="/sendIdentCode";
	
	/*******************user个人信息********************/
	static String consumerControl="/consumerControl";
	static String editUser = "/editUser";
	static String saveUserInfo="/saveUserInfo";
	static String info="/info";
	static String initTotal = "/initTotal";
	static String uploadAvatar = "/uploadAvatar";
	
	/*******************获取系统栏目********************/	
	static String getConsumerColumns = "/getConsumerColumns";
	
	static String getSysColumns = "/getSysColumns";
	
	static String systemControl = "/systemControl";
	static String baseConfig = "/baseConfig";
	
	static String sysVersion = "/sysVersion";
	/*******************上传文件********************/
	static String sysType ="/sysType";	
	static String upload = "/upload";
	static String fileUploadControl = "/fileUploadControl";
	static String uploadImageScale = "/uploadImageScale";	
	
	static String getSysArticleContent = "/getSysArticleContent";
	
	
	/*******************获取导购********************/
	static String columnsControl = "/columnsControl";
	static String getGuideColumns = "/getGuideColumns";

	static String randomColumns = "/randomColumns";
	
	/*******************检索********************/	
	static String searchControl = "/searchControl";
	
	static String searchCounselor =  "/searchCounselor";
	
	/*******************咨询********************/
	static String orderControl = "/orderControl";	
	static String myorder = "/myorder";	
	static String reportTwtimes = "/reportTwtimes";	
	static String reportDhSp = "/reportDhSp";
	static String consultDynamic = "/consultDynamic";
	
	/*******************问卷********************/
	static String questionControl = "/questionControl";
	static String cate = "/cate";
	static String list = "/list";
	
	/*******************课程********************/
	static String videoControl = "/videoControl";
	static String addVod = "/addVod";
	static String historyVideoList = "/historyVideoList";
	static String records = "/records";
	static String removeRecordVideo = "/removeRecordVideo";	
	
	static String vodInfo = "/vodInfo";
	static String setcallback = "/setcallback";
	static String setRecord = "/setRecord";
	
	/**
	 * Returns str unchanged when it has text. For null or "" it logs the value and returns "":
	 * getUrl(null) logs "toURLEncoded error:null" and yields "". No encoding is applied.
	 */
	public static String getUrl(String str){
		if (str == null || str.equals(""))
		{
			MyLog.I(MyApp.appName + "toURLEncoded error:" + str);
			str = "";
		}
		return str;
		
	}
	
	


}
