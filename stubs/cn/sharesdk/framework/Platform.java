/*
 * Stand-in for ShareSDK's Platform: one share target. No target app or account service is reached:
 * share takes the share parameters, keeps them (getLastShareParams) and answers the listener on the
 * main thread - onComplete when there is something to share (a title, text, image or link), else
 * onError. Sign-in (authorize, showUser) has no account service behind it and answers onCancel.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** 分享参数 */
    public static class ShareParams {
        private String title, titleUrl, text, imageUrl, imagePath;

        public void setTitle(String title) { this.title = title; }
        public String getTitle() { return title; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public String getTitleUrl() { return titleUrl; }
        public void setText(String text) { this.text = text; }
        public String getText() { return text; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }

        boolean isEmpty() {
            return empty(title) && empty(text) && empty(imageUrl) && empty(imagePath) && empty(titleUrl);
        }

        private static boolean empty(String s) {
            return s == null || s.length() == 0;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb(getName());
    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** the parameters of the last share, null before any */
    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public void share(final ShareParams params) {
        lastShareParams = params;
        final PlatformActionListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (params == null || params.isEmpty()) {
                    l.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
                    return;
                }
                HashMap<String, Object> res = new HashMap<String, Object>();
                res.put("platform", getName());
                res.put("title", params.getTitle());
                res.put("text", params.getText());
                res.put("url", params.getTitleUrl());
                l.onComplete(Platform.this, ACTION_SHARE, res);
            }
        });
    }

    public void authorize() {
        cancel(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        cancel(ACTION_USER_INFOR);
    }

    private void cancel(final int action) {
        final PlatformActionListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onCancel(Platform.this, action);
            }
        });
    }
}
