/*
 * Logs messages at five levels to logcat and, while SAVE_TO_SD is set, appends each message as a
 * timestamped line to a per-day text file under SAVE_LOG_DIR_PATH. Each level method first
 * compares its own level with logLevel, then prints, then hands the message to storeLog, which
 * writes the file on a background thread. deleteLogFiles removes day files older than ten days.
 * uploadLogFile posts one file as a multipart form and clears the shared SAVE_TO_SD flag until the
 * request's callback sets it back. saveError turns a throwable into a short or full text before
 * logging it at error level.
 */
package lanbetia.container.util;

import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import lanbetia.container.app.Constant;
import lanbetia.container.entity.Resp;
import lanbetia.container.http.retrofit.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述:日志打印工具
 */

public class LoggerUtil {

    //日志输出级别，1  2  3  4  5
    private static final int VERBOSE = 1;
    private static final int DEBUG = 2;
    private static final int INFO = 3;
    private static final int WARNING = 4;
    private static final int ERROR = 5;
    /**
     * Threshold for the level methods: a call whose level number is below this value returns at
     * once. At VERBOSE (1) every level passes; at INFO (3), d and v are dropped while i, w and e
     * still run.
     */
    private static int logLevel = VERBOSE;
    // 代码中的日志开关
    private static boolean isPrintLog = true;
    // 是否打印代码异常信息
    private static boolean isPrintStackInfo = true;
    // 是否存储到SD卡  true为开
    private static boolean SAVE_TO_SD = true;
    //app存储日志的路径
    public static final String SAVE_LOG_DIR_PATH = StringUtil.strSplice(Constant.CACHE_PATH, "/LogDir");
    //  日志时间  年月日小时分秒
    private static final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    //  日志时间 年月日
    private static final SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void e(String tag, String msg) {
        if (ERROR < logLevel) return;
        // The >> and << wrapping is for logcat only; storeLog receives the raw message and does
        // its own wrapping of the tag.
        if (isPrintLog) Log.e(tag, StringUtil.strSplice(">>", msg, "<<"));
        if (SAVE_TO_SD) storeLog(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG < logLevel) return;
        if (isPrintLog) Log.d(tag, msg);
        if (SAVE_TO_SD) storeLog(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (INFO < logLevel) return;
        Log.i(tag, msg);
        if (SAVE_TO_SD) storeLog(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (WARNING < logLevel) return;
        if (isPrintLog) Log.w(tag, msg);
        if (SAVE_TO_SD) storeLog(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (VERBOSE < logLevel) return;
        if (isPrintLog) Log.v(tag, msg);
        if (SAVE_TO_SD) storeLog(tag, msg);
    }

    /**
     * 打印异常信息
     */
    public static void e(String TAG, Exception e) {
        // This overload makes no Log.e call: the stack trace goes to standard error, and only the
        // exception's message is stored, or null when e is null.
        if (ERROR < logLevel) return;
        // 打印代码异常信息
        if (isPrintStackInfo && null != e) {
            e.printStackTrace();
        }
        // 是否存储到SD卡
        if (SAVE_TO_SD) {
            storeLog(TAG, e != null ? e.getMessage() : null);
        }
    }

    public static void e(String TAG, String message, Exception cause) {
        if (ERROR < logLevel) return;
        // The message goes to logcat, but the file gets the cause's message instead of this
        // message.
        Log.e(TAG, message);
        // 打印代码异常信息
        if (isPrintStackInfo && null != cause) {
            cause.printStackTrace();
        }
        // 是否存储到SD卡
        if (SAVE_TO_SD) {
            storeLog(TAG, cause != null ? cause.getMessage() : null);
        }
    }

    /**
     * 将日志消息存储到文件中，单个文件超过约5M后不再写入
     */
    public synchronized static void storeLog(final String tag, final String logInfo) {
        // Each call makes its own single-thread executor, so the caller never waits on disk.
        // Calling shutdown right after execute still lets the queued task run before the thread
        // ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            String status = Environment.getExternalStorageState();
            // 是否挂载了SDCard
            if (!status.equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            // 日志目录
            File dir = new File(SAVE_LOG_DIR_PATH);
            // 文件夹是否存在
            if (!dir.exists()) {
                // 不存在则创建
                if (!dir.mkdirs()) {
                    Log.e(tag, StringUtil.strSplice("Failed to create directory ", SAVE_LOG_DIR_PATH));
                    return;
                }
            }
            //以当天日期命名日志文件，格式yyyy-MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String sd = sdf.format(System.currentTimeMillis());
            //文件名为年月日.txt
            File file = new File(StringUtil.strSplice(SAVE_LOG_DIR_PATH, "/", sd, ".txt"));
            // The size cap is 5 * 1024 * 1000 = 5,120,000 bytes. It is checked before appending,
            // so a file just under the cap still takes one more entry, and a missing file has
            // length 0 and passes.
            if (file.length() > 5 * 1024 * 1000) return;
            FileOutputStream fileOutputStream = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                //加入true，在文件末尾添加数据
                fileOutputStream = new FileOutputStream(file, true);
                //年月 日  时分秒 type  我的信息
                String time;
                // SimpleDateFormat is not thread-safe, and tasks from separate calls run on
                // separate executor threads, so the shared formatter is used under its own lock.
                synchronized (fmt) {
                    time = fmt.format(System.currentTimeMillis());
                }
                // Each entry holds the time, the tag wrapped in >> and <<, and the message, and it
                // ends with a carriage return only.
                String allLog = StringUtil.strSplice(time,
                        "  >>", tag, "<<  ", logInfo, "\r");
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
                BufferedWriter bw = new BufferedWriter(outputStreamWriter);
                bw.write(allLog);
                // Closing the BufferedWriter flushes the entry into the file and closes the
                // streams beneath it.
                bw.close();
                outputStreamWriter.close();
                fileOutputStream.close();
            } catch (Throwable e) {
                // Only to logcat: through e() a failing write would schedule another one.
                Log.e("storeLog", StringUtil.getThrowableStr(e));
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        executor.shutdown();
    }

    /**
     * 删除10天前log
     */
    public static void deleteLogFiles() {
        try {
            File f = new File(SAVE_LOG_DIR_PATH);
            if (!f.exists()) {
                return;
            }
            // If listFiles returns null, the loop throws, and the outer catch reports it through
            // e().
            File[] files = f.listFiles();
            // 864000000 ms = 10 * 24 * 3600 * 1000, i.e. ten days.
            long now = System.currentTimeMillis();//当前系统时间
            for (File txt : files) {
                String fileName = txt.getName();
                try {
                    // The name must parse as a yyyy-MM-dd day, as storeLog names its files. A file
                    // whose name fails to parse is reported and skipped, and the loop goes on.
                    long time = TimeUtil.stringToLong(fileName, "yyyy-MM-dd");
                    if (time < (now - 864000000L)) { //864000000 10天
                        txt.delete();
                    }
                } catch (Exception e) {
                    e("\u5220\u9664log\u62a5\u9519", e.getMessage());
                }
            }
        } catch (Exception e) {
            e("\u5220\u9664log\u62a5\u9519", e.getMessage());
        }
    }

    /**
     * 错误统计保存
     */
    public static void saveError(String tag, Throwable throwable) {
        // The full throwable text is matched against two network failure messages. A refused
        // connection or an unresolved host is logged as a short fixed message; anything else is
        // logged as the full text.
        if (StringUtil.getThrowableStr(throwable).contains("java.net.ConnectException: Failed to connect to")) {
            e(tag, "\u63a5\u53e3\u8d85\u65f6");
        } else if (StringUtil.getThrowableStr(throwable).contains("java.net.UnknownHostException: Unable to resolve host")) {
            e(tag, "\u63a5\u53e3\u8d85\u65f6,\u65e0\u6cd5\u89e3\u6790\u57df\u540d");
        } else {
            e(tag, StringUtil.getThrowableStr(throwable));
        }
    }

    public static void uploadLogFile(String logFile, String code, String initiator, String type) {
        File file = new File(logFile);
        // Nothing is sent when the file is missing or code is empty.
        if (!file.exists() || code.isEmpty()) {
            return;
        }
        // File storage stays off from here until one of the callbacks turns it back on, so log
        // calls made while the upload is pending are not written to the log files.
        SAVE_TO_SD = false;
        try {
            // Blocks the calling thread for one second before the request is built.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //创建body
        MultipartBody.Builder multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("code", code)
                .addFormDataPart("initiator", initiator)
                .addFormDataPart("type", type);
        //添加文件
        multipartBody.addFormDataPart("file", file.getName(), fileRQ);
        MultipartBody build = multipartBody.build();
        //创建part
        MultipartBody.Part.createFormData("file", file.getName(), fileRQ);
        // enqueue returns at once; the outcome arrives in one of the two callbacks below.
        RetrofitUtil.getBaseService().upLogFile(build)//上传请求
                .enqueue(new Callback<Resp>() {
                    @Override
                    public void onResponse(Call<Resp> call, Response<Resp> response) {
                        // Storage is turned back on first, so the response logged next is itself
                        // written to the day file.
                        SAVE_TO_SD = true;
                        try {
                            LoggerUtil.e("uploadLogFile", new Gson().toJson(response.body()));
                        } catch (Exception e) {
                            // Reached only if serializing or logging the body throws; it then
                            // tries the same serialization again under a different tag.
                            LoggerUtil.e("uploadLogFile\u62a5\u95191\uff1a", new Gson().toJson(response.body()));
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp> call, Throwable throwable) {
                        SAVE_TO_SD = true;
                        // Same short-message mapping as saveError, under the fixed tag
                        // uploadLogFile.
                        if (StringUtil.getThrowableStr(throwable).contains("java.net.ConnectException: Failed to connect to")) {
                            LoggerUtil.e("uploadLogFile", "\u63a5\u53e3\u8d85\u65f6");
                        } else if (StringUtil.getThrowableStr(throwable).contains("java.net.UnknownHostException: Unable to resolve host")) {
                            LoggerUtil.e("uploadLogFile", "\u63a5\u53e3\u8d85\u65f6,\u65e0\u6cd5\u89e3\u6790\u57df\u540d");
                        } else {
                            LoggerUtil.e("uploadLogFile", StringUtil.getThrowableStr(throwable));
                        }
                    }
                });
    }
}
