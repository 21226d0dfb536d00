/*
 * Holds the token that MQTTService uses as the MQTT password when it is non-empty.
 */
package lanbetia.container.entity;

public class MqttTokenBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
