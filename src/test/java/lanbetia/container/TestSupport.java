package lanbetia.container;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import lanbetia.container.activity.H5.H5Data;
import lanbetia.container.data.DeviceData;
import lanbetia.container.http.retrofit.RetrofitUtil;
import platform.PlatformServer;

/** What the tests of the program's jobs share: the local platform server, waiting, exit, password. */
public class TestSupport {

    public static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Starts platform.PlatformServer on port with a copy of stubs/platform/data in dir. */
    public static PlatformServer startPlatform(File dir, int port) throws IOException {
        Path from = Paths.get("stubs/platform/data");
        Path to = new File(dir, "data").toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target);
            }
        }
        return serve(to.toFile(), port);
    }

    /** Starts platform.PlatformServer on port, answering from data as it is. */
    public static PlatformServer serve(File data, int port) throws IOException {
        PlatformServer server = new PlatformServer(data, port);
        server.start();
        return server;
    }

    /** The platform's answer at .../name: data/name.json = {"code":200,"msg":"","data":json}. */
    public static void answer(File data, String name, String json) throws IOException {
        Files.write(new File(data, name + ".json").toPath(),
                ("{\"code\":200,\"msg\":\"\",\"data\":" + json + "}").getBytes(StandardCharsets.UTF_8));
    }

    /** As the server and device screens save them: the platform at 127.0.0.1:port, the code and type (null: not saved). */
    public static void saveDevice(int port, String code, String type) {
        DeviceData.saveDeviceInfo("hint_server_ip", "http://127.0.0.1:" + port + "/");
        if (code != null) DeviceData.saveDeviceInfo("hint_device_code", code);
        if (type != null) DeviceData.saveDeviceInfo("hint_device_type", type);
        RetrofitUtil.removeService();
    }

    /**
     * A 指路机 D001 whose platform and arm controller (jxb_ip) are at 127.0.0.1:port, with the guide
     * data of getDevCoordinateByIP: arm 2, a new target every 60 s.
     */
    public static void saveArmMachine(int port) throws ReflectiveOperationException {
        DeviceData.saveDeviceInfo("jxb_ip", "http://127.0.0.1:" + port + "/");
        saveDevice(port, "D001", "指路机");
        Field jxb = RetrofitUtil.class.getDeclaredField("jxbService");
        jxb.setAccessible(true);
        jxb.set(null, null);
        H5Data.saveKDXFData("{\"code\":200,\"msg\":\"\",\"data\":{\"deployType\":\"saas\",\"controlInfo\":{\"rotationTime\":60,"
                + "\"angle\":30,\"openText\":\"欢迎光临\",\"interimText\":\"请稍候\",\"masterArm\":2}}}");
    }

    /** The body the program posted to server at .../name, once it is there. */
    public static File upload(PlatformServer server, String name) throws InterruptedException {
        File[] found = {null};
        waitFor("a post to " + name, () -> {
            File[] posted = server.uploadDir.listFiles((dir, n) -> n.endsWith("-" + name));
            if (posted != null && posted.length > 0) found[0] = posted[0];
            return found[0] != null;
        });
        return found[0];
    }

    /** The form the program posted to server at .../name, decoded. */
    public static String posted(PlatformServer server, String name) throws Exception {
        return URLDecoder.decode(read(upload(server, name)), "UTF-8");
    }

    /** The file's text, "" while it cannot be read. */
    public static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Idles the main looper until done (OkHttp answers arrive on other threads), at most 20 s. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        boolean ok;
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("timed out waiting: " + what, ok);
    }

    /** The setup password: today as ddMM with the weekday (01 Monday .. 07 Sunday) after the day. */
    public static String todaysPassword() {
        LocalDate today = LocalDate.now();
        return today.format(DateTimeFormatter.ofPattern("dd"))
                + String.format("%02d", today.getDayOfWeek().getValue())
                + today.format(DateTimeFormatter.ofPattern("MM"));
    }

    /** Runs action, which must end the app with System.exit(0); the JVM stays. */
    @SuppressWarnings("removal")
    public static void assertExits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        Integer[] status = {null};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("System.exit(" + code + ")");
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the program's System.exit
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue("System.exit(0) not called", status[0] != null && status[0] == 0);
    }
}
