// Stand-in for OkGo's (com.lzy.okgo) HTTP helpers.
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

public class HttpUtils {
    /** The last path segment of the URL, without its query string. */
    public static String getNetFileName(okhttp3.Response response, String url) {
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
