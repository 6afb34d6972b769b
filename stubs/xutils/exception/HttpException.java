/*
 * Stand-in for xUtils' HttpException: a failed request, with the HTTP status as exception code
 * (0 when no answer came at all: no connection, time-out, I/O error).
 */
package xutils.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
        this.exceptionCode = 0;
    }

    /** HTTP status code of the answer, or 0 when there was no answer */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
