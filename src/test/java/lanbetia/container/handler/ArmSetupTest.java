/*
 * A local server stands in for the arm controller, and TestSupport.saveArmMachine points the
 * device settings at its port. ContainerService is then created, and the paused main looper is
 * advanced so the delayed handler messages run. The bodies posted to each controller path are
 * checked last.
 */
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

import java.time.Duration;

import lanbetia.container.TestSupport;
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
        int port = TestSupport.freePort();
        arm = TestSupport.serve(tmp.newFolder("data"), port);
        TestSupport.saveArmMachine(port);

        Robolectric.buildService(ContainerService.class).create();
        // 186 s is three minutes plus a 6 s margin; idleFor moves the looper clock forward and
        // runs every message that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(186));
        // The values are checked as form fields in the body posted to each path.
        assertTrue(TestSupport.posted(arm, "setLogicZero").contains("logicZero=30"));
        assertTrue(TestSupport.posted(arm, "setTransText").contains("transText=请稍候"));
        assertTrue(TestSupport.posted(arm, "setBootText").contains("bootText=欢迎光临"));
    }
}
