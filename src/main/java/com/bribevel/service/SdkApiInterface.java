package com.bribevel.service;

import android.os.IBinder;

import com.bribevel.sdkapiservice.ISdkApiInterface;

/**
 * Static holder for the proxy of the bound service.
 */
public class SdkApiInterface {
	
	private final String TAG = "SdkApiInterface";
	public SdkApiInterface(){};
	private static ISdkApiInterface mISdkApiInterface = null;
		
	public static ISdkApiInterface newInstance(IBinder service) {
		// Each connection's binder replaces the stored proxy; null clears it.
		mISdkApiInterface = ISdkApiInterface.Stub.asInterface(service);
		return mISdkApiInterface;
	}
	
	/**
	 * Returns null until the service is connected, and again after it disconnects.
	 */
	public static ISdkApiInterface getInstance(){
		return mISdkApiInterface;
	}
		
}
