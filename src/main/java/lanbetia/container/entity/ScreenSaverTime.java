/*
 * Carries screen saver settings: two durations, type codes, a display position and two URL
 * choices, all plain fields with getters and setters.
 */
package lanbetia.container.entity;

public class ScreenSaverTime {
//    屏保时长
    private String protectionTime;
//    面板跳转时长
    private String jumpTime;
//    屏保类型
    private int type;
//    具体屏保类型
    private int protectionEffect;
//    视频在线地址
    private String url;
//    自定义地址
    private String customUrl;

    /**
     * 屏保位置
     */
    private int protectionLocation;

    /**
     * Both durations are strings with no unit fixed here; a caller must parse them and handle
     * empty or malformed text.
     */
    public String getProtectionTime() {
        return protectionTime;
    }

    public void setProtectionTime(String protectionTime) {
        this.protectionTime = protectionTime;
    }

    public String getJumpTime() {
        return jumpTime;
    }

    public void setJumpTime(String jumpTime) {
        this.jumpTime = jumpTime;
    }

    /**
     * type, protectionEffect and protectionLocation are ints that default to 0, so an unset value
     * reads the same as an explicit 0.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProtectionEffect() {
        return protectionEffect;
    }

    public void setProtectionEffect(int protectionEffect) {
        this.protectionEffect = protectionEffect;
    }

    /**
     * url and customUrl are stored side by side; this class does not pick which one applies.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    public int getProtectionLocation() {
        return protectionLocation;
    }

    public void setProtectionLocation(int protectionLocation) {
        this.protectionLocation = protectionLocation;
    }
}
