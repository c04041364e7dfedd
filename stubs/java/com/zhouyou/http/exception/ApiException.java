// Stand-in for com.zhouyou.http.exception.ApiException: a failed request (network error or HTTP status).
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    /** Code for failures that have no HTTP status (no connection, timeout, unreadable body). */
    public static final int NETWORK_ERROR = -1;
    private final int code;

    public ApiException(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    /** The HTTP status, or NETWORK_ERROR. */
    public int getCode() {
        return code;
    }
}
