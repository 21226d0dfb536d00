/*
 * Checks two paths to the robot-arm controller, both served by a PlatformServer on a free port
 * saved as the arm machine's address. First, the guide page's moveArm call, given a target name,
 * must lead to an armMove post that carries that target's fields from searchMerchantC.json.
 * Second, after the screen saver has loaded its program list, targets handed over through jxbData
 * must appear in a play post once ScreenSaverActivity has run for five seconds of looper time.
 * Both checks read what the server recorded through TestSupport.posted.
 */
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

import lanbetia.container.R;
import lanbetia.container.TestSupport;
import lanbetia.container.activity.program.ScreenSaverActivity;
import lanbetia.container.data.ScreenSaverData;
import platform.PlatformServer;

/**
 * Robot arm of a 指路机, on a stand-in controller at the address of the setting jxb_ip: the guide
 * page's moveArm looks the target up and moves the arm there; the targets the page hands over with
 * jxbData are shown in turn by the screen saver.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotArmTest {
    /**
     * Holds the server's data files; JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Receives both the platform requests and the arm's posts; stopped in tearDown.
     */
    private PlatformServer arm;

    @After
    public void tearDown() {
        if (arm != null) arm.stop();
    }

    @Test
    public void guidePageMovesTheArmAndItsTargetsAreShownInTurn() throws Exception {
        File data = tmp.newFolder("data");
        // The file holds an XML merchant list whose one entry supplies the values the armMove post
        // is checked for. angele 90 becomes angle=90, distance 1.5 becomes distance=1.5m, and
        // armone and arminfo become one and two.
        Files.write(new File(data, "searchMerchantC.json").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><list><merchant>"
                + "<targetid>7</targetid><targetname>星巴克</targetname><angele>90</angele><xmlname>b1.xml</xmlname>"
                + "<distance>1.5</distance><armone>S07</armone><arminfo>1F-07</arminfo></merchant></list>").getBytes(StandardCharsets.UTF_8));
        // The path is relative to the working directory of the test run; the schedule is what
        // getProgramList below reads.
        Files.copy(new File("stubs/platform/data/getScheduleByMachineCode.json").toPath(), new File(data, "getScheduleByMachineCode.json").toPath());
        int port = TestSupport.freePort();
        arm = TestSupport.serve(data, port);
        // Saves this port as the arm machine's address, so the arm's posts reach this server.
        TestSupport.saveArmMachine(port);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("key_load_h5_url", true);
        WebView web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.web);
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1:8080/index.html", null);
        WebViewActivity.AndroidtoJs android = (WebViewActivity.AndroidtoJs) shadowOf(web).getJavascriptInterface("android");

        android.moveArm("星巴克");
        String move = TestSupport.posted(arm, "armMove");
        // armno=2 comes from no field of the merchant file; the rest is checked against the
        // merchant entry.
        assertTrue(move, move.contains("armno=2") && move.contains("xmlname=b1.xml") && move.contains("one=S07")
                && move.contains("two=1F-07") && move.contains("distance=1.5m") && move.contains("angle=90"));

        // the screen saver shows the program list of the preparation round
        ScreenSaverData.getProgramList(null, null, new HashMap<>());
        // Waits until the list is loaded before the page hands over its targets.
        TestSupport.waitFor("the program list", ScreenSaverData::isProgramList);
        // The cost of 15 is expected to show up as 15m in the play post, like the distance above.
        android.jxbData("[{\"oneText\":\"星巴克\",\"twoText\":\"1F-07\",\"cost\":\"15\",\"angle\":90}]");
        Robolectric.buildActivity(ScreenSaverActivity.class).setup();
        // Five seconds of looper time lets the screen saver reach its first target and post it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String play = TestSupport.posted(arm, "play");
        // The failure message is the post itself, so a mismatch shows what was sent.
        assertTrue(play, play.contains("星巴克") && play.contains("1F-07") && play.contains("15m"));
    }
}
