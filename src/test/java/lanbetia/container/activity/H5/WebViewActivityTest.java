/*
 * Tests three behaviours of WebViewActivity, the guide screen: the hidden settings corner with its
 * password keypad, the reload of a configured page after CoreService is restarted, and the
 * JavaScript bridge's answer to startVoice. The keypad is driven through press, which finds a key
 * by its label among the RecyclerView's item views and clicks it. Each test builds its own
 * activity. MyApplication.clickTimes is shared static state and is reset before taps are counted.
 */
package lanbetia.container.activity.H5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lanbetia.container.R;
import lanbetia.container.TestSupport;
import lanbetia.container.activity.device.DeviceInfoActivity;
import lanbetia.container.app.MyApplication;
import static org.junit.Assert.assertNotEquals;
import android.webkit.WebView;
import org.robolectric.shadows.ShadowWebView;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Robolectric's application; its shadow records the activities that were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Searches only the item views the RecyclerView has already created, so the key must be laid
     * out. It throws AssertionError when no label matches, which shows up as a missing key rather
     * than a silent miss.
     */
    private static void press(WebViewActivity activity, String key) {
        RecyclerView keys = activity.findViewById(R.id.recyc_key);
        for (int i = 0; i < keys.getChildCount(); i++) {
            TextView button = keys.getChildAt(i).findViewById(R.id.bt);
            // contentEquals compares against the button's CharSequence text without converting it
            // to a String.
            if (key.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no key " + key);
    }

    @Test
    public void twentyTapsOnSettingOpenTheKeypadAndTodaysPasswordTheDeviceScreen() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        View keypad = activity.findViewById(R.id.layout_pass);
        MyApplication.clickTimes = 0;
        // 19 taps keep the keypad hidden; the 20th shows it.
        for (int i = 0; i < 19; i++) activity.findViewById(R.id.setting).performClick();
        assertEquals(View.GONE, keypad.getVisibility());
        activity.findViewById(R.id.setting).performClick();
        assertEquals(View.VISIBLE, keypad.getVisibility());
        // Idle, then clear, so nothing queued while the keypad was shown is mistaken for the
        // device screen.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();

        // 1234567 is expected to be wrong: the keypad stays and no activity starts.
        for (char c : "1234567".toCharArray()) press(activity, String.valueOf(c));
        press(activity, "确定");
        assertEquals(View.VISIBLE, keypad.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());

        // 清空 empties the typed digits, so today's password is not appended to 1234567.
        press(activity, "清空");
        for (char c : TestSupport.todaysPassword().toCharArray()) press(activity, String.valueOf(c));
        press(activity, "确定");
        assertEquals(View.GONE, keypad.getVisibility());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), next.getComponent().getClassName());
        // The default passed here is true, so this passes only if the extra is false; the password
        // was already entered on the keypad.
        assertFalse(next.getBooleanExtra("input_password", true));
    }

    @Test
    public void theConfiguredGuidePageIsReloadedWhenCoreServiceIsRestarted() {
        // Port 8090 differs from CoreService's 8080, so the loaded URL shows that the saved page
        // was used.
        String page = "http://127.0.0.1:8090/h5/index.html";
        H5Data.saveH5Url(page);
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("key_load_h5_url", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // CoreService is not running: onResume starts it again and reloads the page 3 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());
    }

    /**
     * The JavaScript URL the activity loads to answer startVoice, carrying code 20001 and an empty
     * msg.
     */
    private static final String ANSWER = "javascript:voiceContent({\"code\":\"20001\",\"msg\":\"\"});";

    @Test
    public void startVoiceFromTheGuidePageIsAnsweredWithVoiceContent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("key_load_h5_url", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Lets the activity's posted setup run before the bridge is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.web);
        ShadowWebView shadowWeb = shadowOf(web);
        WebViewActivity.AndroidtoJs android = (WebViewActivity.AndroidtoJs) shadowWeb.getJavascriptInterface("android");

        // a page of another origin (here another port) is refused
        shadowWeb.getWebViewClient().onPageStarted(web, "http://127.0.0.1:8081/index.html", null);
        android.startVoice();
        shadowOf(Looper.getMainLooper()).idle();
        // assertNotEquals only shows that the answer was not the last URL loaded.
        assertNotEquals(ANSWER, shadowWeb.getLastLoadedUrl());

        // the guide page served by the app's own AndServer
        shadowWeb.getWebViewClient().onPageStarted(web, "http://127.0.0.1:8080/index.html", null);
        android.startVoice();
        shadowOf(Looper.getMainLooper()).idle();
        // From the 8080 origin, the same call loads the answer.
        assertEquals(ANSWER, shadowWeb.getLastLoadedUrl());
    }
}
