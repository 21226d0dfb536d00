/*
 * Caches three BaseService instances, one per base address: the configured base address, the jxb
 * address and a fixed test host. Each runs on its own OkHttp client, which uses the platform's
 * default trust store, a 20-second timeout and BaseInterceptor, and each decodes Resp bodies with
 * QMConverterFactory. A getter builds its instance on first use and stores it in a static field.
 * If the build throws, the error is logged, the field stays null and the getter returns null, so
 * the next call tries again. removeService drops only the base instance, so the next
 * getBaseService rebuilds it with whatever Constant.getBaseAddress returns at that point.
 */
package lanbetia.container.http.retrofit;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import lanbetia.container.app.Constant;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;

import retrofit2.Retrofit;

public class RetrofitUtil {
    private static BaseService baseService;
    private static BaseService jxbService;
    private static BaseService testService;

    private static OkHttpClient initOkHttpClient() {
        return initOkHttpClient(20);
    }

    /**
     * The same timeout applies separately to connecting, reading and writing.
     */
    private static OkHttpClient initOkHttpClient(int timeout) {
        OkHttpClient client = null;
        try {
            // 使用系统默认的证书信任库
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // The cast relies on the first manager being an X509TrustManager; if it is not, the
            // ClassCastException is caught by the handler below.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            TrustManager[] trustManagers = new TrustManager[1];
            trustManagers[0] = trustManager;
            SSLContext context = SSLContext.getInstance("TLS");
            // Passing null key managers means the client presents no certificate of its own.
            context.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory factory = context.getSocketFactory();
            client = new OkHttpClient.Builder()
                    .sslSocketFactory(factory, trustManager)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new BaseInterceptor())
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .build();
        } catch (Throwable ex) {
            // If any step of the TLS setup throws, the client is built without a custom socket
            // factory and uses OkHttp's defaults. It keeps the same interceptor, retry setting and
            // timeouts.
            LoggerUtil.e("initOkHttpClient", StringUtil.getThrowableStr(ex));
            client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new BaseInterceptor())
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static void initBaseRetrofit() {
        try {
            // Retrofit rejects a base URL that cannot be parsed, or whose path does not end in
            // "/", and that exception is logged below.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.getBaseAddress())
                    .addConverterFactory(new QMConverterFactory())
                    .client(initOkHttpClient())
                    .build();
            baseService = retrofit.create(BaseService.class);
        } catch (Throwable ex) {
            LoggerUtil.e("initBaseRetrofit", StringUtil.getThrowableStr(ex));
        }
    }

    private static void initTestRetrofit() {
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://192.168.1.194:8012")
                    .addConverterFactory(new QMConverterFactory())
                    .client(initOkHttpClient())
                    .build();
            testService = retrofit.create(BaseService.class);
        } catch (Throwable ex) {
            LoggerUtil.e("initBaseRetrofit", StringUtil.getThrowableStr(ex));
        }
    }

    private static void initJxb() {
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.getJxbAddress())
                    .addConverterFactory(new QMConverterFactory())
                    .client(initOkHttpClient())
                    .build();
            jxbService = retrofit.create(BaseService.class);
        } catch (Throwable ex) {
            LoggerUtil.e("initBaseRetrofit", StringUtil.getThrowableStr(ex));
        }
    }

    /**
     * Returns null while building the service keeps failing.
     */
    public static BaseService getBaseService() {
        if (baseService == null) {
            initBaseRetrofit();
        }
        return baseService;
    }

    public static BaseService getJxbService() {
        if (jxbService == null) {
            initJxb();
        }
        return jxbService;
    }

    public static BaseService getTestService() {
        if (testService == null) {
            initTestRetrofit();
        }
        return testService;
    }


    /**
     * Only baseService is cleared; the jxb and test instances stay cached together with their
     * clients.
     */
    public static void removeService() {
        baseService = null;
    }
}
