/*
 * Collects string constants in two forms: instance fields reached through the single shared object
 * from getInstence(), and static final constants reached through the class name. The instance
 * fields are not final, so a caller that reassigns one changes it for every later reader of the
 * shared object. It also offers a null-or-empty test for strings.
 */
package com.zalrevan.xinxun_counselor.utils.currency;

/**
 * 各种String 集合
 * 
 * @class MString
 * 
 */
public class MString {
    /**
     * Created on the first getInstence() call and reused for every later call.
     */
    static MString instence = null;

    public static MString getInstence() {
        if (instence == null) {
            instence = new MString();
        }
        return instence;
    }

    public String LOCALIMAGEHEAD="res://com.zalrevan.xinxun_customer/";
    /**
     * The two success markers differ in case, success and SUCCESS, and equals is case-sensitive,
     * so compare against the one that matches the source.
     */
    public String HttpSuccessed="success";
    public String SUCCESS = "SUCCESS";
    public String SUCCESSWORDS = "操作成功";
    public String EXCEPTION = "EXCEPTION";
    public String SUCCESSED_HTTP = "SUCCESSED_HTTP";
    public String NOTLOGIN = "NOTLOGIN";
    public String TRUE="TRUE";
    public String FALSE="FALSE";
    public String Type="Type";
    public String Title="Title";
    public String obj_id="obj_id";
    public String Http="Http";
    public String HttpHead="http://";
    public String fileHead="file:///android_asset/www.bundle/";

    /**
     * Static constants from here on are read as MString.Payment without calling getInstence().
     */
    public static final String Payment = "Payment";
    public static final String Chat = "Chat";
    public static final String Userinfo = "Userinfo";
    public static final String Push = "Push";
    public static final String Location = "Location";
    public static final String Share = "Share";
    public static final String COLUMNS = "columns";
    public static final String OpenSoftInputmode = "opensoftinputmode";
    public static final String RefreshEnable = "RefreshEnable";
    public static final String ORDER = "order";
    public static final String MYCOURSE = "mycourse";
    public static final String USERINFO = "userinfo";
    public static final String MYFILE = "myfile";
    public static final String MYQUESITION = "myquesition";
    public static final String MYFAN = "myfan";
    public static final String MYCARE = "mycare";
    public static final String MYZHUANJIA = "myzhuanjia";
    public static final String COMMENTCOUNSELOR = "commentCounselor";
    public static final String ADVICEPAY = "advicePay";
    public static final String MYYIJIAN = "myyijian";
    public static final String MYEVALUATION = "myevaluation";
    public static final String MYHEALTH = "myhealth";
    public static final String MYMESSAGE = "mymessage";
    public static final String MYSET = "myset";
    public static final String ADVICEDETAIL = "adviceDetail";
    public static final String CONSULTATION = "consultation";
    public static final String COUNSELORDETAIL = "counselorDetail";

    /**
     * Each of these values is the text of its own name, e.g. goBack holds "goBack", so a string
     * compared against them must match case exactly.
     */
    public static final String goBack = "goBack";
    public static final String toHome = "toHome";
    public static final String toFile = "toFile";
    public static final String toHttp = "toHttp";
    public static final String callPhone = "callPhone";
    public static final String callBack = "callBack";
    public static final String openAlbum = "openAlbum";
    public static final String function = "function";
    public String ID="ID";
    public String wx="wx";
    public String ali="ali";
    public String ALWAYS="always";// 按下处于不断活动状态
    public String ONCE="once";// 对每一次按下并抬起操作，都检测
    public String CLOSE="close";// 关闭手势操作识别

    public String username="username";
    public String userpwd="userpwd";
    public String IMMessageOrderId="IMMessageOrderId";
    public String IMMessageFromNickName="IMMessageFromNickName";
    public String IMMessageFromAvater="IMMessageFromAvater";
    public String IMMessageToNickName="IMMessageToNickName";
    public String IMMessageToAvater="IMMessageToAvater";
    public String IMMessageGroupName="IMMessageGroupName";
    public String IMMessageGroupAvater="IMMessageGroupAvater";
    public String IMMessageSaveAvaterMap="IMMessageSaveAvaterMap";
    public String IMMessageSaveNameMap="IMMessageSaveNameMap";
    //    判断参数是否为空
    public static boolean checkStringLength(String msg){
        // Returns true for any string with at least one character, whitespace included: null and
        // "" give false, " " gives true.
        if (msg == null || msg.length() == 0) {
            return false;
        }else{
            return true;
        }
    }

}
