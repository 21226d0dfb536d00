/*
 * Callback for common-event notices: transaction id, type string, int parameters, length.
 */
package com.bribevel.common;

public abstract class CommonListener {

    public abstract void CommonListenerNotify(int transId, String type, int[] param, int length);

}
