/*
 * Callback for scale-channel events: event id, raw result bytes, length.
 */
package com.bribevel.common;

public abstract class ScaleListener {

    public abstract void onNotify(int eventId, byte[] result, int len);

}
