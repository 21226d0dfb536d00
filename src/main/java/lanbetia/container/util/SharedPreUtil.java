/*
 * Reads and writes single SharedPreferences values of type String, Integer, Boolean, Float or
 * Long, choosing the matching put or get call from the value's simple class name. The two-argument
 * forms use the register_info file; the three-argument forms use a named file. Every call first
 * runs changeSPLocation, which uses reflection to point the application context's preferences
 * directory at FILE_LOCATION, so files are opened from there when that succeeds.
 */
package lanbetia.container.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.io.File;
import java.lang.reflect.Field;

import lanbetia.container.app.Constant;
import lanbetia.container.app.MyApplication;

public class SharedPreUtil {

    static final String FILE_NAME = "register_info";
    /**
     * Directory that preference files are redirected to. It is built by appending SharedLocation
     * to CACHE_PATH, with no separator added here.
     */
    public static final String FILE_LOCATION = StringUtil.strSplice(Constant.CACHE_PATH, "SharedLocation");

    /**
     * 注册数据存储
     */
    public static void setParam(String key, Object object) {

        Context context = MyApplication.getInstance();
        // object must be non-null, because its class name picks the editor call. A value of any
        // other type, such as Double, writes nothing, though commit still runs.
        String type = object.getClass().getSimpleName();
        changeSPLocation(context);
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        // commit writes synchronously and blocks until the file is saved.
        editor.commit();
    }

    /**
     * 指定文件的数据存储
     */
    public static void setParam(String fileName, String key, Object object) {

        Context context = MyApplication.getInstance();
        String type = object.getClass().getSimpleName();
        changeSPLocation(context);
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        editor.commit();
    }

    /**
     * 注册数据读取
     */
    public static Object getParam(String key, Object defaultObject) {

        Context context = MyApplication.getInstance();
        // The default decides which getter runs, so it must be non-null and its type must match
        // the stored value; an unsupported type returns null.
        String type = defaultObject.getClass().getSimpleName();
        changeSPLocation(context);
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 指定文件的数据读取
     */
    public static Object getParam(String fileName, String key, Object defaultObject) {

        Context context = MyApplication.getInstance();
        // Same dispatch as the two-argument form, but reading from fileName instead of
        // register_info.
        String type = defaultObject.getClass().getSimpleName();
        changeSPLocation(context);
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 通过反射将SharedPreferences的存储目录改为自定义地址
     */
    public static void changeSPLocation(Context context) {

        try {
            // mBase is the context that the application wraps, and its mPreferencesDir field is
            // where preference files are placed. Overwriting that field on every call makes files
            // opened afterward resolve under FILE_LOCATION.
            Field mBase = ContextWrapper.class.getDeclaredField("mBase");
            mBase.setAccessible(true);
            Object obj = mBase.get(context);
            Field mPreferencesDir = obj.getClass().getDeclaredField("mPreferencesDir");
            mPreferencesDir.setAccessible(true);
            File file = new File(FILE_LOCATION);
            if (!file.exists()) {//判断文件目录是否存在
                file.mkdirs();
            }
            mPreferencesDir.set(obj, file);
        } catch (Throwable e) {
            LoggerUtil.e("changeSPLocation", StringUtil.getThrowableStr(e));
        }
    }
}
