// Stand-in for the IM SDK's (com.netease.nimlib) InvocationFuture: the pending answer of an in-process IM service call.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
