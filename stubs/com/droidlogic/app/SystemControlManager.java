// Stand-in for the DroidLogic (Amlogic) system control service on the Huidu 972S board, a device that is not here: the calls do nothing.
package com.droidlogic.app;

public class SystemControlManager {

    public static SystemControlManager getInstance() {
        return new SystemControlManager();
    }

    public void SetBacklight(int value, int save) {
    }

    public int GetBacklight() {
        return 0;
    }
}
