/*
 * Manages the third-party apps the device hosts: it shows or removes the floating menu by device
 * type and app count, looks up installed apps through PackageManager, launches them, and keeps
 * them at the versions listed in AppData. updateAppVersion walks that list and downloads each
 * package that is missing or whose installed version name differs. installApp then re-checks the
 * file and the version before choosing an install route from Constant.androidBoardType. With
 * forceToFront set, it afterwards sends a sticky broadcast and launches the package in
 * Constant.APP_CRASH_PACKAGE_NAME.
 */
package lanbetia.container.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.List;

import lanbetia.container.app.Constant;
import lanbetia.container.app.MyApplication;
import lanbetia.container.data.AppData;
import lanbetia.container.data.DeviceData;
import lanbetia.container.entity.App;
import lanbetia.container.manager.QMWindowManager;

public class AppUtil {

    /**
     * 更新程序菜单栏状态
     */
    public static void updateMenuWindowState() {
        // Only the two device type strings below change anything; any other value, null included,
        // leaves the menu as it is.
        String type_name = DeviceData.getDeviceInfo("hint_device_type");
        List<App> appComponentList = AppData.getAppList();

        if ("触摸屏".equals(type_name)) {
            // The menu appears only when more than one app is configured; with one app, none, or a
            // null list, it is removed.
            if (appComponentList != null && appComponentList.size() > 1) {
                QMWindowManager.showMenu();
            } else {
                QMWindowManager.removeMenuWindow();
            }
        } else if ("标准型".equals(type_name)) {
            QMWindowManager.removeMenuWindow();
        }
    }

    /**
     * 通过包管理器获取已安装应用的信息
     */
    public static App getInfoByPackageName(String packageName) {
        try {
            Context context = MyApplication.getInstance();
            PackageInfo packageInfo;
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch below turns that into null, so null means not installed or failed to read.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo == null)
                return null;
            String name = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            packageInfo.applicationInfo.loadIcon(context.getPackageManager());
            return new App(name, packageInfo.packageName, packageInfo.versionName);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 启动第三方应用程序
     */
    public static void startApp(Context context, String packageName) {
        App packageInfo = AppUtil.getInfoByPackageName(packageName);

        if (packageInfo == null) {
            ToastUtils.showToast("尚未安装此应用");
        } else {
            PackageManager packageManager = context.getPackageManager();
            Intent newIntent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(newIntent);
            QMWindowManager.showMenu();
        }
    }

    /**
     * 更新APP版本
     */
    public static void updateAppVersion() {
        List<App> appComponentList = AppData.getAppList();

        for (App component : appComponentList) {
            if (component == null) continue;

            String appPackageName = StringUtil.getString(component.getPackageName());
            String appVersion = StringUtil.getString(component.getVersion());
            String fileUrl = StringUtil.getString(component.getLogo());

            // The local APK path is Constant.CACHE_PATH joined with the second element that
            // FileUtil.getServerAndPath returns for the URL held in the logo field.
            String[] serverAndPath = FileUtil.getServerAndPath(fileUrl);
            String apkPath = StringUtil.strSplice(Constant.CACHE_PATH, serverAndPath[1]);

            // 如果不存在此软件,先下载安装
            App packageInfo = AppUtil.getInfoByPackageName(appPackageName);

            if (packageInfo == null) {
                // installApp is passed as the download's completion callback, so installing starts
                // only when FileUtil.downloadFile invokes it.
                FileUtil.downloadFile(fileUrl, apkPath, () -> installApp(apkPath, appPackageName, appVersion, component.isFrontApp()));
                continue;
            } else {
                String localVersion = StringUtil.getString(packageInfo.getVersion());
                //去掉不重要的版本变化的更新
                if (localVersion.equals(appVersion)) {
                    continue;
                }
                FileUtil.downloadFile(fileUrl, apkPath, () -> installApp(apkPath, appPackageName, appVersion, component.isFrontApp()));
            }
        }
    }

    /***
     * 安装app
     */
    public static void installApp(String apkPath, String packageName, String version, boolean forceToFront) {
        try {
            // 未检查到安装包,返回
            if (!new File(apkPath).exists()) {
                Log.e("installApp", "未查找到安装软件包");
                return;
            }

            // 版本一致,不进行安装
            App packageInfo = AppUtil.getInfoByPackageName(packageName);
            // The version is checked again here as well as in updateAppVersion, so a direct call
            // skips a package whose installed version name already matches.
            if (packageInfo != null && version.equals(packageInfo.getVersion())) {
                Log.e("installApp", "本地软件已经是最新版,不需要更新");
                return;
            }

            Context context = MyApplication.getInstance();
            // An empty board type opens the system installer through installApk, "bv" hands the
            // path to the application's getLztek() helper, and any other value goes to
            // SignWayUtil.silentInstallApk.
            if (Constant.androidBoardType.equals("")) {
                installApk(apkPath);
            } else if (Constant.androidBoardType.equals("bv")) {
                MyApplication.getInstance().getLztek().installApplication(apkPath);
            } else {
                SignWayUtil.silentInstallApk(apkPath, packageName);
            }

            // Without forceToFront the method ends once the install is started.
            if (!forceToFront) return;

            Intent intent = new Intent(Constant.ACTION_APP_CRASH);
            intent.putExtra(Constant.PACKAGE_NAME, DeviceUtil.getPackageName());
            // A sticky broadcast stays stored after sending, so receivers registered later still
            // get this last intent with its package name extra.
            context.sendStickyBroadcast(intent);

            Intent intent2 = context.getPackageManager().getLaunchIntentForPackage(Constant.APP_CRASH_PACKAGE_NAME);
            // The launch intent is null when that package is not installed or has no launcher
            // activity, and then nothing is started.
            if (intent2 != null)
                context.startActivity(intent2);

        } catch (Throwable e) {
            LoggerUtil.e("installApp", StringUtil.getThrowableStr(e));
        }
    }

    /**
     * 安装Apk
     */
    public static void installApk(String apkPath) {
        File file = new File(apkPath);

        // 安装流程
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

        // 执行安装
        MyApplication.getInstance().startActivity(intent);
    }

}
