package lanbetia.container.service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 指路机's background music service is stopped (exit, restart) without having played anything. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceStopTest {
    @Test
    public void stoppingWithNothingPlayedDoesNotThrow() {
        Robolectric.buildService(MusicService.class).create().startCommand(0, 1).destroy();
    }
}
