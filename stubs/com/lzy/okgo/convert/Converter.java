// Stand-in for OkGo's (com.lzy.okgo) converter: turns the OkHttp response into the result.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
