/*
 * Posts the action_capture_screen event on the default EventBus while UpdateFileActivity is in
 * front, then checks what reaches the platform's UploadScreenshot endpoint. The upload body is the
 * header length as six zero-padded digits, then the JSON header with the device code and file
 * name, then the JPEG bytes. setUp saves device TG001 against a server on a free port. tearDown
 * takes the activity through pause, stop and destroy before stopping the server. NATIVE graphics
 * mode lets the screen draw real pixels.
 */
package lanbetia.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import lanbetia.container.TestSupport;
import lanbetia.container.activity.H5.UpdateFileActivity;
import lanbetia.container.entity.MessageEvent;
import platform.PlatformServer;

/** The server's capture command (action_capture_screen) uploads the front screen as a JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenCaptureTest {

    /**
     * The server's data folder; JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PlatformServer server;
    /**
     * Kept in a field so that tearDown can wind the activity down; it stays null if the test fails
     * before building it.
     */
    private ActivityController<UpdateFileActivity> screen;

    @Before
    public void setUp() throws IOException {
        int port = TestSupport.freePort();
        server = TestSupport.serve(tmp.newFolder("data"), port);
        TestSupport.saveDevice(port, "TG001", null);
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy in lifecycle order, so the activity is torn down as the platform
        // would do it.
        if (screen != null) screen.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void captureCommandUploadsHeaderAndJpegOfTheFrontScreen() throws Exception {
        // the board has its external storage (Environment.isExternalStorageManager looks at it)
        ShadowEnvironment.addExternalDir("external");
        screen = Robolectric.buildActivity(UpdateFileActivity.class).setup();

        EventBus.getDefault().post(new MessageEvent("action_capture_screen"));

        File upload = TestSupport.upload(server, "UploadScreenshot");
        assertNotNull("截屏未上传：" + server.requests, upload);
        // The request line with its doubled slash is matched exactly.
        assertTrue(server.requests.contains("POST //API/Dev/UploadScreenshot"));
        byte[] body = Files.readAllBytes(upload.toPath());
        String header = "{\"code\":\"TG001\",\"filename\":\"screenshot.jpg\"}";
        // Offset of the image: 6 length digits plus the header. This header has 44 characters, so
        // the prefix is 000044 and the JPEG starts at byte 50.
        int jpeg = 6 + header.length();
        assertEquals(String.format("%06d", header.length()) + header, new String(body, 0, jpeg, StandardCharsets.UTF_8));
        // More than two bytes must follow the header, so body[jpeg + 1] exists and some image data
        // comes after the marker.
        assertTrue("没有图片", body.length > jpeg + 2);
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, body[jpeg]);
        assertEquals((byte) 0xD8, body[jpeg + 1]);
    }
}
