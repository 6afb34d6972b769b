/*
 * Holds the display data for one article or topic entry: topic name and follower count, title and
 * body text, a named commenter's text, time, count and avatars, and a second person's name, text
 * and time. The values arrive as strings except followNum, AnswerNum and nameNum, which are ints.
 * The constructor sets all seventeen fields in declaration order, and each field has a matching
 * getter and setter.
 */
package com.zalrevan.xinxun_counselor.bean;

public class AriticleBean {
    public String topicName;//话题名
    public int followNum;//人数
    public String time;//时间
    public int AnswerNum;//回答数
    public String title;//标题
    public String text;//文本
    public String name;//姓名1
    public String nameText;//姓名1评论文本
    public String nametime;//姓名1评论时间
    public int nameNum;//姓名1评论数
    public String people;//没人名字
    public String peopletext;//匹配文本
    public String peopletime;//时间
    public String TYPE;//回复数
    public String Num;//问答数
    public String avter;//姓名1头像
    public String avter2;//姓名1评论头像

    /**
     * Parameter order matches field order; answerNum and num fill the capitalised fields AnswerNum
     * and Num.
     */
    public AriticleBean(String topicName, int followNum, String time, int answerNum,
                        String title, String text, String name, String nameText, String nametime, int nameNum,
                        String people, String peopletext, String peopletime, String TYPE, String num,
                        String avter, String avter2) {
        this.topicName = topicName;
        this.followNum = followNum;
        this.time = time;
        // The field and parameter differ only in the case of the first letter, so the assignment
        // needs no this prefix.
        AnswerNum = answerNum;
        this.title = title;
        this.text = text;
        this.name = name;
        this.nameText = nameText;
        this.nametime = nametime;
        this.nameNum = nameNum;
        this.people = people;
        this.peopletext = peopletext;
        this.peopletime = peopletime;
        this.TYPE = TYPE;
        Num = num;
        this.avter = avter;
        this.avter2 = avter2;
    }

    /**
     * Plain accessors; since every field is also public, code may read or write fields directly
     * and bypass them.
     */
    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAnswerNum() {
        return AnswerNum;
    }

    public void setAnswerNum(int answerNum) {
        AnswerNum = answerNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameText() {
        return nameText;
    }

    public void setNameText(String nameText) {
        this.nameText = nameText;
    }

    public String getNametime() {
        return nametime;
    }

    public void setNametime(String nametime) {
        this.nametime = nametime;
    }

    public int getNameNum() {
        return nameNum;
    }

    public void setNameNum(int nameNum) {
        this.nameNum = nameNum;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getPeopletext() {
        return peopletext;
    }

    public void setPeopletext(String peopletext) {
        this.peopletext = peopletext;
    }

    public String getPeopletime() {
        return peopletime;
    }

    public void setPeopletime(String peopletime) {
        this.peopletime = peopletime;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getAvter() {
        return avter;
    }

    public void setAvter(String avter) {
        this.avter = avter;
    }

    public String getAvter2() {
        return avter2;
    }

    public void setAvter2(String avter2) {
        this.avter2 = avter2;
    }
}
