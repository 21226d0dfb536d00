package lanbetia.container;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Clock;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric as the device. It starts the real MyApplication and the launcher activity,
 * creates the activities and services the app starts, runs the main looper in real time, and takes
 * the user's touches and keys from standard input, one a line:
 * type ID TEXT | click ID | select ID INDEX | key CODE | screenshot [FILE] | quit.
 * The device's storage is the folder -Ddevice.dir (kept between starts). Run by ./start, not by
 * the tests.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class Device {
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private ActivityController<? extends Activity> showing;
    private File dir;
    private int shots;

    @Test
    public void run() throws Exception {
        dir = new File(System.getProperty("device.dir", "device")).getAbsoluteFile();
        ShadowEnvironment.setExternalStorageDirectory(new File(dir, "sdcard").toPath());
        ShadowEnvironment.addExternalDir(new File(dir, "sdcard").getPath());
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // the user's "all files access" grant, which UpdateFileActivity asks for
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        LinkedBlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line.trim());
            } catch (Exception ignored) {
            }
            input.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        startActivity(launcher);
        long real = Clock.systemUTC().millis();
        while (true) {
            String line = input.poll();
            if (line != null && !line.isEmpty()) {
                System.out.println("> " + line);
                if (line.equals("quit")) break;
                try {
                    handle(line);
                } catch (Exception e) {
                    System.out.println("! " + e);
                }
            }
            long now = Clock.systemUTC().millis(), step = now - real;
            real = now;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(step, 1)));
            followApp(app);
            Thread.sleep(20);
        }
        screenshot(null);
    }

    private void handle(String line) throws Exception {
        String[] w = line.split(" ", 3);
        switch (w[0]) {
            case "type": ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "click": view(w[1]).performClick(); break;
            case "select": ((AdapterView<?>) view(w[1])).setSelection(Integer.parseInt(w[2])); break;
            case "key":
                int code = Integer.parseInt(w[1]);
                showing.get().onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
                showing.get().onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
                break;
            case "screenshot": screenshot(w.length > 1 ? w[1] : null); break;
            default: System.out.println("! unknown: " + w[0]);
        }
    }

    private View view(String name) {
        Activity a = showing.get();
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        View v = id == 0 ? null : a.getWindow().getDecorView().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + name + " on " + a.getClass().getSimpleName());
        return v;
    }

    /** What the app asked of the system: start the activities and services it started, stop those it stopped. */
    private void followApp(Application app) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) startActivity(next);
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
                ServiceController<? extends Service> s = services.get(cls);
                if (s == null) services.put(cls, s = Robolectric.buildService(cls, next).create());
                s.withIntent(next).startCommand(0, 1);
            } catch (Exception e) {
                System.out.println("! service " + next + ": " + e);
            }
        }
        while ((next = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> s = next.getComponent() == null ? null : services.remove(classOf(next));
            if (s != null) s.destroy();
        }
        if (showing != null && showing.get().isFinishing()) {
            showing.pause().stop().destroy();
            showing = null;
            System.out.println("= screen: none");
        }
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void startActivity(Intent intent) {
        Class<?> cls = intent.getComponent() == null ? null : classOf(intent);
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            System.out.println("= outside the app: " + intent);
            return;
        }
        if (showing != null) showing.pause().stop();
        ActivityController<? extends Activity> previous = showing;
        showing = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup();
        if (previous != null && previous.get().isFinishing()) previous.destroy();
        System.out.println("= screen: " + cls.getSimpleName());
    }

    private void screenshot(String name) throws Exception {
        if (showing == null) return;
        View root = showing.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, name != null ? name : String.format("screen-%02d.png", ++shots));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("= png: " + file);
    }
}
