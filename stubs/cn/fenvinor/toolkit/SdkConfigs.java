// Stand-in for the Huidu ("fenvinor") board toolkit's own helper, missing from the first commit: the toolbox service's setting keys.
package cn.fenvinor.toolkit;

public class SdkConfigs {
    public static final String POWER_ON_OFF = "PowerOnOff";
    public static final String ENABLE_MCU = "EnableMcuPowerOnOff";
}
