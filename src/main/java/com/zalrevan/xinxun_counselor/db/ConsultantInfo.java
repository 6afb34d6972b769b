/*
 * Holds one consultant's nickname, avatar and accid as a LitePal-mapped record. Extending
 * DataSupport lets instances be saved and queried through LitePal, and the getters and setters are
 * the class's only behaviour.
 */
package com.zalrevan.xinxun_counselor.db;

import org.litepal.crud.DataSupport;

public class ConsultantInfo extends DataSupport{

    /**
     * LitePal treats an int field named id as the table's primary key and fills it in when a new
     * record is saved.
     */
    private int id;

    private String ConsultantNickname;

    private String ConsultantAvatar;

    private String ConsultantAccid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConsultantNickname() {
        return ConsultantNickname;
    }

    public void setConsultantNickname(String consultantNickname) {
        ConsultantNickname = consultantNickname;
    }

    public String getConsultantAvatar() {
        return ConsultantAvatar;
    }

    public void setConsultantAvatar(String consultantAvatar) {
        ConsultantAvatar = consultantAvatar;
    }

    public String getConsultantAccid() {
        return ConsultantAccid;
    }

    public void setConsultantAccid(String consultantAccid) {
        ConsultantAccid = consultantAccid;
    }
}
