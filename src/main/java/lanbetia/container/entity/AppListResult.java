/*
 * Holds a list of App entries next to a list of AppTime entries; the setters keep the list
 * references they are given, and both fields start null.
 */
package lanbetia.container.entity;

import java.util.List;

public class AppListResult {
    List<App> appList;
    List<AppTime> appTime;

    public List<App> getApList() {
        return appList;
    }

    public void setApList(List<App> appList) {
        this.appList = appList;
    }

    public List<AppTime> getAppTime() {
        return appTime;
    }

    public void setAppTime(List<AppTime> appTime) {
        this.appTime = appTime;
    }
}
