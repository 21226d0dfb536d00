/*
 * Shows short, centred toasts through one shared Toast and changes its text for new messages
 * instead of creating more toasts.
 */
package lanbetia.container.util;

import android.view.Gravity;
import android.widget.Toast;

import lanbetia.container.app.MyApplication;

public class ToastUtils {
    protected static Toast toast = null;

    private static String oldMsg;
    private static long oneTime = 0;
    private static long twoTime = 0;

    /**
     * statusCode is a string resource id.
     */
    public static void showToast(int statusCode) {
        showToast(MyApplication.getInstance().getString(statusCode));
    }

    public static void showToast(String toastText) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getInstance(), toastText, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // oldMsg is set only in the else branch, so the first message shown never counts as a
            // repeat.
            if (toastText.equals(oldMsg)) {
                // oneTime holds the previous call's time, so a repeat shows again once at least 1
                // ms has passed. Calls at 1000 and 1001 ms show it; two calls in the same
                // millisecond do not.
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                oldMsg = toastText;
                toast.setText(toastText);
                toast.show();
            }
        }
        oneTime = twoTime;
    }
}
