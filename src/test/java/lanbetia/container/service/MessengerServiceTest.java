/*
 * Binds MessengerService through onBind and talks to it with a Messenger, as another app would.
 * Each message carries its key under client_key and its value under that same key. Messages are
 * handled on the main looper, so every send is followed by idle() before the checks.
 */
package lanbetia.container.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import lanbetia.container.data.AppData;
import lanbetia.container.data.ScreenSaverData;

/** Another app binds MessengerService and sends it messages (what 0x00010001, key "client_key"). */
@RunWith(RobolectricTestRunner.class)
public class MessengerServiceTest {

    private ServiceController<MessengerService> service;

    @After
    public void tearDown() {
        // Only built once the test starts, so null is possible.
        if (service != null) service.destroy();
    }

    private static Message message(String key, String value) {
        Message msg = Message.obtain(null, 0x00010001);
        Bundle bundle = new Bundle();
        bundle.putString("client_key", key);
        // With a null value, only client_key is put in the bundle.
        if (value != null) bundle.putString(key, value);
        msg.setData(bundle);
        return msg;
    }

    @Test
    public void updateFrontAppSavesItAndClickScreenRestartsTheIdleCount() throws RemoteException {
        Map<String, String> saver = new HashMap<>();
        saver.put("protectionTime", "60");
        saver.put("jumpTime", "15");
        // Saved first because click_screen derives the idle delay from protectionTime and
        // jumpTime.
        ScreenSaverData.saveScreenSaver(saver);
        service = Robolectric.buildService(MessengerService.class).create();
        Messenger messenger = new Messenger(service.get().onBind(new Intent()));

        messenger.send(message("update_front_app", "com.other.player"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.other.player", AppData.getFrontApp());

        // The static fields are preset to 0 and 10 s, so the assertions show that click_screen
        // rewrote both of them.
        ContainerService.lastClickTime = 0;
        ContainerService.tempTime = 10 * 1000;
        long before = System.currentTimeMillis();
        messenger.send(message("click_screen", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ContainerService.lastClickTime >= before);
        // waiting time before the screen saver: protection + jump + 30 s
        assertEquals((60 + 15 + 30) * 1000, ContainerService.tempTime);

        // a message without a key changes nothing
        messenger.send(message(null, null));
        shadowOf(Looper.getMainLooper()).idle();
        // The front app is unchanged after a message with no key.
        assertEquals("com.other.player", AppData.getFrontApp());
    }
}
