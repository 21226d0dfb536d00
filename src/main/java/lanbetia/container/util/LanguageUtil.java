/*
 * Keeps the chosen interface language in a static field and saves it through SharedPreUtil under
 * the key SYSTEM_LANGUAGE. Each setter updates both, and the is checks compare against
 * getLanguage.
 */
package lanbetia.container.util;

/**
 * 语言类
 */
public class LanguageUtil {

    public static String currLanguage = "";
    public static final String LANGUAGE_EN = "EN";
    public static final String LANGUAGE_CN = "中";
    public static final String LANGUAGE_FAN = "繁";
    public static final String SYSTEM_LANGUAGE = "设备语言";

    public static void setLanguageCN() {
        currLanguage = LANGUAGE_CN;
        SharedPreUtil.setParam(SYSTEM_LANGUAGE, LANGUAGE_CN);
    }

    public static void setLanguageEN() {
        currLanguage = LANGUAGE_EN;
        SharedPreUtil.setParam(SYSTEM_LANGUAGE, LANGUAGE_EN);
    }

    public static void setLanguageFAN() {
        currLanguage = LANGUAGE_FAN;
        SharedPreUtil.setParam(SYSTEM_LANGUAGE, LANGUAGE_FAN);
    }

    public static String getLanguage() {
        // An empty cache, as at startup, is filled from the stored value, with LANGUAGE_CN as the
        // default when nothing was saved.
        if (StringUtil.isEmpty(currLanguage)) {
            currLanguage = (String) SharedPreUtil.getParam(SYSTEM_LANGUAGE, LANGUAGE_CN);
        }
        return currLanguage;
    }

    public static boolean isCN() {
        return LANGUAGE_CN.equals(getLanguage());
    }

    public static boolean isEN() {
        return LANGUAGE_EN.equals(getLanguage());
    }

    public static boolean isFAN() {
        return LANGUAGE_FAN.equals(getLanguage());
    }
}
