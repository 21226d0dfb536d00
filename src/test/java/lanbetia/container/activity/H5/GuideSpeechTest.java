package lanbetia.container.activity.H5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import lanbetia.container.R;
import lanbetia.container.util.TTSUtil;
import platform.SpeechServer;

/**
 * Speech of the guide page: the page's android.TTS / TTSStop reach the device's speech service
 * (ws://127.0.0.1:50002, here its stand-in), which the guide page connects to when it starts (again
 * when it was down at the first start).
 */
@RunWith(RobolectricTestRunner.class)
public class GuideSpeechTest {
    private SpeechServer speech;

    @After
    public void tearDown() throws InterruptedException {
        TTSUtil.destroyLocalSocketClient();
        if (speech != null) speech.stop();
    }

    @Test
    public void pageSpeaksThroughTheSpeechService() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("key_load_h5_url", true);
        // the guide page starts before the speech service is up, and again later
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        Thread.sleep(1000);
        startSpeechService();
        WebView web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.web);
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1:8080/index.html", null);
        WebViewActivity.AndroidtoJs android = (WebViewActivity.AndroidtoJs) shadowOf(web).getJavascriptInterface("android");
        // connected: the client first stops the recognition
        waitForMessage("/asr/stop");

        android.TTS("欢迎光临\"一楼\"");
        JsonObject start = JsonParser.parseString(waitForMessage("/tts/start")).getAsJsonObject();
        assertEquals("欢迎光临\"一楼\"", start.getAsJsonObject("params").get("text").getAsString());
        android.TTSStop();
        waitForMessage("/tts/stop");
    }

    /** The service's address is fixed: wait while another run holds it, fail if it stays taken. */
    private void startSpeechService() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            CountDownLatch started = new CountDownLatch(1);
            speech = new SpeechServer(50002) {
                @Override
                public void onStart() {
                    started.countDown();
                }
            };
            speech.start();
            if (started.await(2, TimeUnit.SECONDS)) return;
            speech.stop();
        }
        speech = null;
        fail("127.0.0.1:50002 stays taken");
    }

    private String waitForMessage(String method) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            synchronized (speech.messages) {
                for (String m : speech.messages) {
                    if (m.contains("\"" + method + "\"")) return m;
                }
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no " + method + " at the speech service: " + speech.messages);
    }
}
