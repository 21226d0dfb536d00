package lanbetia.container.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import lanbetia.container.activity.H5.UpdateFileActivity;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.MqttData;
import lanbetia.container.http.retrofit.RetrofitUtil;
import platform.PlatformServer;

/** The preparation screen cleans old logs at once and uploads yesterday's 30 s later. */
@RunWith(RobolectricTestRunner.class)
public class LoggerUtilTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PlatformServer server;
    private ActivityController<UpdateFileActivity> screen;

    @Before
    public void setUp() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server = new PlatformServer(tmp.newFolder("data"), port);
        server.start();
        DeviceData.saveDeviceInfo("hint_server_ip", "http://127.0.0.1:" + port + "/");
        DeviceData.saveDeviceInfo("hint_device_code", "TG001");
        DeviceData.saveDeviceInfo("hint_device_type", "信发");
        MqttData.saveMqttInfo(Collections.singletonMap("server", "tcp://127.0.0.1:1883"));
        RetrofitUtil.removeService();
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void writesTodaysLogDeletesOldOnesAndUploadsYesterdays() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        File dir = new File(LoggerUtil.SAVE_LOG_DIR_PATH);
        dir.mkdirs();
        File today = new File(dir, day.format(now) + ".txt");
        today.delete();
        File yesterday = new File(dir, day.format(now - DAY) + ".txt");
        Files.write(yesterday.toPath(), "昨天的日志".getBytes(StandardCharsets.UTF_8));
        File nineDays = new File(dir, day.format(now - 9 * DAY) + ".txt");
        Files.write(nineDays.toPath(), "九天前".getBytes(StandardCharsets.UTF_8));
        File elevenDays = new File(dir, day.format(now - 11 * DAY) + ".txt");
        Files.write(elevenDays.toPath(), "十一天前".getBytes(StandardCharsets.UTF_8));

        // the board has its external storage (Environment.isExternalStorageManager looks at it)
        ShadowEnvironment.addExternalDir("external");
        screen = Robolectric.buildActivity(UpdateFileActivity.class).setup();
        assertFalse("十天前的日志应删除", elevenDays.exists());
        assertTrue(nineDays.exists());
        waitFor(() -> read(today).contains(">>UpdateFileActivity<<  setData()"));
        assertTrue(read(today).contains(">>UpdateFileActivity<<  setData()"));

        // 30 s after onResume the preparation starts its services and uploads yesterday's log
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        File[] uploads = new File[0];
        long end = System.currentTimeMillis() + 10_000;
        while (uploads.length == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            File[] found = server.uploadDir.listFiles((d, n) -> n.endsWith("-log"));
            if (found != null) uploads = found;
        }
        assertTrue("日志未上传：" + server.requests, uploads.length == 1);
        String body = new String(Files.readAllBytes(uploads[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("filename=\"" + yesterday.getName() + "\""));
        assertTrue(body.contains("昨天的日志"));
        assertTrue(body.contains("TG001"));
        assertTrue(server.requests.contains("POST /api/device/v1/client/log"));
    }

    private static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
