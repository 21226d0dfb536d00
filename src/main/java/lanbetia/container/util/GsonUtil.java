/*
 * Holds one shared Gson, created on the first getGson call or replaced whenever init runs.
 */
package lanbetia.container.util;

import com.google.gson.Gson;

/**
 * Gson工具类
 */
public class GsonUtil {

    private static Gson gson;

    /**
     * 初始化
     */
    public static void init() {
        gson = new Gson();
    }

    /**
     * 获取Gson对象
     * @return Gson实例
     */
    public static Gson getGson() {
        if (gson == null) {
            init();
        }
        return gson;
    }
}
