/*
 * Tests FileUtil.downloadFile against local HTTP servers in four cases: a fresh download, resuming
 * a partial .temp file, a server that ignores Range, and a file the server lacks. Before each
 * test, a 50000-byte file is served from a temporary data folder through TestSupport.serve, and
 * downloads go to a separate cache folder. download() waits for the listener and then leaves time
 * for any late extra call. Each test then inspects the target file, its .temp sibling and
 * FileUtil.downloadFiles.
 */
package lanbetia.container.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import lanbetia.container.TestSupport;
import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PlatformServer server;
    private String base;
    private byte[] content;
    private File cache;

    @Before
    public void startServer() throws Exception {
        File data = tmp.newFolder("data");
        // The served tree has a files folder on top, so the URL /iotFile/program/movie.mp4 is read
        // from data/files/iotFile/program/movie.mp4.
        File served = new File(data, "files/iotFile/program/movie.mp4");
        served.getParentFile().mkdirs();
        content = new byte[50000];
        // Bytes follow i*7 mod 256 (0, 7, 14, ...), so data joined at the wrong offset differs: a
        // shift of 12345 bytes is 57 positions in the 256-byte cycle, not a multiple of it.
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 7);
        Files.write(served.toPath(), content);
        int port = TestSupport.freePort();
        server = TestSupport.serve(data, port);
        base = "http://127.0.0.1:" + port;
        cache = tmp.newFolder("cache");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Downloads through the program's FileUtil and waits for its listener; returns how often it was told. */
    private int download(String url, String path) throws InterruptedException {
        AtomicInteger finished = new AtomicInteger();
        FileUtil.downloadFile(url, path, finished::incrementAndGet);
        TestSupport.waitFor("the download", () -> finished.get() > 0);
        // The sleep and the idle give a second listener call, whether posted late or to the main
        // looper, time to land, so a duplicate shows in the returned count.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return finished.get();
    }

    @Test
    public void downloadsWithRangeAndRenamesTheTempFile() throws Exception {
        String path = cache.getPath() + "/movie.mp4";
        assertEquals(1, download(base + "/iotFile/program/movie.mp4", path));
        assertTrue(server.requests.contains("GET /iotFile/program/movie.mp4"));
        assertArrayEquals(content, Files.readAllBytes(new File(path).toPath()));
        // No .temp file is left, because it was renamed onto the target.
        assertFalse(new File(path + ".temp").exists());
        assertTrue(FileUtil.downloadFiles.isEmpty());
    }

    @Test
    public void resumesAPartialTempFile() throws Exception {
        String path = cache.getPath() + "/movie.mp4";
        // 12345 bytes are already on disk, so the rest to fetch is 50000 - 12345 = 37655 bytes.
        Files.write(new File(path + ".temp").toPath(), Arrays.copyOf(content, 12345));
        // only "Range: bytes=12345-" answered with 206 and "Content-Range: bytes 12345-49999/50000" completes it
        assertEquals(1, download(base + "/iotFile/program/movie.mp4", path));
        assertArrayEquals(content, Files.readAllBytes(new File(path).toPath()));
        assertFalse(new File(path + ".temp").exists());
    }

    @Test
    public void aServerThatSendsTheWholeFileReplacesAPartialTempFile() throws Exception {
        // a server that ignores Range answers 200 with the whole file
        HttpServer whole = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        whole.createContext("/", ex -> {
            ex.sendResponseHeaders(200, content.length);
            ex.getResponseBody().write(content);
            ex.close();
        });
        whole.start();
        try {
            String path = cache.getPath() + "/movie.mp4";
            Files.write(new File(path + ".temp").toPath(), Arrays.copyOf(content, 12345));
            download("http://127.0.0.1:" + whole.getAddress().getPort() + "/iotFile/program/movie.mp4", path);
            // The whole 50000-byte body must replace the 12345 partial bytes rather than follow
            // them, which would give 62345 bytes; only the .temp file is checked here.
            assertArrayEquals(content, Files.readAllBytes(new File(path + ".temp").toPath()));
        } finally {
            whole.stop(0);
        }
    }

    @Test
    public void missingFileEndsOnceWithoutAFile() throws Exception {
        String path = cache.getPath() + "/gone.mp4";
        // The listener still fires, and only once, when the server has no such file.
        assertEquals(1, download(base + "/iotFile/program/gone.mp4", path));
        assertFalse(new File(path).exists());
        assertFalse(new File(path + ".temp").exists());
        // downloadFiles ends empty after a failure too, just as after the successful download.
        assertTrue(FileUtil.downloadFiles.isEmpty());
    }
}
