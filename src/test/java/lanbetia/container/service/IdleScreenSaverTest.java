package lanbetia.container.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import lanbetia.container.TestSupport;
import lanbetia.container.activity.H5.WebViewActivity;
import lanbetia.container.activity.program.ScreenSaverActivity;
import lanbetia.container.data.AppData;
import lanbetia.container.data.FloorData;
import lanbetia.container.data.ScreenSaverData;
import lanbetia.container.util.DeviceUtil;
import platform.PlatformServer;

/**
 * Idle → screen saver: ContainerHandler's 1-second tick opens the screen saver once the guide page
 * has had no touch for protectionTime + jumpTime (+30 s kept in reserve) and a program is on; a touch
 * restarts the count.
 */
@RunWith(RobolectricTestRunner.class)
// ContainerService counts the idle time on the wall clock: let it read Robolectric's clock, so idleFor moves it
@Config(instrumentedPackages = "lanbetia.container.service.ContainerService")
public class IdleScreenSaverTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PlatformServer platform;

    @After
    public void tearDown() {
        if (platform != null) platform.stop();
    }

    @Test
    public void guidePageLeftAloneOpensTheScreenSaverAndATouchRestartsTheCount() throws Exception {
        // protectionTime 15 s + jumpTime 5 s + 30 s = 50 s; the program plays all day
        WebViewActivity guide = guidePage("15");

        idle(40);
        assertFalse(screenSaverStarted());
        long now = SystemClock.uptimeMillis();
        guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(45);
        assertFalse("the touch did not restart the count", screenSaverStarted());
        idle(7);
        assertTrue("no screen saver after 50 s without a touch", screenSaverStarted());
    }

    @Test
    public void aProtectionTimeOfAMonthKeepsTheGuidePage() throws Exception {
        guidePage("2592000");
        idle(60);
        assertFalse("screen saver within a minute", screenSaverStarted());
    }

    /** The guide page of a 导览 whose platform sets this protectionTime (jumpTime 5 s), with ContainerService running. */
    private WebViewActivity guidePage(String protectionTime) throws Exception {
        File data = tmp.newFolder("data");
        TestSupport.answer(data, "getProtection", "{\"protectionTime\":\"" + protectionTime + "\",\"jumpTime\":\"5\",\"type\":0,\"url\":\"\"}");
        Files.copy(new File("stubs/platform/data/getScheduleByMachineCode.json").toPath(), new File(data, "getScheduleByMachineCode.json").toPath());
        int port = TestSupport.freePort();
        platform = TestSupport.serve(data, port);
        FloorData.saveMallCode("P001");
        AppData.saveFrontApp(DeviceUtil.getPackageName());
        TestSupport.saveDevice(port, "D001", "导览");
        // what the preparation round and the heartbeat fetch: the screen saver time and the program list
        ScreenSaverData.queryScreensaver(null, null);
        ScreenSaverData.getProgramList2(null, null);
        TestSupport.waitFor("an answer from the platform",
                () -> ScreenSaverData.isProgramPlay() && protectionTime.equals(ScreenSaverData.getScreenSaver().getProtectionTime()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("key_load_h5_url", true);
        WebViewActivity guide = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        Robolectric.buildService(ContainerService.class).create();
        return guide;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static boolean screenSaverStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean started = false;
        for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
            started |= next.getComponent() != null && ScreenSaverActivity.class.getName().equals(next.getComponent().getClassName());
        }
        return started;
    }
}
