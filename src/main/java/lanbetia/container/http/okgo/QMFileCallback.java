/*
 * Base class for download callbacks. Each instance builds its own QMFileConvert for one folder and
 * file name and registers itself with it, and convertResponse hands the HTTP response straight to
 * that converter and returns the File it produces.
 */
package lanbetia.container.http.okgo;

import com.lzy.okgo.callback.Callback;

import java.io.File;

/**
 * 文件下载回调，用QMFileConvert把返回的数据写入文件（断点下载时追加到已有文件之后）
 */
public abstract class QMFileCallback implements Callback<File> {
    /**
     * Created once per instance, so each download target needs its own callback object.
     */
    private final QMFileConvert convert;                                       //文件转换类

    public QMFileCallback(String folder, String fileName) {
        convert = new QMFileConvert(folder, fileName);
        convert.setCallback(this);
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        return convert.convertResponse(response);
    }
}
