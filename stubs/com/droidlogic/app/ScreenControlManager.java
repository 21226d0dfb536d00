// Stand-in for the DroidLogic (Amlogic) screen control service on the Huidu 972S board, a device that is not here: no capture is made.
package com.droidlogic.app;

public class ScreenControlManager {

    public static ScreenControlManager getInstance() {
        return new ScreenControlManager();
    }

    /** Returns 0 on success; here always -1. */
    public int startScreenCap(int left, int top, int right, int bottom, int width, int height, int sourceType, String filePath) {
        return -1;
    }
}
