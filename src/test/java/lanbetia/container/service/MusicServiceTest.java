/*
 * Tests MusicService playback with Robolectric's ShadowMediaPlayer. setUp serves two small files
 * and a getSoundInfo list from a stub PlatformServer, then saves the jxb_ip and download_ip
 * addresses and a 指路机 device. The main test fetches and downloads the list, lets ContainerService
 * start MusicService, and advances the clock to watch the player go through both tracks and wrap
 * around. The two short tests stop the service before anything played and while a track is still
 * preparing.
 */
package lanbetia.container.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import lanbetia.container.TestSupport;
import lanbetia.container.app.Constant;
import lanbetia.container.data.DeviceData;
import lanbetia.container.util.FileUtil;
import lanbetia.container.util.MusicUtil;
import platform.PlatformServer;

/** Background music on a 指路机: the handler starts MusicService 100 s after ContainerService. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PlatformServer server;
    private ServiceController<ContainerService> container;
    private ServiceController<MusicService> music;

    @Before
    public void setUp() throws IOException {
        File data = tmp.newFolder("data");
        File musicDir = new File(data, "files/iotFile/music");
        musicDir.mkdirs();
        // The content is only checked after download; the player shadow never decodes it.
        Files.write(new File(musicDir, "one.mp3").toPath(), "第一首".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(musicDir, "two.mp3").toPath(), "第二首".getBytes(StandardCharsets.UTF_8));
        TestSupport.answer(data, "getSoundInfo", "{\"soundFiles\":[{\"url\":\"/iotFile/music/one.mp3\"},{\"url\":\"/iotFile/music/two.mp3\"}]}");
        int port = TestSupport.freePort();
        server = TestSupport.serve(data, port);
        // jxb_ip ends with a slash and download_ip does not, because each listed url already
        // starts with "/" and is appended to download_ip.
        DeviceData.saveDeviceInfo("jxb_ip", "http://127.0.0.1:" + port + "/");
        DeviceData.saveDeviceInfo("download_ip", "http://127.0.0.1:" + port);
        TestSupport.saveDevice(port, "TG001", "指路机");
    }

    @After
    public void tearDown() {
        if (music != null) music.destroy();
        if (container != null) container.destroy();
        server.stop();
    }

    @Test
    public void playsTheDownloadedMusicListInTurn() throws Exception {
        // preparation: the music list from getSoundInfo, each file downloaded under CACHE_PATH
        Map<String, String> files = new HashMap<>();
        // Fills files with the url of each track mapped to the path it is saved under, below
        // CACHE_PATH.
        DeviceData.getBackgroundMusic(null, null, files);
        TestSupport.waitFor("the music list", () -> files.size() == 2);
        AtomicInteger downloaded = new AtomicInteger();
        for (String url : files.keySet()) {
            // Each completed download increments the counter, so the wait below ends once both
            // files are written.
            FileUtil.downloadFile(DeviceData.getDeviceInfo("download_ip") + url, Constant.CACHE_PATH + files.get(url), downloaded::incrementAndGet);
        }
        TestSupport.waitFor("the downloads", () -> downloaded.get() == 2);
        // File collapses any doubled separator, so these paths keep the same normalized form when
        // used as DataSource keys.
        String one = new File(Constant.CACHE_PATH + "/iotFile/music/one.mp3").getPath();
        String two = new File(Constant.CACHE_PATH + "/iotFile/music/two.mp3").getPath();
        assertEquals("第一首", new String(Files.readAllBytes(new File(one).toPath()), StandardCharsets.UTF_8));
        // MediaInfo(1000, 0) gives each track a 1000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(one), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(two), new ShadowMediaPlayer.MediaInfo(1000, 0));

        Application app = RuntimeEnvironment.getApplication();
        container = Robolectric.buildService(ContainerService.class).create();
        // Clears earlier starts, so only services the container starts during the next 100 s are
        // seen.
        shadowOf(app).clearStartedServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        Intent intent = shadowOf(app).getAllStartedServices().stream()
                .filter(i -> MusicService.class.getName().equals(i.getComponent().getClassName())).findFirst().orElse(null);
        assertNotNull("MusicService未启动", intent);

        music = Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The player is read from the service's mPlayer field, so the shadow follows the real
        // instance.
        ShadowMediaPlayer player = shadowOf(music.get().mPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource(one), player.getDataSource());

        // the first track ends: the second one plays, then the list starts over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // 1100 ms is past the 1000 ms duration, so the completion has fired and the next track has
        // started.
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource(two), player.getDataSource());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // After the second track ends, the player starts over with the first.
        assertEquals(DataSource.toDataSource(one), player.getDataSource());
    }

    /**
     * Creating, starting and destroying with no saved list must not throw.
     */
    @Test
    public void stoppingWithNothingPlayedDoesNotThrow() {
        // exit or restart before any music was fetched
        Robolectric.buildService(MusicService.class).create().startCommand(0, 1).destroy();
    }

    @Test
    public void stoppingWhileTheTrackIsPreparingReleasesThePlayer() {
        String one = new File(Constant.CACHE_PATH + "/iotFile/music/one.mp3").getPath();
        // A 500 ms preparation delay keeps the track preparing when destroy runs right after the
        // start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(one), new ShadowMediaPlayer.MediaInfo(1000, 500));
        // The saved list holds one track, so the service picks it up without asking the server.
        MusicUtil.saveDataJson("{\"soundFiles\":[{\"url\":\"/iotFile/music/one.mp3\"}]}");
        music = Robolectric.buildService(MusicService.class).create().startCommand(0, 1);
        ShadowMediaPlayer player = shadowOf(music.get().mPlayer);
        music.destroy();
        // Set to null so tearDown does not destroy the service a second time.
        music = null;
        // One second passes the 500 ms delay, so any pending preparation would have finished; END
        // means the player was released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}
