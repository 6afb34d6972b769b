/*
 * Keeps the signed-in user's credential, IM account and profile as public fields, and offers three
 * bulk operations on them. setInfo copies all fourteen fields from another instance, setInfoNo
 * copies every field except openIdent, and clear resets all of them. Both copy methods carry
 * @JSONField(deserialize = false), so fastjson does not take them for setters of properties named
 * "info" and "infoNo" when it parses JSON into a UserInfo.
 */
package com.zalrevan.xinxun_counselor.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The logged-in user. The login reply and the user info reply are parsed into new UserInfo
 * objects and copied into the one MyApp holds; the whole object is also saved as JSON under
 * "userinfo_login" and read back on the next start.
 */
public class UserInfo {
    public String openIdent;//登录凭证
    public String accid;//IM 账号
    public String customer_id;//用户id
    public String realname;//昵称
    public int sex;//0男 1女
    public String avatar;//头像
    public String avatar_backgrounp;//头像背景
    /**
     * A String holding milliseconds; parse it to a long before building a date from it.
     */
    public String birthday;//生日，毫秒
    public String province;//省
    public String city;//市
    public String area;//区
    public String address;//地址
    public String cus_brief;//简介
    /**
     * An int, so a reply without this field leaves it at 0, which is not the certified value.
     */
    public int is_auth;//1 已认证

    public String getOpenIdent() {
        return openIdent;
    }

    public void setOpenIdent(String openIdent) {
        this.openIdent = openIdent;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_backgrounp() {
        return avatar_backgrounp;
    }

    public void setAvatar_backgrounp(String avatar_backgrounp) {
        this.avatar_backgrounp = avatar_backgrounp;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCus_brief() {
        return cus_brief;
    }

    public void setCus_brief(String cus_brief) {
        this.cus_brief = cus_brief;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    /**
     * 登录后：复制另一个用户的全部字段（含 openIdent）。null 不改变什么。
     */
    @JSONField(deserialize = false)
    public void setInfo(UserInfo info) {
        if (info == null) return;
        // Copies the values field by field instead of swapping objects, so code that holds this
        // instance sees the new values. A field added to the class must be added here too, or it
        // keeps its old value after login.
        openIdent = info.openIdent;
        accid = info.accid;
        customer_id = info.customer_id;
        realname = info.realname;
        sex = info.sex;
        avatar = info.avatar;
        avatar_backgrounp = info.avatar_backgrounp;
        birthday = info.birthday;
        province = info.province;
        city = info.city;
        area = info.area;
        address = info.address;
        cus_brief = info.cus_brief;
        is_auth = info.is_auth;
    }

    /**
     * 用户信息返回后：复制除 openIdent 以外的字段。用户信息的回复不带 openIdent，登录得到的凭证保持不变。
     */
    @JSONField(deserialize = false)
    public void setInfoNo(UserInfo info) {
        if (info == null) return;
        // Saves the credential before setInfo overwrites it and restores it afterwards. For
        // example, if this object holds credential A and info has openIdent null, after the call
        // openIdent is still A and every other field equals info's.
        String ident = openIdent;
        setInfo(info);
        openIdent = ident;
    }

    /**
     * 退出登录：清空全部字段。
     */
    public void clear() {
        // Unlike the copy methods, this also wipes openIdent, so the object reads as signed out;
        // the two ints go back to 0.
        openIdent = null;
        accid = null;
        customer_id = null;
        realname = null;
        sex = 0;
        avatar = null;
        avatar_backgrounp = null;
        birthday = null;
        province = null;
        city = null;
        area = null;
        address = null;
        cus_brief = null;
        is_auth = 0;
    }
}
