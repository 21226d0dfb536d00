/*
 * Receives the platform's bind callbacks. On connect it stores the binder's proxy in
 * SdkApiInterface's static slot, and on disconnect it clears that slot, keeping a flag callers can
 * poll.
 */
package com.bribevel.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.bribevel.api.SdkApi;

/**
 * Keeps the proxy for the bound service. connStatus is true while the service is connected.
 */
public class SdkApiConnection implements ServiceConnection {
	
	private final String TAG = "SdkApiConnection";
	public SdkApiConnection(){
		
	}
	private boolean connStatus = false;
	
	public boolean getServiceConnectionStatus() {
		return connStatus;
	}	

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.d(TAG, "--- onServiceConnected ---");
		
		SdkApiInterface.newInstance(service);
		
		Log.d(TAG, "--- jarVersion --- "+SdkApi.getInstance().DeviceInfo().getApiSdkServiceVersion());
		
		// The flag is set only after the proxy is stored, so a caller that sees true can read
		// SdkApiInterface.getInstance(). If the version log line throws, the flag stays false.
		connStatus = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.d(TAG, "--- onServiceDisconnected ---");
		SdkApiInterface.newInstance(null);
		connStatus = false;
	}

}
