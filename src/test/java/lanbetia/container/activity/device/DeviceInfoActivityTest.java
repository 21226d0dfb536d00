/*
 * Drives DeviceInfoActivity under Robolectric through its password, server and device screens.
 * Each test launches the activity, with an intent extra choosing whether the password screen comes
 * first, and clicks its buttons. It then checks view visibility, the saved DeviceData, FloorData
 * and MqttData values, the requests a local PlatformServer recorded, and the next activity or
 * service the shadow application saw. Tests that reach the server start it on a free port inside
 * the rule's temporary folder and stop it in finally. They use TestSupport.waitFor because the
 * server's answers arrive asynchronously.
 */
package lanbetia.container.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import lanbetia.container.R;
import lanbetia.container.TestSupport;
import lanbetia.container.activity.H5.UpdateFileActivity;
import lanbetia.container.activity.H5.WebViewActivity;
import lanbetia.container.activity.program.ScreenSaverActivity;
import lanbetia.container.app.MyApplication;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.FloorData;
import lanbetia.container.data.MqttData;
import lanbetia.container.entity.MqttInfoBean;
import lanbetia.container.service.ContainerService;
import platform.PlatformServer;
import com.zcapi;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {
    /**
     * The rule makes a fresh folder before each test and deletes it afterwards, so each platform
     * server gets its own data directory.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Robolectric's application for the running test; shadowOf(app) records the activities started
     * and services stopped through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start and resume, so the layout and onResume
     * effects are in place when it returns; passing true for input_password is how tests get the
     * password screen first.
     */
    private DeviceInfoActivity start(boolean inputPassword) {
        Intent intent = new Intent(app, DeviceInfoActivity.class).putExtra("input_password", inputPassword);
        return Robolectric.buildActivity(DeviceInfoActivity.class, intent).setup().get();
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both give false.
     */
    private static boolean shown(DeviceInfoActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void type(DeviceInfoActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void passwordScreenOpensTheServerScreenOnlyWithTodaysPassword() {
        // The activity opens on the password screen with the server screen hidden.
        DeviceInfoActivity activity = start(true);
        assertTrue(shown(activity, R.id.view_input_password));
        assertFalse(shown(activity, R.id.view_server_info));

        // A wrong password leaves both screens as they were.
        type(activity, R.id.password, "1234567");
        activity.findViewById(R.id.confirm).performClick();
        assertTrue(shown(activity, R.id.view_input_password));
        assertFalse(shown(activity, R.id.view_server_info));

        // The value from TestSupport.todaysPassword is accepted and swaps the password screen for
        // the server screen.
        type(activity, R.id.password, TestSupport.todaysPassword());
        activity.findViewById(R.id.confirm).performClick();
        assertFalse(shown(activity, R.id.view_input_password));
        assertTrue(shown(activity, R.id.view_server_info));
    }

    @Test
    public void cancelGoesOnByDeviceType() {
        // The saved device type alone decides where cancel goes: with 信发 it starts
        // ScreenSaverActivity and the activity finishes.
        DeviceData.saveDeviceInfo("hint_device_type", "信发");
        DeviceInfoActivity activity = start(true);
        activity.findViewById(R.id.cancel).performClick();
        // getNextStartedActivity consumes the oldest recorded start, so each call here sees the
        // start caused by the click just before it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenSaverActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // With 指路机 cancel starts WebViewActivity with key_load_h5_url set to true; a second
        // activity is started for this because the first has finished.
        DeviceData.saveDeviceInfo("hint_device_type", "指路机");
        start(true).findViewById(R.id.cancel).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("key_load_h5_url", false));
    }

    @Test
    public void serverAndDeviceScreensRegisterActivateAndGoOnToPreparation() throws Exception {
        // The typed server address below uses the same port, so the activity's requests reach this
        // server.
        int port = TestSupport.freePort();
        PlatformServer server = TestSupport.startPlatform(tmp.getRoot(), port);
        try {
            // With no password screen requested, the activity opens on the server screen, as the
            // next assertion checks.
            MqttData.saveMqttInfo(new MqttInfoBean()); // not activated yet
            DeviceInfoActivity activity = start(false);
            assertTrue(shown(activity, R.id.view_server_info));
            type(activity, R.id.server_ip, "http://127.0.0.1:" + port);
            type(activity, R.id.reg_key, "REG001");
            // The query completes asynchronously, so waitFor polls until the device screen becomes
            // visible.
            activity.findViewById(R.id.query_const_list).performClick();
            TestSupport.waitFor("device screen", () -> shown(activity, R.id.view_device_info));
            // By the time the device screen shows, the activity has saved the typed address and
            // key. The register request has carried the key and a token, and the buildings from
            // the answer are stored with B001 first.
            assertEquals("http://127.0.0.1:" + port, DeviceData.getDeviceInfo("hint_server_ip"));
            assertEquals("REG001", DeviceData.getDeviceInfo("hint_reg_key"));
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /api/device/v1/client/register?code=REG001&token=")));
            assertEquals("B001", FloorData.getBuildingList().get(0).getCode());
            assertEquals("示例商场", ((TextView) activity.findViewById(R.id.tv_project_name)).getText().toString());

            MyApplication.lastClickTime = 0; // activation is refused within a second of the last one
            // Saving asks for a token and activation and stores the chosen building, floor and
            // device. It also saves the MQTT server from the answer, then starts
            // UpdateFileActivity and finishes.
            activity.findViewById(R.id.save_device_info).performClick();
            // isFinishing turning true marks the end of that chain, after which the saved values
            // can be read.
            TestSupport.waitFor("preparation", activity::isFinishing);
            assertEquals("B001", DeviceData.getDeviceInfo("building_code"));
            assertEquals("F001", DeviceData.getDeviceInfo("floor_code"));
            assertEquals("D001", DeviceData.getDeviceInfo("hint_device_code"));
            assertEquals("信发", DeviceData.getDeviceInfo("hint_device_type"));
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /api/device/v1/client/token?token=")));
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /api/device/v1/client/active?token=")));
            assertEquals("tcp://127.0.0.1:1883", MqttData.getMqttInfo().getServer());
            Intent next = shadowOf(app).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(UpdateFileActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Stopping in finally releases the port even when an assertion fails.
            server.stop();
        }
    }

    /**
     * Changes a spinner's selection, then runs 100 ms of the main looper so that the selection
     * callback, which Android delivers later on the main looper, has run before the test reads the
     * spinners that depend on it.
     */
    private static void select(DeviceInfoActivity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Builds one building's JSON. Floor <code>-1F holds one 信发 machine with the given device code,
     * and floor <code>-2F has no machine list. For example, building("B002", "D002") gives floor
     * B002-1F with D002 and floor B002-2F with none.
     */
    private static String building(String code, String device) {
        return "{\"code\":\"" + code + "\",\"name\":\"" + code + "\",\"floor\":[{\"code\":\"" + code + "-1F\",\"name\":\"1F\",\"machine\":"
                + "[{\"code\":\"" + device + "\",\"name\":\"" + device + "\",\"machineTypeName\":\"信发\"}]},{\"code\":\"" + code + "-2F\",\"name\":\"2F\"}]}";
    }

    @Test
    public void deviceScreenSavesTheFloorAndDeviceOfTheChosenBuilding() throws Exception {
        int port = TestSupport.freePort();
        PlatformServer server = TestSupport.startPlatform(tmp.getRoot(), port);
        try {
            // B001 and B002 have a floor with a device and one without, B003 no floors
            TestSupport.answer(new File(tmp.getRoot(), "data"), "register", "{\"projectCode\":\"P001\",\"projectName\":\"示例商场\",\"building\":["
                    + building("B001", "D001") + "," + building("B002", "D002") + ",{\"code\":\"B003\",\"name\":\"3号楼\"}]}");
            // The answer written by TestSupport.answer replaces the register reply, so the
            // building spinner lists B001, B002 and B003 in that order.
            DeviceInfoActivity activity = start(false);
            type(activity, R.id.server_ip, "http://127.0.0.1:" + port);
            type(activity, R.id.reg_key, "REG001");
            activity.findViewById(R.id.query_const_list).performClick();
            TestSupport.waitFor("device screen", () -> shown(activity, R.id.view_device_info));

            // a building without floors: nothing of B001's floor is saved with it
            select(activity, R.id.building_info, 2);
            // Position 2 is B003, whose missing floor list leaves the floor spinner empty.
            assertEquals(0, ((Spinner) activity.findViewById(R.id.floor_info)).getCount());
            // The floor code stored before the save is kept, to show that a save with no floor
            // listed leaves it unchanged.
            String floorCode = DeviceData.getDeviceInfo("floor_code");
            activity.findViewById(R.id.save_device_info).performClick();
            assertEquals("B003", DeviceData.getDeviceInfo("building_code"));
            assertEquals(floorCode, DeviceData.getDeviceInfo("floor_code"));
            // a floor without devices: nothing of the other floor's device is saved with it
            select(activity, R.id.building_info, 1);
            // Position 1 among B002's floors is B002-2F, the floor without machines, so the device
            // spinner empties.
            select(activity, R.id.floor_info, 1);
            assertEquals(0, ((Spinner) activity.findViewById(R.id.device_name)).getCount());
            // As with the floor, the device name saved earlier must survive a save made with no
            // device listed.
            String deviceName = DeviceData.getDeviceInfo("hint_device_name");
            activity.findViewById(R.id.save_device_info).performClick();
            assertEquals("B002-2F", DeviceData.getDeviceInfo("floor_code"));
            assertEquals(deviceName, DeviceData.getDeviceInfo("hint_device_name"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void exitButtonStopsTheServicesAndLeavesToHome() {
        DeviceInfoActivity activity = start(false);
        // The click runs inside TestSupport.assertExits, and the stopped service and the home
        // intent are then read from the shadow application.
        TestSupport.assertExits(() -> activity.findViewById(R.id.exit).performClick());
        assertEquals(ContainerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void deviceScreenDrivesTheZcBoard() {
        // zcapi keeps the last requested bar and reboot states in static fields; they start
        // opposite to the expected outcome so that the assertions prove the activity changed them.
        zcapi.statusBar = true;
        zcapi.gestureStatusBar = true;
        zcapi.rebootAsked = false;
        // Built with no intent, so no input_password extra is present.
        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // onResume hides the bars
        assertFalse(zcapi.statusBar);
        assertFalse(zcapi.gestureStatusBar);

        // The restart button asks the board for a reboot, which zcapi records in rebootAsked.
        activity.findViewById(R.id.restart).performClick();
        assertTrue(zcapi.rebootAsked);
    }
}
