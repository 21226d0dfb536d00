package lanbetia.container;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * On a device Retrofit sees the Dalvik VM and calls back on the main thread; under Robolectric it
 * sees the host JVM and would call back on OkHttp's threads. Let Retrofit's Platform (made once
 * per sandbox) see the device's VM name while it is made (registered in META-INF/services).
 */
public class RetrofitOnMainThread implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, RetrofitOnMainThread.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
