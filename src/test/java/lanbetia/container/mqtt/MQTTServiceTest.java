/*
 * Runs MQTTService against a real mosquitto process on a free loopback port, with a stub
 * PlatformServer whose active answer names that broker. The first test goes through the
 * preparation screen and starts the service from the intent the screen issued. It then opens the
 * signage screen, publishes commands with mosquitto_pub on the topic named by the device code, and
 * checks the platform requests and the state message that follow. The second test kills the broker
 * and waits for Constant.mqttState to become off. That field is static, so setUp clears it before
 * each test.
 */
package lanbetia.container.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import lanbetia.container.TestSupport;
import lanbetia.container.activity.H5.UpdateFileActivity;
import lanbetia.container.activity.program.ScreenSaverActivity;
import lanbetia.container.app.Constant;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.MqttData;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.entity.MqttInfoBean;
import platform.PlatformServer;

/** Remote control over a real mosquitto on 127.0.0.1, from the preparation screen on. */
@RunWith(RobolectricTestRunner.class)
public class MQTTServiceTest {
    /**
     * The device code is both the topic commands arrive on and the prefix of the state topic.
     */
    static final String CODE = "D001";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    PlatformServer platform;
    Process broker;
    File brokerConf;
    int brokerPort;
    ServiceController<MQTTService> mqtt;
    ActivityController<ScreenSaverActivity> screen;

    @Before
    public void setUp() throws Exception {
        brokerPort = TestSupport.freePort();
        brokerConf = tmp.newFile("mosquitto.conf");
        Files.writeString(brokerConf.toPath(), "listener " + brokerPort + " 127.0.0.1\nallow_anonymous true\n");
        // startBroker returns only once the port accepts TCP connections.
        startBroker();
        // the platform's answers, with client/active naming the test's broker
        int httpPort = TestSupport.freePort();
        platform = TestSupport.startPlatform(tmp.getRoot(), httpPort);
        // The active answer is written into the data folder of the platform just started, so
        // activation saves this test's broker address.
        TestSupport.answer(new File(tmp.getRoot(), "data"), "active", "{\"server\":\"tcp://127.0.0.1:" + brokerPort + "\"}");
        // what the server and device screens save
        TestSupport.saveDevice(httpPort, CODE, "信发");
        // Clears any state left by an earlier test, so the waits for on and off observe this
        // test's changes.
        Constant.mqttState = "";
    }

    @After
    public void tearDown() {
        // A controller is null when its test never built it.
        if (screen != null) screen.pause().stop().destroy();
        if (mqtt != null) mqtt.destroy();
        if (broker != null) broker.destroy();
        platform.stop();
    }

    @Test
    public void commandsFromTheBrokerAreCarriedOutAndStateIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // all-files access granted, as on the board
        ShadowEnvironment.addExternalDir("sdcard");
        // This grants all-files access by its op string on the AppOpsManager shadow.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ActivityController<UpdateFileActivity> prep = Robolectric.buildActivity(UpdateFileActivity.class).setup();
        // the device screen's activation: client/token + client/active
        MqttData.getMQTTToken(CODE, null, null);
        DeviceData.addDevice(prep.get(), null, null);
        TestSupport.waitFor("the broker address", () -> ("tcp://127.0.0.1:" + brokerPort).equals(MqttData.getMqttInfo().getServer()));

