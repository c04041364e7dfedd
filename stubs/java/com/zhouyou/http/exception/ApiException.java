// Stand-in for com.zhouyou.http.exception.ApiException: a failed request (network error or HTTP status).
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
