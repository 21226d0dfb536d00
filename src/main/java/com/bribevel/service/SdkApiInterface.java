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
		// Only the first binder is wrapped. Later calls ignore their argument and return the
		// stored proxy.
		if (mISdkApiInterface == null){
			mISdkApiInterface = ISdkApiInterface.Stub.asInterface(service);
		}
		return mISdkApiInterface;
	}
	
	/**
	 * Returns null until newInstance has been called.
	 */
	public static ISdkApiInterface getInstance(){
		return mISdkApiInterface;
	}
		
}
