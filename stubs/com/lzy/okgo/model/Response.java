// Stand-in for OkGo's (com.lzy.okgo) result of a request: the converted body, or the failure.
package com.lzy.okgo.model;

import okhttp3.Headers;

public class Response<T> {
    private final T body;
    private final okhttp3.Response rawResponse;
    private final Throwable exception;

    public Response(T body, okhttp3.Response rawResponse, Throwable exception) {
        this.body = body;
        this.rawResponse = rawResponse;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    /** Null when no response came (I/O failure). */
    public Headers headers() {
        return rawResponse == null ? null : rawResponse.headers();
    }

    public String message() {
        if (rawResponse != null) return rawResponse.code() + " " + rawResponse.message();
        return exception == null ? null : exception.toString();
    }
}
