/*
 * Keeps at most one floating menu window and one app-list window, adding and removing them through
 * a WindowManager fetched lazily from the application context. All state is static: each view
 * field is non-null only between its addView and removeView, so it doubles as the "shown" flag.
 * showMenu and showAppList each remove the other window before creating their own, which keeps the
 * two panels from appearing together when switched through them. Layout params are built once and
 * reused for every later window.
 */
package lanbetia.container.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import lanbetia.container.R;
import lanbetia.container.app.MyApplication;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;

/**
 * @Description: Window增删管理器
 */
public class QMWindowManager {
    private static WindowManager mWindowManager;
    private static MenuView menuView;
    /**
     * Built on first creation and kept after removal, so later windows reuse the first computed
     * size and position.
     */
    private static WindowManager.LayoutParams menuViewParams;
    private static AppListView appListView;
    private static WindowManager.LayoutParams appListViewParams;

    public static void createMenuWindow() {
        Context context = MyApplication.getInstance();
        WindowManager windowManager = QMWindowManager.getWindowManager();
        // Guarding on the field means a call while the menu is attached adds nothing.
        if (menuView == null) {
            menuView = new MenuView(context);
            if (menuViewParams == null) {
                DisplayMetrics metrics = new DisplayMetrics();
                // Real metrics give the full display size, so the offsets below are measured from
                // the physical screen corner.
                windowManager.getDefaultDisplay().getRealMetrics(metrics);
                int screenWidth = metrics.widthPixels;
                int screenHeight = metrics.heightPixels;
                menuViewParams = new WindowManager.LayoutParams();
                menuViewParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                menuViewParams.format = PixelFormat.RGBA_8888;
                menuViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                menuViewParams.gravity = Gravity.START | Gravity.TOP;
                menuViewParams.width = MenuView.viewWidth;
                menuViewParams.height = MenuView.viewHeight;
                // Puts the menu near the bottom-right corner: on a 1920x1080 screen with a 200x100
                // view, and dimens_68 and dimens_46 resolving to 68 and 46 px, x = 1920-200-68 =
                // 1652 and y = 1080-100-46 = 934.
                menuViewParams.x = screenWidth - MenuView.viewWidth
                        - context.getResources().getDimensionPixelSize(R.dimen.dimens_68);
                menuViewParams.y = screenHeight - MenuView.viewHeight
                        - context.getResources().getDimensionPixelSize(R.dimen.dimens_46);
            }
            menuView.setParams(menuViewParams);
            windowManager.addView(menuView, menuViewParams);
        }
    }

    public static void createAppListWindow() {
        MyApplication context = MyApplication.getInstance();
        WindowManager windowManager = QMWindowManager.getWindowManager();
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (appListView == null) {
            // AppListView's constructor writes its static viewWidth and viewHeight, so the view
            // must exist before the params below read them.
            appListView = new AppListView(context);
            if (appListViewParams == null) {
                appListViewParams = new WindowManager.LayoutParams();
                appListViewParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                appListViewParams.format = PixelFormat.RGBA_8888;
                appListViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                appListViewParams.gravity = Gravity.START | Gravity.TOP;
                appListViewParams.width = AppListView.viewWidth;
                appListViewParams.height = AppListView.viewHeight;
                // With START|TOP gravity these are offsets from the top-left, placing the window's
                // origin at the display size reported by getDefaultDisplay.
                appListViewParams.x = screenWidth;
                appListViewParams.y = screenHeight;
            }
            windowManager.addView(appListView, appListViewParams);
        }
    }

    public static void removeMenuWindow() {
        // Failures from removeView are logged and swallowed; if it throws, menuView keeps its
        // reference and showMenu will then not add a new menu.
        try {
            if (menuView == null) {
                return;
            }
            QMWindowManager.getWindowManager().removeView(menuView);
            menuView = null;
        } catch (Throwable e) {
            LoggerUtil.e("removeMenuWindow", StringUtil.getThrowableStr(e));
        }
    }

    public static void removeAppListView() {
        try {
            if (appListView == null) {
                return;
            }
            QMWindowManager.getWindowManager().removeView(appListView);
            appListView = null;
        } catch (Throwable e) {
            LoggerUtil.e("removeAppListView", StringUtil.getThrowableStr(e));
        }
    }

    public static void showMenu() {
        // Removing the list first is what keeps the two panels from showing together; the null
        // check skips creation when the menu is already up.
        removeAppListView();
        if (menuView == null) {
            QMWindowManager.createMenuWindow();
        }
    }

    public static void showAppList() {
        removeMenuWindow();
        if (appListView == null) {
            QMWindowManager.createAppListWindow();
        }
    }

    /**
     * Fetched once from the application context and cached for all later calls.
     */
    private static WindowManager getWindowManager() {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }
}
