/*
 * Each test serves canned platform answers from a temporary folder through a local PlatformServer
 * on a free port. It points the saved device settings at that port and calls a data class. It
 * waits for the completion callback, then checks what was stored and what the server was asked.
 * Setup order matters: the folder, then the port, then the server, then the device settings that
 * carry that port.
 */
package lanbetia.container.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lanbetia.container.TestSupport;
import lanbetia.container.util.AesUtil;
import platform.PlatformServer;

/** What the platform sends as the program keeps it: the program list encrypted, or not at all; the app list. */
@RunWith(RobolectricTestRunner.class)
public class PlatformDataTest {
    // as the platform sends it: data is the list of NewProgramBean (one a day)
    static final String PROGRAM_LIST = "[{\"date\":\"2025-01-01\",\"schedule\":[{\"beginTime\":\"08:00:00\",\"endTime\":\"20:00:00\","
            + "\"programs\":[{\"code\":\"PG001\",\"duration\":\"00:10:00\",\"components\":[{\"code\":\"C001\",\"typeCode\":\"image\","
            + "\"materials\":[{\"fileUrl\":\"/iotFile/program/welcome.png\",\"fileLength\":692}]}]}]}]}]";

    /**
     * The folder is new for each test, so canned answers from one test do not leak into the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    PlatformServer server;
    File data;

    @Before
    public void startPlatform() throws Exception {
        data = tmp.newFolder("data");
        int port = TestSupport.freePort();
        server = TestSupport.serve(data, port);
        // Machine code "D001" is stored together with the port, so the data classes send their
        // requests to this server.
        TestSupport.saveDevice(port, "D001", null);
    }

    @After
    public void stopPlatform() {
        // The server is stopped to free its port for the next test.
        server.stop();
    }

    @Test
    public void encryptedProgramListIsDecryptedAndAFailedFetchKeepsTheStoredOne() throws Exception {
        // The answer is a JSON string literal holding the AES ciphertext of PROGRAM_LIST, so the
        // program must decrypt it before parsing.
        TestSupport.answer(data, "getScheduleByMachineCode", "\"" + AesUtil.encrypt(PROGRAM_LIST) + "\"");
        // The map collects material file URLs; the single material in PROGRAM_LIST must appear as
        // a key.
        Map<String, String> bigFiles = new HashMap<>();
        AtomicBoolean done = new AtomicBoolean();
        ScreenSaverData.getProgramList(null, () -> done.set(true), bigFiles);
        TestSupport.waitFor("an answer", done::get);
        assertTrue(bigFiles.containsKey("/iotFile/program/welcome.png"));
        // asked with the token and time the platform checks
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("getScheduleByMachineCode") && r.contains("token=") && r.contains("&time=")));
        // getScreenSaverList(1) reads the stored list, and the path goes day, then schedule, then
        // program, down to code PG001.
        assertEquals("PG001", ScreenSaverData.getScreenSaverList(1).get(0).getSchedule().get(0).getPrograms().get(0).getCode());

        // platform gone: the listener is still told, the stored list stays
        server.stop();
        // With the server stopped the fetch fails, yet the callback must still fire, or the wait
        // below would time out.
        AtomicBoolean failed = new AtomicBoolean();
        ScreenSaverData.getProgramList(null, () -> failed.set(true), new HashMap<>());
        TestSupport.waitFor("an answer", failed::get);
        // The server is started again so the stop in stopPlatform acts on a running server.
        server.start();
        assertEquals("PG001", ScreenSaverData.getScreenSaverList(1).get(0).getSchedule().get(0).getPrograms().get(0).getCode());
    }

    @Test
    public void appListKeepsQuotesAmpersandsAndEqualsSigns() throws Exception {
        // The name carries quotes and an ampersand, and the logo URL carries & and =; both must
        // come through parsing and storage unchanged.
        TestSupport.answer(data, "GetDevAppList", "{\"appList\":[{\"name\":\"\\\"会员\\\" & 积分\",\"packageName\":\"com.example.member\","
                + "\"logo\":\"http://127.0.0.1/logo.png?size=64&v=2\"}],\"appTime\":[]}");
        AtomicBoolean done = new AtomicBoolean();
        AppData.queryDevAppList(null, () -> done.set(true));
        TestSupport.waitFor("an answer", done::get);
        // Exactly one app must be stored; a split on & or = would produce extra or broken entries.
        assertEquals(1, AppData.getAppList().size());
        assertEquals("\"会员\" & 积分", AppData.getAppList().get(0).getName());
        assertEquals("http://127.0.0.1/logo.png?size=64&v=2", AppData.getAppList().get(0).getLogo());
    }
}
