// Stand-in for the Huidu ("fenvinor") board toolkit's own helper, missing from the first commit: one power-on/power-off pair ("HH:mm").
package cn.fenvinor.toolkit;

public class OnOffTime {

    private String on;
    private String off;

    public String getOn() {
        return on;
    }

    public void setOn(String on) {
        this.on = on;
    }

    public String getOff() {
        return off;
    }

    public void setOff(String off) {
        this.off = off;
    }
}
