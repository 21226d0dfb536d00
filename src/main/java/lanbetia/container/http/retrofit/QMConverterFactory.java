/*
 * Supplies a RespConvert for each Retrofit method whose declared response type is exactly Resp,
 * and returns null for every other type. Returning null lets Retrofit try its other converters.
 * Each converter receives a log tag built from the method's last annotation.
 */
package lanbetia.container.http.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import lanbetia.container.entity.Resp;
import lanbetia.container.util.StringUtil;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class QMConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only an exact match counts; a subclass or a generic wrapper such as List<Resp> gets null
        // here.
        if (Resp.class.equals(type)) {
            String URLtmp = "Converter";
            // If there are no annotations, or the last one is null, the tag stays "Converter".
            if (annotations != null && annotations.length != 0 && annotations[annotations.length - 1] != null) {
                URLtmp = StringUtil.getString(URLtmp, annotations[annotations.length - 1].toString());
            }

            // These replacements strip the annotation's textual prefix and closing parenthesis, so
            // the tag keeps only the path text.
            URLtmp = URLtmp.replace("@retrofit2.http.POST(value=/0", "").replace("@retrofit2.http.POST(value=", "");
            URLtmp = URLtmp.replace("@retrofit2.http.GET(value=/", "").replace("@retrofit2.http.GET(value=", "");
            URLtmp = URLtmp.replace(")", "");

            return new RespConvert(URLtmp);
        } else {
            return null;
        }
    }
}
