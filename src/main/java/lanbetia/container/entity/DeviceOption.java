/*
 * Top of a project's device options: a project code and name plus a list of Building trees, each
 * of which nests floors and then machines.
 */
package lanbetia.container.entity;

import java.util.List;

public class DeviceOption {
    /**
     * Null until setBuilding is called, and stored by reference rather than copied.
     */
    private List<Building> building;
    private String projectCode;
    private String projectName;

    public List<Building> getBuilding() {
        return building;
    }

    public void setBuilding(List<Building> building) {
        this.building = building;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
