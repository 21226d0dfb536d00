// Stand-in for OkGo's (com.lzy.okgo) I/O helpers.
package com.lzy.okgo.utils;

import java.io.Closeable;
import java.io.File;

/**
 * closeQuietly skips null and swallows close exceptions.
 */
public class IOUtils {
    public static boolean createFolder(File folder) {
        return folder.isDirectory() || folder.mkdirs();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
