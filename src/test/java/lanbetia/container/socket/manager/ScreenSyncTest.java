package lanbetia.container.socket.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import lanbetia.container.TestSupport;
import lanbetia.container.app.Constant;
import lanbetia.container.data.DeviceData;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.service.ContainerService;
import lanbetia.container.util.DeviceUtil;

/**
 * Main and secondary screen in one JVM: MyApplication's WebSocket server on :8001 is the main
 * device, LocSocCliManager's client (started by ContainerService on
 * action_connect_local_web_socket) is the secondary one, pointed at it by HINT_MAIN_DEVICE_IP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenSyncTest.ShadowLocalIp.class, instrumentedPackages = "lanbetia.container.util")
public class ScreenSyncTest {

    /** This host's address as the program finds it: here the loopback, so the server binds 127.0.0.1:8001. */
    @Implements(value = DeviceUtil.class, isInAndroidSdk = false)
    public static class ShadowLocalIp {
        @Implementation
        protected static String getLocalIP() {
            return "127.0.0.1";
        }
    }

    private final List<String> played = Collections.synchronizedList(new ArrayList<>());
    private ServiceController<ContainerService> service;

    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.getCode().startsWith("action_play_")) played.add(event.getCode() + ":" + event.getData());
    }

    @Before
    public void setUp() {
        DeviceData.saveDeviceInfo("HINT_MAIN_DEVICE_IP", "127.0.0.1");
        DeviceData.saveDeviceInfo("hint_device_type", "信发");
        Constant.isSecondary = false;
        EventBus.getDefault().register(this);
        service = Robolectric.buildService(ContainerService.class).create();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        service.destroy();
        LocSocCliManager.destroyLocalSocketClient();
        SocketServerManager.destroySocketServer();
    }

    /** Connect as the handler does; if another run holds 127.0.0.1:8001, restart the server as the handler does, and retry. */
    private void linkUp() throws InterruptedException {
        long end = System.currentTimeMillis() + 90_000;
        while (true) {
            EventBus.getDefault().post(new MessageEvent("action_connect_local_web_socket"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            try {
                TestSupport.waitFor("the link", () -> Constant.isSecondary && SocketServerManager.getClientQuantity() == 1);
                return;
            } catch (AssertionError taken) {
                assertTrue("127.0.0.1:8001 一直被占用", System.currentTimeMillis() < end);
            }
            LocSocCliManager.destroyLocalSocketClient();
            SocketServerManager.destroySocketServer();
            EventBus.getDefault().post(new MessageEvent("action_start_socket_server"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            played.clear();
        }
    }

    @Test
    public void secondaryFollowsTheMainsIndexesAndTheHeartbeatKeepsTheLink() throws InterruptedException {
        linkUp();
        assertTrue(Constant.isMain);

        // what the main's ViewScreenSaver sends while it plays
        SocketServerManager.sendMessageToClient("program_index", "1");
        SocketServerManager.sendMessageToClient("program_img_index", "2");
        SocketServerManager.sendMessageToClient("program_video_index", "3");
        TestSupport.waitFor("the indexes", () -> played.size() >= 3);
        assertEquals(Arrays.asList("action_play_program_by_index:1", "action_play_img_program_by_index:2",
                "action_play_video_program_by_index:3"), played);

        // the handler's 1 s tick sends a heartbeat every 5 s; the main echoes it
        long opened = LocSocCliManager.heartBeatResult;
        Thread.sleep(20);
        long end = System.currentTimeMillis() + 15_000;
        while (LocSocCliManager.heartBeatResult == opened && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(200);
        }
        assertTrue("心跳未回复", LocSocCliManager.heartBeatResult > opened);
        assertTrue(Constant.isSecondary);
        assertEquals(1, SocketServerManager.getClientQuantity());

        // no reply for 20 s: the secondary drops the link and plays program 0 on its own
        Thread.sleep(500); // replies to heartbeats still on their way
        played.clear();
        LocSocCliManager.heartBeatResult = System.currentTimeMillis() - 21_000;
        LocSocCliManager.sendHeartBeatToServer();
        TestSupport.waitFor("the link dropped", () -> SocketServerManager.getClientQuantity() == 0 && !Constant.isMain);
        assertFalse(Constant.isSecondary);
        assertFalse("clients=" + SocketServerManager.getClientQuantity(), Constant.isMain);
        assertEquals(Collections.singletonList("action_play_program_by_index:0"), played);
    }
}
