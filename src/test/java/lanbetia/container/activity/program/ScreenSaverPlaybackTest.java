/*
 * Plays schedules through ScreenSaverActivity and its ViewScreenSaver, then checks what lands in
 * relativeLayoutMax: boxes, texts, images, video paths, web pages and weather cells. Schedule JSON
 * is built by the day, slot, program and component helpers at the bottom. It is either served for
 * the activity to fetch itself (serve) or fetched and saved before start (prepare). idleFor and
 * idleUntil move time on the main looper, while waitFor runs due work without moving the clock, so
 * that downloads and requests on other threads can finish. setUp clears the cache and writes the
 * device settings again before each test.
 */
package lanbetia.container.activity.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import lanbetia.container.TestSupport;
import lanbetia.container.app.Constant;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.ScreenSaverData;
import lanbetia.container.databinding.ViewScreenSaverBinding;
import lanbetia.container.databinding.ViewTouchBinding;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.view.MarqueeTextView;
import lanbetia.container.view.MarqueeTextView2;
import platform.PlatformServer;

/**
 * Signage playback (ScreenSaverActivity + ViewScreenSaver) of a 信发 device against the platform
 * stand-in. The program's "now" is System.currentTimeMillis(): with this package instrumented it
 * is Robolectric's clock, which idleFor moves together with the handler's delays. Screen 1920x1080.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "lanbetia.container.activity.program", qualifiers = "w1920dp-h1080dp")
public class ScreenSaverPlaybackTest {
    /**
     * The welcome.png sample, copied into the served tree as a.png and b.png; its length goes into
     * the schedule's fileLength.
     */
    static final File PNG = new File("stubs/platform/data/files/iotFile/program/welcome.png");
    // one server serves the whole class
    static PlatformServer server;
    /**
     * Root of the served data; serve and prepare write the schedule answer into it.
     */
    static File data;
    /**
     * Port of the shared server; download_ip and the test page URL point at it.
     */
    static int port;

    /**
     * Controller of the activity built by start(), kept so that tearDown and the tests can move
     * its lifecycle.
     */
    ActivityController<ScreenSaverActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The fields are static and set only here, once, so later tests reuse the same server,
        // data directory and copied files.
        if (server == null) {
            data = Files.createTempDirectory("platform").toFile();
            port = TestSupport.freePort();
            server = TestSupport.serve(data, port);
            File dir = new File(data, "files/iotFile/program");
            dir.mkdirs();
            Files.copy(PNG.toPath(), new File(dir, "a.png").toPath());
            Files.copy(PNG.toPath(), new File(dir, "b.png").toPath());
            // v.mp4 is 1000 zero bytes; only its download and the path handed to the VideoView are
            // checked.
            Files.write(new File(dir, "v.mp4").toPath(), new byte[1000]);
            // The weather answer is copied from the sample data so the weather component has cells
            // to fill.
            Files.copy(new File("stubs/platform/data/getWeather.json").toPath(), new File(data, "getWeather.json").toPath());
        }
        server.requests.clear();
        // Constant.CACHE_PATH (files and the app's settings) is fixed by the first test of the class loader
        deleteTree(new File(Constant.CACHE_PATH));
        // as the server and device screens save them; download_ip as getUploadUrl gives it
        TestSupport.saveDevice(port, "M001", "信发");
        DeviceData.saveDeviceInfo("download_ip", "http://127.0.0.1:" + port);
        DeviceData.saveDeviceInfo("hint_device_name", "一楼信发屏");
        DeviceData.saveDeviceInfo("hint_device_touch", "0");
        DeviceData.saveDeviceInfo("hint_device_ip", "127.0.0.1");
        DeviceData.saveDeviceInfo("hint_sync_test", "关闭");
    }

    @After
    public void tearDown() {
        // Only tests that called start() set a controller, and JUnit makes a new instance per
        // test, so the field never carries over.
        if (controller != null) {
            controller.pause().stop().destroy(); // leaves EventBus
        }
    }

    @Test
    public void playsTodaysProgramListFromThePlatform() throws Exception {
        // Only the URL handed to the WebView is checked, not the page itself.
        String web = "http://127.0.0.1:" + port + "/page.html";
        // The list is served rather than prepared, so nothing is saved when the activity starts
        // and it must fetch the list itself. P1 holds one component of each kind checked below,
        // and the 11:00 slot switches to P3.
        serve(day("2025-01-01",
                slot("09:00:00", "11:00:00",
                        program("P1", "00:01:00",
                                "{\"code\":\"C1\",\"typeCode\":\"image\",\"width\":800,\"height\":450,\"offsetX\":0,\"offsetY\":120,"
                                        + "\"config\":{\"transitionPeriod\":5},\"materials\":[" + file("a.png", PNG.length()) + "," + file("b.png", PNG.length()) + "]}",
                                "{\"code\":\"C2\",\"typeCode\":\"video\",\"width\":960,\"height\":540,\"offsetX\":960,\"offsetY\":120,"
                                        + "\"config\":{\"playAudio\":false},\"materials\":[{\"fileUrl\":\"/iotFile/program/v.mp4\",\"duration\":15}]}",
                                text("上午节目一"),
                                "{\"code\":\"C4\",\"typeCode\":\"clock\",\"width\":320,\"height\":120,\"offsetX\":1600,\"offsetY\":900,"
                                        + "\"config\":{\"style\":0,\"fontColor\":\"#FFFFFF\"}}",
                                "{\"code\":\"C5\",\"typeCode\":\"weather\",\"width\":500,\"height\":80,\"offsetX\":0,\"offsetY\":1000,"
                                        + "\"config\":{\"style\":0,\"cityName\":\"深圳\",\"fontColor\":\"#FFFFFF\"}}",
                                "{\"code\":\"C6\",\"typeCode\":\"url\",\"width\":960,\"height\":400,\"offsetX\":960,\"offsetY\":660,"
                                        + "\"config\":{\"refreshPeriod\":\"00:00:00\"},\"materials\":[{\"outerChain\":\"" + web + "\"}]}"),
                        program("P2", "00:01:00", text("上午节目二"))),
                slot("11:00:00", "23:59:59", program("P3", "00:10:00", text("下午节目")))));
        // 10:58 falls inside the 09:00-11:00 slot, two minutes before the switch.
        SystemClock.setCurrentTimeMillis(at("10:58:00"));
        // The clock is set before the start, so the first schedule check sees 10:58.
        ViewScreenSaverBinding v = start().binding.viewScreenSaver;
        ViewScreenSaver saver = controller.get().screenSaver;

        // nothing saved yet: after 30 s it fetches the list, downloads the files, then plays
        idleFor(Duration.ofSeconds(30));
        // Downloads run on other threads, so waitFor polls, without moving the clock, until all
        // three files are in the cache.
        waitFor(() -> cached("a.png").isFile() && cached("b.png").isFile() && cached("v.mp4").isFile());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /api/msg/v1/web/getScheduleByMachineCode?code=M001&token=")));
        assertTrue(server.requests.containsAll(Arrays.asList("GET /iotFile/program/a.png", "GET /iotFile/program/b.png", "GET /iotFile/program/v.mp4")));
        idleFor(Duration.ofSeconds(2));
        // The weather component is the only RecyclerView among the components.
        RecyclerView weather = only(v, RecyclerView.class);
        // Cells exist only after layout, so each poll idles one millisecond to run a frame, until
        // five cells carry text.
        waitFor(() -> {
            idleFor(Duration.ofMillis(1)); // a frame lays the cells out
            return cells(weather).size() == 5;
        });

        // Each component's box equals offsetX, offsetY, width and height from the JSON, here C1's
        // 0, 120, 800 and 450.
        assertBox(v.layoutImg0, 0, 120, 800, 450);
        // The two image views alternate; shown() asserts that exactly one is visible, and
        // glideFile reads the file Glide was given, a.png first.
        assertEquals(cached("a.png"), glideFile(shown(v.img0, v.img0Behind)));
        assertBox(v.layoutVideo0, 960, 120, 960, 540);
        assertEquals(View.VISIBLE, v.layoutVideo0.getVisibility());
        assertEquals(cached("v.mp4"), new File(shadowOf(v.videoView0).getVideoPath()));
        assertEquals(Collections.singletonList("上午节目一"), texts(v));
        // The text component's box comes from text(): offset 100,980 and size 1720x100.
        assertBox(only(v, MarqueeTextView.class), 100, 980, 1720, 100);
        assertEquals(View.VISIBLE, v.layoutTime0.getRoot().getVisibility());
        assertBox(v.layoutTime0.getRoot(), 1600, 900, 320, 120);
        // The clock reads about 10:58:32 by now and shows hours and minutes only.
        assertEquals("10:58", v.layoutTime0.tvTime0.getText().toString());
        assertBox(weather, 0, 1000, 500, 80);
        assertEquals(Arrays.asList("20", "45", "2级", "50", "20"), cells(weather));
        assertBox(only(v, WebView.class), 960, 660, 960, 400);
        assertEquals(web, shadowOf(only(v, WebView.class)).getLastLoadedUrl());

        // the two images take turns every 5 s (from 10:58:31)
        idleFor(Duration.ofSeconds(5));
        // At transitionPeriod 5, b.png follows after 5 s, and a.png returns 5 s after that.
        assertEquals(cached("b.png"), glideFile(shown(v.img0, v.img0Behind)));
        idleFor(Duration.ofSeconds(5));
        assertEquals(cached("a.png"), glideFile(shown(v.img0, v.img0Behind)));

        // P1 plays its 60 s (from 10:58:31), then P2; the next slot at its 11:00:00
        idleUntil("10:59:30");
        assertEquals(Collections.singletonList("上午节目一"), texts(v));
        idleUntil("10:59:32");
        assertEquals(Collections.singletonList("上午节目二"), texts(v));
        assertEquals(View.GONE, v.layoutImg0.getVisibility());
        assertEquals(View.GONE, v.layoutVideo0.getVisibility());
        // P2 would run until 11:00:32, but the slot ends at 11:00:00 and P3 of the next slot
        // begins.
        idleUntil("10:59:59");
        assertEquals(Collections.singletonList("上午节目二"), texts(v));
        idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList("下午节目"), texts(v));

        // action_update_prog fetches the list again and plays the new one
        serve(day("2025-01-01", slot("00:00:00", "23:59:59", program("P4", "00:10:00", text("新的下午节目")))));
        EventBus.getDefault().post(new MessageEvent("action_update_prog"));
        // The fetch finishes off the main looper, so waitFor polls until a play start is queued;
        // by then the second schedule request has been made.
        waitFor(() -> saver.handler.hasMessages(ViewScreenSaver.TYPE_START_PLAY_PROGRAM));
        assertEquals(2, server.requests.stream().filter(r -> r.startsWith("GET /api/msg/v1/web/getScheduleByMachineCode?code=M001&token=")).count());
        // One second of idling runs the queued start.
        idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList("新的下午节目"), texts(v));

        // the weather is asked again after an hour
        idleFor(Duration.ofHours(1));
        waitFor(() -> server.requests.stream().filter(r -> r.contains("/getWeather?")).count() == 2);
    }

    @Test
    public void playsTodaysEntryOrElseTheLastOne() throws Exception {
        SystemClock.setCurrentTimeMillis(at("10:00:00"));
        // prepare saves the list before the start, so playback begins at once with no 30 s fetch.
        // Neither entry is dated 2025-01-01, the day at() uses.
        prepare(day("2024-12-30", slot("00:00:00", "23:59:59", program("P1", "00:10:00", text("前天的节目")))),
                day("2024-12-31", slot("09:00:00", "12:00:00", program("P2", "00:10:00", text("昨天的节目")))));
        ViewScreenSaverBinding v = start().binding.viewScreenSaver;
        // no entry for today: the last one is played as today's (its 09:00-12:00 slot is now)
        assertEquals(Collections.singletonList("昨天的节目"), texts(v));

        // a list with today's entry: played from the next start (onResume)
        prepare(day("2025-01-01", slot("00:00:00", "23:59:59", program("P3", "00:10:00", text("今天的节目")))),
                day("2025-01-02", slot("00:00:00", "23:59:59", program("P4", "00:10:00", text("明天的节目")))));
        // Pause then resume reads the saved list again; this time it has an entry for 2025-01-01,
        // which is chosen over the later 2025-01-02.
        controller.pause().resume();
        assertEquals(Collections.singletonList("今天的节目"), texts(v));
    }

    @Test
    public void choosesTheSlotByTheTime() throws Exception {
        // 09:30 falls between the first slot's end and the second slot's start.
        SystemClock.setCurrentTimeMillis(at("09:30:00"));
        prepare(day("2025-01-01",
                slot("08:00:00", "09:00:00", program("P1", "00:10:00", text("早场"))),
                slot("10:00:00", "12:00:00", program("P2", "00:10:00", text("午场"))),
                slot("14:00:00", "16:00:00", program("P3", "00:10:00", text("晚场")))));
        ViewScreenSaverBinding v = start().binding.viewScreenSaver;
        // 08-09 is over and 10-12 not begun: nothing until 10:00
        assertEquals(Collections.emptyList(), texts(v));
        // idleUntil moves the clock by the gap between the target and now, so this stops one
        // second before the 10:00 slot.
        idleUntil("09:59:59");
        assertEquals(Collections.emptyList(), texts(v));
        idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList("午场"), texts(v));
        // 14:00 begins the third slot; the gap after 12:00 is not checked.
        idleUntil("14:00:00");
        assertEquals(Collections.singletonList("晚场"), texts(v));
        // the last slot ends at 16:00 and the screen is cleared
        idleUntil("16:00:00");
        assertEquals(Collections.emptyList(), texts(v));
    }

    @Test
    public void afterTheLastProgramOfASlotTheFirstPlaysAgain() throws Exception {
        SystemClock.setCurrentTimeMillis(at("10:00:00"));
        prepare(day("2025-01-01", slot("00:00:00", "23:59:59",
                program("P1", "00:00:10", text("甲")), program("P2", "00:00:20", text("乙")))));
        ViewScreenSaverBinding v = start().binding.viewScreenSaver;
        // P1's 10 s, then P2's 20 s: the last one of the slot is still on at 29 s, the first one at 30 s
        idleFor(Duration.ofSeconds(29));
        assertEquals(Collections.singletonList("乙"), texts(v));
        idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList("甲"), texts(v));
    }

    @Test
    public void aSignTextScrollsOnlyWhileItIsWiderThanItsBox() throws Exception {
        SystemClock.setCurrentTimeMillis(at("10:00:00"));
        // text measures 1 px a character here: "卫生间" fits its 300, the 30 characters do not fit 10
        prepare(day("2025-01-01", slot("00:00:00", "23:59:59", program("P1", "00:10:00",
                sign("facility", 300, "卫生间"),
                sign("brand", 10, String.join("", Collections.nCopies(30, "店")), "门")))));
        // The facility sign is first and the brand second, so signs.get(0) is the text in a 300 px
        // box and signs.get(1) the text in a 10 px box.
        ViewScreenSaverBinding v = start().binding.viewScreenSaver;
        List<MarqueeTextView2> signs = all(v, MarqueeTextView2.class);
        // the long text moves 1 px every 30 ms from 2 s on
        idleFor(Duration.ofMillis(2300));
        // Three characters fit in 300 px and are centred: (300 - 3) / 2 = 148.5.
        assertEquals(148.5f, x(signs.get(0)), 0);
        // Scrolling since 2 s, 300 ms at 1 px per 30 ms moves the brand text about 10 px, to about
        // -11; the 2 px tolerance absorbs timing.
        assertEquals(-11f, x(signs.get(1)), 2);
        // after the brand's 5 s the short text is shown centred and stays there
        idleFor(Duration.ofSeconds(5));
        // After 5 s the brand switches to 门, one character in a 10 px box, which gives (10 - 1) /
        // 2 = 4.5, centred and not moving.
        assertEquals(4.5f, x(signs.get(1)), 0);
    }

    @Test
    public void playsANewListOnlyAfterItsFilesAreDownloaded() throws Exception {
        // download_ip points at a server that holds the file back
        CountDownLatch release = new CountDownLatch(1);
        // The handler runs on the HTTP server's threads, hence the synchronized list.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port, read back through getAddress().getPort().
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getPath());
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            byte[] body = Files.readAllBytes(PNG.toPath());
            // Every path gets the PNG as a 206 response whose Content-Range covers the whole body,
            // for example bytes 0-99/100 for 100 bytes.
            ex.getResponseHeaders().set("Content-Range", "bytes 0-" + (body.length - 1) + "/" + body.length);
            ex.sendResponseHeaders(206, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        files.start();
        try {
            SystemClock.setCurrentTimeMillis(at("10:00:00"));
            prepare(day("2025-01-01", slot("00:00:00", "23:59:59", program("P1", "00:30:00", text("旧节目")))));
            // download_ip is switched to the holding server after prepare has fetched and saved
            // the list.
            DeviceData.saveDeviceInfo("download_ip", "http://127.0.0.1:" + files.getAddress().getPort());
            ViewScreenSaverBinding v = start().binding.viewScreenSaver;
            ViewScreenSaver saver = controller.get().screenSaver;
            // The view object is kept to prove that the same view survives an unchanged pull.
            MarqueeTextView old = only(v, MarqueeTextView.class);
            assertEquals("旧节目", old.getText().toString());

            // the timed pull (10 min) gets the same list: nothing restarted
            idleFor(Duration.ofMinutes(10));
            // A non-null newdata shows that the pull has completed; the same MarqueeTextView and
            // no queued start show that nothing restarted.
            waitFor(() -> saver.newdata != null);
            assertSame(old, only(v, MarqueeTextView.class));
            assertFalse(saver.handler.hasMessages(ViewScreenSaver.TYPE_START_PLAY_PROGRAM));

            // the next pull gets a new list with a new file: the old program plays on until it is in
            serve(day("2025-01-01", slot("00:00:00", "23:59:59", program("P2", "00:30:00", text("新节目"),
                    "{\"code\":\"C2\",\"typeCode\":\"image\",\"width\":800,\"height\":450,\"offsetX\":0,\"offsetY\":120,"
                            + "\"config\":{\"transitionPeriod\":5},\"materials\":[" + file("n.png", PNG.length()) + "]}"))));
            // Ten more minutes bring the next pull, which sees the new list and starts downloading
            // n.png.
            idleFor(Duration.ofMinutes(10));
            waitFor(() -> asked.contains("/iotFile/program/n.png"));
            // Five seconds pass while the download is still blocked, and the old text stays the
            // only one.
            idleFor(Duration.ofSeconds(5));
            assertEquals(Collections.singletonList("旧节目"), texts(v));
            // Releasing the latch lets the download finish; only then is a start queued.
            release.countDown();
            waitFor(() -> cached("n.png").isFile() && saver.handler.hasMessages(ViewScreenSaver.TYPE_START_PLAY_PROGRAM));
            idleFor(Duration.ofSeconds(1));
            assertEquals(Collections.singletonList("新节目"), texts(v));
            assertEquals(View.VISIBLE, v.layoutImg0.getVisibility());
        } finally {
            // countDown on a released latch has no effect; if the test failed earlier, it frees
            // the blocked handler so that stop can return.
            release.countDown();
            files.stop(0);
        }
    }

    @Test
    public void showingAgainAfterHidingPlaysAgain() throws Exception {
        SystemClock.setCurrentTimeMillis(at("10:00:00"));
        prepare(day("2025-01-01", slot("00:00:00", "23:59:59", program("P1", "00:10:00", text("节目")))));
        ViewScreenSaverBinding v = start().binding.viewScreenSaver;
        ViewScreenSaver saver = controller.get().screenSaver;
        // Hiding removes the program's text views.
        saver.hideScreenSaver();
        assertEquals(Collections.emptyList(), texts(v));
        saver.showScreenSaver();
        // One millisecond runs what showScreenSaver posted.
        idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, v.getRoot().getVisibility());
        assertEquals(Collections.singletonList("节目"), texts(v));
        // onStop hides it, onResume starts it again
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, v.getRoot().getVisibility());
        assertEquals(Collections.singletonList("节目"), texts(v));
    }

    @Test
    public void aLiveStreamWithoutMaterialsOrASignWithoutConfigLeavesTheRestOfTheProgram() throws Exception {
        SystemClock.setCurrentTimeMillis(at("10:00:00"));
        // The stream component has an empty materials list, and the sign's subcomponent has no
        // config. Both come before the text component, whose appearance shows that the program
        // went on.
        prepare(day("2025-01-01", slot("00:00:00", "23:59:59", program("P1", "00:10:00",
                "{\"code\":\"L\",\"typeCode\":\"stream\",\"width\":960,\"height\":540,\"offsetX\":0,\"offsetY\":0,\"config\":{\"playAudio\":false},\"materials\":[]}",
                "{\"code\":\"F\",\"typeCode\":\"facility\",\"width\":300,\"height\":300,\"offsetX\":0,\"offsetY\":600,\"config\":{\"transitionPeriod\":5},"
                        + "\"subComponents\":[{\"typeCode\":\"signImage_logo\",\"width\":300,\"height\":300,\"offsetX\":0,\"offsetY\":600,\"materials\":[" + file("a.png", PNG.length()) + "]}]}",
                text("其余组件")))));
        ViewScreenSaverBinding v = start().binding.viewScreenSaver;
        assertEquals(Collections.singletonList("其余组件"), texts(v));
        // the sign's image, added before the text
        View sign = v.relativeLayoutMax.getChildAt(v.relativeLayoutMax.getChildCount() - 2);
        assertTrue(sign instanceof ImageView);
        assertBox(sign, 0, 600, 300, 300);
    }

    @Test
    public void aClipThatFailsToPlayIsFollowedByTheNextInBothVideoSlots() throws Exception {
        SystemClock.setCurrentTimeMillis(at("10:00:00"));
        String clips = "\"materials\":[{\"fileUrl\":\"/iotFile/program/c.mp4\",\"duration\":15},{\"fileUrl\":\"/iotFile/program/d.mp4\",\"duration\":15}]}";
        prepare(day("2025-01-01", slot("00:00:00", "23:59:59", program("P1", "00:10:00",
                "{\"code\":\"V0\",\"typeCode\":\"video\",\"width\":960,\"height\":540,\"offsetX\":0,\"offsetY\":0,\"config\":{\"playAudio\":false}," + clips,
                "{\"code\":\"V1\",\"typeCode\":\"video\",\"width\":960,\"height\":540,\"offsetX\":960,\"offsetY\":0,\"config\":{\"playAudio\":false}," + clips))));
        // The clips are written straight into the cache, so playback starts with no download.
        cached("c.mp4").getParentFile().mkdirs();
        Files.write(cached("c.mp4").toPath(), new byte[1000]);
        Files.write(cached("d.mp4").toPath(), new byte[1000]);
        ViewScreenSaverBinding v = start().binding.viewScreenSaver;
        assertEquals(cached("c.mp4"), new File(shadowOf(v.videoView0).getVideoPath()));
        assertEquals(cached("c.mp4"), new File(shadowOf(v.videoView1).getVideoPath()));
        // the player reports that c.mp4 cannot be decoded, in each slot
        shadowOf(v.videoView0).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        shadowOf(v.videoView1).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // Two seconds later, both slots have moved on to d.mp4.
        idleFor(Duration.ofSeconds(2));
        assertEquals(cached("d.mp4"), new File(shadowOf(v.videoView0).getVideoPath()));
        assertEquals(cached("d.mp4"), new File(shadowOf(v.videoView1).getVideoPath()));
    }

    @Test
    public void thePointerShowsAgainAfterAPauseAsTheSettingsNowSay() throws Exception {
        // With a device type other than 信发, the touch view is checked instead of the signage view.
        DeviceData.saveDeviceInfo("hint_device_type", "导览");
        // a built-in pointer fixed in the centre
        ScreenSaverData.saveScreenSaver("{\"type\":5,\"protectionEffect\":0,\"protectionLocation\":1}");
        ViewTouchBinding t = start().binding.viewTouch;
        assertEquals(View.VISIBLE, t.lottie.getVisibility());
        // now fixed in the bottom right corner
        ScreenSaverData.saveScreenSaver("{\"type\":5,\"protectionEffect\":0,\"protectionLocation\":0}");
        // The pointer settings are read again on resume, so the new location applies without
        // rebuilding the activity.
        controller.pause().resume();
        assertEquals(View.VISIBLE, t.lottie.getVisibility());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) t.lottie.getLayoutParams();
        // CENTER_IN_PARENT is cleared (0) and ALIGN_PARENT_BOTTOM is set, so the centring rule
        // from the earlier settings must be removed, not just added to.
        assertEquals(Arrays.asList(0, RelativeLayout.TRUE), Arrays.asList(lp.getRule(RelativeLayout.CENTER_IN_PARENT), lp.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM)));
        // a custom pointer whose file is not named yet
        ScreenSaverData.saveScreenSaver("{\"type\":11,\"protectionEffect\":0,\"protectionLocation\":0}");
        controller.pause().resume();
        // With no file named, nothing animates.
        assertFalse(t.lottie.isAnimating());
    }

    // ---- helpers ----

    ScreenSaverActivity start() {
        // setup() runs create, start, resume and the first layout; tearDown uses the stored
        // controller.
        controller = Robolectric.buildActivity(ScreenSaverActivity.class).setup();
        return controller.get();
    }

    /**
     * Every time is on 2025-01-01 in the default time zone; at("10:00:00") gives that day's 10:00
     * local time in epoch milliseconds.
     */
    static long at(String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2025-01-01 " + time).getTime();
    }

    /**
     * Advances Robolectric's clock by d on the main looper, running in time order every task that
     * falls due on the way.
     */
    static void idleFor(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /**
     * For example, idleUntil("10:59:30") called at 10:58:45 idles 45000 ms.
     */
    static void idleUntil(String time) throws Exception {
        // the program's System.currentTimeMillis() (instrumented) answers SystemClock.uptimeMillis()
        idleFor(Duration.ofMillis(at(time) - SystemClock.uptimeMillis()));
    }

    /** Runs what is due on the main looper (without moving the clock) until done, for up to 30 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1500 rounds of a 20 ms sleep give other threads about 30 s of real time, while the
        // looper clock stays put.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle and check after the loop let a condition met during the last sleep still
        // pass; otherwise the test fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Downloaded program files keep the server's relative path under CACHE_PATH.
     */
    static File cached(String name) {
        return new File(Constant.CACHE_PATH, "iotFile/program/" + name);
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory; the result of delete is ignored.
     */
    static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    /** Texts of the text components on the screen. */
    static List<String> texts(ViewScreenSaverBinding v) {
        List<String> texts = new ArrayList<>();
        // Only direct children of relativeLayoutMax that are MarqueeTextView count, in the order
        // they were added.
        for (int i = 0; i < v.relativeLayoutMax.getChildCount(); i++) {
            if (v.relativeLayoutMax.getChildAt(i) instanceof MarqueeTextView) {
                texts.add(((TextView) v.relativeLayoutMax.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    static <T extends View> T only(ViewScreenSaverBinding v, Class<T> type) {
        List<T> found = all(v, type);
        // Fails, with the class's simple name as the message, when there is no match or more than
        // one.
        assertEquals(type.getSimpleName(), 1, found.size());
        return found.get(0);
    }

    /**
     * isInstance also matches subclasses; nested views are not searched.
     */
    static <T extends View> List<T> all(ViewScreenSaverBinding v, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < v.relativeLayoutMax.getChildCount(); i++) {
            if (type.isInstance(v.relativeLayoutMax.getChildAt(i))) {
                found.add(type.cast(v.relativeLayoutMax.getChildAt(i)));
            }
        }
        return found;
    }

    /** Where the marquee draws its text. */
    static float x(MarqueeTextView2 view) throws ReflectiveOperationException {
        // mCoordinateX is private, so it is read by reflection.
        Field x = MarqueeTextView2.class.getDeclaredField("mCoordinateX");
        x.setAccessible(true);
        return x.getFloat(view);
    }

    static List<String> cells(RecyclerView weather) {
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < weather.getChildCount(); i++) {
            String text = ((TextView) weather.getChildAt(i).findViewById(lanbetia.container.R.id.tv_num0)).getText().toString();
            // Empty cells are dropped, so the list holds only the filled values.
            if (!text.isEmpty()) {
                cells.add(text);
            }
        }
        return cells;
    }

    /** Components are placed by margins or by setX/setY (translation), sized by their layout params. */
    static void assertBox(View view, int x, int y, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views without margin params count as zero margin; the position is margin plus
        // translation, truncated to int.
        ViewGroup.MarginLayoutParams m = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : new ViewGroup.MarginLayoutParams(0, 0);
        assertEquals(Arrays.asList(x, y, width, height), Arrays.asList(m.leftMargin + (int) view.getTranslationX(),
                m.topMargin + (int) view.getTranslationY(), lp.width, lp.height));
    }

    static ImageView shown(ImageView a, ImageView b) {
        // The XOR requires exactly one of the pair to be visible.
        assertTrue(a.getVisibility() == View.VISIBLE ^ b.getVisibility() == View.VISIBLE);
        return a.getVisibility() == View.VISIBLE ? a : b;
    }

    /** The file Glide was asked to load into the view. */
    static File glideFile(ImageView view) throws ReflectiveOperationException {
        // Glide keeps its request under this tag, and the request's private model field holds the
        // path string it was given, turned into a File for comparison.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return new File((String) model.get(request));
    }

    static void serve(String... days) throws Exception {
        // The days go out as one JSON array, the answer to getScheduleByMachineCode.
        TestSupport.answer(data, "getScheduleByMachineCode", "[" + String.join(",", days) + "]");
    }

    /** As the preparation screen leaves it: the platform's list fetched and saved, so timed pulls find it unchanged. */
    static void prepare(String... days) throws Exception {
        serve(days);
        // A one-element array lets the lambda set the flag, and waitFor runs the looper until the
        // callback has fired.
        boolean[] saved = {false};
        ScreenSaverData.getProgramList(null, () -> saved[0] = true, new HashMap<>());
        waitFor(() -> saved[0]);
    }

    /**
     * day, slot and program nest as a dated schedule of slots, each with programs, each with
     * components; times and durations are HH:mm:ss strings.
     */
    static String day(String date, String... slots) {
        return "{\"date\":\"" + date + "\",\"schedule\":[" + String.join(",", slots) + "]}";
    }

    static String slot(String begin, String end, String... programs) {
        return "{\"beginTime\":\"" + begin + "\",\"endTime\":\"" + end + "\",\"programs\":[" + String.join(",", programs) + "]}";
    }

    static String program(String code, String duration, String... components) {
        return "{\"code\":\"" + code + "\",\"duration\":\"" + duration + "\",\"components\":[" + String.join(",", components) + "]}";
    }

    static String file(String name, long length) {
        // A material under /iotFile/program/ with its byte length, the form that image components
        // list.
        return "{\"fileUrl\":\"/iotFile/program/" + name + "\",\"fileLength\":" + length + "}";
    }

    /** A facility/brand sign whose one name scrolls in a box of the given width, switching texts every 5 s. */
    static String sign(String typeCode, int width, String... texts) {
        // Each text becomes one material of the signTxt_name subcomponent, shown in turn.
        List<String> materials = new ArrayList<>();
        for (String t : texts) {
            materials.add("{\"text\":\"" + t + "\"}");
        }
        return "{\"code\":\"S\",\"typeCode\":\"" + typeCode + "\",\"width\":" + width + ",\"height\":100,\"offsetX\":0,\"offsetY\":0,"
                + "\"config\":{\"transitionPeriod\":5},\"subComponents\":[{\"typeCode\":\"signTxt_name\",\"width\":" + width + ",\"height\":100,"
                + "\"offsetX\":0,\"offsetY\":0,\"config\":{\"animation\":\"滚动\",\"fontColor\":\"#FFFFFF\",\"fontStyle\":\"正常\",\"fontSize\":40},"
                + "\"materials\":[" + String.join(",", materials) + "]}]}";
    }

    static String text(String text) {
        // A fixed text in a box at 100,980 sized 1720x100, the box the first test checks.
        return "{\"code\":\"T\",\"typeCode\":\"text\",\"width\":1720,\"height\":100,\"offsetX\":100,\"offsetY\":980,"
                + "\"config\":{\"animation\":\"固定\",\"animationSpeed\":\"中等\",\"backgroundColor\":\"#1565C0\",\"backgroundOpacity\":100,"
                + "\"fontColor\":\"#FFFFFF\",\"fontStyle\":\"正常\",\"fontSize\":40},\"materials\":[{\"text\":\"" + text + "\"}]}";
    }
}

