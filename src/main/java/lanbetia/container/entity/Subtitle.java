/*
 * Settings for one subtitle: the text, a font colour string, an int font size, start and end time
 * strings and an int newsLoca. The ints default to 0 and the strings to null. No colour or time
 * format is checked here.
 */
package lanbetia.container.entity;

public class Subtitle {
    private String newsText;
    private String fontColor;
    private int fontSize;
    /**
     * Start and end times are both kept as strings, so ordering or comparing them is up to the
     * caller.
     */
    private String startTime;
    private String endTime;
    private int newsLoca;

    public String getNewsText() {
        return newsText;
    }

    public void setNewsText(String newsText) {
        this.newsText = newsText;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getNewsLoca() {
        return newsLoca;
    }

    public void setNewsLoca(int newsLoca) {
        this.newsLoca = newsLoca;
    }
}
