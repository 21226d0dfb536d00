/*
 * Checks that a BOOT_COMPLETED broadcast, delivered once the main looper is idled, starts
 * UpdateFileActivity with FLAG_ACTIVITY_NEW_TASK set.
 */
package lanbetia.container.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lanbetia.container.activity.H5.UpdateFileActivity;

@RunWith(RobolectricTestRunner.class)
public class SystemEventReceiverTest {
    @Test
    public void bootCompletedOpensThePreparationScreen() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(UpdateFileActivity.class.getName(), next.getComponent().getClassName());
        // The flags are masked, so other flags on the intent do not fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
