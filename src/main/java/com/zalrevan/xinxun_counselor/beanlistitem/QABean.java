/*
 * Holds one question of the question list: its id, title, body, anonymity flag, asker name and
 * avatar, answer count, asking time and labels. It is a plain mutable holder with getters and
 * setters.
 */
package com.zalrevan.xinxun_counselor.beanlistitem;

/**
 * One question of the question list ("list" of the reply).
 */
public class QABean {
    /**
     * A String id, unlike the long order ids, so compare it with equals rather than ==.
     */
    public String questions_id;//问题id
    public String title;//标题
    public String content;//内容
    /**
     * Only 1 means anonymous; an unset field reads as 0.
     */
    public int is_anonymous;//1 匿名
    public String nickname;//提问者
    public String avatar;//头像
    public int reply;//回答数
    /**
     * Seconds stored as a String, so parse it before doing any time arithmetic.
     */
    public String ques_time;//提问时间，秒
    /**
     * A single string; split it on commas to get the separate labels.
     */
    public String label_info;//标签，逗号分隔

    public String getQuestions_id() {
        return questions_id;
    }

    public void setQuestions_id(String questions_id) {
        this.questions_id = questions_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public String getQues_time() {
        return ques_time;
    }

    public void setQues_time(String ques_time) {
        this.ques_time = ques_time;
    }

    public String getLabel_info() {
        return label_info;
    }

    public void setLabel_info(String label_info) {
        this.label_info = label_info;
    }
}
