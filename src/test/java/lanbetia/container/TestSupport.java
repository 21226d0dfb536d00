package lanbetia.container;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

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
        PlatformServer server = new PlatformServer(to.toFile(), port);
        server.start();
        return server;
    }

    /** Idles the main looper until done (OkHttp answers arrive on other threads), at most 10 s. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("timed out waiting: " + what, done.getAsBoolean());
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
