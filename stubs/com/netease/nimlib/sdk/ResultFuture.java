// Stand-in for the IM SDK's (com.netease.nimlib) futures: holds the answer the in-process IM service already worked out
// and hands it to the callback on the main Looper.
package com.netease.nimlib.sdk;

public class ResultFuture<T> implements AbortableFuture<T> {
    private final T result;
    private final int code;

    private ResultFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> ResultFuture<T> success(T result) {
        return new ResultFuture<T>(result, ResponseCode.RES_SUCCESS);
    }

    public static <T> ResultFuture<T> failed(int code) {
        return new ResultFuture<T>(null, code);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        ImServer.post(new Runnable() {
            @Override
            public void run() {
                if (code == ResponseCode.RES_SUCCESS) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
