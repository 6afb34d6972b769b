// Stand-in for the IM SDK's (com.netease.nimlib) NIMClient: starts the in-process IM service (ImServer) and hands out
// its services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    /** info 不为空时用它自动登录；options 在进程内的服务里不起作用 */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        // The context and options are ignored here, unlike the real SDK, which reads its start
        // settings from the options.
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        synchronized (services) {
            Object service = services.get(clazz);
            if (service == null) {
                try {
                    Constructor<T> constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    service = constructor.newInstance();
                } catch (Exception e) {
                    throw new IllegalArgumentException("no such service: " + clazz.getName(), e);
                }
                services.put(clazz, service);
            }
            return clazz.cast(service);
        }
    }
}
