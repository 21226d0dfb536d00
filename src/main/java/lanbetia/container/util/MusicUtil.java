/*
 * Keeps the background music list as one JSON string in the music_data preferences file under key
 * music_list, using SharedPreUtil for storage and Gson for conversion. getBackgroundMusicList
 * parses that string into a MusicBean and returns its sound files.
 */
package lanbetia.container.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import lanbetia.container.entity.MusicBean;

/**
 * 描述:音乐管理工具
 */

public class MusicUtil {

    public static final String NAME = "music_data";
    public static final String KEY = "music_list";

    public static String getDataJson() {

        return (String) SharedPreUtil.getParam(NAME, KEY, "{}");
    }

    public static void saveDataJson(String dataJson) {

        SharedPreUtil.setParam(NAME, KEY, dataJson);
    }

    public static void saveData(Object object) {

        saveDataJson(GsonUtil.getGson().toJson(object));
    }

    /**
     * 获取全部背景音乐对象
     */
    public static List<MusicBean.soundFiles> getBackgroundMusicList() {

        try {
            MusicBean music = new Gson().fromJson(getDataJson(), new TypeToken<MusicBean>() {
            }.getType());
            return music.getSoundFiles();
        } catch (Throwable e) {

            LoggerUtil.e("getBackgroundMusicList", StringUtil.getThrowableStr(e));
            // Any parse or access failure, such as malformed stored JSON, is logged and yields an
            // empty list instead of an exception.
            return new ArrayList<>();
        }
    }
}
