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
import lanbetia.container.activity.H5.H5Data;
import java.util.zip.ZipOutputStream;
import java.util.zip.ZipEntry;
import java.io.FileOutputStream;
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
        zcapi.systemTime = null;
        zcapi.installedApk = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void runningServiceSyncsTheClockAndInstallsTheAppUpdate() throws Exception {
        long serverTime = System.currentTimeMillis() - 2 * 60 * 60 * 1000;
        TestSupport.answer(data, "getCurrentTimestamp", "\"" + serverTime + "\"");
        byte[] apk = "new container apk".getBytes(StandardCharsets.UTF_8);
        File served = new File(data, "files/iotFile/update/container.apk");
        served.getParentFile().mkdirs();
        Files.write(served.toPath(), apk);
        TestSupport.answer(data, "getMachineAppProgramMsg", "{\"appVersion\":\"V2.0.9.0\",\"appPackageUrl\":\"" + base
                + "/iotFile/update/container.apk\",\"programVersion\":\"\",\"programPackageUrl\":\"\"}");

        Robolectric.buildService(ContainerService.class).create();
        // the clock sync runs 100 s after the start, the update check 120 s after it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        TestSupport.waitFor("clock and app update", () -> zcapi.systemTime != null && zcapi.installedApk != null);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(serverTime);
        assertArrayEquals(new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)}, zcapi.systemTime);
        String apkPath = Constant.CACHE_PATH + "update/V2.0.9.0.apk";
        assertEquals(apkPath, zcapi.installedApk);
        assertArrayEquals(apk, Files.readAllBytes(new File(apkPath).toPath()));
    }

    @Test
    public void clockWithinAMinuteIsLeftAlone() throws Exception {
        TestSupport.answer(data, "getCurrentTimestamp", "\"" + (System.currentTimeMillis() - 30 * 1000) + "\"");
        ContainerService.getCurrentTimestamp();
        TestSupport.waitFor("getCurrentTimestamp", () -> server.requests.stream().anyMatch(r -> r.contains("getCurrentTimestamp")));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("getCurrentTimestamp")));
        assertNull(zcapi.systemTime);
    }

    @Test
    public void newH5PackageIsUnzippedIntoTheGuideFolderOnceItsVersionChanges() throws Exception {
        H5Data.saveH5AppVersion("1");
        new File(data, "files/update").mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(data, "files/update/dist.zip")))) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write("<html>导视2</html>".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("js/"));
            zip.putNextEntry(new ZipEntry("js/app.js"));
            zip.write("var v = 2;".getBytes(StandardCharsets.UTF_8));
        }
        TestSupport.answer(data, "getMachineAppProgramMsg", "{\"appVersion\":\"V2.0.8.0\",\"appPackageUrl\":\"\",\"programVersion\":\"2\",\"programPackageUrl\":\""
                + base + "/update/dist.zip\"}");

        Robolectric.buildService(ContainerService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        TestSupport.waitFor("the H5 package", () -> "2".equals(H5Data.getH5Version()));

        assertEquals("2", H5Data.getH5Version());
        assertEquals("<html>导视2</html>", new String(Files.readAllBytes(new File(Constant.CACHE_PATH2, "index.html").toPath()), StandardCharsets.UTF_8));
        assertEquals("var v = 2;", new String(Files.readAllBytes(new File(Constant.CACHE_PATH2, "js/app.js").toPath()), StandardCharsets.UTF_8));
        assertNull("app版本相同，不安装", zcapi.installedApk);

        // the next check 30 min later: same version, not fetched again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        TestSupport.waitFor("the next check", () -> server.requests.stream().filter(r -> r.contains("getMachineAppProgramMsg")).count() >= 2);
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("GET /update/dist.zip")).count());
    }
}
