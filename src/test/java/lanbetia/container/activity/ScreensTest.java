/*
 * Opens each of the four screens under Robolectric and uses reflection to check that its data
 * binding matches what is on screen. assertBound walks the binding's public fields and checks that
 * each one is a view inside the binding's root whose id, passed through camel, matches the field
 * name; it recurses into the bindings of included layouts. get reads private fields up the class
 * chain. assertKeypad lays out the keypad RecyclerView so that its items exist before they are
 * counted. noPlatform points the screens at an unused port before each test.
 */
package lanbetia.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.junit.Before;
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
import lanbetia.container.activity.H5.UpdateFileActivity;
import lanbetia.container.activity.H5.WebViewActivity;
import lanbetia.container.activity.device.DeviceInfoActivity;
import lanbetia.container.activity.program.ScreenSaverActivity;
import lanbetia.container.data.DeviceData;

/** Every screen opens, its binding holds the layout's views, and its lists inflate their items. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Gives the preparation screen a real folder to use as external storage.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void noPlatform() throws Exception {
        // the screens' requests go to a 127.0.0.1 port where nothing listens
        int port = TestSupport.freePort();
        // download_ip is saved as well as the device address, so downloads also go to the unused
        // port.
        DeviceData.saveDeviceInfo("download_ip", "http://127.0.0.1:" + port);
        TestSupport.saveDevice(port, null, null);
    }

    @Test
    public void deviceScreenBindsServerDeviceAndPasswordViews() throws Exception {
        DeviceInfoActivity a = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        ViewDataBinding b = get(a, "binding");
        assertBound(b, a);
        // Each part's view object must hold the very binding instance of its included layout.
        assertSame(get(b, "viewServerInfo"), ((ViewBase<?>) get(a, "serverInfo")).binding);
        assertSame(get(b, "viewDeviceInfo"), ((ViewBase<?>) get(a, "deviceInfo")).binding);
        assertSame(get(b, "viewInputPassword"), ((ViewBase<?>) get(a, "inputPassword")).binding);
        // The server info part starts visible.
        assertEquals(View.VISIBLE, ((ViewBase<?>) get(a, "serverInfo")).binding.getRoot().getVisibility());
    }

    @Test
    public void preparationScreenBinds() throws Exception {
        // the user's "all files access" grant, which the screen asks for
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir(tmp.newFolder("sdcard").getPath());
        // The uid must map to this package before AppOpsManager accepts a mode for it.
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        UpdateFileActivity a = Robolectric.buildActivity(UpdateFileActivity.class).setup().get();
        assertBound(get(a, "binding"), a);
    }

    @Test
    public void guideScreenBindsAndShowsTheKeypad() throws Exception {
        // The intent has no component; buildActivity sets it from the class.
        Intent intent = new Intent().putExtra("key_load_h5_url", true);
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ViewDataBinding b = get(a, "binding");
        assertBound(b, a);
        assertKeypad(get(b, "recycKey"), a);
    }

    @Test
    public void signageScreenBindsItsViewsAndShowsTheKeypad() throws Exception {
        ScreenSaverActivity a = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
        ViewDataBinding b = get(a, "binding");
        assertBound(b, a);
        assertSame(get(b, "viewScreenSaver"), ((ViewBase<?>) get(a, "screenSaver")).binding);
        assertSame(get(b, "viewTouch"), ((ViewBase<?>) get(a, "touch")).binding);
        assertSame(get(b, "viewMedia"), ((ViewBase<?>) get(a, "media")).binding);
        assertSame(get(b, "viewTest"), ((ViewBase<?>) get(a, "test")).binding);
        assertKeypad(get(b, "recycKey"), a);
    }

    /** The keypad's fourteen keys are inflated from key_item. */
    static void assertKeypad(RecyclerView keys, Activity a) {
        // Without measure and layout, the RecyclerView creates no child views to count.
        layOut(keys);
        // 14 keys, of which the last is 确定.
        assertEquals(14, keys.getChildCount());
        Button last = keys.getChildAt(13).findViewById(R.id.bt);
        assertEquals("确定", last.getText().toString());
    }

    static void layOut(View v) {
        // Runs the adapter work posted to the main looper before measuring.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Exactly 1920 wide and at most 1080 high, so the whole keypad fits.
        v.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Each public field of the binding is a view of the layout, with the id of its name where it has
     * one (an included layout's binding in turn), inside the screen that was opened.
     */
    static void assertBound(ViewDataBinding b, Activity a) throws Exception {
        View root = b.getRoot();
        // The root must map back to this same binding.
        assertSame(b, DataBindingUtil.getBinding(root));
        assertTrue(b.getClass().getSimpleName() + " not on screen", inside(root, a.getWindow().getDecorView()));
        int fields = 0;
        // getSuperclass is used because the generated Impl class extends the binding class that
        // declares the public view fields.
        for (Field f : b.getClass().getSuperclass().getDeclaredFields()) {
            // Static and non-public fields are skipped, so only the layout's views are checked.
            if (!Modifier.isPublic(f.getModifiers()) || Modifier.isStatic(f.getModifiers())) continue;
            Object value = f.get(b);
            assertNotNull(f.getName(), value);
            View view = value instanceof ViewDataBinding ? ((ViewDataBinding) value).getRoot() : (View) value;
            assertTrue(f.getName() + " not in the layout", inside(view, root));
            // Views without an id are checked only for their position in the tree.
            if (view.getId() != View.NO_ID) {
                // For example, an id of view_server_info must belong to the field viewServerInfo.
                assertEquals(f.getName(), camel(a.getResources().getResourceEntryName(view.getId())));
            }
            // Included layouts are checked in the same way against the same screen.
            if (value instanceof ViewDataBinding) assertBound((ViewDataBinding) value, a);
            fields++;
        }
        // A binding with no public view fields fails, so an empty binding class cannot pass.
        assertTrue(b.getClass().getSimpleName() + " has no fields", fields > 0);
    }

    /** The field name data binding gives an id: other_img0 and otherImg0 give otherImg0. */
    static String camel(String id) {
        StringBuilder s = new StringBuilder();
        // view_server_info splits into view, server and info, giving viewServerInfo; an id without
        // an underscore is returned unchanged.
        for (String part : id.split("_")) {
            s.append(s.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return s.toString();
    }

    static boolean inside(View v, View root) {
        // Walks up the parents until it reaches root or leaves the view tree, where the parent is
        // no longer a View; v itself counts when it is root.
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == root) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) throws Exception {
        // Tries each class up the chain, because getDeclaredField sees only the fields a class
        // declares itself.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new NoSuchFieldException(name);
    }
}
