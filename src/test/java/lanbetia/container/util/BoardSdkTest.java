/*
 * Exercises the bundled board SDKs under Robolectric: one test only starts the Signway activity,
 * and the others bind the bribevel SdkApi to a fake binder. bind registers that binder with the
 * shadow application for the SDK's service intent, calls SdkApi.newInstance and idles the main
 * looper so the connection arrives before the test calls the SDK. The After method unbinds any
 * instance that is left.
 */
package lanbetia.container.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.signwaymanager.MainActivity;

import com.bribevel.api.SdkApi;
import com.bribevel.common.ApiTool;
import com.bribevel.common.ResultInfo;
import com.bribevel.sdkapiservice.ISdkApiInterface;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bundled board SDKs on their stand-ins: the Signway screen, the bribevel SDK bound to its service. */
@RunWith(RobolectricTestRunner.class)
public class BoardSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unbind() {
        if (SdkApi.getInstance() != null) {
            SdkApi.getInstance().unBindApiSdkService();
        }
    }

    @Test
    public void signwayScreenOpens() {
        // Passes when setup() takes the activity through create, start and resume without the
        // activity finishing itself.
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }

    @Test
    public void bribevelSdkTalksToTheServiceItIsBoundToNow() {
        bind(sdkService("1"));
        SdkApi.getInstance().unBindApiSdkService();
        bind(sdkService("2")); // bound again, to the service started anew
        // Version "2" can only come from the second binder, so after the unbind the SDK must use
        // the new binder rather than the first one.
        assertEquals("2", SdkApi.getInstance().DeviceInfo().getApiSdkServiceVersion());
    }

    @Test
    public void bribevelMcuVersionAnswersWhenTheServiceHasDied() {
        // A null version makes each proxied call throw DeadObjectException, as a dead remote
        // service would.
        bind(sdkService(null));
        List<ResultInfo<String>> answers = new ArrayList<>();
        SdkApi.getInstance().DeviceInfo().getMcuVersion(answers::add);
        // Exactly one callback, with CMD_REPORT_FAILD: the exception becomes a failed result that
        // is reported once, rather than escaping or being dropped.
        assertEquals(1, answers.size());
        assertEquals(ApiTool.ScaleEventResult.CMD_REPORT_FAILD, answers.get(0).getStatus());
    }

    private void bind(IBinder service) {
        Intent intent = new Intent("com.bribevel.sdkapiservice.service.sdkapiservice").setPackage("com.bribevel.sdkapiservice");
        // Robolectric hands this binder to any bindService call whose intent matches this action
        // and package.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.bribevel.sdkapiservice", "SdkApiService"), service);
        SdkApi.newInstance(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service's binder: it tells its version; with none it has died, and every call fails. */
    private static IBinder sdkService(String version) {
        Binder binder = new Binder();
        // With the descriptor attached, queryLocalInterface returns the proxy itself, so the SDK's
        // interface lookup uses it directly instead of transacting.
        binder.attachInterface((ISdkApiInterface) Proxy.newProxyInstance(ISdkApiInterface.class.getClassLoader(),
                new Class<?>[] {ISdkApiInterface.class}, (proxy, method, args) -> {
                    if (version == null) {
                        throw new DeadObjectException();
                    }
                    return version; // the only call made: getApiSdkServiceVersion
                }), "com.bribevel.sdkapiservice.ISdkApiInterface");
        return binder;
    }
}
