// Stand-in for OkGo's (com.lzy.okgo) file callback: writes the response body to dir/name,
// replacing any file there.
package com.lzy.okgo.callback;

import com.lzy.okgo.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback implements Callback<File> {
    private final String dir;
    private final String name;

    public FileCallback(String dir, String name) {
        this.dir = dir;
        this.name = name;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File folder = new File(dir);
        IOUtils.createFolder(folder);
        File file = new File(folder, name);
        InputStream is = null;
        OutputStream os = null;
        try {
            is = response.body().byteStream();
            os = new FileOutputStream(file);
            // Unlike OkGo's own file callback, nothing here calls downloadProgress, and a null dir
            // or name gets no default.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(os);
        }
        return file;
    }
}
