package lanbetia.container;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric as the device. It starts the real MyApplication and the launcher activity,
 * creates the activities and services the app starts, runs the main looper in real time, and takes
 * the user's touches and keys from standard input, one a line:
 * type ID TEXT | click ID | tap TEXT | select ID INDEX | key CODE | screenshot [FILE] | quit.
 * Views are looked up, and the screen drawn, over the activity's window and the windows the app adds
 * itself (floating menu, app list). The device's storage is the folder -Ddevice.dir (kept between
 * starts), mounted; its clock is the wall clock, its system reports the running services and this
 * process's memory, and its decoder plays each file the app opens. Run by ./start, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = Device.SystemActivityManager.class)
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
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // frames come when the clock reaches them; the clock moves only with the wall clock below
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration(source), 0));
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
            case "click": touch(view(w[1])); break;
            case "tap": touch(shownText(line.substring(4))); break;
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
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0 && id != 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        throw new IllegalArgumentException("no view " + name + " shown on " + a.getClass().getSimpleName());
    }

    /** The shown view whose text is {@code text}, in the top window that has one. */
    private View shownText(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = shownText(windows.get(i), text);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view shows " + text);
    }

    private static View shownText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = shownText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A finger down and up on the middle of the view, as the touchscreen delivers it: through the
     * activity (which counts it as the user's touch) or the app's own window, to the view there or
     * its clickable parent.
     */
    private void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            if (v.getRootView() == showing.get().getWindow().getDecorView()) showing.get().dispatchTouchEvent(event);
            else v.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The shown windows, bottom to top: the activity's, then those the app added through WindowManager. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        if (showing != null) windows.add(showing.get().getWindow().getDecorView());
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (!v.getClass().getSimpleName().equals("DecorView")) windows.add(v);
        }
        return windows;
    }

    /** What the app asked of the system: start the activities and services it started, stop those it stopped. */
    private void followApp(Application app) {
        Intent next;
        Set<Class<?>> before = new HashSet<>(services.keySet());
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
        if (!services.keySet().equals(before)) reportServices(app);
        if (showing != null && showing.get().isFinishing()) {
            showing.pause().stop().destroy();
            showing = null;
            System.out.println("= screen: none");
        }
    }

    /** The services running, as the system lists them to the app. */
    private void reportServices(Application app) {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Class<?> cls : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, cls);
            info.started = true;
            running.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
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
        Canvas canvas = new Canvas(bitmap);
        for (View w : windows()) {
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) w.getLayoutParams();
            canvas.save();
            // as the system does, a window is kept within the screen
            if (w != root) canvas.translate(Math.max(0, Math.min(p.x, bitmap.getWidth() - w.getWidth())),
                    Math.max(0, Math.min(p.y, bitmap.getHeight() - w.getHeight())));
            w.draw(canvas);
            canvas.restore();
        }
        File file = new File(dir, name != null ? name : String.format("screen-%02d.png", ++shots));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("= png: " + file);
    }

    /** The length a device's decoder reads from a file: from its header where Java can read one, else at 128 kbit/s. */
    private static int duration(DataSource source) {
        File file = new File(ReflectionHelpers.<String>getField(source, "dataSource"));
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
            if (format.getFrameLength() > 0) return (int) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate());
        } catch (Exception notReadable) {
            // an mp3 and the like
        }
        return (int) Math.max(file.length() / 16, 1);
    }

    /** The system's answer for this process's memory: its Java heap in use, as a device reports its Dalvik heap. */
    @Implements(ActivityManager.class)
    public static class SystemActivityManager extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                if (pids[i] == android.os.Process.myPid()) {
                    infos[i].dalvikPss = (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024);
                }
            }
            return infos;
        }
    }
}
