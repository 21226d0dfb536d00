// Stand-in for the Huidu ("fenvinor") board toolkit's own IP settings, missing from the first commit (FenvinorTech's callers fill it).
package cn.fenvinor.toolkit;

public class IpConfig {
    public boolean dhcp;
    public String ip;
    public String mask;
    public String gateway;
    public String dns1;
    public String dns2;
}
