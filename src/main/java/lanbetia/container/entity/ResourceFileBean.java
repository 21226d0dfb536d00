/*
 * Holds a single url string for a resource file, which is null until set.
 */
package lanbetia.container.entity;

public class ResourceFileBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
