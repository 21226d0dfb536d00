/*
 * Holds one interface entry as a name string and a URL string; neither one is checked or parsed
 * here.
 */
package lanbetia.container.entity;

public class InterFaceBean {
    private String interfaceName;
    private String interfaceUrl;

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceUrl() {
        return interfaceUrl;
    }

    public void setInterfaceUrl(String interfaceUrl) {
        this.interfaceUrl = interfaceUrl;
    }
}
