// Stand-in for the IM SDK's (com.netease.nimlib) AbortableFuture: the InvocationFuture of a login.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
}
