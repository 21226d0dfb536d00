/*
 * Static file helpers for the app: resumable downloads through OkGo, a raw HTTP upload, zip
 * extraction kept inside a target directory, reading and writing text and bytes, and recursive
 * deletion. Both download methods share downloadFiles so that a second download of the same local
 * path is refused while one is running. Each download writes into a ".temp" file, resumes it with
 * a Range header and hands it to downloadSuccess, which renames it only when its length matches
 * the total in Content-Range. upZipFile uses getRealFileName to build and create entry paths and
 * isInsideDir to drop entries that would land outside the target. Most methods catch their
 * exceptions and return null, "", false or nothing instead of throwing.
 */
package lanbetia.container.util;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import lanbetia.container.app.Constant;
import lanbetia.container.http.okgo.QMFileCallback;
import lanbetia.container.listener.QueryFinishListener;

/**
 * 文件工具类
 */
public class FileUtil {
    /**
     * 正在下载的文件
     */
    public static Map<String, String> downloadFiles = new HashMap();

    /**
     * Url下载文件
     *
     * @param url  下载地址
     * @param path 存储地址
     */
    public static void downloadFile(String url, final String path) {
        // Replaces every "//" in the URL with a single "/" and delegates with no listener.
        downloadFile(url.replaceAll("//", "/"), path, null);
    }

