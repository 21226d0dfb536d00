package lanbetia.container.activity.H5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import lanbetia.container.R;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String ANSWER = "javascript:voiceContent({\"code\":\"20001\",\"msg\":\"\"});";

    @Test
    public void startVoiceFromTheGuidePageIsAnsweredWithVoiceContent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("key_load_h5_url", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.web);
        ShadowWebView shadowWeb = shadowOf(web);
        WebViewActivity.AndroidtoJs android = (WebViewActivity.AndroidtoJs) shadowWeb.getJavascriptInterface("android");

        // a page of another origin (here another port) is refused
        shadowWeb.getWebViewClient().onPageStarted(web, "http://127.0.0.1:8081/index.html", null);
        android.startVoice();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(ANSWER, shadowWeb.getLastLoadedUrl());

        // the guide page served by the app's own AndServer
        shadowWeb.getWebViewClient().onPageStarted(web, "http://127.0.0.1:8080/index.html", null);
        android.startVoice();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ANSWER, shadowWeb.getLastLoadedUrl());
    }
}
