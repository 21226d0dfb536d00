/*
 * Connects an app to a separate meeting-receiver service over Android binding, then forwards Wi-Fi
 * hotspot, display colour, power, system property, package install and HDMI source calls to it.
 * init builds one shared instance, and its constructor starts the bind at once. When the service
 * connects, the binder yields three remote handles: meeting, screen adjust and HDMI. Most wrappers
 * check that the meeting handle is set, call it, and turn a RemoteException into a printed stack
 * trace plus a default value, so callers get 0, false, null or an enum default instead of an
 * exception. After an unexpected disconnect, the code rebinds up to a fixed number of times.
 */
package com.ys.rkapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.tv.TvView;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ys.meetingreceiver.IMeeting;
import com.ys.meetingreceiver.IMeetingSdk;
import com.ys.meetingreceiver.IScreenAdjust;
import com.ys.rkapi.controll.HdmiCallback;
import com.ys.rkapi.controll.HdmiManager;
import com.ys.rkapi.controll.Meeting;
import com.ys.rkapi.controll.SDKInitCallback;
import com.ys.rkapi.controll.ScreenAdjust;
import com.ys.rkapi.mode.WiFiApConfig;

import java.util.List;

//单例模式
public class MeetingSDK implements Meeting, ScreenAdjust {

    /**
     * The service is found by implicit intent: this package name plus the action below, so only
     * that package can answer the bind.
     */
    private static final String PACKAGE_NAME = "com.ys.meetingreceiver";
    private static final String ACTION_MEETING = "android.ys.ACTION_MEETING";

    /**
     * Shared instance created lazily by init and never cleared, so every later init call returns
     * the same object.
     */
    private static MeetingSDK instance;
    /**
     * Assigned only in onServiceConnected and rebuilt on each connection; until the first
     * connection it is null.
     */
    private HdmiManager mHdmiManager;

    /**
     * Binding starts here, so the remote handles fill in asynchronously, some time after init
     * returns.
     */
    private MeetingSDK(Context context){
        this.mContext = context;
        connectService(context);
    }

    /**
     * Double-checked locking means only the first caller's context is used. It is turned into the
     * application context so the static instance does not hold on to an Activity; later contexts
     * are ignored.
     */
    public static MeetingSDK init(Context context) {
        if (instance == null) {
            synchronized (MeetingSDK.class) {
                if (instance == null) {
                    instance = new MeetingSDK((context.getApplicationContext()));
                }
            }
        }
        return instance;
    }

    /**
     * Both set together on connection. Only mIMeeting is cleared on disconnect, and it is the one
     * every wrapper checks.
     */
    private IMeeting mIMeeting;
    private IScreenAdjust mIScreenAdjust;

    /**
     * Non-null while a bind is active, which is what makes connectService skip a second bind.
     */
    private ServiceConnection mServiceConnection;
    private Context mContext;

    /**
     * Fired only inside onServiceConnected, so a callback set after the connection has already
     * happened is not called until the next reconnect.
     */
    private SDKInitCallback sdkInitCallback;

    public void setSDKInitCallback(SDKInitCallback sdkInitCallback) {
        this.sdkInitCallback = sdkInitCallback;
    }

