/*
 * Drives one H5 guide-page update from end to end under Robolectric. A zip holding a single
 * index.html is put in the platform's data folder, the platform advertises it as the program
 * version, and ContainerService is started with the main looper moved past its first version
 * check. The test then checks that the page was unzipped into Constant.CACHE_PATH2 and its version
 * recorded, and that a second check half an hour later does not download it again. It also checks
 * that WebViewActivity points its WebView at port 8080 and that CoreService, once it holds that
 * fixed port, returns the same HTML. The platform server and CoreService are kept in fields so
 * that tearDown can release them even when an assertion fails.
 */
package lanbetia.container.activity.H5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import lanbetia.container.R;
import lanbetia.container.TestSupport;
import lanbetia.container.app.Constant;
import lanbetia.container.service.ContainerService;
import platform.PlatformServer;

/**
 * Guide page: ContainerService's h5 update downloads the H5 package from the platform (once a
 * version) and unzips it into CACHE_PATH2, CoreService serves it on 127.0.0.1:8080,
 * WebViewActivity loads it from there.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidePageTest {
    /**
     * Holds the platform's data folder; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set during the test and released in tearDown.
     */
    private PlatformServer platform;
    private ServiceController<CoreService> core;

    @After
    public void tearDown() {
        // The null checks cover a test that failed before the field was set.
        if (core != null) core.destroy();
        if (platform != null) platform.stop();
    }

    @Test
    public void h5PackageFromTheUpdateIsServedByCoreServiceAndLoadedByTheGuidePage() throws Exception {
        // The nanoTime suffix gives each run a new version and zip name, so the checks below
        // cannot pass on files left by an earlier run.
        String version = "1.0." + System.nanoTime();
        String html = "<html><body>导览 " + version + "</body></html>";
        File data = tmp.newFolder("data");
        // The path under files/h5 pairs with the /h5/dist path in programPackageUrl below; for
        // example, version 1.0.42 gives files/h5/dist1.0.42.zip, fetched as /h5/dist1.0.42.zip.
        File zip = new File(data, "files/h5/dist" + version + ".zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write(html.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        // A free port for the platform, so repeated runs do not clash; only CoreService's 8080 is
        // fixed.
        int port = TestSupport.freePort();
        // The app version and URL are empty, so the reply offers only the H5 program package.
        TestSupport.answer(data, "getMachineAppProgramMsg", "{\"appVersion\":\"\",\"appPackageUrl\":\"\",\"programVersion\":\""
                + version + "\",\"programPackageUrl\":\"http://127.0.0.1:" + port + "/h5/dist" + version + ".zip\"}");
        platform = TestSupport.serve(data, port);
        // Saves the device as code D001 of type 导览, pointing at this platform port.
        TestSupport.saveDevice(port, "D001", "导览");

        // ContainerHandler asks for the app/H5 version 120 s after the service starts
        Robolectric.buildService(ContainerService.class).create();
        // 121 s is one second past the 120 s check, so the looper runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        File index = new File(Constant.CACHE_PATH2, "index.html");
        // Polled rather than asserted at once, because the download and unzip finish outside the
        // main looper.
        TestSupport.waitFor("the unzipped guide page", () -> index.isFile() && html.equals(TestSupport.read(index)));
        assertEquals(version, H5Data.getH5Version());
        // the next check, 30 min later: the same version is not fetched again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        // At least two version requests show that the second check ran before the downloads are
        // counted.
        TestSupport.waitFor("the next check", () -> platform.requests.stream().filter(r -> r.contains("getMachineAppProgramMsg")).count() >= 2);
        // Exactly one package request: the first check downloaded it, and the second, seeing the
        // same version, did not.
        assertEquals(1, platform.requests.stream().filter(r -> r.contains("/h5/dist")).count());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("key_load_h5_url", true);
        ActivityController<WebViewActivity> guide = Robolectric.buildActivity(WebViewActivity.class, intent).create();
        WebView web = guide.get().findViewById(R.id.web);
        // Only the URL is checked here, because Robolectric's WebView records the URL without
        // fetching it; serving is checked against CoreService below.
        assertEquals("http://127.0.0.1:8080/index.html", shadowOf(web).getLastLoadedUrl());

        // Cleared first, so the loop below waits for this CoreService to set the flag rather than
        // seeing one left by another test.
        Constant.isCoreService = false;
        core = Robolectric.buildService(CoreService.class).create();
        // :8080 is fixed: while another run holds it, start again
        for (int i = 0; !Constant.isCoreService && i < 60; i++) {
            // Each start command tries again; 60 tries of 500 ms give another run about 30 s to
            // release the port.
            core.startCommand(0, 1);
            Thread.sleep(500);
            // Runs whatever the start posted to the main looper before the flag is read again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("127.0.0.1:8080 stays taken", Constant.isCoreService);
        // The served body must equal the zipped HTML exactly once decoded as UTF-8.
        assertEquals(html, get("http://127.0.0.1:8080/index.html"));
    }

    /**
     * Returns the body decoded as UTF-8, or null on any status other than 200 and on any
     * exception, so a failed fetch shows up as an assertEquals mismatch rather than as an error.
     */
    private static String get(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // Short timeouts stop a dead server from stalling the test: 1 s to connect and 2 s per
            // read.
            c.setConnectTimeout(1000);
            c.setReadTimeout(2000);
            if (c.getResponseCode() != 200) return null;
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
