/*
 * Signs each request that passes through the OkHttp client. It strips the host prefix from the URL
 * and joins the remaining path and query with the current Unix time in seconds. That joined text
 * is AES-encrypted and sent as a token query parameter alongside a time parameter.
 */
package lanbetia.container.http.retrofit;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import lanbetia.container.app.Constant;
import lanbetia.container.util.AesUtil;
import lanbetia.container.util.StringUtil;

public class BaseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Both the configured base address and the fixed test host are removed, so the token
        // covers only the relative part: base + "api/x?code=1" becomes "api/x?code=1".
        String urlstr = request.url().toString().replace(Constant.getBaseAddress(), "").replace("http://192.168.1.194:8012","");
        // This is in seconds, and the same string is both signed and sent as the time parameter.
        String currentTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String tokenTxt = StringUtil.strSplice(urlstr, currentTimestamp);
        String tk = AesUtil.encrypt(tokenTxt);
        HttpUrl currentUrl = request.url().newBuilder().addQueryParameter("token", tk).addQueryParameter("time", currentTimestamp).build();
        // The method and body are carried over unchanged; only the headers and the signed URL
        // differ from the original request.
        Request newRequest = request.newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .method(request.method(), request.body())
                .url(currentUrl)
                .build();
        return chain.proceed(newRequest);
    }
}
