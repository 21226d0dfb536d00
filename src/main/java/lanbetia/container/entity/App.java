/*
 * Mutable holder for one app entry: a display name, an English name, a package name, a logo, a
 * version and a frontApp flag, with a plain getter and setter for each.
 */
package lanbetia.container.entity;

public class App {
    private String name;
    private String nameEn;
    private String packageName;
    private String logo;
    private String version;
    private boolean frontApp;

    /**
     * Only name, packageName and version are set here, so nameEn and logo stay null and frontApp
     * stays false until their setters run.
     */
    public App(String name, String packageName, String version) {
        this.name = name;
        this.packageName = packageName;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isFrontApp() {
        return frontApp;
    }

    public void setFrontApp(boolean frontApp) {
        this.frontApp = frontApp;
    }
}
