/*
 * Each test serves a canned getMachineOnOffTime answer and lets DeviceData fetch and store it. It
 * then calls PowerData.updatePowerOnOrOffTime and checks the times given to the board. For the
 * default board those are zcapi's static fields; for an "sx" board they are the extras of the
 * setpoweronoff broadcast. Every time is an int array of year, 1-based month, day, hour and
 * minute.
 */
package lanbetia.container.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zcapi;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import lanbetia.container.TestSupport;
import lanbetia.container.app.Constant;
import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PowerDataTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PlatformServer server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = tmp.newFolder("data");
        int port = TestSupport.freePort();
        server = TestSupport.serve(data, port);
        TestSupport.saveDevice(port, null, null);
        // Static state is shared across tests, so it is reset here; a value left by an earlier
        // test cannot then pass an assertion.
        PowerData.newTimeInfo = "";
        zcapi.powerOnTime = null;
        zcapi.powerOffTime = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The platform answers getMachineOnOffTime with this schedule; the program stores it and programs the board. */
    private void scheduleFromPlatform(String time) throws Exception {
        // The schedule is wrapped as {"time": …}, the shape the platform answer takes here.
        TestSupport.answer(data, "getMachineOnOffTime", "{\"time\":" + time + "}");
        AtomicBoolean done = new AtomicBoolean();
        DeviceData.getMachineOnOffTime(null, () -> done.set(true));
        TestSupport.waitFor("an answer from the platform", done::get);
        // This runs only after the callback, so it reads the schedule that was just stored.
        PowerData.updatePowerOnOrOffTime();
    }

    private static int[] at(Calendar day, int hour, int minute) {
        // Calendar.MONTH counts from 0, so 1 is added; March gives 3.
        return new int[]{day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), hour, minute};
    }

    @Test
    public void dailyScheduleOffTonightOnTomorrow() throws Exception {
        scheduleFromPlatform("{\"on\":\"08:00\",\"off\":\"22:00\"}");
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(zcapi.powerOnOffEnable);
        assertArrayEquals(at(today, 22, 0), zcapi.powerOffTime);
        // The off time has not passed today, so off falls tonight at 22:00 and on falls tomorrow
        // at 08:00.
        assertArrayEquals(at(tomorrow, 8, 0), zcapi.powerOnTime);
    }

    @Test
    public void weeklyScheduleOffByTodaysEntryOnByTomorrows() throws Exception {
        StringBuilder week = new StringBuilder("{\"weekList\":[");
        for (int i = 0; i < 7; i++) {
            // Entry i gets on 07:1i and off 21:1i, so the minute shows which entry was used; i = 2
            // gives on "07:12" and off "21:12".
            week.append(i > 0 ? "," : "").append("{\"on\":\"07:1").append(i).append("\",\"off\":\"21:1").append(i).append("\"}");
        }
        scheduleFromPlatform(week.append("]}").toString());
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // the list starts on Monday
        int todayIndex = (today.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertArrayEquals(at(today, 21, 10 + todayIndex), zcapi.powerOffTime);
        // Tomorrow's index wraps around: on a Sunday, index 6 becomes (6 + 1) % 7 = 0, Monday's
        // entry.
        assertArrayEquals(at(tomorrow, 7, 10 + (todayIndex + 1) % 7), zcapi.powerOnTime);
    }

    @Test
    public void sxBoardWithTodaysOffTimePassedIsOffTomorrow() throws Exception {
        // off just after midnight, on late in the day: today's off time has passed
        Constant.androidBoardType = "sx";
        // The finally block puts the board type back to "zc" even if the fetch throws, so other
        // tests see the default board.
        try {
            scheduleFromPlatform("{\"on\":\"23:59\",\"off\":\"00:00\"}");
        } finally {
            Constant.androidBoardType = "zc";
        }
        // An "sx" board gets its times as broadcast extras, not through zcapi; the filter is null
        // if no such broadcast was sent.
        Intent set = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.setpoweronoff".equals(i.getAction())).findFirst().orElse(null);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Off at 00:00 has already passed today, so both times move to tomorrow: off at 00:00 and
        // on at 23:59.
        assertArrayEquals(at(tomorrow, 0, 0), set.getIntArrayExtra("timeoff"));
        assertArrayEquals(at(tomorrow, 23, 59), set.getIntArrayExtra("timeon"));
    }
}
