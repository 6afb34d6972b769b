package com.zalrevan.xinxun_counselor.bean;

/**
 * code is a String, so compare it against "0", "1" and so on, not ints.
 */
public class CodeBean {
    public String code;
    public String msg;
    /*
    * 0 验证码正确
1 验证码超时
2 验证码错误
3 该手机未注册
4 获取验证码成功
-1 内部错误
*/
}
