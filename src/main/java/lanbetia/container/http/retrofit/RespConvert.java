/*
 * Turns a Retrofit response body into a Resp. It reads the whole body as text, tries to
 * AES-decrypt it, logs the outcome under the tag from QMConverterFactory and parses the result
 * with Gson. When decryption reports failure, it falls back to parsing the raw text.
 */
package lanbetia.container.http.retrofit;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import lanbetia.container.entity.Resp;
import lanbetia.container.util.AesUtil;

import retrofit2.Converter;

public class RespConvert implements Converter<ResponseBody, Resp> {
    String method;

    public RespConvert(String method) {
        this.method = method;
    }

    @Override
    public Resp convert(ResponseBody value) throws IOException {
        // string() reads the whole payload into memory and consumes the body, so the body can be
        // read only once.
        String param = value.string();
        final String decTxt = AesUtil.decrypt(param);
        // When decrypt returns this marker, the body is treated as unencrypted and parsed as it
        // arrived.
        if ("解密失败".equals(decTxt)) {
            Log.e(method, param);
            return new Gson().fromJson(param, Resp.class);
        }
        Log.e(method, decTxt);
        return new Gson().fromJson(decTxt, Resp.class);
    }
}
