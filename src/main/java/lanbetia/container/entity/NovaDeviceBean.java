/*
 * Holds one sn string, which is null until setSn is called.
 */
package lanbetia.container.entity;

public class NovaDeviceBean {
    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
