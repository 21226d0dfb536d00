/*
 * One test writes three answers in turn to getPrimaryMachine.json in the served folder and asks
 * after each one. It then reads the stored main device address. The order matters: the 500 and
 * empty 200 answers come first and must leave the preset address, and the 201 answer comes last to
 * show the clearing.
 */
package lanbetia.container.data;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import lanbetia.container.TestSupport;
import platform.PlatformServer;

/**
 * getPrimaryMachine: a 201 answer ("no main device") clears the stored main device address, other
 * failures and a success without data keep it; the caller is told in each case.
 */
@RunWith(RobolectricTestRunner.class)
public class PrimaryMachineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PlatformServer platform;

    @After
    public void tearDown() {
        // platform is set only inside the test, so it can still be null here if setup failed
        // before serve.
        if (platform != null) platform.stop();
    }

    @Test
    public void answer201ClearsTheMainDeviceAddressOtherAnswersKeepIt() throws Exception {
        File data = tmp.newFolder("data");
        File answer = new File(data, "getPrimaryMachine.json");
        int port = TestSupport.freePort();
        platform = TestSupport.serve(data, port);
        // An address is preset so that clearing it can be observed.
        DeviceData.saveDeviceInfo(DeviceData.HINT_MAIN_DEVICE_IP, "127.0.0.1");
        TestSupport.saveDevice(port, "D001", null);

        Files.write(answer.toPath(), "{\"code\":500,\"msg\":\"服务器错误\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        ask();
        assertEquals("127.0.0.1", DeviceData.getDeviceInfo(DeviceData.HINT_MAIN_DEVICE_IP));

        Files.write(answer.toPath(), "{\"code\":200,\"msg\":\"\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        ask();
        assertEquals("127.0.0.1", DeviceData.getDeviceInfo(DeviceData.HINT_MAIN_DEVICE_IP));

        Files.write(answer.toPath(), "{\"code\":201,\"msg\":\"无主设备\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        ask();
        assertEquals("", DeviceData.getDeviceInfo(DeviceData.HINT_MAIN_DEVICE_IP));
    }

    /**
     * Each call uses a new latch that the callback counts down; the test moves on only once that
     * answer has been handled.
     */
    private static void ask() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        DeviceData.getPrimaryMachine(null, done::countDown);
        TestSupport.waitFor("an answer", () -> done.getCount() == 0);
    }
}
