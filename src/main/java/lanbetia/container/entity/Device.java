/*
 * Holds a device's ip and city as plain strings, both null until set.
 */
package lanbetia.container.entity;

public class Device {
    private String ip;
    private String city;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
