/*
 * Stand-in for Umeng's push agent. The push service is not rebuilt: register gives a device token
 * (made once and kept in preferences), aliases are kept per type, enable/disable answer their
 * callbacks, and pushMessage delivers a message, while push is enabled, to the
 * service class set by setPushIntentServiceClass as its onMessage(Context, Intent) with the JSON
 * in the "body" extra. Every callback and delivery runs on the main thread.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Set<String>> aliases = new HashMap<String, Set<String>>();
    private String registrationId;
    private boolean enabled = true;
    private Class<? extends UmengMessageService> serviceClass;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** 统计应用启动 (nothing to record here) */
    public void onAppStart() {
    }

    public void register(final IUmengRegisterCallback callback) {
        if (registrationId == null) {
            SharedPreferences sp = context.getSharedPreferences("umeng_push_stub", Context.MODE_PRIVATE);
            registrationId = sp.getString("device_token", null);
            if (registrationId == null) {
                byte[] bytes = new byte[22];
                new SecureRandom().nextBytes(bytes);
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
                registrationId = sb.toString();
                sp.edit().putString("device_token", registrationId).apply();
            }
        }
        final String token = registrationId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(token);
            }
        });
    }

    /** device token, null before register */
    public String getRegistrationId() {
        return registrationId;
    }

    // 通知设置: the app builds the messages' notification itself, so these change nothing
    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayLights(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean ok = alias != null && alias.length() > 0 && type != null;
        if (ok) {
            synchronized (aliases) {
                Set<String> set = aliases.get(type);
                if (set == null) aliases.put(type, set = new HashSet<String>());
                set.add(alias);
            }
        }
        answer(callBack, ok, ok ? "alias added" : "empty alias or type");
    }

    /** 独占别名: the alias replaces every other alias of its type */
    public void addExclusiveAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean ok = alias != null && alias.length() > 0 && type != null;
        if (ok) {
            synchronized (aliases) {
                Set<String> set = new HashSet<String>();
                set.add(alias);
                aliases.put(type, set);
            }
        }
        answer(callBack, ok, ok ? "exclusive alias set" : "empty alias or type");
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean ok;
        synchronized (aliases) {
            Set<String> set = aliases.get(type);
            ok = set != null && set.remove(alias);
        }
        answer(callBack, ok, ok ? "alias removed" : "alias not found");
    }

    public void enable(final IUmengCallback callback) {
        enabled = true;
        answer(callback, true);
    }

    public void disable(final IUmengCallback callback) {
        enabled = false;
        answer(callback, true);
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /**
     * 推送一条消息: delivered when push is enabled, the device is registered and a service class is
     * set. Answers whether it was delivered; onMessage runs on the main thread.
     */
    public boolean pushMessage(String title, String text, String custom) {
        if (!enabled || registrationId == null || serviceClass == null) {
            return false;
        }
        final Intent intent = new Intent(context, serviceClass);
        try {
            JSONObject json = new JSONObject();
            json.put("title", title);
            json.put("text", text);
            json.put("custom", custom);
            intent.putExtra("body", json.toString());
        } catch (JSONException e) {
            return false;
        }
        final UmengMessageService service;
        try {
            service = serviceClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                service.onMessage(context, intent);
            }
        });
        return true;
    }

    private void answer(final UTrack.ICallBack callBack, final boolean ok, final String message) {
        if (callBack == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(ok, message);
            }
        });
    }

    private void answer(final IUmengCallback callback, final boolean ok) {
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) callback.onSuccess();
                else callback.onFailure("stub", "failed");
            }
        });
    }
}
