/*
 * Client-side wrapper that forwards device requests to an ISignwayManager remote interface:
 * version and hardware queries, power schedules, display output, screenshots, package install and
 * uninstall, networking, system time and the MCU watchdog. The remote handle, the context and the
 * cached instance live in static fields, so every instance shares them and the two-argument
 * constructor replaces the handle for all of them. getInstance obtains the object through
 * Context.getSystemService("signway") and caches it. Each call first checks the handle for null
 * and catches RemoteException, logging it and falling back to a per-method default instead of
 * passing the exception on.
 */
package android.os.signwaymanager;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class SignwayManager {
	private static final String TAG = "SignwayManager";
	private static final boolean DEBUG = true;
	/**
	 * Shared by all instances and assigned only by the two-argument constructor; while it is null,
	 * every method skips the remote call and returns its default.
	 */
	private static ISignwayManager mService = null;
	/**
	 * Overwritten by getInstance and by both constructors, so it holds whichever context was
	 * passed in most recently.
	 */
	private static Context mContext = null;
	/**
	 * Cached result of getSystemService; once it is non-null, later getInstance calls return it
	 * without looking the service up again or calling init.
	 */
	private static SignwayManager mSignwayManager = null;
	
	

	
	/**
	 * Returns the "signway" system service, initializing the remote service if it is already bound.
	 */
	public static SignwayManager getInstance(Context context) {
		Log.i(TAG,"getInstance start");
		// The context is stored before the cache check, so even a call that hits the cache
		// replaces the shared context.
		mContext = context;
		if (mSignwayManager == null) {
			Log.v(TAG, "1111");
			// The cast assumes the "signway" service object is a SignwayManager; if the lookup
			// returns null, nothing is cached and the next call tries again.
			mSignwayManager = (SignwayManager) mContext.getSystemService("signway");
			// init runs only on the call that fills the cache, and only if a handle was already
			// stored by the two-argument constructor; a failure is logged and the instance is
			// still returned.
			if (mService != null) {
				try {			
					Log.v(TAG, "3333");
					mService.init();
					Log.v(TAG, "2222");
				} catch (RemoteException e) {
					Log.v(TAG, "Remote exception while get api version: ", e);
				}
			}
		}
		
		if (mSignwayManager == null) {
			Log.v(TAG, "4444");
		}
		
		return mSignwayManager;
	}
	
	/**
	 * Leaves the shared handle as it is, so an instance made this way makes remote calls only if
	 * another instance already stored a handle.
	 */
	public SignwayManager(Context context) {
		Log.i(TAG,"SignwayManager(Context context) start");
		mContext = context;
		if (mService == null) {
			if (DEBUG)
				Log.v(TAG, "SignwayManagerService was null");
		}
	}
	
	/**
	 * Writes service into the static field, so passing null here turns off remote calls for every
	 * existing instance as well.
	 */
	public SignwayManager(Context context, ISignwayManager service) {
		Log.i(TAG,"SignwayManager(Context context, ISignwayManager service) start");
		mContext = context;
		mService = service;
		if (mService == null) {
			if (DEBUG)
				Log.v(TAG, "SignwayManagerService was null");
		}
	}


	
	/**
	 * Returns the remote value, or the placeholder text when there is no handle or the call fails;
	 * the other string getters below follow the same pattern unless noted.
	 */
	public String getApiVersion() {
		String value = "hhhh I am api version";
		if (mService != null) {
			try {
				value = mService.getapiversion();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
		return value;
	}
	
	public String getAndroidModel() {
		
		String value = "hhhh I am api version";
		if (mService != null) {
			try {
				value = mService.getandroidmodel();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get android modle: ", e);
			}
		}
		
		return value;
	}
	
	public String getAndroidVersion() {
		
		String value = "hhhh I am api version";
		if (mService != null) {
			try {
				value = mService.getandroidversion();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get android version: ", e);
			}
		}
		return value;
	}
	
	public String getFirmwareVersion() {
		
		String value = "hhhh I am api version";
		if (mService != null) {
			try {
				value = mService.getfirmwareversion();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get firmware version: ", e);
			}
		}
		return value;
	}
	
	public String getKernelVersion() {
		
		String value = "hhhh I am api version";
		if (mService != null) {
			try {
				value = mService.getkernelversion();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get kernel version: ", e);
			}
		}
		// Keeps the first seven characters, so the placeholder becomes "hhhh I "; a remote result
		// that is null or shorter than seven characters makes this line throw instead of
		// returning.
		value = value.substring(0, 7);
		return value;
	}
	
	public String getAndroidDisplay() {
		
		String value = "hhhh I am api version";
		if (mService != null) {
			try {
				value = mService.getandroiddisplay();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get android display: ", e);
			}
		}
		return value;
	}
	
	public String getFirmwareDate()
	{
		String value = "hhhh I am api version";
		if (mService != null) {
			try {
				value = mService.getfirmwaredate();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get firmware date: ", e);
			}
		}
		return value;
	}
	
	/**
	 * The six values go to the service in this order with no range checks here; setPowerOffTime
	 * below does the same.
	 */
	public void setPowerOnTime(int year, int month, int day, int hour, int minute, int second)
	{
		if (mService != null) {
			try {
				mService.setpowerontime(year, month, day, hour, minute, second);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}
	
	public void setPowerOffTime(int year, int month, int day, int hour, int minute, int second)
	{
		if (mService != null) {
			try {
				mService.setpowerofftime(year, month, day, hour, minute, second);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}
	
	public String[] getPowerOnTime()
	{
		// Stays null when there is no handle or the call fails, so callers must check it before
		// indexing; getPowerOffTime behaves the same way.
		String value[] = null;
		if (mService != null) {
			try {
				value = mService.getpowerontime();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
		return value;
	}
	
	
	public String[] getPowerOffTime()
	{
		String value[] = null;
		if (mService != null) {
			try {
				value =  mService.getpowerofftime();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
		return value;
	}
	
	public String getRunningMemory()
	{
		
		// The float goes through String.valueOf before "GB" is appended, so the default 0 becomes
		// "0.0GB" and 3.5 becomes "3.5GB".
		float value = 0;
		if (mService != null) {
			try {
				value= mService.getrunningmemory();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get running memory: ", e);
			}
		}
		return new StringBuilder(String.valueOf(value)).append("GB").toString();
	}
	
	public String getInternalStorageMemory()
	{

		// Formatted the same way as getRunningMemory, for example 16.0 gives "16.0GB".
		float value = 0;
		if (mService != null) {
			try {
				value = mService.getinternalstoragememory();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get internal storage: ", e);
			}
		}
		return new StringBuilder(String.valueOf(value)).append("GB").toString();
	}
	
	
	

	
	/**
	 * Control calls like this return nothing, so a missing handle or a remote failure shows up
	 * only in the log.
	 */
	public void turnOffLvds() {
		if (mService != null) {
			try {
				mService.turnofflvds();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while turn off lvds: ", e);
			}
		}
	}
	

	
	public void turnOnLvds() {
		if (mService != null) {
			try {
				mService.turnonlvds();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while turn on lvds: ", e);
			}
		}
	}
	
	
	
	public void turnOffHDMI() {
		if (mService != null) {
			try {
				mService.turnoffhdmi();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while turn off hdmi: ", e);
			}
		}
	}


	public void turnOnHDMI() {
		if (mService != null) {
			try {
				mService.turnonhdmi();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while turn on hdmi: ", e);
			}
		}
	}
	
	


	public void shutDown() {
		if (mService != null) {
			try {
				mService.shutdown();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}
	
	public void reboot() {
		if (mService != null) {
			try {
				mService.reboot();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}
	
	/**
	 * @param filePath 保存图片的存储路径
	 */
	public void takeScreenshot(String filePath, int time) {
		
		// A path that does not end in ".png" is treated as a prefix: "/sdcard/pic/" becomes
		// "/sdcard/pic/" plus the current milliseconds plus ".png". This runs before the handle
		// check, so a null path throws even with no service.
		if (!filePath.endsWith(".png")) {
			filePath = filePath + System.currentTimeMillis() + ".png";
		}
		
		if (mService != null) {
			try {
				// time is passed to the service unchanged.
				mService.shotscreen(filePath, time);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}
	
	/**
	 * @param type set rotation type
	 */
	public void setRotationScreen(int type)
	{
		if (mService != null) {
			try {
				mService.setrotationscreen(type);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}
	
	public int getRotationScreen()
	{
		
		if (mService != null) {
			try {
				return mService.getrotationscreen();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
				return -1;
			}
		}
		// -1 is returned both for a missing handle and for a remote failure, so callers cannot
		// tell either apart from a service that itself returns -1.
		return -1;
	}
	
	public String getScreenDisplay()
	{

		if (mService != null) {
			try {
				return mService.getscreendisplay();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
				return "";
			}
		}
		// An empty string is the fallback both with no handle and after a remote failure.
		return "";
	}
	
	public void setScreenDisplay(String xml)
	{
		if (mService != null) {
			try {
				mService.setscreendisplay(xml);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}
	
	/**
	 * The digits that end name are parsed, e.g. "ttyS3" gives 3 and "uart10" gives 10.
	 * Parsing happens before the service check, so an empty name or a non-digit ending throws even
	 * without a service.
	 */
	public String getUartPath(String name)
	{
		int i = -1;
		String value = null;
		// Stripping the trailing digit run and taking its length gives the index where the digits
		// start: "COM12" strips to "COM", length 3, so substring(3) is "12".
		value = name.substring(name.replaceAll("\\d+$", "").length());
		// A digit run too large for an int, such as 99999999999, also makes parseInt throw.
		i = Integer.parseInt(value);
		if (mService != null) {
			try {
				return mService.getuartpath(i);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
				return "";
			}
		}
		return "";
	}
	
	public void hideStatusBar(boolean hide) {
		if (mService != null) {
			try {
				// hide is forwarded as given; the effect of true or false is decided by the
				// service.
				mService.hidestatusbar(hide);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}
	/**
	 * @param filePath 升级文件的存储路径
	 */
	public void upgradeSystem(String filePath) {
		if (mService != null) {
			try {
				mService.installupdate(filePath);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}
	
	/**
	 * Both arguments are handed to the service unchanged; nothing here checks that the file
	 * exists.
	 */
	public void silentInstallApk(String apkPath, String apkName) {
		if (mService != null) {
			try {
				mService.installsilentapk(apkPath, apkName);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}
	/**
	 * @param packagename 静默卸载APK的包名
	 */
	public void silentUninstallApk(String packagename) {
		if (mService != null) {
			try {
				mService.uninstallsilentapk(packagename);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}
	
	/**
	 * @return 获取当前网络
	 */
	public int getCurrentNetType() {
		if (mService != null) {
			try {
		    	return mService.getcurrentnettype();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
		// Reached both with no handle and after a caught RemoteException, since that catch does
		// not return; 0 is the fallback in both cases.
		return 0;
	}
	
	/**
	 * @return 获取MAC地址
	 */
	public String getEthMacAddress() {
		// The seven-zero text is the fallback when there is no handle or the call fails;
		// getEthIpAddress uses the same fallback.
		String value = "0000000";
		if (mService != null) {
			try {
				value = mService.getethmacaddress();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
		return value;
	}
	/**
	 * @return 获取以太网模式
	 */
	public String getEthMode(){
		// The fallback is the four-letter text "null", not a null reference, so a caller's null
		// check does not catch the failure case.
		String value = "null";
		if (mService != null) {
			try {
				value = mService.getethmode();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
		return value;
	}
	
	/**
	 * @param ipaddr 静态IP地址
	 * @param netmask 子网掩码
	 * @param gateway 网关
	 * @param dns1 DNS1
	 * @param dns2 DNS2
	 */
	public void setStaticEthIPAddress(String ipaddr, String netmask, String gateway, String dns1, String dns2) {
		if (mService != null) {
			try {
				// The five strings are passed in this order with no format checks here.
				mService.setstaticethip(ipaddr, netmask, gateway, dns1, dns2);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}
	
	/**
	 * @return 获取以太网IP
	 */
	public String getEthIpAddress() {
		String value = "0000000";
		if (mService != null) {
			try {
			    value = mService.getethipaddress();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
		return value;
	}
	
	public int getCurrentNetDBM(int type) {
		
		if (mService != null) {
			try {
			    return mService.getcurrentNetDBM(type);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
				return -1;
			}
		}
		// -1 is the fallback for both a missing handle and a remote failure; type is forwarded
		// unchanged.
		return -1;
	}
	
	public String getSDcardPath() {
		if (mService != null) {
			try {
			    return mService.getsdcardpath();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
		// Unlike most string getters here, the fallback is a real null reference.
		return null;
	}
	
	public String getUSBStoragePath(int path) {
		
		// Returns the service's getusbpath result, or this placeholder text when there is no
		// handle or the call fails.
		String usbpath = "aaa I am usb path";
		if (mService != null) {
			try {
			    usbpath =  mService.getusbpath();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
		return usbpath;
	}
	
	public int[] getSystemTime() {
		// The default is ten zeros; a successful call replaces it with whatever array the service
		// returns, so the length is set by the service.
		int[] data = new int[10];
		if (mService != null) {
			try {
		        data = mService.getsystemtime();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
		return data;
	}
	
	public void setTime(int year, int moon, int date, int hour, int min) {
		if (mService != null) {
			try {
				// The five values are forwarded in the same order without checks.
				mService.setsystemtime(year, moon, date, hour, min);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}
	public void killbackgroundapk(String packname) {
		if (mService != null) {
			try {
				mService.killbackgroundapk(packname);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}

	public void execSuCmd(String command){
		if (mService != null) {
			try {
				// The command string goes to the service as is; no output or exit status comes
				// back to the caller.
				mService.execsucmd(command);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}
	
	public void setDeepStandby(){
		if (mService != null) {
			try {
				mService.setdeepstandby();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}
	
	public void setDeepStandbyWakeTime(int time){
		if (mService != null) {
			try {
				// time is passed to the service unchanged.
				mService.setdeepstandbywaketime(time);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}
	
	public String reqMcuVersion(){
		if (mService != null) {
			try {
				return mService.reqmcuversion();
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
				return "";
			}
		}
		// An empty string is returned both with no handle and after a remote failure.
		return "";
	}
	
	/**
	 * @param val 是否使能
	 */
	public void setMcuWatchDog(boolean val){
		if (mService != null) {
			try {
				// val is forwarded as given; nothing is returned to confirm the change.
				mService.setmcuwatchdog(val);
			} catch (RemoteException e) {
				Log.v(TAG, "Remote exception while get api version: ", e);
			}
		}
	}

}
