/*
 * Keeps a copy of the device's configuration values as JSON in a text file under the cache
 * directory, and restores them from it. setDeviceDataToTXT reads thirteen keys from DeviceData
 * into a DeviceBean and passes its Gson JSON to storeData, which appends it to the file on a
 * background thread. getDeviceDataForTXT reads the file through getDeviceData, parses it and
 * writes each field back under the same key. The file's existence is the only flag: once it
 * exists, e and setDeviceDataToTXT return at once, so later calls write no new snapshot.
 */
package lanbetia.container.util;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lanbetia.container.app.Constant;
import lanbetia.container.data.DeviceData;
import lanbetia.container.entity.DeviceBean;

/**
 * 工具类
 */

public class DeviceDataUtil {

    /**
     * Directory that holds the data file. Every method builds the file path from it with "/device"
     * and ".txt", so those pieces must stay identical across them.
     */
    public static final String SAVE_DATA_DIR_PATH = StringUtil.strSplice(Constant.CACHE_PATH, "/DeviceData");

    /**
     * Writes the given text only while the file is still absent, using the same guard as
     * setDeviceDataToTXT.
     */
    public static void e(String log) {
        //判断txt文件是否存在，来为是否储存到txt文件的标准
        if (new File(StringUtil.strSplice(SAVE_DATA_DIR_PATH, "/device", ".txt")).exists()) return;

        storeData(log);
    }

    public synchronized static void storeData(final String content) {
        // The lock covers only creating and submitting the task. Each call makes its own
        // single-thread executor, so the writes of two calls run on separate threads and the lock
        // does not fix their order in the file. shutdown lets the submitted task finish and then
        // ends that thread; the method returns before the write has happened.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {

            //判断是否有sd卡
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }

            FileOutputStream fos = null;
            OutputStreamWriter osw = null;
            File file = new File(StringUtil.strSplice(SAVE_DATA_DIR_PATH, "/device", ".txt"));
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            BufferedWriter out;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Opens in append mode and adds no separator, so each call's text goes directly
                // after whatever the file already holds.
                fos = new FileOutputStream(file, true);
                osw = new OutputStreamWriter(fos, "UTF-8");
                out = new BufferedWriter(osw);
                out.write(content);
                out.close();
                osw.close();
                fos.close();
            } catch (Throwable e) {
                // Any failure, including file creation, is logged and the content is lost. The
                // finally block then closes the stream; closing an already closed FileOutputStream
                // has no effect.
                LoggerUtil.e("storeLog", StringUtil.getThrowableStr(e));
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        executor.shutdown();
    }

    /**
     * 用于读取txt字符串
     */
    public static String getDeviceData() {
        // Returns null both when the file is missing and when FileUtil throws; only the missing
        // case is logged.
        try {
            String fileName = StringUtil.strSplice(SAVE_DATA_DIR_PATH, "/device", ".txt");

            if (new File(fileName).exists()) {
                return FileUtil.loadFromSDFile(fileName);
            } else {
                LoggerUtil.e("DeviceDataUtil", "txt文件不存在");
                return null;
            }

        } catch (Exception e) {

        }
        return null;
    }


    /**
     * 仅凭借判断TXT文件是否存在来进行将device data存储以txt文本格式
     */
    public static void setDeviceDataToTXT() {
        //判断txt文件是否存在，来为是否储存到txt文件的标准
        if (new File(StringUtil.strSplice(SAVE_DATA_DIR_PATH, "/device", ".txt")).exists()) return;

        // Each setter takes the DeviceData value stored under the key of the same name. These
        // thirteen keys must match the ones restored in getDeviceDataForTXT.
        DeviceBean deviceBean = new DeviceBean();

        deviceBean.setHint_server_ip(DeviceData.getDeviceInfo("hint_server_ip"));
        deviceBean.setHint_device_ip(DeviceData.getDeviceInfo("hint_device_ip"));
        deviceBean.setHint_device_code(DeviceData.getDeviceInfo("hint_device_code"));
        deviceBean.setHint_device_name(DeviceData.getDeviceInfo("hint_device_name"));
        deviceBean.setHint_device_touch(DeviceData.getDeviceInfo("hint_device_touch"));
        deviceBean.setHint_device_type(DeviceData.getDeviceInfo("hint_device_type"));
        deviceBean.setBuilding_code(DeviceData.getDeviceInfo("building_code"));
        deviceBean.setBuilding_name(DeviceData.getDeviceInfo("building_name"));
        deviceBean.setFloor_name(DeviceData.getDeviceInfo("floor_name"));
        deviceBean.setFloor_code(DeviceData.getDeviceInfo("floor_code"));
        deviceBean.setHint_reg_key(DeviceData.getDeviceInfo("hint_reg_key"));
        deviceBean.setHint_sync_test(DeviceData.getDeviceInfo("hint_sync_test"));
        deviceBean.setDownload_ip(DeviceData.getDeviceInfo("download_ip"));

        storeData(GsonUtil.getGson().toJson(deviceBean));
    }


    /**
     * 将txt文件中的device data读取至设备信息中
     */
    public static void getDeviceDataForTXT() {
        try {
            String info = getDeviceData();
            if (info != null) {
                Gson gson = new Gson();
                // A field missing from the JSON parses as null and is saved back as null under its
                // key. Invalid JSON throws and is swallowed below, before any value is saved.
                // Empty text gives a null bean, so the first getter throws before anything is
                // saved.
                DeviceBean deviceJSONBean = gson.fromJson(info,
                        new TypeToken<DeviceBean>() {
                        }.getType());

                DeviceData.saveDeviceInfo("hint_server_ip", deviceJSONBean.getHint_server_ip());
                DeviceData.saveDeviceInfo("hint_device_ip", deviceJSONBean.getHint_device_ip());
                DeviceData.saveDeviceInfo("hint_device_code", deviceJSONBean.getHint_device_code());
                DeviceData.saveDeviceInfo("hint_device_name", deviceJSONBean.getHint_device_name());
                DeviceData.saveDeviceInfo("hint_device_touch", deviceJSONBean.getHint_device_touch());
                DeviceData.saveDeviceInfo("hint_device_type", deviceJSONBean.getHint_device_type());
                DeviceData.saveDeviceInfo("building_code", deviceJSONBean.getBuilding_code());
                DeviceData.saveDeviceInfo("building_name", deviceJSONBean.getBuilding_name());
                DeviceData.saveDeviceInfo("floor_name", deviceJSONBean.getFloor_name());
                DeviceData.saveDeviceInfo("floor_code", deviceJSONBean.getFloor_code());
                DeviceData.saveDeviceInfo("hint_reg_key", deviceJSONBean.getHint_reg_key());
                DeviceData.saveDeviceInfo("hint_sync_test", deviceJSONBean.getHint_sync_test());
                DeviceData.saveDeviceInfo("download_ip", deviceJSONBean.getDownload_ip());
            }
        } catch (Exception e) {

        }
    }


}
