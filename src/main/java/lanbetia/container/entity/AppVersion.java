/*
 * Pairs a container string with an information string; both start null and the setters store
 * values as given.
 */
package lanbetia.container.entity;

public class AppVersion {
    String container;
    String information;


    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }


}
