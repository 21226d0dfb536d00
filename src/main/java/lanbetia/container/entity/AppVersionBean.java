/*
 * Holds a version string and a package URL for each of two targets, app and program, all stored as
 * given.
 */
package lanbetia.container.entity;

import java.io.Serializable;

/**
 * 版本信息。
 */
public class AppVersionBean implements Serializable{
    String appPackageUrl;
    /**
     * Versions are plain strings, so comparing them as text misorders numbers: "10" sorts below
     * "9", and a numeric order needs the parts parsed first.
     */
    String appVersion;
    String programPackageUrl;
    String programVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppPackageUrl() {
        return appPackageUrl;
    }

    public void setAppPackageUrl(String appPackageUrl) {
        this.appPackageUrl = appPackageUrl;
    }

    public String getProgramVersion() {
        return programVersion;
    }

    public void setProgramVersion(String programVersion) {
        this.programVersion = programVersion;
    }

    public String getProgramPackageUrl() {
        return programPackageUrl;
    }

    public void setProgramPackageUrl(String programPackageUrl) {
        this.programPackageUrl = programPackageUrl;
    }

}
