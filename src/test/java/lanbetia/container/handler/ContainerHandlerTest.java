/*
 * Each test creates ContainerService with a local platform, device "TG001" of type 导览, and a
 * stored daily schedule. It advances the main looper to fire the heartbeat. Results are then read
 * from zcapi fields, Constant flags, started services and activities, and the EventBus codes that
 * onEvent collects. Every memory query returns the large process from the shadow below.
 */
package lanbetia.container.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Debug;
import android.os.Looper;

import com.zcapi;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import lanbetia.container.TestSupport;
import lanbetia.container.activity.H5.WebViewActivity;
import lanbetia.container.app.Constant;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.PowerData;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.mqtt.MQTTService;
import lanbetia.container.service.ContainerService;
import platform.PlatformServer;

/** The 60 s heartbeat of ContainerService's handler, first run 120 s after the service starts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ContainerHandlerTest.ShadowBigProcess.class)
public class ContainerHandlerTest {

    /** The board reports this process at 1500 MB (getTotalPss is in KB). */
    @Implements(ActivityManager.class)
    public static class ShadowBigProcess extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // With the other fields at zero, total PSS is 1500 × 1024 = 1,536,000 KB, i.e. 1500
            // MB; one entry is returned whatever pids are asked.
            info.otherPss = 1500 * 1024;
            return new Debug.MemoryInfo[]{info};
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Events may be posted from background threads while the test polls, so the list is
     * synchronized.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private PlatformServer server;
    private ServiceController<ContainerService> service;

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getCode());
    }

    @Before
    public void setUp() throws IOException {
        int port = TestSupport.freePort();
        server = TestSupport.startPlatform(tmp.getRoot(), port);
        // jxb_ip points at the same local server.
        DeviceData.saveDeviceInfo("jxb_ip", "http://127.0.0.1:" + port + "/");
        TestSupport.saveDevice(port, "TG001", "导览");
        Map<String, String> powerTime = new HashMap<>();
        powerTime.put("on", "08:00");
        powerTime.put("off", "22:00");
        // The daily schedule is stored directly, with no fetch, so the heartbeat has on/off times
        // to hand to the board.
        PowerData.savePowerList(powerTime);
        PowerData.newTimeInfo = "";
        zcapi.powerOnTime = null;
        zcapi.powerOffTime = null;
        // MQTT is off, the network is down and CoreService is not running, so the heartbeat must
        // start MQTT, raise the network flag and request a CoreService restart.
        Constant.mqttState = "off";
        Constant.networkState = false;
        Constant.isCoreService = false;
        // The default EventBus is process-wide, so this test registers here and unregisters in
        // tearDown to avoid keeping a stale subscriber.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (service != null) service.destroy();
        if (server != null) server.stop();
    }

    @Test
    public void heartbeatSetsPowerTimesPingsStartsMqttAndWatchesMemoryAndCoreService() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(ContainerService.class).create();
        // Starts made by create itself are cleared, so the next-started queries below see only
        // what the heartbeat started.
        shadowOf(app).clearStartedServices();
        shadowOf(app).clearNextStartedActivities();

        // The first heartbeat falls due 120 s after the service is created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        // The ping is answered off the main thread, so the test polls until the network flag is up
        // and a service has been started.
        TestSupport.waitFor("the ping", () -> Constant.networkState && !shadowOf(app).getAllStartedServices().isEmpty());

        // on/off time handed to the board: on 08:00 (today's), off 22:00
        assertNotNull("定时开关机未设置", zcapi.powerOnTime);
        // Index 3 of the array is the hour.
        assertEquals(8, zcapi.powerOnTime[3]);
        assertEquals(22, zcapi.powerOffTime[3]);
        // ping answered: network up, MQTT was off so MQTTService is started, alive events follow
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /api/mqtt/v1/client/ping?machineCode=TG001")));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MQTTService.class.getName(), started.getComponent().getClassName());
        // Another 15 s of looper time lets the delayed alive event be posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(events.contains("action_mqtt_alive"));
        // 1500 MB on a 导览 device: go to the guide to free memory, and ask for a restart
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(events.contains("action_restart_app"));
        // CoreService not running: ask for its restart
        assertTrue(events.contains("action_restart_coreService"));
    }

    @Test
    public void heartbeatWithMqttOnOnlyReportsStateAndAFailedPingMarksTheNetworkDown() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // With MQTT already on, the heartbeat must only report state and start no MQTTService.
        Constant.mqttState = "on";
        service = Robolectric.buildService(ContainerService.class).create();
        shadowOf(app).clearStartedServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        TestSupport.waitFor("the MQTT state", () -> events.contains("action_mqtt_state"));
        assertTrue(events.contains("action_mqtt_state"));
        assertTrue(Constant.networkState);
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .noneMatch(i -> MQTTService.class.getName().equals(i.getComponent().getClassName())));

        server.stop();
        // The field is cleared so tearDown does not stop the server a second time.
        server = null;
        // The next heartbeat comes 60 s later; its ping has no server to reach, so the network
        // flag must drop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TestSupport.waitFor("the network down", () -> !Constant.networkState);
        assertFalse(Constant.networkState);
    }
}
