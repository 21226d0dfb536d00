package lanbetia.container.handler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import lanbetia.container.activity.H5.H5Data;
import lanbetia.container.data.DeviceData;
import lanbetia.container.http.retrofit.RetrofitUtil;
import lanbetia.container.service.ContainerService;
import platform.PlatformServer;

/**
 * 指路机: about 3 minutes after ContainerService starts, its handler sets the arm's logic zero, then
 * its transition and welcome texts, on the controller at the address of the setting jxb_ip.
 */
@RunWith(RobolectricTestRunner.class)
public class ArmSetupTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PlatformServer arm;

    @After
    public void tearDown() {
        if (arm != null) arm.stop();
    }

    @Test
    public void handlerSetsUpTheArmOnTheConfiguredController() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        arm = new PlatformServer(tmp.newFolder("data"), port);
        arm.start();
        DeviceData.saveDeviceInfo("jxb_ip", "http://127.0.0.1:" + port + "/");
        DeviceData.saveDeviceInfo("hint_server_ip", "http://127.0.0.1:" + port + "/");
        DeviceData.saveDeviceInfo("hint_device_code", "D001");
        DeviceData.saveDeviceInfo("hint_device_type", "指路机");
        RetrofitUtil.removeService();
        Field jxb = RetrofitUtil.class.getDeclaredField("jxbService");
        jxb.setAccessible(true);
        jxb.set(null, null);
        H5Data.saveKDXFData("{\"code\":200,\"msg\":\"\",\"data\":{\"deployType\":\"saas\",\"controlInfo\":{\"rotationTime\":60,"
                + "\"angle\":30,\"openText\":\"欢迎光临\",\"interimText\":\"请稍候\",\"masterArm\":2}}}");

        Robolectric.buildService(ContainerService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(186));
        assertTrue(waitForUpload("setLogicZero").contains("logicZero=30"));
        assertTrue(waitForUpload("setTransText").contains("transText=请稍候"));
        assertTrue(waitForUpload("setBootText").contains("bootText=欢迎光临"));
    }

    /** The form the program posted to the stand-in at .../name, decoded. */
    private String waitForUpload(String name) throws Exception {
        for (int i = 0; i < 100; i++) {
            File[] posted = arm.uploadDir.listFiles((dir, n) -> n.endsWith("-" + name));
            if (posted != null && posted.length > 0) {
                return URLDecoder.decode(new String(Files.readAllBytes(posted[0].toPath()), StandardCharsets.UTF_8), "UTF-8");
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("nothing posted to " + name + ": " + arm.requests);
    }
}
