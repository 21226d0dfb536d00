/*
 * Describes one device and where it sits: its name, code, type, IP and registration key, the
 * building and floor it belongs to, and the addresses it talks to. Every field is a String with a
 * matching getter and setter, so values are stored exactly as given and any number or flag inside
 * must be parsed by the caller.
 */
package lanbetia.container.entity;

import java.io.Serializable;

/**
 * 设备信息
 */
public class DeviceBean implements Serializable {
    /**
     * Field names use underscores and the accessors repeat them verbatim, so a rename must change
     * the field, getter and setter together.
     */
    String hint_device_type;
    String download_ip;
    /**
     * Held as text; no time format is enforced here.
     */
    String device_restart_time;
    /**
     * hint_server_ip, download_ip and the server/port pair are separate fields; nothing here keeps
     * them consistent with each other.
     */
    String hint_server_ip;
    /**
     * Building and floor each come as a code plus a display name, and the two are set separately.
     */
    String building_code;
    String floor_code;
    String hint_device_ip;
    String hint_reg_key;
    String hint_device_name;
    /**
     * hint_device_touch and hint_sync_test are strings rather than booleans, so a flag's meaning
     * depends on the text the caller compares against.
     */
    String hint_device_touch;
    String hint_sync_test;
    String hint_device_code;
    String building_name;
    String server;
    /**
     * An empty or non-numeric port is accepted here without complaint, so code that turns it into
     * a number must handle bad text.
     */
    String port;
    String floor_name;

    public String getHint_server_ip() {
        return hint_server_ip;
    }

    public void setHint_server_ip(String hint_server_ip) {
        this.hint_server_ip = hint_server_ip;
    }

    public String getHint_device_code() {
        return hint_device_code;
    }

    public void setHint_device_code(String hint_device_code) {
        this.hint_device_code = hint_device_code;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public String getHint_device_touch() {
        return hint_device_touch;
    }

    public void setHint_device_touch(String hint_device_touch) {
        this.hint_device_touch = hint_device_touch;
    }

    public String getHint_device_name() {
        return hint_device_name;
    }

    public void setHint_device_name(String hint_device_name) {
        this.hint_device_name = hint_device_name;
    }

    public String getHint_reg_key() {
        return hint_reg_key;
    }

    public void setHint_reg_key(String hint_reg_key) {
        this.hint_reg_key = hint_reg_key;
    }

    public String getHint_device_ip() {
        return hint_device_ip;
    }

    public void setHint_device_ip(String hint_device_ip) {
        this.hint_device_ip = hint_device_ip;
    }

    public String getDownload_ip() {
        return download_ip;
    }

    public void setDownload_ip(String download_ip) {
        this.download_ip = download_ip;
    }

    public String getHint_sync_test() {
        return hint_sync_test;
    }

    public void setHint_sync_test(String hint_sync_test) {
        this.hint_sync_test = hint_sync_test;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public String getHint_device_type() {
        return hint_device_type;
    }

    public void setHint_device_type(String hint_device_type) {
        this.hint_device_type = hint_device_type;
    }

    public String getDevice_restart_time() {
        return device_restart_time;
    }

    public void setDevice_restart_time(String device_restart_time) {
        this.device_restart_time = device_restart_time;
    }

    public String getBuilding_code() {
        return building_code;
    }

    public void setBuilding_code(String building_code) {
        this.building_code = building_code;
    }

    public String getFloor_code() {
        return floor_code;
    }

    public void setFloor_code(String floor_code) {
        this.floor_code = floor_code;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
