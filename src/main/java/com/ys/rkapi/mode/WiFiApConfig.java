/*
 * Two enums for hotspot settings; each constant pairs an integer code from getValue with a display
 * label from toStr.
 */
package com.ys.rkapi.mode;

public class WiFiApConfig {

    /**
     * Band codes are 1 and 3, not the ordinals, so store or send getValue() rather than ordinal().
     */
    public enum Band {
        B2GHZ(1, "2.4GHz"),
        B5GHZ(3, "5.0GHz");

        String hz;
        int value;

        Band(int value, String hz) {
            this.hz = hz;
            this.value = value;
        }

        public String toStr() {
            return hz;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SecurityType {
        NONE(0, "None"),
        WPA2_PERSONAL(1, "WPA2-Personal");

        String type;
        int value;

        SecurityType(int value, String type) {
            this.type = type;
            this.value = value;
        }

        public String toStr() {
            return type;
        }

        public int getValue() {
            return value;
        }
    }
}