    /**
     * Reconnect budget. Disconnects with connectCount at 0, 1 and 2 rebind, and the count rises to
     * 1, 2 and 3. A fourth disconnect in a row finds 3 and does not rebind. A successful
     * connection resets the count to 0.
     */
    private static final int COUNT_MAX = 3;
    private int connectCount = 0;
    /**
     * Builds a fresh ServiceConnection and binds it. The guard below makes repeated calls no-ops
     * while a connection object exists.
     */
    private void connectService(Context context) {
        if (mServiceConnection != null) return;
        resetConnection(context);
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A successful connect restores the full reconnect budget.
                connectCount = 0;
                IMeetingSdk iMeetingSdk = IMeetingSdk.Stub.asInterface(service);
                try {
                    mIMeeting = iMeetingSdk.getMeeting();
                    mIScreenAdjust = iMeetingSdk.getScreenAdjust();

                    // Wraps the HDMI handle in a new manager each time, so a callback set earlier
                    // through setHdmiCallback lives on the old manager object.
                    mHdmiManager = new HdmiManager(iMeetingSdk.getHdmi());

                    // Runs only after all three handles are in place, so the callback can safely
                    // use every wrapper method.
                    if (sdkInitCallback != null) sdkInitCallback.callback();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing mServiceConnection first is what lets the connectService call below
                // pass its guard and bind again.
                resetConnection(context);
                if (connectCount < COUNT_MAX) {
                    connectService(context);
                }
                // Incremented after the check, whether or not a rebind was attempted.
                connectCount++;
            }
        };
        // BIND_AUTO_CREATE starts the remote service if it is not running. The result is reported
        // later through the callbacks above.
        context.bindService(new Intent(ACTION_MEETING).setPackage(PACKAGE_NAME), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds and drops the connection and the meeting handle, so mIMeeting-guarded wrappers fall
     * back to defaults until a new connection arrives.
     */
    private void resetConnection(Context context) {
        if (mServiceConnection != null) {
            context.unbindService(mServiceConnection);
            mServiceConnection = null;
            mIMeeting = null;
        }
    }

    /**
     * Every meeting wrapper follows this form: with no connection the call is silently skipped,
     * and a remote failure is printed, not rethrown.
     */
    @Override
    public void openWifiAP() {
        try {
            if (mIMeeting != null)
                mIMeeting.openWifiAP();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disableWifiAp() {
        try {
            if (mIMeeting != null)
                mIMeeting.disableWifiAp();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the enums to their integer values and always passes false for the final enabled
     * flag.
     */
    public void enableWifiAp(String name, String password, WiFiApConfig.SecurityType type, WiFiApConfig.Band band) {
        enableWifiAp(name, password, type.getValue(), band.getValue(), false);
    }

    @Override
    public void enableWifiAp(String name, String password, int type, int band, boolean enabled) {
        try {
            if (mIMeeting != null)
                mIMeeting.enableWifiAp(name, password, type, band, enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getWifiApState() {
        try {
            if (mIMeeting != null)
                return mIMeeting.getWifiApState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Also returned while not connected, so false cannot tell "hotspot off" apart from
        // "service unavailable".
        return false;
    }

    @Override
    public String getWifiApSSID() {
        try {
            if (mIMeeting != null)
                return mIMeeting.getWifiApSSID();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getWifiApPassword() {
        try {
            if (mIMeeting != null)
                return mIMeeting.getWifiApPassword();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The remote integer is used as a position in the enum's declaration order. The NONE default
     * covers only the not-connected and RemoteException cases.
     */
    @Override
    public WiFiApConfig.SecurityType getSecurityType() {
        try {
            if (mIMeeting != null)
                return WiFiApConfig.SecurityType.values()[mIMeeting.getWifiApAllowedKeyManagement()];
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return WiFiApConfig.SecurityType.NONE;
    }

    /**
     * Same positional mapping as getSecurityType, falling back to B2GHZ when not connected or when
     * the call fails.
     */
    @Override
    public WiFiApConfig.Band getApChannel() {
        try {
            if (mIMeeting != null)
                return WiFiApConfig.Band.values()[mIMeeting.getApChannel()];
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return WiFiApConfig.Band.B2GHZ;
    }

    @Override
    public void gotoSleep() {

    }

    @Override
    public void wakeup() {

    }

    /**
     * The screen-adjust calls are guarded by mIMeeting, not mIScreenAdjust, so they follow the
     * meeting handle's connection state.
     */
    @Override
    public int getColortempermode() {
        try {
            if (mIMeeting != null)
                return mIScreenAdjust.getColortempermode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int setColortempermode(int colortempermode) {
        try {
            if (mIMeeting != null)
                return mIScreenAdjust.setColortempermode(colortempermode, 1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * For this gain and offset group, a 0 returned after a skipped or failed call looks the same
     * as a real remote value of 0.
     */
    @Override
    public int getWhiteBalanceGetRedGain() {
        try {
            if (mIMeeting != null)
                return mIScreenAdjust.getWhiteBalanceGetRedGain();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int setWhiteBalanceGetRedGain(int rgain) {
        try {
            if (mIMeeting != null)
                return mIScreenAdjust.setWhiteBalanceGetRedGain(rgain);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getWhiteBalanceGetGreenGain() {
        try {
            if (mIMeeting != null)
                return mIScreenAdjust.getWhiteBalanceGetGreenGain();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int setWhiteBalanceSetGreenGain(int ggain) {
        try {
            if (mIMeeting != null)
                return mIScreenAdjust.setWhiteBalanceSetGreenGain(ggain);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getWhiteBalanceGetBlueGain() {
        try {
            if (mIMeeting != null)
                return mIScreenAdjust.getWhiteBalanceGetBlueGain();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int setWhiteBalanceSetBlueGain(int bgain) {
        try {
            if (mIMeeting != null)
                return mIScreenAdjust.setWhiteBalanceSetBlueGain(bgain);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getWhiteBalanceGetRedOffset() {
        try {
            if (mIMeeting != null)
                return mIScreenAdjust.getWhiteBalanceGetRedOffset();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int setWhiteBalanceSetRedOffset(int roffset) {
        try {
            if (mIMeeting != null)
                return mIScreenAdjust.setWhiteBalanceSetRedOffset(roffset);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getWhiteBalanceGetGreenOffset() {
        try {
            if (mIMeeting != null)
                return mIScreenAdjust.getWhiteBalanceGetGreenOffset();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int setWhiteBalanceSetGreenOffset(int goffset) {
        try {
            if (mIMeeting != null)
                return mIScreenAdjust.setWhiteBalanceSetGreenOffset(goffset);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getWhiteBalanceGetBlueOffset() {
        try {
            if (mIMeeting != null)
                return mIScreenAdjust.getWhiteBalanceGetBlueOffset();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int setWhiteBalanceSetBlueOffset(int boffset) {
        try {
            if (mIMeeting != null)
                return mIScreenAdjust.setWhiteBalanceSetBlueOffset(boffset);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * restoreSystemSettings, powerOff, reboot and updateSystem return nothing, so a caller cannot
     * tell whether the remote side acted.
     */
    @Override
    public void restoreSystemSettings() {
        try {
            if (mIMeeting != null)
                mIMeeting.restoreSystemSettings();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void powerOff() {
        try {
            if (mIMeeting != null)
                mIMeeting.powerOff();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reboot() {
        try {
            if (mIMeeting != null)
                mIMeeting.reboot();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getSerialNumber() {
        try {
            if (mIMeeting != null)
                return mIMeeting.getSerialNumber();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A null serial means not connected or the call failed.
        return null;
    }

    @Override
    public void updateSystem(String updateFilePath) {
        try {
            if (mIMeeting != null)
                mIMeeting.updateSystem(updateFilePath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBacklight(int value) {
        try {
            if (mIMeeting != null)
                mIMeeting.setBacklight(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getBacklight() {
        try {
            if (mIMeeting != null)
                return mIMeeting.getBacklight();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean getSntpServerEnable() {
        try {
            if (mIMeeting != null)
                return mIMeeting.getSntpServerEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setSntpServerEnable(boolean enabled) {
        try {
            if (mIMeeting != null)
                mIMeeting.setSntpServerEnable(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setProperty(String key, String val) {
        try {
            if (mIMeeting != null)
                mIMeeting.setProperty(key, val);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's defaultVal is returned both when the service lacks the key and when no call
     * could be made.
     */
    @Override
    public String getProperty(String key, String defaultVal) {
        try {
            if (mIMeeting != null)
                return mIMeeting.getProperty(key, defaultVal);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }

    /**
     * The install and uninstall wrappers report false for failure, for no connection and for a
     * RemoteException alike.
     */
    @Override
    public boolean uninstallApk(String packageName) {
        try {
            if (mIMeeting != null)
                return mIMeeting.uninstallApk(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean installSilent(String filePath, boolean isReplace) {
        try {
            if (mIMeeting != null)
                return mIMeeting.installSilent(filePath, isReplace);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setUSBEnable(boolean usb) {
        try {
            if (mIMeeting != null)
                mIMeeting.setUSBEnable(usb);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getUSBEnable() {
        try {
            if (mIMeeting != null)
                return mIMeeting.getUSBEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The HDMI methods from here on call mHdmiManager directly, with no null check or
     * RemoteException handling in this class, so they rely on the service having connected first.
     */
    public boolean isOpsOn() {
        return mHdmiManager.isOpsOn();
    }

    /**
     * Always passes true to the manager.
     */
    public void opsOnOff(){
        mHdmiManager.opsOnOff(true);
    }

    public List<String> getAllSourceIdList() {
        return mHdmiManager.getAllSourceIdList();
    }

    public List<String> getAvailableSignalSourceList() {
        return mHdmiManager.getAvailableSignalSourceList();
    }

    public String getCurSourceId() {
        return mHdmiManager.getCurSourceId();
    }

    public boolean hasSourceSignal(String targetSourceId) {
        return mHdmiManager.hasSourceSignal(targetSourceId);
    }

    /**
     * A null or empty source id returns before anything is tuned or switched.
     */
    public void changeToSource(TvView tvView, String targetSourceId) {
        if (TextUtils.isEmpty(targetSourceId)) {
            return;
        }
        // Tunes the TvView with an empty Uri as its parameters argument, then asks the service to
        // switch. Display and backend therefore change in that order.
        tvView.tune(targetSourceId, Uri.parse(""));
        changeToSource(targetSourceId);
    }

    public void changeToSource(String targetSourceId){
        mHdmiManager.changeToSource(targetSourceId);
    }

    /**
     * Registers on the current manager only; a reconnect creates a new manager, so the callback
     * must be set again after it.
     */
    public void setHdmiCallback(HdmiCallback hdmiCallback){
        mHdmiManager.setHdmiCallback(hdmiCallback);
    }
}
