/*
 * Carries four string properties through plain getter and setter pairs with no validation or
 * conversion, so each starts null and comes back exactly as last set, empty values included.
 */
package lanbetia.container.activity.H5;

public class Interface {
    private String url;
    private String name;
    private String method;
    private String parameter;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
}
