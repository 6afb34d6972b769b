// Stand-in for the IM SDK's (com.netease.nimlib) AuthServiceObserver: online status changes of this device.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        ImServer.getInstance().statusObservers.register(observer, register);
    }
}
