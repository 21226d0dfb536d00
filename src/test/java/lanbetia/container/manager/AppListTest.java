package lanbetia.container.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import lanbetia.container.R;
import lanbetia.container.TestSupport;
import lanbetia.container.activity.program.ScreenSaverActivity;
import lanbetia.container.data.AppData;

/** On a touch screen with apps the floating menu shows; a tap on it opens the app list. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    @After
    public void closeWindows() {
        // the window manager keeps them in statics; the next test's app starts without them
        QMWindowManager.removeMenuWindow();
        QMWindowManager.removeAppListView();
    }

    @Test
    public void menuTapOpensTheAppListAndBackShowsTheMenu() throws Exception {
        int port = touchScreen();
        String logo = "http://127.0.0.1:" + port + "/iotFile/app/logo.png";
        AppData.saveAppList(new Gson().fromJson("{\"appList\":["
                + "{\"name\":\"导视\",\"nameEn\":\"Guide\",\"packageName\":\"lanbetia.container\",\"logo\":\"" + logo + "\"},"
                + "{\"name\":\"会员\",\"nameEn\":\"Member\",\"packageName\":\"com.example.member\",\"logo\":\"" + logo + "\"}],\"appTime\":[]}", Object.class));

        Robolectric.buildActivity(ScreenSaverActivity.class).setup();
        only(MenuView.class).findViewById(R.id.menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AppListView appList = only(AppListView.class);
        assertTrue(windows().stream().noneMatch(v -> v instanceof MenuView));
        appList.measure(View.MeasureSpec.makeMeasureSpec(AppListView.viewWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(AppListView.viewHeight, View.MeasureSpec.EXACTLY));
        appList.layout(0, 0, appList.getMeasuredWidth(), appList.getMeasuredHeight());
        RecyclerView items = appList.findViewById(R.id.app_list);
        assertEquals(2, items.getChildCount());
        View second = items.getChildAt(1);
        assertNotNull(second.findViewById(R.id.icon));
        assertEquals("会员", ((TextView) second.findViewById(R.id.name_cn)).getText().toString());
        assertEquals("Member", ((TextView) second.findViewById(R.id.name_en)).getText().toString());

        appList.findViewById(R.id.back).performClick();
        only(MenuView.class);
        assertTrue(windows().stream().noneMatch(v -> v instanceof AppListView));
    }

    @Test
    public void noMenuWithoutAppsAndTheScreenStillOpens() throws Exception {
        touchScreen();
        // neither an app list nor a program list stored yet
        ScreenSaverActivity a = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
        assertEquals(Lifecycle.State.RESUMED, a.getLifecycle().getCurrentState());
        assertTrue(windows().stream().noneMatch(v -> v instanceof MenuView));
    }

    /** A set-up touch screen whose requests and logos go to a 127.0.0.1 port where nothing listens. */
    static int touchScreen() throws Exception {
        int port = TestSupport.freePort();
        TestSupport.saveDevice(port, "D001", "触摸屏");
        return port;
    }

    static List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    static <T extends View> T only(Class<T> type) {
        Object[] found = windows().stream().filter(type::isInstance).toArray();
        assertEquals(type.getSimpleName() + " windows", 1, found.length);
        return type.cast(found[0]);
    }
}
