/*
 * Uploads one local file together with a type value and hands the returned server path to the
 * caller's Handler. start() builds the request parameters, shows a loading dialog and sends the
 * request; the private handler then receives the reply, updates the dialog and forwards the path
 * under the chosen message code.
 */
package com.zalrevan.xinxun_counselor.utils;

import android.os.Handler;
import android.os.Message;

import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.bean.PathBean;
import com.zalrevan.xinxun_counselor.utils.currency.MyMessage;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.httputil.ParamsUtil;

import java.io.File;

/**
 * Http文件发送工具
 */
public class HttpSendFileUtil {

    String path,type,tag;
    /**
     * Message code used to report success; if left at 0 it becomes 1 on the first successful
     * upload and stays 1 afterwards.
     */
    int code;
    Handler statusHandler;
    public HttpSendFileUtil(String path, String type, Handler statusHandler) {
         this.path=path;
        this.type=type;
        this.statusHandler=statusHandler;

    }

    public HttpSendFileUtil(String path, String type, Handler statusHandler, String tag) {
        this.path=path;
        this.type=type;
        this.tag=tag;
        this.statusHandler=statusHandler;

    }


    public HttpSendFileUtil(String path, String type, Handler statusHandler, int code) {
        this.path=path;
        this.type=type;
        this.code=code;
        this.statusHandler=statusHandler;

    }
    /**
     * Must run before any reply arrives, since it creates the loadingUtil that the handler later
     * updates.
     */
    public void start(){

        ParamsUtil paramsUtil = new ParamsUtil();
        paramsUtil.addParams("file",new File(path));
        paramsUtil.addParams("type",type);
        loadingUtil =  new LoadingUtil(MyApp.getApp().activity);
        loadingUtil.start("正在上传图片");
        // A null or empty tag uses the general upload call; any non-empty tag, whatever its value,
        // uses the avatar upload.
        if(tag==null||tag.length()==0){
            MyApp.getApp().HTTP.upload(handler,paramsUtil.getParams());
        }else{
            MyApp.getApp().HTTP.uploadAvatar(handler,paramsUtil.getParams());
        }
    }
    LoadingUtil loadingUtil;
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://上传结果
                    // what 0 carries the raw JSON reply; it is checked for success and, only then,
                    // parsed for the stored path.
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        //上传成功
                        PathBean bean = FastJsonUtil.JsonToGetPath((String) msg.obj);
                        String serverPath=bean.getPath();
                        loadingUtil.success("上传成功！");
                        if (HttpSendFileUtil.this.code==0){
                            HttpSendFileUtil.this.code=1;
                        }
                        statusHandler.sendMessage(MyMessage.getMessage
                                (HttpSendFileUtil.this.code,serverPath));
                    } else {
                        loadingUtil.error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                    }
                    break;
                // what 99 carries an error text, which is shown directly in the loading dialog.
                case 99:
                    loadingUtil.error((String) msg.obj);
                    break;
            }
        }
    };
}