        // preparation starts the services after 30 s, then goes on to the signage screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Takes the service intent that the preparation screen issued, so the service starts with
        // the same extras it would get on a device.
        Intent mqttStart = nextStartedService(MQTTService.class);
        // Flags 0 and start id 1.
        mqtt = Robolectric.buildService(MQTTService.class, mqttStart).create().startCommand(0, 1);
        TestSupport.waitFor("MQTT on", () -> "on".equals(Constant.mqttState));
        Intent next = null;
        // Runs for at most 60 virtual seconds, with 100 ms of real sleep in each pass for
        // background work. Each pass drains every started activity and keeps the
        // ScreenSaverActivity one.
        for (int i = 0; i < 60 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
            for (Intent it; (it = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (it.getComponent() != null && ScreenSaverActivity.class.getName().equals(it.getComponent().getClassName())) next = it;
            }
        }
        assertTrue("no signage screen", next != null);
        // The preparation activity is destroyed before the signage screen is built, so only one
        // activity is live.
        prep.pause().stop().destroy();
        screen = Robolectric.buildActivity(ScreenSaverActivity.class, next).setup();

        // a broken message is dropped; the next command still arrives
        publish("not json");
        // Exactly one screenshot upload after the broken message shows that the subscription
        // survived the bad payload.
        publish("{\"code\":\"action_capture_screen\",\"data\":\"\"}");
        TestSupport.waitFor("the screenshot", () -> count("UploadScreenshot") == 1);

        // Preparation may already have fetched the schedule, so the wait looks for a count above
        // this baseline rather than a fixed number.
        int fetched = count("getScheduleByMachineCode");
        publish("{\"code\":\"action_update_prog\",\"data\":\"\"}");
        TestSupport.waitFor("the program list", () -> count("getScheduleByMachineCode") > fetched);

        // action_mqtt_state publishes the state on <code>/state
        BlockingQueue<String> states = new LinkedBlockingQueue<>();
        // A second client named platform subscribes to D001/state at QoS 1 and queues each
        // payload.
        MqttClient server = new MqttClient("tcp://127.0.0.1:" + brokerPort, "platform", new MemoryPersistence());
        server.connect();
        server.subscribe(CODE + "/state", 1, (topic, message) -> states.add(new String(message.getPayload())));
        // The request is posted on EventBus instead of through the broker. The reply still has to
        // pass through the broker to reach the subscriber above.
        EventBus.getDefault().post(new MessageEvent(Constant.ACTION_MQTT_STATE));
        // Returns null after 10 s with nothing received, and the assertion then shows null as its
        // message.
        String state = states.poll(10, TimeUnit.SECONDS);
        server.disconnect();
        assertTrue(state, state != null && state.contains("\"state\":\"on\"") && state.contains(CODE));
    }

    @Test
    public void brokerLossTurnsStateOff() throws Exception {
        MqttInfoBean info = new MqttInfoBean();
        info.setServer("tcp://127.0.0.1:" + brokerPort);
        MqttData.saveMqttInfo(info);
        mqtt = Robolectric.buildService(MQTTService.class).create().startCommand(0, 1);
        TestSupport.waitFor("MQTT on", () -> "on".equals(Constant.mqttState));

        // Waits up to 10 s for the broker process to exit, so the connection is really gone before
        // the off state is awaited.
        broker.destroy();
        broker.waitFor(10, TimeUnit.SECONDS);
        TestSupport.waitFor("MQTT off", () -> "off".equals(Constant.mqttState));
    }

    void startBroker() throws Exception {
        // Broker output goes to mosquitto.log next to the config file in the temporary folder.
        broker = new ProcessBuilder("/usr/sbin/mosquitto", "-c", brokerConf.getPath()).redirectErrorStream(true)
                .redirectOutput(new File(brokerConf.getParentFile(), "mosquitto.log")).start();
        // Tries to connect up to 100 times at 100 ms intervals, about 10 s in all, and fails the
        // test if the port never opens.
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", brokerPort)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("mosquitto did not start");
    }

    void publish(String message) throws Exception {
        // Publishes with QoS 1 on the topic D001; exit code 0 means mosquitto_pub sent the
        // message.
        Process pub = new ProcessBuilder("mosquitto_pub", "-h", "127.0.0.1", "-p", String.valueOf(brokerPort), "-q", "1",
                "-t", CODE, "-m", message).inheritIO().start();
        assertEquals(0, pub.waitFor());
    }

    /**
     * getNextStartedService removes each intent as it is read, so services started before the
     * wanted one are discarded.
     */
    Intent nextStartedService(Class<?> cls) {
        for (Intent it; (it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (cls.getName().equals(it.getComponent().getClassName())) return it;
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /**
     * Counts recorded requests whose text contains the path as a substring.
     */
    int count(String path) {
        return (int) platform.requests.stream().filter(r -> r.contains(path)).count();
    }
}
