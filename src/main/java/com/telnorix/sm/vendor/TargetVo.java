/*
 * Carries seven string properties, each read and written through a plain getter and setter with no
 * validation, trimming or conversion. Every field starts null and is returned exactly as last set,
 * so a caller that needs a number or a non-empty value must check and parse it itself.
 */
package com.telnorix.sm.vendor;

public class TargetVo {
    private String targetId;
    private String targetName;
    private String angele;
    private String xmlName;
    /**
     * Held as text, not as a number; an empty or non-numeric value is accepted and stored
     * unchanged.
     */
    private String distance;
    private String armOne;
    private String armInfo;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getAngele() {
        return angele;
    }

    public void setAngele(String angele) {
        this.angele = angele;
    }

    public String getXmlName() {
        return xmlName;
    }

    public void setXmlName(String xmlName) {
        this.xmlName = xmlName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getArmOne() {
        return armOne;
    }

    public void setArmOne(String armOne) {
        this.armOne = armOne;
    }

    public String getArmInfo() {
        return armInfo;
    }

    public void setArmInfo(String armInfo) {
        this.armInfo = armInfo;
    }
}
