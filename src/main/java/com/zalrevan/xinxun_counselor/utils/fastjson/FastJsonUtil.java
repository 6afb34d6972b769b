/*
 * Turns JSON text from server replies, JavaScript bridge messages and stored preferences into the
 * app's beans, using fastjson with anonymous TypeReference subclasses so generic element types
 * survive parsing. Each static method stands alone and no state is shared, except that the
 * ChoiceApplyTypeBean overloads chain: preference key, then list, then code-to-name map, then
 * lookup. Several parsers first read one key of a wrapper object ("list", "columns", "sysVersion")
 * as a string and then parse that string again. Empty input gives null in some methods and a new
 * empty bean in others. The JS-bridge parsers catch failures and show an error dialog, while the
 * rest let parse exceptions reach the caller.
 */
package com.zalrevan.xinxun_counselor.utils.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.bean.CateBean;
import com.zalrevan.xinxun_counselor.bean.ChoiceApplyTypeBean;
import com.zalrevan.xinxun_counselor.bean.CodeBean;
import com.zalrevan.xinxun_counselor.bean.ConsultBean;
import com.zalrevan.xinxun_counselor.bean.DirectseedingBean;
import com.zalrevan.xinxun_counselor.bean.ExdBean;
import com.zalrevan.xinxun_counselor.bean.ExdParamBean;
import com.zalrevan.xinxun_counselor.bean.InitTotalBean;
import com.zalrevan.xinxun_counselor.bean.JSStringBean;
import com.zalrevan.xinxun_counselor.bean.JsFunctionBean;
import com.zalrevan.xinxun_counselor.bean.JsTypeBean;
import com.zalrevan.xinxun_counselor.bean.LabelBean;
import com.zalrevan.xinxun_counselor.bean.LocationBean;
import com.zalrevan.xinxun_counselor.bean.MsgListBean;
import com.zalrevan.xinxun_counselor.bean.PathBean;
import com.zalrevan.xinxun_counselor.bean.PayBackBean;
import com.zalrevan.xinxun_counselor.bean.PayJSBean;
import com.zalrevan.xinxun_counselor.bean.ShareJSBean;
import com.zalrevan.xinxun_counselor.bean.SystemVersionBean;
import com.zalrevan.xinxun_counselor.bean.UploadBean;
import com.zalrevan.xinxun_counselor.bean.UserInfo;
import com.zalrevan.xinxun_counselor.bean.VodBean;
import com.zalrevan.xinxun_counselor.bean.WxPayInfoBean;
import com.zalrevan.xinxun_counselor.beanlistitem.BusinessBean;
import com.zalrevan.xinxun_counselor.beanlistitem.OrderBean;
import com.zalrevan.xinxun_counselor.beanlistitem.OrderListBean;
import com.zalrevan.xinxun_counselor.beanlistitem.QABean;
import com.zalrevan.xinxun_counselor.utils.DialogUtil;
import com.zalrevan.xinxun_counselor.utils.RedPointUtil;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.MyLog;
import com.zalrevan.xinxun_counselor.utils.currency.SharedPreferencesTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastJsonUtil {


    /**
     * Decides whether a reply counts as successful. Null or empty text is false. Text without a
     * "code" or "msg" key, or text that fails to parse, counts as true. Otherwise the four checks
     * run in order, and a later match overrides an earlier one. Each sentinel is compared against
     * both code and msg. For example, a code equal to SUCCESS with a msg equal to NOTLOGIN ends
     * false, unless either field also equals SUCCESSED_HTTP. If nothing matches, the result stays
     * false.
     */
    public static boolean JsonToCheck(String json) {
        if (json == null || json.length() == 0) return false;
        boolean flag = false;
        try {
            // This is a plain substring test, so a "code" or "msg" key nested anywhere in the text
            // also triggers the strict path.
            if (json.contains("\"code\"") || json.contains("\"msg\"")) {
                CodeBean bean = JSON.parseObject(json, new TypeReference<CodeBean>() {
                });
                if (MString.getInstence().SUCCESS.equals(bean.code) || MString.getInstence().SUCCESS.equals(bean.msg))    //请求成功
                    flag = true;
                if (MString.getInstence().EXCEPTION.equals(bean.code) || MString.getInstence().EXCEPTION.equals(bean.msg))    //请求异常
                    flag = false;
                if (MString.getInstence().NOTLOGIN.equals(bean.code) || MString.getInstence().NOTLOGIN.equals(bean.msg))    //未登录
                    flag = false;
                if (MString.getInstence().SUCCESSED_HTTP.equals(bean.code) || MString.getInstence().SUCCESSED_HTTP.equals(bean.msg))
                    flag = true;
            } else {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return flag;
    }

    /**
     * Returns the TRUE sentinel only when code equals SUCCESS. Any other code returns the server's
     * msg, which may be null if the field is absent. Any exception from parsing or from reading
     * the bean returns the FALSE sentinel, so callers must tell these three outcomes apart.
     */
    public static String JsonToCheck_String(String json) {
        String flag = MString.getInstence().TRUE;
        try {
            CodeBean bean = JSON.parseObject(json, new TypeReference<CodeBean>() {
            });
            if (!MString.getInstence().SUCCESS.equals(bean.code) )
                flag=bean.msg;
        } catch (Exception e) {
            flag = MString.getInstence().FALSE;
        }
        return flag;
    }




    /**
     * Generic parse for any TypeReference. On failure it logs the message and returns fastjson's
     * result for empty text of the same type instead of the original exception.
     */
    public static  <T>T JsonToGetT(String json,TypeReference<T> type){
        T t;
        try {
            t = JSON.parseObject(json,type);
        } catch (Exception e) {
            MyLog.I("解析失敗："+e.getMessage());
            t= JSON.parseObject("",type);
        }
        return t;


    }

    /**
     * Parses a JS bridge type message. Empty or null input returns null. A parse failure shows a
     * dialog with the raw text and code 101, then also returns null, so callers must null-check.
     */
    public static JsTypeBean JsonToGetJSType(String json) {
        if (json == null || json.length() == 0) return null;
        JsTypeBean bean = null;
        try {
            bean = JSON.parseObject(json, new TypeReference<JsTypeBean>() {
            });

        } catch (Exception e) {
            DialogUtil.getInstence().openErrorDialog(" js请求:" + json + "  Error:" + 101 + "," + e.toString());
        }
        return bean;
    }

    /**
     * Same pattern as the type parser, but its dialog carries code 102.
     */
    public static JsFunctionBean JsonToGetJSFunction(String json) {
        if (json == null || json.length() == 0) return null;
        JsFunctionBean bean = null;
        try {
            bean = JSON.parseObject(json, new TypeReference<JsFunctionBean>() {
            });

        } catch (Exception e) {
            DialogUtil.getInstence().openErrorDialog(" js功能请求:" + json + "  Error:" + 102 + "," + e.toString());
        }
        return bean;
    }


    /**
     * Same pattern as the other bridge parsers. Code 103 here is shared with the location and pay
     * parsers, so the number alone does not identify the source.
     */
    public static UploadBean JsonToGetJSUpload(String json) {
        if (json == null || json.length() == 0) return null;
        UploadBean bean = null;
        try {
            bean = JSON.parseObject(json, new TypeReference<UploadBean>() {
            });

        } catch (Exception e) {
            DialogUtil.getInstence().openErrorDialog(" js功能请求:" + json + "  Error:" + 103 + "," + e.toString());
        }
        return bean;
    }


    /**
     * Has no try block, so malformed text throws to the caller. A null parse result is replaced by
     * an empty PathBean. A null argument fails at json.length().
     */
    public static PathBean JsonToGetPath(String json) {
        if (json.length() == 0) return new PathBean();
        PathBean bean = JSON.parseObject(json, new TypeReference<PathBean>() {
        });
        if (bean == null) bean = new PathBean();
        return bean;
    }

    /**
     * Never returns null for non-null input: empty text, a failed parse (after the dialog) and a
     * null result all end as a new LocationBean.
     */
    public static LocationBean JsonToGetLocationBean(String json) {
        if (json.length() == 0) return new LocationBean();
        LocationBean bean = null;
        try {
            bean = JSON.parseObject(json, new TypeReference<LocationBean>() {
            });
        } catch (Exception e) {
            DialogUtil.getInstence().openErrorDialog(" js功能请求:" + json + "  Error:" + 103 + "," + e.toString());
        }

        if (bean == null) bean = new LocationBean();
        return bean;
    }





    /**
     * No empty check or catch; the caller gets exactly what parseObject returns or throws.
     */
    public static  PayBackBean getPayBackBean(String json) {
        return JSON.parseObject(json, new TypeReference<PayBackBean>() {});
    }


    public static   WxPayInfoBean getWxPayInfoBean(String json) {
        return JSON.parseObject(json, new TypeReference<WxPayInfoBean>() {
        });
    }


    /**
     * Bridge pay message, with the same null-on-empty and dialog-on-failure behaviour, reporting
     * code 103.
     */
    public static PayJSBean getPayJSBean(String json) {
        if (json == null || json.length() == 0) return null;
        PayJSBean bean = null;
        try {
            bean = JSON.parseObject(json, new TypeReference<PayJSBean>() {
            });

        } catch (Exception e) {
            DialogUtil.getInstence().openErrorDialog(" js功能请求:" + json + " Error:" + 103 + "," + e.toString());
        }
        return bean;
    }

    /**
     * Its dialog shows the exception text on a new line without a numeric code.
     */
    public static ShareJSBean getShareJSBean(String json) {
        if (json == null || json.length() == 0) return null;
        ShareJSBean bean = null;
        try {
            bean = JSON.parseObject(json, new TypeReference<ShareJSBean>() {
            });
        } catch (Exception e) {
            DialogUtil.getInstence().openErrorDialog(" js功能请求:" + json + "\n Error:" + e.toString());
        }
        return bean;
    }




    public static List<ChoiceApplyTypeBean> JsonToChoiceApplyTypeBeanList(String json) {
        List<ChoiceApplyTypeBean> list;

        // the argument is a preference key; the stored value holds the JSON
        json = SharedPreferencesTool.getshare(MyApp.getApp(), json, "");

        // An empty stored value yields an empty list rather than null, which lets the map overload
        // iterate safely.
        if (json.length() == 0) return new ArrayList<>();
        list = JSON.parseObject(json, new TypeReference<List<ChoiceApplyTypeBean>>() {
        });

        return list;
    }


    /**
     * Maps typecode to typename. When typecodes repeat, the last entry wins. A null list throws
     * when the loop starts.
     */
    public static Map<String, String> JsonToChoiceApplyTypeBeanList(List<ChoiceApplyTypeBean> bean) {
        Map<String, String> map = new HashMap<>();
        for (ChoiceApplyTypeBean c : bean) {
            map.put(c.getTypecode(), c.getTypename());
        }

        return map;
    }

    /**
     * Looks up the display name for code under the given preference key, reading and building the
     * map twice. A missing or empty name returns "". For example, if code "2" is absent, str is
     * null and the result is "".
     */
    public static Object JsonToChoiceApplyTypeBeanList(String json, String code) {

        String str = JsonToChoiceApplyTypeBeanList(JsonToChoiceApplyTypeBeanList(json)).get(code);
        return str != null && str.length() != 0 ? JsonToChoiceApplyTypeBeanList(JsonToChoiceApplyTypeBeanList(json)).get(code) : "";


    }


    /**
     * Empty text gives a fresh UserInfo; otherwise parse errors propagate.
     */
    public static UserInfo JsonToLoginData(String json) {
        UserInfo loginData;
        if (json.length() == 0) return new UserInfo();
        loginData = JSON.parseObject(json, new TypeReference<UserInfo>() {
        });
        return loginData;
    }



    /**
     * Same empty-to-new-bean rule as the login parser, with no catch.
     */
    public static InitTotalBean JsonToGetInitTotalBean(String json) {
        if (json.length() == 0) return new InitTotalBean();
        InitTotalBean bean = JSON.parseObject(json, new TypeReference<InitTotalBean>() {
        });
        return bean;
    }



    /**
     * Unwraps the "columns" key by reading it as a string and parsing that string as a list. Empty
     * input returns null, not an empty list.
     */
    public static List<LabelBean> JsonToGetLabelBeanList(String json) {
        List<LabelBean> bean;
        if (json.length() == 0) return null;
        String list = JSON.parseObject(json).getString("columns");

        bean = JSON.parseObject(list, new TypeReference<List<LabelBean>>() {
        });


        return bean;
    }

    /**
     * For text that is already a bare array, with no "columns" wrapper.
     */
    public static List<LabelBean> JsonToGetLabelBeanListNoKey(String json) {
        List<LabelBean> bean;
        if (json.length() == 0) return null;
        bean = JSON.parseObject(json, new TypeReference<List<LabelBean>>() {
        });
        return bean;
    }


    /**
     * Unwraps the "list" key the same way the label parser unwraps "columns".
     */
    public static List<BusinessBean> JsonToGetBusinessBean(String json) {
        List<BusinessBean> bean;
        if (json.length() == 0) return null;
        String list = JSON.parseObject(json).getString("list");
        bean = JSON.parseObject(list, new TypeReference<List<BusinessBean>>() {
        });
        return bean;
    }

    /**
     * Same "list" unwrapping as the business parser, typed for order items.
     */
    public static List<OrderListBean> JsonToGetOrderListBean(String json) {
        List<OrderListBean> bean;
        if (json.length() == 0) return null;
        String list = JSON.parseObject(json).getString("list");
        bean = JSON.parseObject(list, new TypeReference<List<OrderListBean>>() {
        });
        return bean;
    }

    /**
     * Parses a single order object directly, with no wrapper key.
     */
    public static OrderBean JsonToGetOrderBean(String json) {
        OrderBean bean;
        if (json.length() == 0) return null;
        bean = JSON.parseObject(json, new TypeReference<OrderBean>() {
        });

        return bean;
    }



    /**
     * Reads the "columns" array, like the label parser.
     */
    public static List<CateBean> JsonToCateBeanList(String json) {
        List<CateBean> list;
        if (json.length() == 0) return null;
        String listjson = JSON.parseObject(json).getString("columns");
        list = JSON.parseObject(listjson, new TypeReference<List<CateBean>>() {
        });

        return list;
    }




    /**
     * Unwraps "list"; empty text returns null.
     */
    public static List<QABean> JsonToGetQABean(String json) {
        List<QABean> bean;
        if (json.length() == 0)
        return null;
        String list = JSON.parseObject(json).getString("list");
        bean = JSON.parseObject(list, new TypeReference<List<QABean>>() {
        });
        return bean;
    }

    /**
     * Parses the object directly; empty text returns null.
     */
    public static VodBean JsonToGetVodBean(String json) {
        VodBean bean;
        if (json.length() == 0) return null;
        bean = JSON.parseObject(json, new TypeReference<VodBean>() {
        });
        return bean;
    }


    public static JSStringBean JsonToGetJSStringBean(String json) {
        JSStringBean bean;
        if (json.length() == 0) return null;
        bean = JSON.parseObject(json, new TypeReference<JSStringBean>() {
        });
        return bean;
    }

    /**
     * Unlike the single-bean version above, it expects the items under a "list" key.
     */
    public static List<JSStringBean> JsonToGetJSStringList(String json) {
        List<JSStringBean> bean;
        if (json.length() == 0) return null;
        String list = JSON.parseObject(json).getString("list");
        bean = JSON.parseObject(list, new TypeReference<List<JSStringBean>>() {
        });
        return bean;
    }




    /**
     * The version data sits under "sysVersion". Empty text gives an empty bean, not null.
     */
    public static SystemVersionBean JsonToSystemVersionBean(String json) {
        SystemVersionBean bean;
        if (json.length() == 0) return new SystemVersionBean();
        String list = JSON.parseObject(json).getString("sysVersion");
        bean = JSON.parseObject(list, new TypeReference<SystemVersionBean>() {
        });

        return bean;
    }


    /**
     * Unwraps "list"; empty text returns null.
     */
    public static List<DirectseedingBean> JsonToDirectseedingBean(String json) {
        List<DirectseedingBean> bean;
        if (json.length() == 0) return null;
        String list = JSON.parseObject(json).getString("list");
        bean = JSON.parseObject(list, new TypeReference<List<DirectseedingBean>>() {
        });
        return bean;
    }


    /**
     * Never returns null for non-null input: empty text and a null parse result both become a new
     * ExdParamBean.
     */
    public static ExdParamBean JsonToGetExdParamBean(String json) {
        ExdParamBean bean;
        if (json.length() == 0)
            return new ExdParamBean();
        bean = JSON.parseObject(json, new TypeReference<ExdParamBean>() {
        });

        if (bean == null)
            bean = new ExdParamBean();

        return bean;
    }

    /**
     * Empty text gives a new ExdBean. A null parse result is passed through unchanged, unlike the
     * ExdParamBean parser.
     */
    public static ExdBean JsonToGetExdBean(String json) {
        return json.length() == 0 ? new ExdBean() : JSON.parseObject(json, new TypeReference<ExdBean>() {

        });
    }


    /**
     * Reads the "list" value as a RedPointUtil object rather than a list.
     */
    public static RedPointUtil JsonToGetPointUtil(String json) {
        return json.length() == 0 ? new RedPointUtil() : JSON.parseObject(JSON.parseObject(json).getString("list"), new TypeReference<RedPointUtil>() {

        });
    }


    /**
     * Unwraps "list" for message items; empty text returns null.
     */
    public static List<MsgListBean> JsonToGetMsgListBean(String json) {
        List<MsgListBean> bean;
        if (json.length() == 0) return null;
        String list = JSON.parseObject(json).getString("list");
        bean = JSON.parseObject(list, new TypeReference<List<MsgListBean>>() {
        });
        return bean;
    }


    /**
     * Direct object parse with null on empty text.
     */
    public static ConsultBean JsonToGetConsultBean(String json) {
        ConsultBean bean;
        if (json.length() == 0) return null;
        bean = JSON.parseObject(json, new TypeReference<ConsultBean>() {
        });

        return bean;
    }

    /**
     * Converts the top-level object into a string-to-string map, so every value is read as a
     * string. Empty text returns null.
     */
    public static Map<String, String> JsonToGetMap(String json) {
        Map<String, String> bean;
        if (json.length() == 0) return null;
        bean = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
        return bean;
    }

}
