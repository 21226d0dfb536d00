/*
 * Tests ContainerService's timed clock sync and app update against a stub PlatformServer on a free
 * port. The static fields zcapi.systemTime and zcapi.installedApk record what the service asked
 * the system to set and install. They are cleared before each test so that null means nothing
 * happened. The first test reaches both actions by advancing the main looper. The second calls
 * getCurrentTimestamp directly with a server time only 30 s off, and expects the clock to stay
 * untouched.
 */
package lanbetia.container.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zcapi;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import lanbetia.container.TestSupport;
import lanbetia.container.app.Constant;
import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class ContainerServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PlatformServer server;
    private File data;
    private String base;

    @Before
    public void startServer() throws Exception {
        data = tmp.newFolder("data");
        int port = TestSupport.freePort();
        server = TestSupport.serve(data, port);
        base = "http://127.0.0.1:" + port;
        TestSupport.saveDevice(port, null, null);
        // These static fields hold values left by earlier tests and must start as null.
        zcapi.systemTime = null;
        zcapi.installedApk = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void runningServiceSyncsTheClockAndInstallsTheAppUpdate() throws Exception {
        // The server time is two hours behind the local clock, well past the one-minute tolerance.
        long serverTime = System.currentTimeMillis() - 2 * 60 * 60 * 1000;
        // The answer is a quoted JSON string holding the milliseconds.
        TestSupport.answer(data, "getCurrentTimestamp", "\"" + serverTime + "\"");
        byte[] apk = "new container apk".getBytes(StandardCharsets.UTF_8);
        File served = new File(data, "files/iotFile/update/container.apk");
        served.getParentFile().mkdirs();
        Files.write(served.toPath(), apk);
        // The APK URL points at this stub server. The program fields are empty, so only the app
        // update is involved.
        TestSupport.answer(data, "getMachineAppProgramMsg", "{\"appVersion\":\"V2.0.9.0\",\"appPackageUrl\":\"" + base
                + "/iotFile/update/container.apk\",\"programVersion\":\"\",\"programPackageUrl\":\"\"}");

        Robolectric.buildService(ContainerService.class).create();
        // the clock sync runs 100 s after the start, the update check 120 s after it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // The download and the install run on background threads, so the test polls for both
        // fields.
        TestSupport.waitFor("clock and app update", () -> zcapi.systemTime != null && zcapi.installedApk != null);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(serverTime);
        // Calendar.MONTH counts from zero, so 1 is added. The expected array is year, month 1 to
        // 12, day, hour, minute, second.
        assertArrayEquals(new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)}, zcapi.systemTime);
        // The APK is saved under CACHE_PATH/update and named after appVersion V2.0.9.0.
        String apkPath = Constant.CACHE_PATH + "update/V2.0.9.0.apk";
        assertEquals(apkPath, zcapi.installedApk);
        assertArrayEquals(apk, Files.readAllBytes(new File(apkPath).toPath()));
    }

    @Test
    public void clockWithinAMinuteIsLeftAlone() throws Exception {
        // 30 s behind the local clock is inside the one-minute tolerance.
        TestSupport.answer(data, "getCurrentTimestamp", "\"" + (System.currentTimeMillis() - 30 * 1000) + "\"");
        ContainerService.getCurrentTimestamp();
        TestSupport.waitFor("getCurrentTimestamp", () -> server.requests.stream().anyMatch(r -> r.contains("getCurrentTimestamp")));
        // The sleep and idle give the answer time to be handled before the test checks that no
        // time was set.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("getCurrentTimestamp")));
        assertNull(zcapi.systemTime);
    }
}
