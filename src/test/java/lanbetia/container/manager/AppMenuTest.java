/*
 * Drives the floating app menu of a 触摸屏 device from start to finish under Robolectric. A stub
 * PlatformServer answers from files that TestSupport.answer writes into a temporary folder. With
 * the device saved and all-files access granted, UpdateFileActivity finishes its round, and
 * ContainerService then adds a MenuView window after the idle delay. Windows are found through
 * ShadowWindowManagerImpl, so the checks read the window list and not any activity. tearDown
 * closes the menu and list windows and stops the server, so each test starts with neither window
 * open.
 */
package lanbetia.container.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import lanbetia.container.R;
import lanbetia.container.TestSupport;
import lanbetia.container.activity.H5.UpdateFileActivity;
import lanbetia.container.activity.program.ScreenSaverActivity;
import lanbetia.container.data.AppData;
import lanbetia.container.data.FloorData;
import lanbetia.container.data.MqttData;
import lanbetia.container.service.ContainerService;
import lanbetia.container.util.AesUtil;
import platform.PlatformServer;

/**
 * Floating menu of a 触摸屏: the preparation round fetches the device's apps (GetDevAppList); with
 * two of them the menu shows once the screen is left alone, a tap opens the app list, an item
 * launches its app, back shows the menu again; without apps there is no menu.
 */
@RunWith(RobolectricTestRunner.class)
// ContainerService counts the idle time on the wall clock: let it read Robolectric's clock, so idleFor moves it
@Config(instrumentedPackages = "lanbetia.container.service.ContainerService")
public class AppMenuTest {
    /**
     * Holds the stub platform's answer files; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Only the first test starts a server, so tearDown checks for null.
     */
    private PlatformServer platform;

    @After
    public void tearDown() {
        QMWindowManager.removeMenuWindow();
        QMWindowManager.removeAppListView();
        if (platform != null) platform.stop();
    }

    @Test
    public void touchScreenWithTwoAppsShowsTheMenuTheListAndLaunchesTheTappedApp() throws Exception {
        File data = tmp.newFolder("data");
        // The logo URLs are built on the same port the stub server will listen on, so the logos
        // are served by that server too.
        int port = TestSupport.freePort();
        String logo = "http://127.0.0.1:" + port + "/iotFile/app/";
        // Two entries are listed, which is why AppData must hold 2 apps afterwards; appTime is
        // left empty.
        TestSupport.answer(data, "GetDevAppList", "{\"appList\":["
                + "{\"name\":\"地图\",\"nameEn\":\"Map\",\"packageName\":\"com.example.map\",\"logo\":\"" + logo + "map.png\"},"
                + "{\"name\":\"会员\",\"nameEn\":\"Member\",\"packageName\":\"com.example.member\",\"logo\":\"" + logo + "member.png\"}],"
                + "\"appTime\":[]}");
        // These times set the idle delay: 15 s protection plus 5 s jump plus 30 s gives 50 s
        // before the menu appears.
        TestSupport.answer(data, "getProtection", "{\"protectionTime\":\"15\",\"jumpTime\":\"5\",\"type\":0,\"url\":\"\"}");
        // The server is started only after every answer file is in place.
        platform = TestSupport.serve(data, port);
        // a set-up 触摸屏 (what the setup screens save)
        FloorData.saveMallCode("P001");
        // Mall code P001 and device code D001 are the values the GetDevAppList request is later
        // checked to carry.
        MqttData.saveMqttInfo(Collections.singletonMap("server", "tcp://127.0.0.1:1883"));
        TestSupport.saveDevice(port, "D001", "触摸屏");
        Application app = RuntimeEnvironment.getApplication();
        // the user's "all files access" grant, which UpdateFileActivity asks for
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        // Maps the app's uid to its own package, so the uid and package pair passed to setMode
        // below agree with the package manager.
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Both package names from the GetDevAppList answer are installed with a launcher activity,
        // so tapping a list item can resolve a launch intent.
        install(app, "com.example.map");
        install(app, "com.example.member");

        // preparation: 30 s after the start the query round runs, then it goes on to the guide page
        UpdateFileActivity preparation = Robolectric.buildActivity(UpdateFileActivity.class).setup().get();
        // Each pass sleeps 50 ms of real time so the background requests can answer, then advances
        // the main looper by 1 s. The limit of 200 passes allows 200 virtual seconds, or about 10
        // s of real time, against the 30 s start delay.
        for (int i = 0; !preparation.isFinishing(); i++) {
            assertTrue("preparation did not finish", i < 200);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(2, AppData.getAppList().size());
        // The stub server stores each request body in uploadDir under a name ending in the request
        // name. The first GetDevAppList body is AES-encrypted, and AesUtil.decrypt turns it back
        // into JSON text.
        File[] asked = platform.uploadDir.listFiles((dir, name) -> name.endsWith("-GetDevAppList"));
        String query = AesUtil.decrypt(new String(Files.readAllBytes(asked[0].toPath()), StandardCharsets.UTF_8));
        assertTrue(query, query.contains("\"MallCode\":\"P001\"") && query.contains("\"DevCode\":\"D001\""));

        // left alone for protectionTime + jumpTime + 30 s: the menu shows
        Robolectric.buildService(ContainerService.class).create();
        // 15 + 5 + 30 = 50 s, so 51 s is one second past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        MenuView menu = find(app, MenuView.class);
        assertNotNull("no floating menu", menu);

        // A click on the menu button adds AppListView as a separate window, which find locates.
        menu.findViewById(R.id.menu).performClick();
        assertNotNull("no app list", find(app, AppListView.class));
        // back: the list closes, the menu shows again; a second tap opens the list again
        find(app, AppListView.class).findViewById(R.id.back).performClick();
        // After back, no AppListView window may remain.
        assertNull(find(app, AppListView.class));
        find(app, MenuView.class).findViewById(R.id.menu).performClick();
        AppListView list = find(app, AppListView.class);
        RecyclerView apps = list.findViewById(R.id.app_list);
        // RecyclerView creates its item views only during layout, so the list is measured and laid
        // out at 400 by 600 px before its children are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 600);
        assertEquals(2, apps.getChildCount());
        // Clears earlier activity starts, such as those from the preparation round, so the next
        // read returns the launch caused by the click.
        shadowOf(app).clearNextStartedActivities();
        // Index 1 is the second entry, Member, so the launched package must be com.example.member.
        apps.getChildAt(1).performClick();
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing launched", launched);
        assertEquals("com.example.member", launched.getComponent().getPackageName());
    }

    @Test
    public void noMenuWithoutAppsAndTheScreenStillOpens() throws Exception {
        // a set-up 触摸屏 with neither an app list nor a program list stored yet
        TestSupport.saveDevice(TestSupport.freePort(), "D001", "触摸屏");
        // setup runs the activity through create, start and resume; RESUMED shows that empty app
        // and program lists did not stop it.
        ScreenSaverActivity a = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
        assertEquals(Lifecycle.State.RESUMED, a.getLifecycle().getCurrentState());
        assertNull(find(a.getApplication(), MenuView.class));
    }

    /**
     * Registers the package with an ApplicationInfo, a MainActivity component and a MAIN/LAUNCHER
     * filter, which is what a launch-intent lookup for the package resolves against.
     */
    private static void install(Application app, String packageName) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    /**
     * Scans the views added through the WindowManager in the order they were added, and returns
     * the first one of the given type, or null.
     */
    private static <T extends View> T find(Application app, Class<T> type) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            if (type.isInstance(v)) return type.cast(v);
        }
        return null;
    }
}
