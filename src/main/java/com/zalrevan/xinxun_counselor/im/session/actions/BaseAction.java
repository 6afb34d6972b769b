/*
 * Base for the input panel's actions. InputPanel gives each action its Container, list index and
 * order id. Subclasses use the container for the activity, account and session type, and start
 * pickers with codes from makeRequestCode. They get results back through onActivityResult with
 * only the low byte of the code. They then send through sendMessage, which tags the order id and
 * hands the message to container.proxy. copyToCache turns a picked uri into a local file.
 */
package com.zalrevan.xinxun_counselor.im.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalrevan.xinxun_counselor.im.util.input.Container;
import com.zalrevan.xinxun_counselor.im.util.messageutil.SendMessageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 输入面板上的一个操作（图片、视频、通话……）
 */
public abstract class BaseAction {
    private final String title;
    /**
     * Null until setContainer runs; every getter that reads it fails before then.
     */
    private Container container;
    /**
     * Position in InputPanel's action list, encoded into request codes.
     */
    private int index;
    /**
     * Order id added to every message this action sends.
     */
    private int orderId;

    protected BaseAction(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    /** 在面板上的序号，用来区分各个操作的请求码 */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    /** 请求码：高8位是序号+1，低8位是操作自己的码 */
    protected int makeRequestCode(int requestCode) {
        // For example, index 0 with code 1 gives (1<<8)+1 = 257, and index 2 with code 2 gives
        // 770. Only the low 8 bits of the action's own code are kept.
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    /** requestCode由makeRequestCode做成时，返回它的序号，否则返回-1 */
    public static int indexOfRequestCode(int requestCode) {
        // 257 gives 0 and 770 gives 2; any code below 256 gives -1, so it matches no action.
        return (requestCode >> 8) - 1;
    }

    /** 带上订单和双方资料后交给界面发送 */
    protected void sendMessage(IMMessage message) {
        // The order id is written before the message reaches the proxy; the proxy's boolean result
        // is not used.
        SendMessageUtils.setRemoteExtension(message, orderId);
        container.proxy.sendMessage(message);
    }

    public abstract void onClick();

    /** requestCode是去掉序号后操作自己的码 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** 选中的文件：file地址直接用，其他的复制到缓存目录；读不到时为null */
    protected File copyToCache(Uri uri, String suffix) {
        // A file uri is used in place when the file exists, and gives null otherwise; nothing is
        // copied.
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return file.exists() ? file : null;
        }
        File dir = new File(getActivity().getCacheDir(), "im");
        dir.mkdirs();
        // A random name keeps copies from overwriting each other; the suffix supplies the
        // extension.
        File file = new File(dir, UUID.randomUUID().toString() + suffix);
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            // Any exception while opening or copying gives the caller null.
            e.printStackTrace();
            return null;
        }
    }
}
