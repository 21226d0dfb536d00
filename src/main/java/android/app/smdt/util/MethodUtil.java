/*
 * Shared constants: a log tag, a service name, four debug levels, the running device's SDK level
 * and fixed API levels to compare it with. Only TAG is final; the rest are assignable statics.
 */
package android.app.smdt.util;

import android.os.Build;

public class MethodUtil {

    public static final String TAG = "SMDTAPI";

    public static String SERVICENAME  = "smdtserver";

    // Log levels
    public static int DEBUG_LEVEL0 = 0;
    public static int DEBUG_LEVEL1 = 1;
    public static int DEBUG_LEVEL2 = 2;
    public static int DEBUG_LEVEL3 = 3;

    //Android version correspondence
    public static int AndroidSDK = Build.VERSION.SDK_INT;
    public static int AndroidSDK_51 = 22;
    public static int AndroidSDK_71 = 25;
    public static int AndroidSDK_8 = 26;
    public static int AndroidSDK_9 = 28;
    public static int AndroidSDK_10 = 29;
    public static int AndroidSDK_11 = 30;
}
