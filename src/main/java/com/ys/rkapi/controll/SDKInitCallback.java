/*
 * Single no-argument callback; the call itself is the only signal.
 */
package com.ys.rkapi.controll;

public interface SDKInitCallback {

     void callback();
}
