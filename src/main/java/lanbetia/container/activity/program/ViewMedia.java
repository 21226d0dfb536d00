/*
 * Imports media files from a drive's material folder into the local cache and turns them into a
 * saved screen-saver program list, reporting each stage as text on the bound view. showMedia makes
 * the view visible and runs readProgramList on a background thread, which leads into
 * copyProgramList and then createProgramData. Each stage returns early with a message when it has
 * nothing to work on. Status text goes through updateContent, which posts a message so the handler
 * sets the text on the thread it is bound to, not the worker thread. On success the list is saved
 * and an event is posted for playback.
 */
package lanbetia.container.activity.program;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import lanbetia.container.activity.ViewBase;
import lanbetia.container.app.Constant;
import lanbetia.container.data.ScreenSaverData;
import lanbetia.container.databinding.ViewMediaBinding;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.entity.ScreenSaver;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;

/**
 * @Description：View媒体显示View
 * @PackageName：lanbetia.container.activity.program
 */
public class ViewMedia extends ViewBase<ViewMediaBinding> {
    /**
     * Bundle key that carries the status text from updateContent to handleMessage.
     */
    private static final String KEY_CONTENT = "key_content";
    private static final int UPDATE_CONTENT = 0x00;
    private static final String DIR_NAME = "信发素材";
    /**
     * Prefix stored as each entry's image path; for example "clip.mp4" becomes
     * "/localFiles/clip.mp4".
     */
    private static final String defaultInternetPath = "/localFiles/";
    /**
     * Copy destination: the cache path plus the same localFiles/ folder, so the stored path and
     * the copied file share a file name.
     */
    private static final String LOCAL_DIR_PATH = StringUtil.strSplice(Constant.CACHE_PATH, "localFiles/");

    public ViewMedia(Context context, View view) {
        super(context, view);
    }

    public void showMedia(final String path) {
        binding.getRoot().setVisibility(View.VISIBLE);
        // Each call gets its own executor; calling shutdown right after execute still lets the
        // queued task run, then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            //删除上次解析的节目单
            deleteLodProgramData();
            //读取节目单数据
            readProgramList(path);
        });
        executor.shutdown();
    }

    public void hideMedia() {
        binding.getRoot().setVisibility(View.INVISIBLE);
    }

    /**
     * path is the drive root, and the material must sit in its DIR_NAME subfolder. A missing
     * folder or an empty listing ends the import with a message and no copy.
     */
    private void readProgramList(final String path) {
        // The second argument is a delay in milliseconds. It is 0 here, so this text
        // is posted with no delay.
        updateContent("读取节目素材中\n请勿移动U盘", 0);
        File rootFile = new File(StringUtil.strSplice(path, "/", DIR_NAME));
        if (!rootFile.exists()) {
            updateContent("未读取到文件夹", 1000);
            return;
        }

        // listFiles gives null when the path is not a readable directory, so null is handled the
        // same way as an empty folder.
        File[] files = rootFile.listFiles();
        if (null == files || files.length == 0) {
            updateContent("目标文件夹内无数据", 1000);
            return;
        }

        copyProgramList(files);
    }

    /**
     * Byte count of the most recent read in copyProgramList.
     */
    int count;

    /**
     * Copies each entry flat into LOCAL_DIR_PATH under its own name, replacing any earlier copy. A
     * failure on one file is logged and the loop moves on to the next. Program data is then built
     * from the full source listing either way.
     */
    private void copyProgramList(File[] files) {
        updateContent("拷贝节目素材中\n请勿移动U盘", 1000);
        for (File file : files) {
            if (null != file) {
                try {
                    String fName = StringUtil.getString(file.getName());
                    String destPath = StringUtil.strSplice(LOCAL_DIR_PATH, fName);

                    File targetF = new File(destPath);
                    File parentFile = targetF.getParentFile();
                    if (!parentFile.exists()) parentFile.mkdirs();

                    // Deleting and then recreating the target leaves it empty, so the append-mode
                    // stream below holds only this copy.
                    if (targetF.exists()) targetF.delete();
                    targetF.createNewFile();

                    FileInputStream inputStream = new FileInputStream(file);
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(targetF, true);
                        // Reads up to 400000 bytes per pass; the loop ends when read returns -1 at
                        // end of file.
                        byte[] buffer = new byte[400000];
                        while ((count = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, count);
                        }
                    } finally {
                        // Both streams are closed in finally, so a failed write still releases the
                        // files before the outer catch logs it.
                        if (outputStream != null) outputStream.close();
                        inputStream.close();
                    }
                } catch (Throwable e) {
                    LoggerUtil.e("copyFile", StringUtil.getThrowableStr(e));
                }
            }
        }

        createProgramData(files);
    }

    /**
     * Entries come from the source file names, not from the copied files, so a name whose copy
     * failed is still listed.
     */
    private void createProgramData(File[] files) {
        updateContent("生成节目数据中\n请勿移动U盘", 1000);
        //保存视频源
        List<ScreenSaver> mediaList = new ArrayList<>();
        for (File file : files) {
            if (null != file) {
                String fName = StringUtil.getString(file.getName());
                ScreenSaver screenSaver = new ScreenSaver();
                // Every entry gets the same display time of 15, with a launch-to-expiry range wide
                // enough to cover any current date.
                screenSaver.setTime(15);
                screenSaver.setLaunchTime("1970-01-01T00:00:00");
                screenSaver.setExpiryDate("3000-01-01T00:00:00");

                //判断文件类型
                int fileType;
                // The suffix match ignores case: "a.PNG" gives type 1 (image), while "clip.mp4" or
                // any other suffix gives type 2.
                if (fName.toLowerCase().endsWith(".jpg")
                        || fName.toLowerCase().endsWith(".jpeg")
                        || fName.toLowerCase().endsWith(".png")) fileType = 1;
                else fileType = 2;
                screenSaver.setFileType(fileType);

                String fileInternetPath = StringUtil.strSplice(defaultInternetPath, fName);
                screenSaver.setImg(fileInternetPath);

                screenSaver.setProType(1);
                mediaList.add(screenSaver);
            }
        }

        // This only happens when every element of the listing was null.
        if (mediaList.size() == 0) {
            updateContent("生成节目失败", 1000);
            return;
        }

        // The list is saved before the event is posted, so a listener that handles the event reads
        // the new list.
        ScreenSaverData.saveScreenSaverList(mediaList);
        //开始播放节目
        EventBus.getDefault().post(new MessageEvent("action_media_complete"));
        updateContent("节目生成完毕\n请拔出U盘", 5000);
    }

    private void deleteLodProgramData() {
    }

    /**
     * The delay is counted from the moment of posting. With delays of 0, 1000 and later 5000 ms,
     * each stage's text appears after its own delay.
     */
    private void updateContent(String content, int delayMillis) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        Message message = new Message();
        message.what = UPDATE_CONTENT;
        message.setData(bundle);
        if (null != handler) handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Only UPDATE_CONTENT messages are handled; a message without a Bundle is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_CONTENT) {
                Bundle data = msg.getData();
                if (null == data) return;
                binding.content.setText(StringUtil.getString(data.getString(KEY_CONTENT)));
            }
        }
    };
}
