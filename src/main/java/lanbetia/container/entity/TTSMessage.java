/*
 * Two-level message made of a method string and a Params object holding text and a speakUrl.
 */
package lanbetia.container.entity;

public class TTSMessage {
    private String method;
    /**
     * Null until setParams is called, so reading getParams().getText() needs a null check first.
     */
    private Params params;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public static class Params {
        private String text;
        private String speakUrl;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getSpeakUrl() {
            return speakUrl;
        }

        public void setSpeakUrl(String speakUrl) {
            this.speakUrl = speakUrl;
        }
    }
}
