/*
 * Holds an on and off time pair together with a list of week entries that carry their own on and
 * off pair, using plain getters and setters. Nothing here parses, checks or copies the strings or
 * the list.
 */
package lanbetia.container.mqtt;

import java.util.List;

public class MqttDataBean {
    /**
     * Null until setTime is called.
     */
    private TimeData time;

    public TimeData getTime() {
        return time;
    }

    public void setTime(TimeData time) {
        this.time = time;
    }

    public static class TimeData {
        private String on;
        private String off;
        /**
         * setWeekList stores the given list reference and getWeekList returns that same list.
         */
        private List<week> weekList;

        public String getOn() {
            return on;
        }

        public void setOn(String on) {
            this.on = on;
        }

        public String getOff() {
            return off;
        }

        public void setOff(String off) {
            this.off = off;
        }

        public List<week> getWeekList() {
            return weekList;
        }

        public void setWeekList(List<week> weekList) {
            this.weekList = weekList;
        }
    }

    /**
     * A separate nested class, not owned by TimeData, which reaches it only through weekList.
     */
    public static class week {
        private String on;
        private String off;

        public String getOn() {
            return on;
        }

        public void setOn(String on) {
            this.on = on;
        }

        public String getOff() {
            return off;
        }

        public void setOff(String off) {
            this.off = off;
        }
    }
}
