/*
 * Provides the shared read and write helpers that the data classes use to keep values in named
 * SharedPreUtil stores, logging errors instead of throwing them.
 */
package lanbetia.container.data;

import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.SharedPreUtil;
import lanbetia.container.util.StringUtil;

public class BaseData {
    protected static void saveDataJson(String sName, String key, String dataJson){
        try {
            // Two backslash characters become one slash, then each non-overlapping run of three
            // slashes becomes one: "x///y" gives "x/y" and "x////y" gives "x//y".
            dataJson = StringUtil.getString(dataJson).replace("\\\\","/").replaceAll("///","/");
            SharedPreUtil.setParam(sName,key,dataJson);
        }catch (Throwable t){
            LoggerUtil.e("saveDataJson",StringUtil.getThrowableStr(t));
        }
    }
    protected static void saveDataJson(String sName, String key, Object data){
        try {
            SharedPreUtil.setParam(sName,key,data);
        }catch (Throwable t){
            LoggerUtil.e("saveDataJson",StringUtil.getThrowableStr(t));
        }
    }

    protected static String getDataJson(String sName,String key,String def){
        try {
            // A stored value that is not a String makes the cast throw, and def is returned.
            return (String)SharedPreUtil.getParam(sName,key,def);
        }catch (Throwable t){
            LoggerUtil.e("getDataJson",StringUtil.getThrowableStr(t));
            return def;
        }
    }

    protected static String getDataJson(String sName,String key){
        return getDataJson(sName,key,"");
    }
}
