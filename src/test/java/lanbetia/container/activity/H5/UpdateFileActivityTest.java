/*
 * Tests UpdateFileActivity, the preparation screen, against a PlatformServer started on a free
 * port under a temporary folder. The first test saves a 信发 device and checks that the screen
 * starts four services in a fixed order, queries the platform, downloads its one program file and
 * hands over to ScreenSaverActivity. The second checks that a 导览 device posts each getInterfaceApi
 * entry's parameter to that entry's URL. The third counts taps on the hidden exit corner. Each
 * test builds its activity through start(), so all three get the same storage and permission
 * setup.
 */
package lanbetia.container.activity.H5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import lanbetia.container.R;
import lanbetia.container.TestSupport;
import lanbetia.container.activity.device.DeviceInfoActivity;
import lanbetia.container.activity.program.ScreenSaverActivity;
import lanbetia.container.app.Constant;
import lanbetia.container.app.MyApplication;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.MqttData;
import lanbetia.container.entity.MqttInfoBean;
import lanbetia.container.http.retrofit.RetrofitUtil;
import lanbetia.container.mqtt.MQTTService;
import lanbetia.container.service.ContainerService;
import lanbetia.container.service.MessengerService;
import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateFileActivityTest {
    /**
     * The platform's files live here; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Robolectric's application for this test; its shadow records the services and activities that
     * were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private UpdateFileActivity start() {
        // a board with its storage, where the app has been given the all-files access it asks for
        ShadowEnvironment.addExternalDir("sdcard");
        // Granted before the activity is built, because the screen checks for this permission as
        // it sets up.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(UpdateFileActivity.class).setup().get();
    }

    @Test
    public void setUpDeviceStartsServicesQueriesDownloadsAndOpensItsScreen() throws Exception {
        int port = TestSupport.freePort();
        // startPlatform is given the temporary root, and the downloaded picture is later compared
        // with data/files/iotFile/program/welcome.png under it.
        PlatformServer server = TestSupport.startPlatform(tmp.getRoot(), port);
        try {
            // saved as the setup screens save them
            DeviceData.saveDeviceInfo("hint_server_ip", "http://127.0.0.1:" + port);
            DeviceData.saveDeviceInfo("hint_device_code", "D001");
            DeviceData.saveDeviceInfo("hint_device_type", "信发");
            MqttInfoBean mqtt = new MqttInfoBean();
            mqtt.setServer("tcp://127.0.0.1:1883");
            MqttData.saveMqttInfo(mqtt);
            // Removed after the new address is saved, so a service built for an earlier address is
            // not reused.
            RetrofitUtil.removeService();
            File picture = new File(Constant.CACHE_PATH, "iotFile/program/welcome.png");
            // Deleted first, so the length check below shows that this run downloaded the picture.
            picture.delete();

            UpdateFileActivity activity = start();
            // 30 s of looper time covers the screen's delayed steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            // The started-service queue is read in order, so the services must start exactly as
            // listed: ContainerService, CoreService, MessengerService, then MQTTService.
            for (Class<?> service : new Class<?>[]{ContainerService.class, CoreService.class, MessengerService.class, MQTTService.class}) {
                assertEquals(service.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            }

            // Finishing marks the hand-over to the device type's screen; the queries and the
            // download are checked only after it.
            TestSupport.waitFor("the device type's screen", activity::isFinishing);
            for (String query : new String[]{"client/getProtection", "client/version", "getMachineOnOffTime", "getScheduleByMachineCode", "GetDevAppList"}) {
                assertTrue(query, server.requests.stream().anyMatch(r -> r.contains(query)));
            }
            // 1 / 1 means one file was listed and one was downloaded.
            assertEquals("文件下载进度：1  /  1", ((TextView) activity.findViewById(R.id.tv_current_number)).getText().toString());
            // Equal length with the served file is taken as a complete download.
            assertEquals(new File(tmp.getRoot(), "data/files/iotFile/program/welcome.png").length(), picture.length());
            Intent next = shadowOf(app).getNextStartedActivity();
            // A 信发 device is expected to go on to the screen saver.
            assertEquals(ScreenSaverActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aGuideDevicePostsTheParametersOfItsInterfaces() throws Exception {
        int port = TestSupport.freePort();
        PlatformServer server = TestSupport.startPlatform(tmp.getRoot(), port);
        try {
            // This device is of type 导览, unlike the 信发 device of the first test.
            TestSupport.saveDevice(port, "D001", "导览");
            MqttInfoBean mqtt = new MqttInfoBean();
            mqtt.setServer("tcp://127.0.0.1:1883");
            MqttData.saveMqttInfo(mqtt);
            // the guide's interfaces, whose answers it keeps for the page
            TestSupport.answer(new File(tmp.getRoot(), "data"), "getInterfaceApi", "[{\"url\":\"http://127.0.0.1:" + port + "/api/shop/search\","
                    + "\"name\":\"search\",\"method\":\"POST\",\"parameter\":\"卫生间\"}]");

            start();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            // The body uploaded to search must be exactly the parameter string 卫生间.
            assertEquals("卫生间", TestSupport.read(TestSupport.upload(server, "search")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void twentyTapsOnTheHiddenCornerOpenThePasswordScreen() {
        UpdateFileActivity activity = start();
        // Cleared, so activities started while the screen set itself up are not taken for the
        // password screen.
        shadowOf(app).clearNextStartedActivities();
        // The tap counter is static on MyApplication, so it is reset to keep taps from earlier
        // tests out of the count.
        MyApplication.clickTimes = 0;
        // 19 taps open nothing; the 20th opens DeviceInfoActivity with input_password set to true.
        for (int i = 0; i < 19; i++) activity.findViewById(R.id.iv_exit).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        activity.findViewById(R.id.iv_exit).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("input_password", false));
    }
}
