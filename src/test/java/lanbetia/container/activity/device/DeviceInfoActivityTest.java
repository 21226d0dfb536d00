package lanbetia.container.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zcapi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lanbetia.container.R;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {
    @Test
    public void deviceScreenDrivesTheZcBoard() {
        zcapi.statusBar = true;
        zcapi.gestureStatusBar = true;
        zcapi.rebootAsked = false;
        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // onResume hides the bars, the device view shows the board's MAC
        assertFalse(zcapi.statusBar);
        assertFalse(zcapi.gestureStatusBar);
        assertEquals(zcapi.ethMac, ((TextView) activity.findViewById(R.id.device_mac)).getText().toString());

        activity.findViewById(R.id.restart).performClick();
        assertTrue(zcapi.rebootAsked);
    }
}
