// Stand-in for the Huidu ("fenvinor") board's system service IP settings (Android 10 and later), a device's service type.
package android.huidu;

public class IpConfig {
    public boolean dhcp;
    public String ip;
    public String mask;
    public String gateway;
    public String dns1;
    public String dns2;
}
