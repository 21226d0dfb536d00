/*
 * Event that carries a code and an optional data string. The code is fixed once constructed, while
 * data can be replaced.
 */
package lanbetia.container.entity;

public class MessageEvent {
    private String code;
    private String data;

    /**
     * With this constructor data stays null until setData is called.
     */
    public MessageEvent(String code) {
        this.code = code;
    }

    public MessageEvent(String code, String data) {
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
