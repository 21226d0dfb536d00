/*
 * Plain listener that HdmiManager calls with a source ID and its integer state.
 */
package com.ys.rkapi.controll;

public interface HdmiCallback {
    void callback(String sourceId, int state);
}
