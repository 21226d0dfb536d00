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
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import lanbetia.container.app.Constant;
import lanbetia.container.data.DeviceData;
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
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server = new PlatformServer(data, port);
        server.start();
        base = "http://127.0.0.1:" + port;
        DeviceData.saveDeviceInfo("hint_server_ip", base + "/");
        zcapi.systemTime = null;
        zcapi.installedApk = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void answer(String name, String data) throws Exception {
        Files.write(new File(this.data, name + ".json").toPath(),
                ("{\"code\":200,\"msg\":\"\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void runningServiceSyncsTheClockAndInstallsTheAppUpdate() throws Exception {
        long serverTime = System.currentTimeMillis() - 2 * 60 * 60 * 1000;
        answer("getCurrentTimestamp", "\"" + serverTime + "\"");
        byte[] apk = "new container apk".getBytes(StandardCharsets.UTF_8);
        File served = new File(data, "files/iotFile/update/container.apk");
        served.getParentFile().mkdirs();
        Files.write(served.toPath(), apk);
        answer("getMachineAppProgramMsg", "{\"appVersion\":\"V2.0.9.0\",\"appPackageUrl\":\"" + base
                + "/iotFile/update/container.apk\",\"programVersion\":\"\",\"programPackageUrl\":\"\"}");

        Robolectric.buildService(ContainerService.class).create();
        // the clock sync runs 100 s after the start, the update check 120 s after it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        waitFor(() -> zcapi.systemTime != null && zcapi.installedApk != null);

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
        answer("getCurrentTimestamp", "\"" + (System.currentTimeMillis() - 30 * 1000) + "\"");
        ContainerService.getCurrentTimestamp();
        waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("getCurrentTimestamp")));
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
        answer("getMachineAppProgramMsg", "{\"appVersion\":\"V2.0.8.0\",\"appPackageUrl\":\"\",\"programVersion\":\"2\",\"programPackageUrl\":\""
                + base + "/update/dist.zip\"}");

        Robolectric.buildService(ContainerService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        waitFor(() -> "2".equals(H5Data.getH5Version()));

        assertEquals("2", H5Data.getH5Version());
        assertEquals("<html>导视2</html>", new String(Files.readAllBytes(new File(Constant.CACHE_PATH2, "index.html").toPath()), StandardCharsets.UTF_8));
        assertEquals("var v = 2;", new String(Files.readAllBytes(new File(Constant.CACHE_PATH2, "js/app.js").toPath()), StandardCharsets.UTF_8));
        assertNull("app版本相同，不安装", zcapi.installedApk);

        // the next check 30 min later: same version, not fetched again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        waitFor(() -> server.requests.stream().filter(r -> r.contains("getMachineAppProgramMsg")).count() >= 2);
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("GET /update/dist.zip")).count());
    }
}
