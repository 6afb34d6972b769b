/*
 * Carries location request settings: a type string, whether GPS is on, the coordinate system type,
 * a scan span and whether POI data is wanted. Every field is public with a plain getter and
 * setter.
 */
package com.zalrevan.xinxun_counselor.bean;

public class LocationBean {
    public String type;
    public boolean openGps;
    public String Coortype; //坐标系类型
    /**
     * An int with no unit given in this class.
     */
    public int scanspan;
    public boolean NeedPoi; //是否获取POI

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public String getCoortype() {
        return Coortype;
    }

    /**
     * The parameter is lowercase and the field capitalised, so no this prefix is needed.
     */
    public void setCoortype(String coortype) {
        Coortype = coortype;
    }

    public int getScanspan() {
        return scanspan;
    }

    public void setScanspan(int scanspan) {
        this.scanspan = scanspan;
    }

    public boolean isNeedPoi() {
        return NeedPoi;
    }

    public void setNeedPoi(boolean needPoi) {
        NeedPoi = needPoi;
    }

}
