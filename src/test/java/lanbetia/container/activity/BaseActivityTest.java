/*
 * Checks that remote keys 132, 134 and 131 act only on the second press. Each test opens the guide
 * screen, presses once and asserts that nothing happened. It then presses again and asserts that
 * the device screen opened, that the board was asked to reboot, or that the app exited after
 * stopping ContainerService and going home.
 */
package lanbetia.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lanbetia.container.TestSupport;
import lanbetia.container.activity.H5.WebViewActivity;
import lanbetia.container.activity.device.DeviceInfoActivity;
import lanbetia.container.service.ContainerService;

/** The remote control's keys, pressed twice within a second on any screen (here the guide). */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Discards what opening the screen itself started or stopped, so that each test's assertions
     * see only what the presses cause.
     */
    private WebViewActivity start() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        while (shadowOf(app).getNextStoppedService() != null) {
            // the guide screen restarts CoreService when it opens
        }
        return activity;
    }

    /**
     * Sends only the down event, and both presses arrive back to back, so the first press must be
     * remembered without any key-up.
     */
    private static void press(BaseActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void key132TwiceOpensTheDeviceScreen() {
        WebViewActivity activity = start();
        press(activity, 132);
        assertNull(shadowOf(app).getNextStartedActivity());
        press(activity, 132);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void key134TwiceRebootsThroughTheBoard() {
        WebViewActivity activity = start();
        // The flag is static on the board class, so it is cleared first in case an earlier test
        // set it.
        com.zcapi.rebootAsked = false;
        press(activity, 134);
        assertFalse(com.zcapi.rebootAsked);
        press(activity, 134);
        assertTrue(com.zcapi.rebootAsked);
    }

    @Test
    public void key131TwiceExitsTheApp() {
        WebViewActivity activity = start();
        press(activity, 131);
        assertNull(shadowOf(app).getNextStoppedService());
        // assertExits absorbs the System.exit. The service stop and the home intent are checked
        // afterwards, which shows that both were requested before the exit.
        TestSupport.assertExits(() -> press(activity, 131));
        assertEquals(ContainerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
