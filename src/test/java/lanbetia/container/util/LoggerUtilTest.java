/*
 * Runs LoggerUtil both through the app and directly. The first test seeds day logs and starts
 * UpdateFileActivity. It then checks the pruning and today's log line, and after idling the main
 * looper for 30 s it checks the multipart upload of yesterday's file to the local platform server.
 * The second test checks that direct LoggerUtil.i calls leave no writer threads behind and that a
 * failed write logs a single storeLog error. Setup saves MQTT and device settings (device TG001)
 * that point at the server started on a free port.
 */
package lanbetia.container.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static lanbetia.container.TestSupport.read;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Set;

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
import org.robolectric.shadows.ShadowLog;

import lanbetia.container.TestSupport;
import lanbetia.container.activity.H5.UpdateFileActivity;
import lanbetia.container.data.MqttData;
import platform.PlatformServer;

/** The preparation screen cleans old logs at once and uploads yesterday's 30 s later. */
@RunWith(RobolectricTestRunner.class)
public class LoggerUtilTest {

    /**
     * One day in milliseconds, 86400000, subtracted from now to name the sample files.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PlatformServer server;
    private ActivityController<UpdateFileActivity> screen;

    @Before
    public void setUp() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        int port = TestSupport.freePort();
        server = TestSupport.serve(tmp.newFolder("data"), port);
        MqttData.saveMqttInfo(Collections.singletonMap("server", "tcp://127.0.0.1:1883"));
        TestSupport.saveDevice(port, "TG001", "信发");
    }

    @After
    public void tearDown() {
        // screen is set only in the first test, so the second test skips the lifecycle teardown.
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
        // Deleted first so that the content checked below can only come from this run.
        today.delete();
        File yesterday = new File(dir, day.format(now - DAY) + ".txt");
        Files.write(yesterday.toPath(), "昨天的日志".getBytes(StandardCharsets.UTF_8));
        // The files 9 and 11 days back bracket the age limit: the first must stay and the second
        // must be deleted.
        File nineDays = new File(dir, day.format(now - 9 * DAY) + ".txt");
        Files.write(nineDays.toPath(), "九天前".getBytes(StandardCharsets.UTF_8));
        File elevenDays = new File(dir, day.format(now - 11 * DAY) + ".txt");
        Files.write(elevenDays.toPath(), "十一天前".getBytes(StandardCharsets.UTF_8));

        // the board has its external storage (Environment.isExternalStorageManager looks at it)
        ShadowEnvironment.addExternalDir("external");
        screen = Robolectric.buildActivity(UpdateFileActivity.class).setup();
        // Checked as soon as setup() returns, so pruning must be done by then, with no further
        // idling.
        assertFalse("十天前的日志应删除", elevenDays.exists());
        assertTrue(nineDays.exists());
        // The line may land in the file later, so the file is polled until it appears before the
        // assertion.
        TestSupport.waitFor("today's log", () -> read(today).contains(">>UpdateFileActivity<<  setData()"));
        assertTrue(read(today).contains(">>UpdateFileActivity<<  setData()"));

        // 30 s after onResume the preparation starts its services and uploads yesterday's log
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The multipart body of the stored "log" upload must name yesterday's file and hold both
        // its text and the device code TG001.
        String body = read(TestSupport.upload(server, "log"));
        // Exactly one stored file ends in -log, so the log went up once.
        assertTrue("日志未上传：" + server.requests, server.uploadDir.listFiles((d, n) -> n.endsWith("-log")).length == 1);
        assertTrue(body, body.contains("filename=\"" + yesterday.getName() + "\""));
        assertTrue(body.contains("昨天的日志"));
        assertTrue(body.contains("TG001"));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /api/device/v1/client/log?token=")));
    }

    @Test
    public void eachWriteEndsItsThreadAndAFailedWriteIsReportedOnce() throws Exception {
        File today = new File(LoggerUtil.SAVE_LOG_DIR_PATH, new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()) + ".txt");
        today.getParentFile().mkdirs();
        today.delete();
        // Threads alive before the writes, so any pool- thread not in this set was started by
        // them.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        for (int i = 0; i < 5; i++) LoggerUtil.i("LoggerUtilTest", "第" + i + "行");
        TestSupport.waitFor("the lines", () -> read(today).contains("第4行"));
        // Allows up to 2 s for those threads to end; writers keeps the last count, which must
        // reach 0.
        long end = System.currentTimeMillis() + 2000;
        long writers;
        while ((writers = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getName().startsWith("pool-")).count()) > 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals("threads left by the log writes", 0, writers);

        // a folder with the day file's name: the write fails
        today.delete();
        today.mkdir();
        LoggerUtil.i("LoggerUtilTest", "写不进去");
        TestSupport.waitFor("the failure", () -> !ShadowLog.getLogsForTag("storeLog").isEmpty());
        // Another 500 ms lets a repeated report arrive, and exactly one storeLog entry is allowed.
        Thread.sleep(500);
        assertEquals(1, ShadowLog.getLogsForTag("storeLog").size());
        // Removes the directory so later runs can create the day file again.
        today.delete();
    }
}
