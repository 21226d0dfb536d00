/*
 * Hosts three panels on one screen: a password prompt, server settings and device settings. It
 * switches among them in viewClick, which every panel calls with an action code from ViewBase.
 * onResume picks the first panel from the "input_password" intent extra, and after that the
 * panels' actions drive each step. viewClick shows one panel at a time and hides the exit button
 * while the password panel is visible. Saving device settings leads to the file-update route, and
 * cancelling leads to one of two routes chosen by the stored device type.
 */
package lanbetia.container.activity.device;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import lanbetia.container.R;
import lanbetia.container.activity.BaseActivity;
import lanbetia.container.activity.ViewBase;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.MqttData;
import lanbetia.container.databinding.ActivityDeviceInfoBinding;
import lanbetia.container.util.KeyboardUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.SignWayUtil;

public class DeviceInfoActivity extends BaseActivity {
    /**
     * Binding for the layout that holds the three panels plus the exit and restart buttons.
     */
    ActivityDeviceInfoBinding binding;
    ViewDeviceInfo deviceInfo;
    ViewServerInfo serverInfo;
    ViewInputPassword inputPassword;
    /**
     * Request code sent with the permission request; onRequestPermissionsResult only forwards the
     * result to super.
     */
    int PERMISSION_CODE = 2;

    @Override
    protected void initView() {
        currRoute = "/library/deviceInfo";
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_info);
        // Each panel wraps the root view of its included layout from the activity binding.
        serverInfo = new ViewServerInfo(this, binding.viewServerInfo.getRoot());
        deviceInfo = new ViewDeviceInfo(this, binding.viewDeviceInfo.getRoot());
        inputPassword = new ViewInputPassword(this, binding.viewInputPassword.getRoot());
        // Only READ_EXTERNAL_STORAGE is checked, so when it is already granted none of the other
        // listed permissions is requested.
        setPermission();
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to this screen resets the visible panel: with the
        // extra set the password prompt shows, otherwise server settings show.
        if (getIntent().getBooleanExtra("input_password", false))
            showInputPassword();
        else
            showServerInfo();
    }

    @Override
    protected void setListener() {
        inputPassword.setViewClickListener(this::viewClick);
        serverInfo.setViewClickListener(this::viewClick);
        deviceInfo.setViewClickListener(this::viewClick);

        // Tapping the bare background hides the soft keyboard; panels that set their own root
        // click listener consume their taps before they reach this one.
        binding.getRoot().setOnClickListener(KeyboardUtil::hideKeyboard);

        // Leaves the app through BaseActivity.exitApp after logging the choice.
        binding.exit.setOnClickListener(view -> {
            LoggerUtil.e("DeviceInfoActivity", "退出软件");
            exitApp();
        });

        // Asks SignWayUtil to reboot the device after logging the choice.
        binding.restart.setOnClickListener(view -> {
            LoggerUtil.e("DeviceInfoActivity", "重启设备");
            SignWayUtil.reboot();
        });
    }

    private void setPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.RECEIVE_BOOT_COMPLETED,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE
            }, PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Maps a panel's action code to the next panel or screen; codes that match none of the
     * branches change nothing.
     */
    private void viewClick(int action) {
        if (action == ViewBase.ACTION_INPUT_PASSWORD) {
            // show password input
            inputPassword.showView();
            deviceInfo.hideView();
            serverInfo.hideView();
            binding.exit.setVisibility(View.GONE);
        } else if (action == ViewBase.ACTION_CHANGE_SERVER_INFO) {
            // show server settings
            inputPassword.hideView();
            deviceInfo.hideView();
            serverInfo.showView();
            binding.exit.setVisibility(View.VISIBLE);
        } else if (action == ViewBase.ACTION_CHANGE_DEVICE_INFO) {
            // show device settings
            DeviceData.getUploadUrl(null, null);
            inputPassword.hideView();
            serverInfo.hideView();
            deviceInfo.showView();
            binding.exit.setVisibility(View.VISIBLE);
        } else if (action == ViewBase.ACTION_SAVE_DEVICE_INFO) {
            // device saved, continue to file update
            if (MqttData.getMqttInfo().getServer() == null)
                return;

            ARouter.getInstance().build("/library/updateFile")
                    .navigation();
            // Finishing removes this screen, so going back does not return to the settings.
            finish();
        } else if (action == ViewBase.ACTION_CANCEL) {
            // cancelled, go to the screen matching the device type
            String deviceType = DeviceData.getDeviceInfo("hint_device_type");
            // The literals are on the left, so a null stored type does not throw and falls through
            // to the web view branch.
            if("信发".equals(deviceType) || "双面屏".equals(deviceType)) {
                LoggerUtil.e("DeviceInfoActivity", "ACTION_CANCEL-跳转信发");
                ARouter.getInstance().build("/library/screenSaver")
                        .navigation();
            } else {
                LoggerUtil.e("DeviceInfoActivity", "ACTION_CANCEL-跳转导视");
                // The boolean extra tells the web view route to load its page URL.
                ARouter.getInstance().build("/library/webView")
                        .withBoolean("key_load_h5_url", true)
                        .navigation();
            }
            finish();
        }
    }

    private void showInputPassword() {
        inputPassword.showView();
        serverInfo.hideView();
        deviceInfo.hideView();
        binding.exit.setVisibility(View.GONE);
    }

    private void showServerInfo() {
        inputPassword.hideView();
        serverInfo.showView();
        deviceInfo.hideView();
    }

    private void showDeviceInfo() {
        inputPassword.hideView();
        serverInfo.hideView();
        deviceInfo.showView();
    }
}
