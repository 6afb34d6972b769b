/*
 * Builds the client's requests to the server. Each request method either collects its inputs into
 * a RequestParams body or a query string, or takes a RequestParams the caller has already built.
 * It then joins HttpStringUtil.Head with a control path and an action path, passes the result
 * through HttpStringUtil.getUrl, and hands it to Post or Get. Those two either delegate to the
 * shared HttpRootUtil or, when MyApp.online is false, post a local message to the caller's Handler
 * at once. Callers reach everything through getIntence, which also creates the HttpRootUtil that
 * Post and Get rely on. The optional trailing int on each request becomes the message code through
 * getCode.
 */
package com.zalrevan.xinxun_counselor.utils.httputil;

import android.os.Handler;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.currency.MyMessage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import xutils.http.RequestParams;

/**
 * Holds no per-request state: every call builds its own RequestParams and URL, so the only shared
 * data are the two static fields.
 */
public class HttpUtil {
	/**
	 * Set on the first getIntence call and returned unchanged from then on.
	 */
	private static HttpUtil instence;

	/**
	 * Private, so instances come only from getIntence.
	 */
	private HttpUtil() {
	}

	/**
	 * Public and static, and assigned only inside getIntence together with the instance, so Post
	 * and Get can use it once any caller holds the instance.
	 */
	public static HttpRootUtil http;

	/**
	 * Lazily creates the single instance, and on that same first call creates the HttpRootUtil;
	 * later calls return the existing instance without touching http.
	 */
	public static HttpUtil getIntence() {
		if (instence == null) {
			instence = new HttpUtil();
			http = new HttpRootUtil();
		}
		return instence;
	}

	/**
	 * 普通用户登录 phone 用户手机号 pwd 用户密码
	 */
	public void login(Handler handler, String phone, String pwd, int... code) {
		// Phone and password go in the POST body, not the URL; only the phone is written to the
		// log.
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("phone", phone);
		requestParams.addBodyParameter("pwd", pwd);

		MyLog.I(MyApp.appName + " phone=" + phone);
		String url = HttpStringUtil.Head + HttpStringUtil.loginControl
				+ HttpStringUtil.login;
		Post(HttpStringUtil.getUrl(url), requestParams, handler, getCode(code));
	}

	/**
	 * 微信用户登录
	 * 
	 * @param openid
	 *            微信的openid
	 * @param name
	 *            微信的name
	 * @param phone
	 *            微信的phone
	 * @param avatar
	 *            微信的avatar
	 */
	public void wechatLogin(Handler handler, String openid, String name,
			String phone, String avatar, int... code) {
		// All four WeChat fields travel in the body, and the two log lines repeat them in pairs.
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("openid", openid);
		requestParams.addBodyParameter("name", name);
		requestParams.addBodyParameter("phone", phone);
		requestParams.addBodyParameter("avatar", avatar);

		MyLog.I(MyApp.appName + " openid=" + openid + "&name=" + name);
		MyLog.I(MyApp.appName + " phone=" + phone + "&avatar=" + avatar);
		String url = HttpStringUtil.Head + HttpStringUtil.loginControl
				+ HttpStringUtil.wxLogin;
		Post(HttpStringUtil.getUrl(url), requestParams, handler, getCode(code));
	}

	/**
	 * 注册
	 * 
	 * @param requestParams
	 *            注册参数
	 */
	public void register(Handler handler, RequestParams requestParams,
			int... code) {

		// The caller supplies the whole body, so this method only picks the registration address.
		String url = HttpStringUtil.Head + HttpStringUtil.registerControl
				+ HttpStringUtil.register;
		Post(HttpStringUtil.getUrl(url), requestParams, handler, getCode(code));
	}

	public void sendIdentCode(Handler handler, String phone, String key,
			int... code) {
		// Phone and key are sent as body fields, and both also appear in the log.
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("phone", phone);
		requestParams.addBodyParameter("key", key);

		MyLog.I(MyApp.appName + " phone=" + phone + "&key=" + key);
		String url = HttpStringUtil.Head + HttpStringUtil.smsControl
				+ HttpStringUtil.sendIdentCode;
		Post(HttpStringUtil.getUrl(url), requestParams, handler, getCode(code));
	}

