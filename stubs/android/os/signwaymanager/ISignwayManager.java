// Stand-in for the Signway ("xwst") board's system service binder interface (a device's service): the calls SignwayManager makes.
package android.os.signwaymanager;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISignwayManager extends IInterface {
    void init() throws RemoteException;
    String getapiversion() throws RemoteException;
    String getandroidmodel() throws RemoteException;
    String getandroidversion() throws RemoteException;
    String getfirmwareversion() throws RemoteException;
    String getkernelversion() throws RemoteException;
    String getandroiddisplay() throws RemoteException;
    String getfirmwaredate() throws RemoteException;
    void setpowerontime(int year, int month, int day, int hour, int minute, int second) throws RemoteException;
    void setpowerofftime(int year, int month, int day, int hour, int minute, int second) throws RemoteException;
    String[] getpowerontime() throws RemoteException;
    String[] getpowerofftime() throws RemoteException;
    float getrunningmemory() throws RemoteException;
    float getinternalstoragememory() throws RemoteException;
    void turnofflvds() throws RemoteException;
    void turnonlvds() throws RemoteException;
    void turnoffhdmi() throws RemoteException;
    void turnonhdmi() throws RemoteException;
    void shutdown() throws RemoteException;
    void reboot() throws RemoteException;
    void shotscreen(String filePath, int time) throws RemoteException;
    void setrotationscreen(int type) throws RemoteException;
    int getrotationscreen() throws RemoteException;
    String getscreendisplay() throws RemoteException;
    void setscreendisplay(String xml) throws RemoteException;
    String getuartpath(int index) throws RemoteException;
    void hidestatusbar(boolean hide) throws RemoteException;
    void installupdate(String filePath) throws RemoteException;
    void installsilentapk(String apkPath, String apkName) throws RemoteException;
    void uninstallsilentapk(String packageName) throws RemoteException;
    int getcurrentnettype() throws RemoteException;
    String getethmacaddress() throws RemoteException;
    String getethmode() throws RemoteException;
    void setstaticethip(String ip, String netmask, String gateway, String dns1, String dns2) throws RemoteException;
    String getethipaddress() throws RemoteException;
    int getcurrentNetDBM(int type) throws RemoteException;
    String getsdcardpath() throws RemoteException;
    String getusbpath() throws RemoteException;
    int[] getsystemtime() throws RemoteException;
    void setsystemtime(int year, int month, int day, int hour, int minute) throws RemoteException;
    void killbackgroundapk(String packageName) throws RemoteException;
    void execsucmd(String command) throws RemoteException;
    void setdeepstandby() throws RemoteException;
    void setdeepstandbywaketime(int time) throws RemoteException;
    String reqmcuversion() throws RemoteException;
    void setmcuwatchdog(boolean val) throws RemoteException;
}
