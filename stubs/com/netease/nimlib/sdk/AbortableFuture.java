// Stand-in for the IM SDK's (com.netease.nimlib) AbortableFuture: an InvocationFuture that can be abandoned.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
