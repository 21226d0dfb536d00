// Stand-in for OkGo's (com.lzy.okgo) download progress record.
package com.lzy.okgo.model;

public class Progress {
    public static final int LOADING = 2;

    public String tag;
    public String url;
    public String filePath;
    public String fileName;
    public long totalSize;
    public long currentSize;
    public float fraction;
    public int status;

    public interface Action {
        void call(Progress progress);
    }

    /** Adds the bytes just written and reports the new state. */
    public static Progress changeProgress(Progress progress, long writeSize, Action action) {
        progress.currentSize += writeSize;
        if (progress.totalSize > 0) progress.fraction = progress.currentSize * 1.0f / progress.totalSize;
        action.call(progress);
        return progress;
    }
}
