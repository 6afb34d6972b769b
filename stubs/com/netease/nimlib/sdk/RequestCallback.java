// Stand-in for the IM SDK's (com.netease.nimlib) request callback: the answer of an in-process IM service call.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
