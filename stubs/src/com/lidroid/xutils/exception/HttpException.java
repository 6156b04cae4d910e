// Stand-in for xUtils' HttpException (com.lidroid.xutils.exception.HttpException): a failed HTTP exchange,
// with the status code when the server answered.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    /** HTTP 状态码，没有响应时为 0 */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
