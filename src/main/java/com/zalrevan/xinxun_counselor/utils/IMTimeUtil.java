package com.zalrevan.xinxun_counselor.utils;

import android.os.Handler;

import com.zalrevan.xinxun_counselor.bean.ConsultBean;
import com.zalrevan.xinxun_counselor.im.activity.avchat.AVChatActivity;
import com.zalrevan.xinxun_counselor.utils.currency.LogTool;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 【描述】: IM音视频计时工具 <br>
 */

public class IMTimeUtil {

    /**
     * One shared instance, created on the first getInstence call.
     */
    static  IMTimeUtil instence;

    public static  IMTimeUtil getInstence(){
        if(instence==null){
            instence=new IMTimeUtil();
        }
        return instence;
    }
    Handler handler = new Handler();
    int IMCountdownRefreshRate = 1000;
    int currtTime = 0;
    private long endTime;
    /** start() sets it and close() clears it; a run posts itself again only while it is set. */
    boolean running;
    ConsultBean bean;
    public IMTimeUtil() {

    }
    public void inIt(ConsultBean consultBean) {
        this.bean=consultBean;
        // End time is start_time plus book_length seconds. For example, a start of 10:00:00 with
        // book_length 1800 ends at 10:30:00, in milliseconds.
        endTime=getEndTime();
    }
    private long getEndTime() {
        long end=0;
        try {
            String  startTime=bean.getStart_time();
            SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date= simpleDateFormat.parse(startTime);
            end=date.getTime()+bean.getBook_length()*1000L;
        }
        catch(Exception e){
            LogTool.ex(e);
        }
        // Stays 0 when start_time is null or not in yyyy-MM-dd HH:mm:ss form. A 0 end time turns
        // the hang-up check off.
        return end;
    }

    public void start() {
        try {
            // Removing the pending check first keeps repeated start() calls from running two
            // loops.
            handler.removeCallbacks(IMCountdownRunnable);
            running = true;
            currtTime = 0;
            handler.postDelayed(IMCountdownRunnable,
                    IMCountdownRefreshRate);
        } catch (Exception e) {
            LogTool.ex(e);
        }
    }

    /**定时检查是否到达结束时间**/
    Runnable IMCountdownRunnable = new Runnable() {
        public void run() {
            try {
                setUserTimeLong();
                // close() clears running, so a run that triggers the hang-up does not post
                // itself again.
                if (running) {
                    handler.postDelayed(this, IMCountdownRefreshRate);
                }

            } catch (Exception e) {

            }
        }
    };

    public void setUserTimeLong() {
        if(bean!=null){
            LogTool.s("endTime = " + endTime);
            LogTool.s("currentTimeMillis = " + System.currentTimeMillis());
            // Checked every IMCountdownRefreshRate ms (1000). Once past the end time, it hangs up
            // the open call, if any, and stops until the next start().
            if(endTime > 0 && System.currentTimeMillis() > endTime){
                if(AVChatActivity.mAVChatActivity != null){
                    AVChatActivity.mAVChatActivity.hangOut();//挂断电话
                }
                close();
            }
        }
    }

    public ConsultBean getBean() {
        return bean;
    }

    public void close() {
        try {
            handler.removeCallbacks(IMCountdownRunnable);
            // removeCallbacks cannot stop a run already in progress. Clearing the flag ends the
            // loop there as well.
            running = false;
        } catch (Exception e) {

        }
    }

    public void setBean(ConsultBean bean) {
        this.bean = bean;
    }
}
