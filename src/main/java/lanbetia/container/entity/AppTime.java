/*
 * Carries one appCode with a begin and an end time slot, all kept as strings.
 */
package lanbetia.container.entity;

public class AppTime {
    private String appCode;
    /**
     * The slot bounds are stored unparsed; nothing here checks their format or that begin comes
     * before end.
     */
    private String beginTimeSlot;
    private String endTimeSlot;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getBeginTimeSlot() {
        return beginTimeSlot;
    }

    public void setBeginTimeSlot(String beginTimeSlot) {
        this.beginTimeSlot = beginTimeSlot;
    }

    public String getEndTimeSlot() {
        return endTimeSlot;
    }

    public void setEndTimeSlot(String endTimeSlot) {
        this.endTimeSlot = endTimeSlot;
    }
}
