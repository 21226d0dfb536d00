/*
 * Screen-saver settings: the ints time, proType and fileType plus the strings launchTime, img and
 * expiryDate. The ints default to 0 and the strings to null. The launch time and expiry date are
 * kept as text, and nothing here parses them or compares them with the clock.
 */
package lanbetia.container.entity;

public class ScreenSaver {
    private int time;
    private int proType;
    private String launchTime;
    private String img;
    private int fileType;
    /**
     * Stored as text; deciding whether the saver has expired is left to the caller.
     */
    private String expiryDate;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getProType() {
        return proType;
    }

    public void setProType(int proType) {
        this.proType = proType;
    }

    public String getLaunchTime() {
        return launchTime;
    }

    public void setLaunchTime(String launchTime) {
        this.launchTime = launchTime;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
