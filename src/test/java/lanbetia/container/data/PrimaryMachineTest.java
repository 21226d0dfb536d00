package lanbetia.container.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import lanbetia.container.http.retrofit.RetrofitUtil;
import platform.PlatformServer;

/** getPrimaryMachine: a 201 answer ("no main device") clears the stored main device address, other failures keep it. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryMachineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PlatformServer platform;

    @After
    public void tearDown() {
        if (platform != null) platform.stop();
    }

    @Test
    public void answer201ClearsTheMainDeviceAddressOtherFailuresKeepIt() throws Exception {
        File data = tmp.newFolder("data");
        File answer = new File(data, "getPrimaryMachine.json");
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        platform = new PlatformServer(data, port);
        platform.start();
        DeviceData.saveDeviceInfo("hint_server_ip", "http://127.0.0.1:" + port + "/");
        DeviceData.saveDeviceInfo("hint_device_code", "D001");
        DeviceData.saveDeviceInfo(DeviceData.HINT_MAIN_DEVICE_IP, "127.0.0.1");
        RetrofitUtil.removeService();

        Files.write(answer.toPath(), "{\"code\":500,\"msg\":\"服务器错误\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        ask();
        assertEquals("127.0.0.1", DeviceData.getDeviceInfo(DeviceData.HINT_MAIN_DEVICE_IP));

        Files.write(answer.toPath(), "{\"code\":201,\"msg\":\"无主设备\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        ask();
        assertEquals("", DeviceData.getDeviceInfo(DeviceData.HINT_MAIN_DEVICE_IP));
    }

    private static void ask() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        DeviceData.getPrimaryMachine(null, done::countDown);
        for (int i = 0; done.getCount() > 0; i++) {
            assertTrue("no answer", i < 100);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
