package lanbetia.container.activity.H5;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

import lanbetia.container.R;
import lanbetia.container.activity.program.ScreenSaverActivity;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.ScreenSaverData;
import lanbetia.container.http.retrofit.RetrofitUtil;
import platform.PlatformServer;

/**
 * Robot arm of a 指路机, on a stand-in controller at the address of the setting jxb_ip: the guide
 * page's moveArm looks the target up and moves the arm there; the targets the page hands over with
 * jxbData are shown in turn by the screen saver.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotArmTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PlatformServer arm;

    @After
    public void tearDown() {
        if (arm != null) arm.stop();
    }

    @Test
    public void guidePageMovesTheArmAndItsTargetsAreShownInTurn() throws Exception {
        File data = tmp.newFolder("data");
        Files.write(new File(data, "searchMerchantC.json").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><list><merchant>"
                + "<targetid>7</targetid><targetname>星巴克</targetname><angele>90</angele><xmlname>b1.xml</xmlname>"
                + "<distance>1.5</distance><armone>S07</armone><arminfo>1F-07</arminfo></merchant></list>").getBytes(StandardCharsets.UTF_8));
        Files.copy(new File("stubs/platform/data/getScheduleByMachineCode.json").toPath(), new File(data, "getScheduleByMachineCode.json").toPath());
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        arm = new PlatformServer(data, port);
        arm.start();
        DeviceData.saveDeviceInfo("jxb_ip", "http://127.0.0.1:" + port + "/");
        DeviceData.saveDeviceInfo("hint_server_ip", "http://127.0.0.1:" + port + "/");
        DeviceData.saveDeviceInfo("hint_device_code", "D001");
        DeviceData.saveDeviceInfo("hint_device_type", "指路机");
        RetrofitUtil.removeService();
        Field jxb = RetrofitUtil.class.getDeclaredField("jxbService");
        jxb.setAccessible(true);
        jxb.set(null, null);
        // the guide data of this 指路机 (interface getDevCoordinateByIP): arm 2, a new target every 60 s
        H5Data.saveKDXFData("{\"code\":200,\"msg\":\"\",\"data\":{\"deployType\":\"saas\",\"controlInfo\":{\"rotationTime\":60,"
                + "\"angle\":30,\"openText\":\"欢迎光临\",\"interimText\":\"请稍候\",\"masterArm\":2}}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("key_load_h5_url", true);
        WebView web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.web);
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1:8080/index.html", null);
        WebViewActivity.AndroidtoJs android = (WebViewActivity.AndroidtoJs) shadowOf(web).getJavascriptInterface("android");

        android.moveArm("星巴克");
        String move = waitForUpload("armMove");
        assertTrue(move, move.contains("armno=2") && move.contains("xmlname=b1.xml") && move.contains("one=S07")
                && move.contains("two=1F-07") && move.contains("distance=1.5m") && move.contains("angle=90"));

        // the screen saver shows the program list of the preparation round
        ScreenSaverData.getProgramList(null, null, new HashMap<>());
        for (int i = 0; !ScreenSaverData.isProgramList(); i++) {
            assertTrue("no program list", i < 100);
            Thread.sleep(100);
        }
        android.jxbData("[{\"oneText\":\"星巴克\",\"twoText\":\"1F-07\",\"cost\":\"15\",\"angle\":90}]");
        Robolectric.buildActivity(ScreenSaverActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String play = waitForUpload("play");
        assertTrue(play, play.contains("星巴克") && play.contains("1F-07") && play.contains("15m"));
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