	/**
	 *  获取用户信息
	 */
	public void getUserInfo(Handler handler, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.consumerControl
				+ HttpStringUtil.info;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
	/**
	 *  保存用户信息
	 */
	public void saveUserInfo(Handler handler, RequestParams requestParams,
			int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.consumerControl
				+ HttpStringUtil.saveUserInfo;
		Post(HttpStringUtil.getUrl(url), requestParams, handler, getCode(code));
	}

	public void getBaseConfig(Handler handler, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.systemControl
				+ HttpStringUtil.baseConfig;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void getSysType(Handler handler, int... code) {
		try {
			// With no group id given, the AllCode constant from HttpStringCodeTableUtil is
			// URL-encoded and used as typegroupid; UTF-8 is a charset every Java platform must
			// support, so the catch branch is not expected to run.
			String url = HttpStringUtil.Head + HttpStringUtil.systemControl
					+ HttpStringUtil.sysType + "?typegroupid="
					+ URLEncoder.encode(HttpStringCodeTableUtil.AllCode, "UTF-8");
			Get(HttpStringUtil.getUrl(url), handler, getCode(code));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void getSysType(Handler handler, String typeGroupId, int... code) {
		try {
			// Unlike the overload above, typeGroupId is appended as given without URL encoding, so
			// the caller must pass a value that is already valid in a query string.
			String url = HttpStringUtil.Head + HttpStringUtil.systemControl
					+ HttpStringUtil.sysType + "?typegroupid=" + typeGroupId;
			Get(HttpStringUtil.getUrl(url), handler, getCode(code));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routes a POST. Online, HttpRootUtil sends it. Offline, the handler immediately receives a
	 * message built from code and MString's HttpSuccessed value, with no network call and params
	 * left unused.
	 */
	public void Post(String url, RequestParams params, Handler handler, int code) {

		if (MyApp.online) {
			http.Post(url, params, handler, code);
		} else {
			handler.sendMessage(MyMessage.getMessage(code,
					MString.getInstence().HttpSuccessed));
		}

	}

	/**
	 * Uses the same online/offline switch as Post, for requests whose parameters are already in
	 * the URL.
	 */
	public void Get(String url, Handler handler, int code) {
		if (MyApp.online) {
			http.Get(url, handler, code);
		} else {
			handler.sendMessage(MyMessage.getMessage(code,
					MString.getInstence().HttpSuccessed));
		}
	}

	/**
	 * Takes the int varargs array as an Object and returns its first element, or 0 when the array
	 * is empty or null. For example, a request called with no extra arguments yields 0, and one
	 * called with 5 and 7 yields 5; values past the first are ignored.
	 */
	public int getCode(Object code) {
		int i = 0;
		if (code != null) {
			if (((int[]) code).length != 0)
				i = ((int[]) code)[0];
		}
		return i;
	}

	/***
	 * PC_updatePwd 修改密码
	 * **/
	public void updateUserPwd(Handler handler, String oldPwd, String newPwd,
							  int... code) {
		RequestParams requestParams = new RequestParams();
		// Concatenating with an empty string turns a null argument into the text "null" instead of
		// failing.
		requestParams.addBodyParameter("oldPwd", "" + oldPwd);
		requestParams.addBodyParameter("newPwd", "" + newPwd);

		// The log line holds only MyApp.getLog(), not either password.
		MyLog.I(MyApp.getLog());
		String url = HttpStringUtil.Head
				+ HttpStringUtil.consumerControl
				+ HttpStringUtil.PWD_UPDATE;
		Post(HttpStringUtil.getUrl(url), requestParams, handler,
				getCode(code));
	}


	/***
	 * PC_updatePwd 忘记密码时发送验证码成功后修改密码
	 * **/
	public void updatePwd(Handler handler, String phone, String pwd,
								  int... code) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("phone", ""+phone);
		requestParams.addBodyParameter("pwd", ""+pwd);

		MyLog.I(MyApp.getLog() + "&phone="+phone);
		// Used after a verification code succeeds; it goes to loginControl, unlike updateUserPwd,
		// which uses consumerControl.
		String url = HttpStringUtil.Head
				+ HttpStringUtil.loginControl
				+ HttpStringUtil.updatePwd;
		Post(HttpStringUtil.getUrl(url), requestParams, handler,
				getCode(code));
	}


	public void upload(Handler handler, File file, String type, int... code) {
		// Sends the file itself plus a type field to the same upload action as the overload below,
		// passing the type through unchanged.
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("file", file);
		requestParams.addBodyParameter("type", type);
		String url = HttpStringUtil.Head + HttpStringUtil.fileUploadControl
				+ HttpStringUtil.uploadImageScale;
		Post(HttpStringUtil.getUrl(url), requestParams, handler, getCode(code));
	}

	/**
	 * 上传图片
	 * 
	 */
	public void upload(Handler handler, RequestParams requestParams,
			int... code) {
		// Same address as the file overload above, but the body is chosen entirely by the caller.
		String url = HttpStringUtil.Head + HttpStringUtil.fileUploadControl
				+ HttpStringUtil.uploadImageScale;
		Post(HttpStringUtil.getUrl(url), requestParams, handler, getCode(code));
	}

	/**
	 * PC_uploadAvatar 上传头像
	 * 
	 */
	public void uploadAvatar(Handler handler, RequestParams requestParams,
							 int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.consumerControl
				+ HttpStringUtil.uploadAvatar;
		Post(HttpStringUtil.getUrl(url), requestParams, handler, getCode(code));
	}

	/**
	 * 获取美文
	 *
	 * @param id
	 *            文章id
	 */
	public void getSysArticleContent(Handler handler, String id, int... code) {
		// The id goes into the query string unencoded.
		String msg = "?id=" + id;
		String url = HttpStringUtil.Head + HttpStringUtil.systemControl
				+ HttpStringUtil.getSysArticleContent + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	/**
	 * 获取专栏分配 PC_getGuideColumns
	 *
	 * @param id
	 *            id
	 */
	public void getGuideColumns(Handler handler, int id, int... code) {
		// Because id is an int here, the query value is always digits, possibly with a leading
		// minus sign.
		String msg = "?id=" + id;
		String url = HttpStringUtil.Head + HttpStringUtil.columnsControl
				+ HttpStringUtil.getGuideColumns + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	/**
	 * 随机获取专栏信息
	 *
	 * @param n
	 *            读取个数
	 */
	public void getRandomColumns(Handler handler, int n, int... code) {
		// n is sent as the count to return; for example, n=3 gives the query ?n=3.
		String msg = "?n=" + n;
		String url = HttpStringUtil.Head + HttpStringUtil.columnsControl
				+ HttpStringUtil.randomColumns + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	/**
	 * 获取消费者专栏 PC_getConsumerColumns
	 */
	public void getConsumerColumns(Handler handler, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.consumerControl
				+ HttpStringUtil.getConsumerColumns;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	/**
	 * 获取系统专栏 PC_getSysColumns
	 */
	public void getSysColumns(Handler handler, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.columnsControl
				+ HttpStringUtil.getSysColumns;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	/***
	 * PC_editUser 编辑用户信息 性别，关注
	 * **/
	public void editUser(Handler handler, String sex, String columns,
						 int... code) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("sex", sex);
		requestParams.addBodyParameter("columns", columns);

		MyLog.I(MyApp.getLog() + "&sex="+sex+"&columns="+columns);
		String url = HttpStringUtil.Head
				+ HttpStringUtil.consumerControl
				+ HttpStringUtil.editUser;
		Post(HttpStringUtil.getUrl(url), requestParams, handler,
				getCode(code));
	}

	/**
	 * searchCounselor 搜索
	 *
	 * @param keyword
	 *            搜索内容
	 * @param is_recomm
	 *            是否为首页推荐
	 * @param s
	 *            起始位置
	 * @param n
	 *            个数
	 */
	public void searchCounselor(Handler handler, String keyword,
								String is_recomm, int s, int n, int... code) {
		// The keyword is URL-encoded as UTF-8; s and n are the start offset and count. For
		// example, s=20, n=10 asks for items 20 to 29.
		try {
			keyword = URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, the keyword stays unencoded and the request still goes out.
			e.printStackTrace();
		}
		// is_recomm is appended without encoding. For example, keyword "a b", is_recomm "1", s=0
		// and n=10 give ?keyword=a+b&is_recomm=1&s=0&n=10.
		String msg = "?keyword=" + keyword + "&is_recomm=" + is_recomm + "&s="
				+ s + "&n=" + n;
		String url = HttpStringUtil.Head + HttpStringUtil.searchControl
				+ HttpStringUtil.searchCounselor + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	/**
	 * 订单列表
	 *
	 * @param type
	 *            订单类型
	 * @param s
	 *            起始位置
	 * @param n
	 *            个数
	 */
	public void myorder(Handler handler, String type, int s, int n, int... code) {
		// Paging works like the search: s=0, n=20 asks for the first twenty entries of the given
		// type.
		String msg = "?type=" + type + "&s=" + s + "&n=" + n;
		String url = HttpStringUtil.Head + HttpStringUtil.orderControl
				+ HttpStringUtil.myorder + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	/*********************** PC_initTotal 消费者相关 *************************/
	/**
	 * PC_initTotal
	 */
	public void initTotal(Handler handler, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.consumerControl
				+ HttpStringUtil.initTotal;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	/*********************** PC_cate 获取疑问类型 *************************/
	/**
	 * PC_cate
	 */
	public void getCate(Handler handler, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.questionControl
				+ HttpStringUtil.cate;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	/*********************** PC_list 根据类型获取疑问列表 *************************/
	/**
	 * PC_list
	 *
	 * @param id
	 *            类型id
	 * @param s
	 *            起始位置
	 * @param n
	 *            个数
	 * @param soft_id
	 *            软件编号
	 */
	public void getQuestionList(Handler handler, String id, int s, int n,
								String soft_id, int... code) {
		// All four values go into the query unencoded; id "3", s=10, n=5 and soft_id "2" give
		// ?id=3&s=10&n=5&soft_id=2.
		String msg = "?id=" + id + "&s=" + s + "&n=" + n + "&soft_id="
				+ soft_id;
		String url = HttpStringUtil.Head + HttpStringUtil.questionControl
				+ HttpStringUtil.list + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	/***
	 * PC_report_twtimes 上报文字聊天使用次数
	 * **/
	public void reportTwtimes(Handler handler, String orderId, String twTime,
							  int... code) {
		RequestParams requestParams = new RequestParams();
		// The usage count travels as the tw_used body field next to order_id.
		requestParams.addBodyParameter("order_id", orderId);
		requestParams.addBodyParameter("tw_used", twTime);

		MyLog.I(MyApp.getLog() + "&order_id="+orderId+"&tw_used="+twTime);
		String url = HttpStringUtil.Head
				+ HttpStringUtil.orderControl
				+ HttpStringUtil.reportTwtimes;
		Post(HttpStringUtil.getUrl(url), requestParams, handler,
				getCode(code));
	}

	/*********************** PC_addVod PC_vodInfo PC_setcallback PC_setRecord *************************/
	public void addVod(Handler handler,
			RequestParams requestParams, int... code) {
		// The four video calls share videoControl: addVod, setcallback and setRecord post a
		// caller-built body, while vodInfo is a plain GET.
		String url = HttpStringUtil.Head + HttpStringUtil.videoControl
				+ HttpStringUtil.addVod;
		Post(HttpStringUtil.getUrl(url), requestParams, handler, getCode(code));
	}

	/** 获取视频信息 */
	public void vodInfo(Handler handler, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.videoControl
				+ HttpStringUtil.vodInfo;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	public void setcallback(Handler handler,
			RequestParams requestParams, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.videoControl
				+ HttpStringUtil.setcallback;
		Post(HttpStringUtil.getUrl(url), requestParams, handler, getCode(code));
	}

	public void setRecord(Handler handler,
			RequestParams requestParams, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.videoControl
				+ HttpStringUtil.setRecord;
		Post(HttpStringUtil.getUrl(url), requestParams, handler, getCode(code));
	}
	/***
	 * PC_checkVerificationCode 校验验证码
	 * **/
	public void checkVerificationCode(Handler handler, String phone,
									  String verificationCode, String key,
									  int... code) {
		// The code is sent in the query string of a GET, and the log line leaves the code out
		// while keeping phone and key.
		String msg = "?phone=" + phone + "&verificationCode=" + verificationCode + "&key=" + key;
		MyLog.I(MyApp.getLog() + "?phone=" + phone + "&key=" + key);
		String url = HttpStringUtil.Head + HttpStringUtil.loginControl
				+ HttpStringUtil.checkVerificationCode + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	/**
	 * 检查更新
	 */
	public void getCheckUpdateVersion(Handler handler, int... code) {
		// The soft_type value is fixed in this method, so every caller checks the same software
		// type.
		String url = HttpStringUtil.Head + HttpStringUtil.systemControl
				+  HttpStringUtil.sysVersion+"?soft_type=11";
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}


	/**
	 * CS 咨询历史
	 */
	public void videoHistoryList(Handler handler,
			String s, String n, int... code) {
		// Unlike the other paged calls, s and n arrive as strings and are appended as given.
		String msg = "?s=" + s+"&n="+n;
		String url = HttpStringUtil.Head + HttpStringUtil.videoControl
				+ HttpStringUtil.historyVideoList + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}


    /*PC_records*/
	public void recordsList(Handler handler, int... code) {
		String url = HttpStringUtil.Head + HttpStringUtil.videoControl
				+ HttpStringUtil.records;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	/* PC_removeRecordVideo */
	public void removeRecordVideo(Handler handler,String vid, int... code) {

		RequestParams requestParams = new RequestParams();
		// Removal is a POST with vid as its only body field.
		requestParams.addBodyParameter("vid", ""+vid);
		MyLog.I(MyApp.getLog() + " vid="+vid);
		String url = HttpStringUtil.Head
				+ HttpStringUtil.videoControl
				+ HttpStringUtil.removeRecordVideo;
		Post(HttpStringUtil.getUrl(url), requestParams, handler,
				getCode(code));
	}

	/***
	 * PC_checkPhone 验证手机号是否注册过
	 * **/
	public void checkPhone(Handler handler, String phone, int... code){
		String msg = "?phone=" + phone;
		// The same query string is both logged and sent.
		MyLog.I(MyApp.getLog() + msg);
		String url = HttpStringUtil.Head + HttpStringUtil.loginControl
				+ HttpStringUtil.checkPhone + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}

	/***
	 * 上报订单使用时长
	 * **/
	public void reportDhSp(Handler handler, String orderId, int orderTime,
						   int... code) {
		RequestParams requestParams = new RequestParams();
		// orderTime is turned into its decimal text for the body; for example, 90 is sent as "90".
		requestParams.addBodyParameter("order_id", ""+orderId);
		requestParams.addBodyParameter("used_time", ""+orderTime);

		MyLog.I(MyApp.getLog() + "&order_id="+orderId+"&used_time="+orderTime);
		String url = HttpStringUtil.Head
				+ HttpStringUtil.orderControl
				+ HttpStringUtil.reportDhSp;
		Post(HttpStringUtil.getUrl(url), requestParams, handler,
				getCode(code));
	}

	/***
	 * PC_consultDynamic 获取咨询动态，
	 * order_id 为空时只按 customer_accid 查询
	 * **/
	public void consultDynamic(Handler handler,
			String customer_accid, String order_id, int... code) {
		String msg;
		// Leaves order_id out when it is null or empty. For example, customer_accid "c1" with
		// order_id "" gives ?customer_accid=c1, and with order_id "7" gives
		// ?customer_accid=c1&order_id=7.
		if (order_id == null || order_id.length() == 0){
			msg = "?customer_accid=" + customer_accid ;
		}else {
			msg = "?customer_accid=" + customer_accid +"&order_id="+order_id;
		}

		// The log always includes order_id, even when the URL leaves it out, so a null shows there
		// as "null".
		MyLog.I(MyApp.getLog() + "&customer_accid="+customer_accid+"&order_id="+order_id);
		String url = HttpStringUtil.Head + HttpStringUtil.orderControl
				+ HttpStringUtil.consultDynamic + msg;
		Get(HttpStringUtil.getUrl(url), handler, getCode(code));
	}
}
