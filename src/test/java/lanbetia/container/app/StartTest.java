/*
 * Checks that Robolectric built MyApplication from the manifest and that an ARouter path opens the
 * device screen. The started activity is read from the application shadow.
 */
package lanbetia.container.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import lanbetia.container.activity.device.DeviceInfoActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationStartsAndRoutesToTheDeviceScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // The path is resolved through ARouter's route table and must map to DeviceInfoActivity
        // for the assertion below to hold.
        ARouter.getInstance().build("/library/deviceInfo").navigation();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(DeviceInfoActivity.class.getName(), next.getComponent().getClassName());
    }
}
