/*
 * Plain holder for a chat partner's account id, avatar and nickname, with a getter and setter for
 * each; nothing here checks or fills the values.
 */
package com.zalrevan.xinxun_counselor.im.bean;

/**
 * 聊天对象的帐号、头像和昵称
 */
public class UserBean {
    private String accid;
    private String avater;
    private String nickName;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
