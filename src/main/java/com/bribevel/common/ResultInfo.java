/*
 * Generic container for an API call's outcome: a status string, a typed value and an optional raw
 * byte array, filled through the constructors or setters. Fields the shorter constructors leave
 * out stay null, and the byte array is kept by reference, not copied.
 */
package com.bribevel.common;

public class ResultInfo<T> {
    /**
     * api执行结果
     */
    private String status;
    private T val;
    private byte[] arrayByte;

    public ResultInfo() {
    }

    public ResultInfo(String status) {
        this.status = status;
    }

    public ResultInfo(String status, T val) {
        this.status = status;
        this.val = val;
    }

    public ResultInfo(String status, T val, byte[] arrayByte) {
        this.status = status;
        this.val = val;
        this.arrayByte = arrayByte;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public T getVal() {
        return val;
    }

    public void setVal(T val) {
        this.val = val;
    }

    public byte[] getArrayByte() {
        return arrayByte;
    }

    public void setArrayByte(byte[] arrayByte) {
        this.arrayByte = arrayByte;
    }
}
