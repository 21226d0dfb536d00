/*
 * These tests run under Robolectric, throw an uncaught exception on a new thread, and then read
 * what the application did through its shadow. They check the activities it started, the services
 * it stopped, the broadcasts it sent and the day's log file. The first test has no crash helper
 * package registered, so it expects a ProcessPhoenix restart. The second registers one with a
 * launcher activity, so it expects the notices and a launch of that package instead.
 */
package lanbetia.container.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.jakewharton.processphoenix.ProcessPhoenix;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import lanbetia.container.TestSupport;
import lanbetia.container.activity.H5.UpdateFileActivity;
import lanbetia.container.data.DeviceData;
import lanbetia.container.service.ContainerService;
import lanbetia.container.util.LoggerUtil;

/**
 * A crash on any thread goes to MyApplication's handler: logged, the crash and exit notices sent,
 * then the crash helper app launched, or, where it is not installed, the app reborn.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashIsLoggedAndTheAppRestartsThroughProcessPhoenix() throws Exception {
        // The crash text is read back from a log file later, so external storage is reported as
        // mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This device type is stored before the crash; the restart target is asserted below with
        // it in place.
        DeviceData.saveDeviceInfo("hint_device_type", "导览");
        Application app = RuntimeEnvironment.getApplication();
        // The log file is named after the current day in yyyy-MM-dd form plus ".txt", inside
        // LoggerUtil.SAVE_LOG_DIR_PATH.
        File log = new File(LoggerUtil.SAVE_LOG_DIR_PATH, new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()) + ".txt");

        // The thread sets no handler of its own, so the exception goes to the process-wide default
        // uncaught-exception handler.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("测试崩溃");
        });
        worker.start();
        // The handler runs on the dying thread before it ends, so join waits for it; the 10 s
        // bound keeps a hung handler from blocking the test.
        worker.join(10_000);

        // This takes the first queued activity start, which must be the ProcessPhoenix trampoline
        // and not some earlier screen.
        Intent phoenix = shadowOf(app).getNextStartedActivity();
        assertNotNull("未重启", phoenix);
        assertEquals(ProcessPhoenix.class.getName(), phoenix.getComponent().getClassName());
        // ProcessPhoenix carries the intents to relaunch under this extra, and the first one must
        // open UpdateFileActivity.
        ArrayList<Intent> restart = phoenix.getParcelableArrayListExtra("phoenix_restart_intents");
        assertEquals(UpdateFileActivity.class.getName(), restart.get(0).getComponent().getClassName());
        // The handler stops ContainerService as part of its crash path.
        assertEquals(ContainerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // The log may be written after the handler returns, so the test polls the file until the
        // message appears instead of reading it once.
        TestSupport.waitFor("the crash in the log", () -> TestSupport.read(log).contains("测试崩溃"));
        String text = TestSupport.read(log);
        // The entry has the ">>errorLog<<" marker and the exception in its toString form, class
        // name then message.
        assertTrue(text, text.contains(">>errorLog<<"));
        assertTrue(text.contains("java.lang.IllegalStateException: 测试崩溃"));
    }

    @Test
    public void withTheCrashHelperInstalledTheNoticesGoOutAndTheHelperIsLaunched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow package manager registers a fake helper package, so the handler sees it as
        // installed.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo helper = new PackageInfo();
        helper.packageName = Constant.APP_CRASH_PACKAGE_NAME;
        helper.applicationInfo = new ApplicationInfo();
        helper.applicationInfo.packageName = helper.packageName;
        pm.installPackage(helper);
        // Without an activity carrying a MAIN/LAUNCHER filter, no launch intent could be resolved
        // for the package.
        ComponentName main = new ComponentName(helper.packageName, helper.packageName + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("测试崩溃");
        });
        worker.start();
        worker.join(10_000);

        // This is every broadcast the application sent during the test, in order.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The crash notice must name this app's own package, so the helper knows which app to
        // bring back.
        assertTrue(sent.stream().anyMatch(i -> Constant.ACTION_APP_CRASH.equals(i.getAction())
                && app.getPackageName().equals(i.getStringExtra(Constant.PACKAGE_NAME))));
        assertTrue(sent.stream().anyMatch(i -> Constant.ACTION_EXIT.equals(i.getAction())));
        // the helper brings the app back: no rebirth of its own before or after it
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(helper.packageName, started.getComponent().getPackageName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
