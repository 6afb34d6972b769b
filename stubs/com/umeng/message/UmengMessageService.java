/*
 * Stand-in for Umeng push's UmengMessageService: the service that receives pushed messages.
 * The message JSON comes in the intent's "body" extra (see PushAgent.pushMessage). Started as a
 * service it hands each intent to onMessage on the main thread and stops itself.
 */
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {

    public UmengMessageService() {
        super();
    }

    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
