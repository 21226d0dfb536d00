/*
 * Entry point for the SDK. Creating the instance binds to a separate service package by explicit
 * action and package name. The facade then hands out per-area API singletons, all built from the
 * same context. Callers run newInstance once and then getInstance, which returns null before
 * newInstance and again after unBindApiSdkService. Connection status is read from the
 * SdkApiConnection passed to bindService.
 */
package com.bribevel.api;

import android.content.Context;
import android.content.Intent;

import com.bribevel.service.SdkApiConnection;

public class SdkApi {

  private static final String TAG = "SdkApi";

  private static SdkApi mSdkApi;

  private Context mContext = null;

  private SdkApiConnection mConn = null;

  private static Object obj = new Object();

  public SdkApi(Context context) {
    mConn = new SdkApiConnection();
    mContext = context;
    startApiSdkService(context);
  }

  private void startApiSdkService(Context context) {
    Intent intent = new Intent("com.bribevel.sdkapiservice.service.sdkapiservice");
    intent.setPackage("com.bribevel.sdkapiservice");
    // BIND_AUTO_CREATE starts the service if it is not running, and Android reports the binding
    // later through the connection callback, so the link is not ready when the constructor
    // returns.
    context.bindService(intent, mConn, Context.BIND_AUTO_CREATE);
  }

  public void unBindApiSdkService() {
    // Clearing the static reference after unbinding lets a later newInstance create a fresh
    // instance and bind again.
    mContext.unbindService(mConn);
    if (mSdkApi != null) {
      mSdkApi = null;
    }
  }

  public static synchronized void newInstance(Context context) {
    synchronized (obj) {
      if (mSdkApi == null) {
        mSdkApi = new SdkApi(context);
      }
    }
  }

  public static synchronized SdkApi getInstance() {
    synchronized (obj) {
      return mSdkApi;
    }
  }

  public boolean getServiceConnectionStatus() {
    return mConn.getServiceConnectionStatus();
  }

  public ApiDeviceInfo DeviceInfo() {
    return ApiDeviceInfo.getInstance(mContext);
  }

  public ApiDisplay Display() {
    return ApiDisplay.getInstance(mContext);
  }

  public ApiSystemCtrl SystemCtrl() {
    return ApiSystemCtrl.getInstance(mContext);
  }

  public ApiTimerOnoff TimerSwitch() {
    return ApiTimerOnoff.getInstance(mContext);
  }

  public ApiWatchdog Watchdog() {
    return ApiWatchdog.getInstance(mContext);
  }

  public ApiSystemTime SystemTime() {
    return ApiSystemTime.getInstance(mContext);
  }

  public ApiHardware Hardware() {
    return ApiHardware.getInstance(mContext);
  }

  public ApiOther Other() {
    return ApiOther.getInstance(mContext);
  }

  public ApiScale Scale() {
    return ApiScale.getInstance(mContext);
  }

  public ApiCommonEvent CommonEvent() {
    return ApiCommonEvent.getInstance(mContext);
  }
}
