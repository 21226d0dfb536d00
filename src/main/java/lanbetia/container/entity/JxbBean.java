/*
 * Holds two text strings, a cost and an int angle that defaults to 0.
 */
package lanbetia.container.entity;

public class JxbBean {
    private String oneText;
    private String twoText;
    /**
     * Stored as text, not as a number, so any arithmetic on it needs parsing first.
     */
    private String cost;
    private int angle;

    public String getOneText() {
        return oneText;
    }

    public void setOneText(String oneText) {
        this.oneText = oneText;
    }

    public String getTwoText() {
        return twoText;
    }

    public void setTwoText(String twoText) {
        this.twoText = twoText;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }
}