    /**
     * Url下载文件
     *
     * @param url                下载地址
     * @param path               存储地址
     * @param queryFinishListener 监听
     */
    public static void downloadFile(String url, final String path, final QueryFinishListener queryFinishListener) {
        try {
            // Every occurrence of the base address in path becomes "/". The result serves as the
            // key in downloadFiles, the OkGo request tag and the place the file is written.
            String localPath = path.replace(Constant.getBaseAddress(),"/");
            //检测文件地址
            if (StringUtil.isEmpty(localPath)) {
                if (queryFinishListener != null) {
                    queryFinishListener.onFinish();
                }
                return;
            }
            //检测文件是否正在下载
            if (downloadFiles.get(localPath) != null) {
                if (queryFinishListener != null) {
                    queryFinishListener.onFinish();
                }
                return;
            } else {
                downloadFiles.put(localPath, localPath);
            }
            // The last "/" splits localPath into a directory and a file name for QMFileCallback.
            // For "/res/v/a.mp4" the index is 6, which gives directory "/res/v/" and name
            // "a.mp4.temp", matching tempPath "/res/v/a.mp4.temp".
            int index = localPath.lastIndexOf("/");
            final String tempPath = StringUtil.strSplice(localPath, ".temp");
            //断点下载
            File file = new File(tempPath);
            // The size of any earlier temp file sets where the requested range starts: a 4096-byte
            // temp file sends "Range: bytes=4096-", and a missing one sends "bytes=0-".
            long size = 0;
            if (file.exists()) {
                size = file.length();
            }
            GetRequest getRequest = OkGo.<File>get(url).tag(localPath);
            getRequest.headers("Range", StringUtil.strSplice("bytes=", String.valueOf(size), "-")).execute(new QMFileCallback(localPath.substring(0, index + 1),
                    StringUtil.strSplice(localPath.substring(index + 1), ".temp")) {

                @Override
                public void onSuccess(Response<File> response) {
                    // downloadSuccess decides completion: it checks the temp file against the
                    // server's total size, then renames or deletes it.
                    downloadSuccess(response, tempPath);
                }

                @Override
                public void onError(Response<File> response) {
                    // An error response still goes through the same length check, so a temp file
                    // that already holds the full total is renamed and one with a different length
                    // is deleted. The listener runs from onFinish, and also here if the check
                    // throws.
                    super.onError(response);
                    try {
                        downloadSuccess(response, tempPath);
                    } catch (Exception e) {
                        if (queryFinishListener != null) {
                            queryFinishListener.onFinish();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Releasing the path lets a later call for it start again. This variant
                    // notifies its listener from onFinish, not from onSuccess.
                    downloadFiles.remove(localPath);
                    if (queryFinishListener != null) {
                        queryFinishListener.onFinish();
                    }
                }
            });

        } catch (Throwable throwable) {
            // Any failure while preparing the request is logged and still finishes the listener.
            if (queryFinishListener != null) {
                queryFinishListener.onFinish();
            }
            LoggerUtil.e("downloadFile", StringUtil.getThrowableStr(throwable));
        }
    }

    /**
     * Url下载文件
     *
     * @param url                下载地址
     * @param path               存储地址
     * @param queryFinishListener 监听
     */
    public static void downloadFile2(String url, final String path, final QueryFinishListener queryFinishListener) {
        // Uses the same claim, resume and verification steps as downloadFile. The difference is
        // when the listener runs: here onSuccess and onError call it, and onFinish only releases
        // the path.
        try {
            String localPath = path.replace(Constant.getBaseAddress(),"/");
            //检测文件地址
            if (StringUtil.isEmpty(localPath)) {
                if (queryFinishListener != null) {
                    queryFinishListener.onFinish();
                }
                return;
            }
            //检测文件是否正在下载
            if (downloadFiles.get(localPath) != null) {
                if (queryFinishListener != null) {
                    queryFinishListener.onFinish();
                }
                return;
            } else {
                downloadFiles.put(localPath, localPath);
            }
            int index = localPath.lastIndexOf("/");
            final String tempPath = StringUtil.strSplice(localPath, ".temp");
            //断点下载
            File file = new File(tempPath);
            long size = 0;
            if (file.exists()) {
                size = file.length();
            }
            GetRequest getRequest = OkGo.<File>get(url).tag(localPath);
            getRequest.headers("Range", StringUtil.strSplice("bytes=", String.valueOf(size), "-")).execute(new QMFileCallback(localPath.substring(0, index + 1),
                    StringUtil.strSplice(localPath.substring(index + 1), ".temp")) {
                @Override
                public void onSuccess(Response<File> response) {
                    downloadSuccess(response, tempPath);
                    if (queryFinishListener != null) {
                        queryFinishListener.onFinish();
                    }
                }

                @Override
                public void onError(Response<File> response) {
                    super.onError(response);
                    // The failure is logged with the temp path and the response message before the
                    // length check runs.
                    LoggerUtil.e("素材下载失败", "文件：" + tempPath + "," + response.message());
                    try {
                        downloadSuccess(response, tempPath);
                    } catch (Exception e) {
                        if (queryFinishListener != null) {
                            queryFinishListener.onFinish();
                        }
                    }
                    if (queryFinishListener != null) {
                        queryFinishListener.onFinish();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Only the path is released here, because onSuccess or onError has already
                    // called the listener.
                    downloadFiles.remove(localPath);
                }
            });

        } catch (Throwable throwable) {
            if (queryFinishListener != null) {
                queryFinishListener.onFinish();
            }
            LoggerUtil.e("downloadFile", StringUtil.getThrowableStr(throwable));
        }
    }

    /**
     * 下载成功
     *
     * @param response
     * @param tempPath
     */
    private static void downloadSuccess(Response<File> response, String tempPath) {
        // The total size is the part of Content-Range after the last "/", so "bytes
        // 4096-9999/10000" gives "10000". A response without that header throws here, is logged,
        // and leaves the temp file in place for a later resume.
        try {
            //总大小
            String str = response.headers().get("Content-Range");
            str = str.substring(str.lastIndexOf("/") + 1);

            //判断文件完整性
            File file = new File(tempPath);
            String str2 = String.valueOf(file.length());
            // The file counts as complete only when it is non-empty and its length, as text,
            // equals the total. A 9000-byte file checked against "10000" is deleted, so the next
            // attempt starts from byte 0.
            if (file.length() == 0 || !str.equals(str2)) {
                Log.e("下载失败", tempPath);
                file.delete();
            } else {
                // Cutting the text from the last "." removes the ".temp" suffix:
                // "/res/v/a.mp4.temp" becomes "/res/v/a.mp4".
                final String path = tempPath.substring(0, tempPath.lastIndexOf("."));
                // A query string carried into the path is cut at the first "?", so
                // "/res/v/a.mp4?v=2" is renamed to "/res/v/a.mp4".
                if (path.contains("?")) {
                    file.renameTo(new File(path.split("[?]")[0]));
                } else {
                    file.renameTo(new File(path));
                }
            }
        } catch (Throwable throwable) {
            LoggerUtil.e("downloadSuccess", StringUtil.getThrowableStr(throwable));
        }
    }

    /**
     * 文件上传
     *
     * @param headData 报头数据
     * @param data     文件内容
     * @param url      上传到的地址
     * @return 始终返回null
     */
    public static String uploadFile(byte[] headData, byte[] data, String url) {
        String picId = null;
        final String BOUNDARY = UUID.randomUUID().toString(); //边界标识 随机生成
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false); //不允许使用缓存
            httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
            // The body is the header bytes followed by the data bytes, sent as they are with type
            // application/octet-stream. The stream is closed so the body is complete before
            // getResponseCode reads the reply.
            OutputStream out = httpURLConnection.getOutputStream();
            out.write(headData);
            out.write(data);
            out.close();

            //读取响应
            int res = httpURLConnection.getResponseCode();
            // Only a 200 reply has its body read, line by line as UTF-8, and that text is only
            // logged. Other codes are ignored.
            if (200 == res) {
                StringBuffer sb = new StringBuffer();
                String readLine;
                BufferedReader responseReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "utf-8"));
                while ((readLine = responseReader.readLine()) != null) {
                    sb.append(readLine).append("\n");
                }
                LoggerUtil.e("uploadFile", sb.toString());
                responseReader.close();
            }
        } catch (Throwable e) {
            LoggerUtil.e("uploadFile", StringUtil.getThrowableStr(e));
        }
        return picId;
    }

    /**
     * 获取服务器和资源路径
     *
     * @param url
     * @return
     */
    public static String[] getServerAndPath(String url) {
        try {
            //第三个"/"之前为服务器地址
            int index = 0;
            for (int i = 0; i < 3; i++) {
                index = url.indexOf("/", index + 1);
                if (index == -1) {
                    break;
                }
            }
            // With fewer than three slashes the index is -1 and substring throws. The catch then
            // returns a two-element array of nulls, as it does for a null url.
            return new String[]{url.substring(0, index), url.substring(index)};
        } catch (Throwable throwable) {
            LoggerUtil.e("getServerAndPath", StringUtil.getThrowableStr(throwable));
        }
        return new String[2];
    }

    /**
     * 将文件转成byte数组
     *
     * @param path 文件路径
     * @return 文件byte数组
     */
    public static byte[] file2byte(String path) {
        byte[] data = null;
        try {
            File file = new File(path);
            FileInputStream fi = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The file is copied into memory in 1024-byte chunks, so its whole size must fit in
            // the heap. A missing or unreadable file yields null.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = fi.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            data = baos.toByteArray();
            fi.close();
            baos.close();
        } catch (Throwable e) {
            LoggerUtil.e("file2byte", StringUtil.getThrowableStr(e));
        }
        return data;
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true, 否则返回false
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Directories and missing paths return false without touching anything.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 解压文件
     *
     * @param realFileName 文件地址
     * @param targetPath   目标地址
     * @return 成功或失败
     */
    public static boolean upZipFile(String realFileName, String targetPath) {
        boolean result = true;
        try {
            File source = new File(realFileName);
            ZipFile zipFile;
            // Entry names are decoded as GBK, so archives whose names use that encoding extract
            // with the right file names.
            zipFile = new ZipFile(source, Charset.forName("GBK"));

            Enumeration<?> entries;
            entries = zipFile.entries();
            ZipEntry entry;
            String entryName;
            entry = null;
            entryName = null;

            byte[] buffer = new byte[1024];
            int length;

            while (entries.hasMoreElements()) {
                entry = ((ZipEntry) entries.nextElement());
                entryName = entry.getName();
                if (entry.isDirectory()) {
                    // Directory entries are made with mkdir, which creates only the last level,
                    // and only when the resolved directory lies inside targetPath. Parents of file
                    // entries are created later by getRealFileName.
                    File dir = new File(StringUtil.strSplice(targetPath, entryName).trim());
                    if (isInsideDir(targetPath, dir)) {
                        dir.mkdir();
                    }
                } else {
                    File realFile;
                    OutputStream writer;
                    InputStream reader;
                    // File entries are checked twice: first the raw name with backslashes turned
                    // into slashes, then the file getRealFileName actually picks. An entry that
                    // fails either check, such as "../x.txt", is skipped without failing the whole
                    // extraction.
                    if (!isInsideDir(targetPath, new File(targetPath, entryName.replace("\\", "/")))) {
                        continue;
                    }
                    realFile = getRealFileName(targetPath, entry.getName());
                    if (!isInsideDir(targetPath, realFile)) {
                        continue;
                    }
                    // FileOutputStream overwrites any existing file at the target.
                    writer = new BufferedOutputStream(new FileOutputStream(realFile));

                    reader = new BufferedInputStream(zipFile.getInputStream(entry));

                    while ((length = reader.read(buffer, 0, 1024)) != -1) {
                        writer.write(buffer, 0, length);
                    }
                    reader.close();
                    writer.close();
                }
            }
            zipFile.close();
        } catch (Throwable throwable) {
            // Any throwable stops the loop and returns false, and entries written before it stay
            // on disk.
            result = false;
            LoggerUtil.e("upZipFile", StringUtil.getThrowableStr(throwable));
        }
        return result;
    }

    /**
     * 判断文件是否位于指定目录之内
     *
     * @param baseDir 指定目录
     * @param file    文件
     * @return 位于目录之内返回true
     */
    private static boolean isInsideDir(String baseDir, File file) throws IOException {
        // Canonical paths resolve "..", "." and symbolic links before comparing, so
        // "out/a/../../x" is judged by where it really points.
        String base = new File(baseDir).getCanonicalPath();
        String target = file.getCanonicalPath();
        // Comparing against the base plus a separator keeps a sibling such as "/data/output/x"
        // from matching base "/data/out".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * 给定根目录，返回一个相对路径所对应的
     * 实际文件名.
     *
     * @param baseDir         指定根目录
     * @param absFileName     相对路径名，来自于ZipEntry中的name
     * @return java.io.File   实际的文件
     */
    public static File getRealFileName(String baseDir, String absFileName) {
        // Backslashes become slashes, and every segment except the last becomes a directory under
        // baseDir, created with mkdirs when missing. For example, "a\b\c.txt" creates baseDir/a/b
        // and returns baseDir/a/b/c.txt.
        String temp = absFileName.replace("\\", "/");
        String dirs[] = temp.split("/");
        File ret = new File(baseDir);
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                ret = new File(ret, dirs[i]);
            }
            if (!ret.exists())
                ret.mkdirs();
            ret = new File(ret, dirs[dirs.length - 1]);
            return ret;
        }
        // A name with no slash maps straight to a file in baseDir, and nothing is created.
        ret = new File(ret, temp);
        return ret;
    }

    /**
     * 读取文件内容
     *
     * @param filePath 文件路径
     * @return 文件内容
     */
    public static String getFileContent(String filePath) {
        try {
            StringBuilder sb = new StringBuilder();
            File file = new File(filePath);
            // A missing file and any read error both return "", so callers cannot tell them from
            // an empty file.
            if (!file.exists()) {
                return "";
            }
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String tempStr;
            // readLine drops the line endings and none are added back, so the lines are joined end
            // to end. The reader uses the platform default charset.
            while ((tempStr = reader.readLine()) != null) {
                sb.append(tempStr);
            }
            reader.close();
            return sb.toString();
        } catch (Throwable e) {
            LoggerUtil.e("getFileContent", StringUtil.getThrowableStr(e));
            return "";
        }
    }

    /**
     * 将内容写入文件
     *
     * @param data        内容
     * @param filePath    文件路径
     * @param canOverride 是否追加到文件末尾
     */
    public static void writeDataToFile(String data, String filePath, boolean canOverride) {
        try {
            File file = new File(filePath);
            // The parent directories and the file are created first. A bare file name has no
            // parent, and the exception that follows is only logged.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // canOverride is FileWriter's append flag: true adds data to the end, and false
            // truncates the file first.
            FileWriter fileWriter = new FileWriter(filePath, canOverride);
            fileWriter.write(data);
            fileWriter.flush();
            fileWriter.close();
        } catch (Throwable e) {
            LoggerUtil.e("writeDataToFile", StringUtil.getThrowableStr(e));
        }
    }

    /**
     * 删除文件夹
     *
     * @param folder 文件夹
     */
    public static void delFolder(File folder) {
        try {
            String filePath = folder.getAbsolutePath();
            // Delegates to the path version, so both overloads empty the folder before removing
            // it.
            delFolder(filePath);
        } catch (Throwable throwable) {
            LoggerUtil.e("delFolder", StringUtil.getThrowableStr(throwable));
        }
    }

    /**
     * 删除文件夹
     *
     * @param folderPath 文件夹完整绝对路径
     */
    public static void delFolder(String folderPath) {
        try {
            // The contents are removed first because File.delete cannot remove a non-empty
            // directory.
            delAllFile(folderPath); //删除完里面所有内容
            File myFilePath = new File(folderPath);
            if (myFilePath.exists()) {
                myFilePath.delete(); //删除空文件夹
            }
        } catch (Throwable throwable) {
            LoggerUtil.e("delFolder", StringUtil.getThrowableStr(throwable));
        }
    }

    /**
     * 删除指定文件夹下所有文件
     * param path 文件夹完整绝对路径
     */
    public static boolean delAllFile(String path) {
        // Returns false for a missing path or a plain file. Otherwise it returns true only when at
        // least one subdirectory was found, so a folder holding only files reports false even
        // after they are deleted.
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        File temp;
        for (int i = 0; i < tempList.length; i++) {
            // A separator is inserted only when path lacks a trailing one, so the child path never
            // gets a doubled separator.
            if (path.endsWith(File.separator)) {
                temp = new File(StringUtil.strSplice(path, tempList[i]));
            } else {
                temp = new File(StringUtil.strSplice(path, File.separator, tempList[i]));
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                // A subdirectory is emptied and then removed. delFolder empties it again, which
                // finds nothing left.
                delAllFile(StringUtil.strSplice(path, "/", tempList[i]));//先删除文件夹里面的文件
                delFolder(StringUtil.strSplice(path, "/", tempList[i]));//再删除空文件夹
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 将文本写入到本地文件中
     *
     * @param strcontent 内容
     * @param filePath   文件路径
     * @param fileName   文件名
     */
    public static void writeTxtToFile(String strcontent, String filePath, String fileName) {
        //生成文件夹之后，再生成文件，不然会出错
        makeRootDirectory(filePath);

        // filePath and fileName are joined by plain concatenation, so filePath must end with a
        // separator, as in "/sdcard/log/" plus "a.txt".
        String strFilePath = filePath + fileName;
        // 每次写入时，都换行写
        String strContent = strcontent + "\r\n";
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + strFilePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Seeking to the current length appends the line. Mode "rwd" writes the content to
            // storage on each write, and getBytes uses the platform default charset.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(strContent.getBytes());
            raf.close();
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }

    /**
     * 生成文件
     */
    public static File makeFilePath(String filePath, String fileName) {
        makeRootDirectory(filePath);
        File file = null;
        try {
            // An existing file is deleted and recreated, so the caller gets an empty file at
            // filePath + fileName. If creation throws, the File is still returned after the stack
            // trace is printed.
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            } else {
                //直接将上次的文件删除，重新生成
                file.delete();
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 生成文件夹
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            // mkdir makes only the last path element, so a missing parent makes it fail quietly
            // and no directory is created.
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    /**
     * 从sdcard中读取txt文件内容
     */
    public static String loadFromSDFile(String filePath) {
        String result = null;
        try {
            File file = new File(filePath);
            // The buffer is sized from the file length cast to int, filled by a single read and
            // decoded as UTF-8. A missing file throws, and null is returned.
            byte[] buffer = new byte[(int) file.length()];
            FileInputStream fin = new FileInputStream(file);
            fin.read(buffer);
            fin.close();
            result = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "没有找到指定文件");
        }
        return result;
    }

    /**
     * 删除整个目录
     *
     * @param dir 目录名
     * @return 成功或失败
     */
    public static boolean deleteDirectory(String dir) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) {
            // The trailing separator is added before the existence check. A missing path or a
            // plain file returns false.
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // 删除子文件
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        // 删除当前目录
        return dirFile.delete();
    }

    /**
     * 读取本地JSON
     *
     * @param context      上下文
     * @param path         地址
     * @return String
     */
    public static String readLocalJsonForStorage(Context context, String path) {
        String string = "";
        byte[] buffer;
        try {
            File file=new File(path);
            InputStream is = new FileInputStream(file);
            // available() is taken as the file size, and one read fills the buffer, which is
            // decoded as GB2312. Any exception is swallowed and "" is returned.
            int length = is.available();
            buffer = new byte[length];
            is.read(buffer);
            string = new String(buffer, "GB2312");
        } catch (Exception e) {
        }
        return string;
    }
}
