/*
 * Keeps every field of a counselor sign-up in one lazily created object that lives for the whole
 * process, so each screen that collects a part of the data writes into that same object.
 * getInstence creates the object on its first call and returns it on every later call. The object
 * is never replaced: clear() resets all its fields in place, which means that data typed on one
 * screen survives the move to the next screen but not a clear().
 */
package com.zalrevan.xinxun_counselor.bean;

/**
 * What the three sign-up screens collect (SettledActivity, SettledSecondActivity,
 * SettledthreeActivity). One shared instance carries it from screen to screen; the last one sends it
 * with register, and clear() empties it when sign-up starts and after it succeeds.
 */
public class RegisterBean {
    /**
     * Stays null until the first getInstence call and is never set back to null afterwards.
     */
    private static RegisterBean instence;

    /**
     * Only the first call creates the object. Every later call returns that same object, including
     * after clear(), which empties it rather than replacing it.
     */
    public static RegisterBean getInstence() {
        if (instence == null) {
            instence = new RegisterBean();
        }
        return instence;
    }

    public String realname;//姓名
    /**
     * An int defaults to 0, so a bean whose sex was never set reads as 0, which the field comment
     * gives as male.
     */
    public int sex;//0男 1女
    public String province;//省
    public String city;//市
    public String area;//区
    public String cert_number;//身份证号
    public String cert_image;//身份证正面
    public String cert_image2;//身份证背面
    public String birthday;//生日
    /**
     * 0 also means "not chosen" here, so the value after a fresh start or a clear() cannot be told
     * apart from an explicit "no selection".
     */
    public int education;//学历编码，0 未选
    public String phone;//手机号
    public String pwd;//密码
    public String avatar;//头像
    public String cert;//资格证
    public String first_title;//头衔1
    public String second_title;//头衔2
    public String third_title;//头衔3
    /**
     * Commas wrap both ends of the string, so the first and the last id are enclosed the same way
     * as the others; for example ",3,7," holds ids 3 and 7.
     */
    public String second_classes;//擅长领域，如 ",3,7,"
    public String auth;//证件照片，逗号分隔
    public String brief;//从业背景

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

    public String getCert_number() {
        return cert_number;
    }

    public void setCert_number(String cert_number) {
        this.cert_number = cert_number;
    }

    public String getCert_image() {
        return cert_image;
    }

    public void setCert_image(String cert_image) {
        this.cert_image = cert_image;
    }

    public String getCert_image2() {
        return cert_image2;
    }

    public void setCert_image2(String cert_image2) {
        this.cert_image2 = cert_image2;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getFirst_title() {
        return first_title;
    }

    public void setFirst_title(String first_title) {
        this.first_title = first_title;
    }

    public String getSecond_title() {
        return second_title;
    }

    public void setSecond_title(String second_title) {
        this.second_title = second_title;
    }

    public String getThird_title() {
        return third_title;
    }

    public void setThird_title(String third_title) {
        this.third_title = third_title;
    }

    public String getSecond_classes() {
        return second_classes;
    }

    public void setSecond_classes(String second_classes) {
        this.second_classes = second_classes;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * 清除数据
     */
    public void clear() {
        // Sets every String back to null and both ints (sex and education) back to 0, the same
        // state as a new object. A field added to the class must also be reset here, or its value
        // will carry over into the next sign-up.
        realname = null;
        sex = 0;
        province = null;
        city = null;
        area = null;
        cert_number = null;
        cert_image = null;
        cert_image2 = null;
        birthday = null;
        education = 0;
        phone = null;
        pwd = null;
        avatar = null;
        cert = null;
        first_title = null;
        second_title = null;
        third_title = null;
        second_classes = null;
        auth = null;
        brief = null;
    }
}
