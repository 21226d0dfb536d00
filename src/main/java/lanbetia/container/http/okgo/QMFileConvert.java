/*
 * Streams an HTTP response body into a file on disk for OkGo downloads and returns that File.
 * convertResponse first settles the target folder and file name, falling back to the external
 * storage download folder and a name taken from the response and URL. It then creates the folder
 * and copies the body across in 8 KB chunks. When setCallback has supplied a callback, each chunk
 * updates one shared Progress object, which is posted to the callback on the UI thread.
 */
package lanbetia.container.http.okgo;

import android.os.Environment;
import android.text.TextUtils;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okgo.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件转换类，将服务器返回的数据写入文件，用于文件下载
 */
public class QMFileConvert implements Converter<File> {
    /**
     * Appended to the external storage root, so both separators are needed to give a default
     * folder of the form "<root>/download/".
     */
    public static final String DM_TARGET_FOLDER = File.separator + "download" + File.separator;//目标文件存储的文件夹路径
    private String folder;                                                     //目标文件存储的文件夹路径
    private String fileName;                                                   //目标文件存储的文件名
    private Callback<File> callback;                                           //下载回调

    /**
     * With no name given, convertResponse later derives it from the response and its URL.
     */
    public QMFileConvert() {
        this(null);
    }

    public QMFileConvert(String fileName) {
        this(Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER, fileName);
    }

    public QMFileConvert(String folder, String fileName) {
        this.folder = folder;
        this.fileName = fileName;
    }

    public void setCallback(Callback<File> callback) {
        this.callback = callback;
    }

    @Override
    public File convertResponse(Response response) throws Throwable {
        String url = response.request().url().toString();
        // Empty or null values are filled in here and stored back into the fields, so an instance
        // that is reused keeps the first folder and name it derived.
        if (TextUtils.isEmpty(folder)) folder = Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER;
        if (TextUtils.isEmpty(fileName)) fileName = HttpUtils.getNetFileName(response, url);

        File dir = new File(folder);
        // The folder is created before the body is checked, so it can exist even when no file is
        // written.
        IOUtils.createFolder(dir);
        File file = new File(dir, fileName);

        byte[] buffer = new byte[1024 * 8];
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            ResponseBody body = response.body();
            // A response without a body yields null instead of a File.
            if (body == null) return null;

            is = body.byteStream();
            Progress progress = new Progress();
            // OkHttp reports -1 here when the length is unknown, so totalSize can be negative.
            progress.totalSize = body.contentLength();
            progress.fileName = fileName;
            progress.filePath = file.getAbsolutePath();
            progress.status = Progress.LOADING;
            progress.url = url;
            progress.tag = url;

            // A partial answer (206) to a Range request continues the existing file with this
            // name, so it is opened in append mode; any other answer replaces the file.
            fos = new FileOutputStream(file, response.code() == 206);
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                // Without a callback the bytes are still written, but no progress is computed.
                if (callback == null) continue;
                // changeProgress folds len into the shared progress object and hands it to this
                // action, which forwards it through onProgress.
                Progress.changeProgress(progress, len, new Progress.Action() {
                    @Override
                    public void call(Progress progress) {
                        onProgress(progress);
                    }
                });
            }
            fos.flush();
        } finally {
            // Both streams are closed even when a read or write throws, and the exception still
            // propagates to the caller.
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(fos);
        }
        return file;
    }

    /**
     * The callback field is read when the Runnable runs on the UI thread, not at the moment it is
     * posted.
     */
    private void onProgress(final Progress progress) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.downloadProgress(progress);
            }
        });
    }
}
