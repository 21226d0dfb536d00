/*
 * Models a reply made of a code, a message and a nested data payload, which holds a deploy type,
 * an xfyunIp and xfyunPort pair, and a controlInfo block of rotation, angle, text and arm
 * settings. The two nested types are non-static inner classes, so creating them by hand needs an
 * enclosing KdxfBean instance, written as outer.new data().
 */
package lanbetia.container.entity;

import java.io.Serializable;

/**
 * 科大讯飞地址获取
 */
public class KdxfBean implements Serializable{
    String code;
    /**
     * The field and its type share the name data; in a declaration data names the type, in an
     * expression it names the field.
     */
    data data;
    String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }


    public class data implements Serializable{
        String deployType;
        String xfyunIp;
        /**
         * The port stays a string, so a caller connecting with it must parse it into a number
         * first.
         */
        String xfyunPort;
        controlInfo controlInfo;

        public String getDeployType() {
            return deployType;
        }

        public void setDeployType(String deployType) {
            this.deployType = deployType;
        }

        public String getXfyunIp() {
            return xfyunIp;
        }

        public void setXfyunIp(String xfyunIp) {
            this.xfyunIp = xfyunIp;
        }

        public String getXfyunPort() {
            return xfyunPort;
        }

        public void setXfyunPort(String xfyunPort) {
            this.xfyunPort = xfyunPort;
        }

        public controlInfo getControlInfo() {
            return controlInfo;
        }

        public void setControlInfo(controlInfo controlInfo) {
            this.controlInfo = controlInfo;
        }
    }


    public class controlInfo implements Serializable {
        /**
         * These int fields default to 0 when never set, so an absent value cannot be told apart
         * from an explicit 0.
         */
        int rotationTime;
        int angle;
        String openText;
        String interimText;
        int masterArm;

        public String getInterimText() {
            return interimText;
        }

        public void setInterimText(String interimText) {
            this.interimText = interimText;
        }

        public String getOpenText() {
            return openText;
        }

        public void setOpenText(String openText) {
            this.openText = openText;
        }

        public int getAngle() {
            return angle;
        }

        public void setAngle(int angle) {
            this.angle = angle;
        }

        public int getMasterArm() {
            return masterArm;
        }

        public void setMasterArm(int masterArm) {
            this.masterArm = masterArm;
        }

        public int getRotationTime() {
            return rotationTime;
        }

        public void setRotationTime(int rotationTime) {
            this.rotationTime = rotationTime;
        }
    }
}
