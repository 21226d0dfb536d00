// Stand-in for the Huidu ("fenvinor") board's system service IP settings (before Android 10), a device's service type.
package cn.fenvinor.android;

public class IpConfig {
    public boolean dhcp;
    public String ip;
    public String mask;
    public String gateway;
    public String dns1;
    public String dns2;
}
