/*
 * Stand-in for xUtils' ResponseInfo: the answer of a request (the body text, or the downloaded file).
 */
package xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
