// Stand-in for OkGo's (com.lzy.okgo) GET request: sent through OkGo's OkHttpClient. The callback's
// converter runs on OkHttp's thread; onSuccess or onError, then onFinish, on the main thread.
// 4xx/5xx answers and I/O failures go to onError.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

public class GetRequest<T> {
    private final Request.Builder builder;

    public GetRequest(String url) {
        builder = new Request.Builder().url(url);
    }

    public GetRequest<T> tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public GetRequest<T> headers(String name, String value) {
        builder.header(name, value);
        return this;
    }

    public void execute(final Callback<T> callback) {
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            private int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (retries++ < OkGo.getInstance().getRetryCount()) {
                    call.clone().enqueue(this);
                    return;
                }
                deliver(callback, new Response<T>(null, null, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    // Every code from 400 up goes to onError here. In OkGo itself only 404 and
                    // codes from 500 up are errors, so a 400 to 403 answer would reach
                    // convertResponse there.
                    if (raw.code() >= 400) {
                        deliver(callback, new Response<T>(null, raw, new IOException("HTTP " + raw.code())), false);
                    } else {
                        deliver(callback, new Response<>(callback.convertResponse(raw), raw, null), true);
                    }
                } catch (Throwable t) {
                    deliver(callback, new Response<T>(null, raw, t), false);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> response, final boolean success) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
