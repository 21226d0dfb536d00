/*
 * Key strings for the status bar, navigation bar and screen brightness. STATUS_BAR and
 * NAVIGATION_BAR come from private methods that return fixed text, so they are set once at class
 * load but stay reassignable.
 */
package android.app.smdt.util;

public class VariableUtil {
    /**
     * Status bar node
     */
    public static String STATUS_BAR = getStatusBar();

    /**
     * Navigation bar node
     */
    public static String NAVIGATION_BAR = getNavigationBar();

    public static final String SCREEN_BRIGHTNESS = "screen_brightness";

    public static final String SCREEN_BRIGHTNESS_1 ="screen_brightness_1";

    private static String getStatusBar(){
        return "smdt_status_bar_show";
    }

    private static String getNavigationBar(){
        return "smdt_navigation_bar_show";
    }

}
