/*
 * Holds the MQTT server address that MQTTService passes to MqttAsyncClient.
 */
package lanbetia.container.entity;

public class MqttInfoBean {
    private String server;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
