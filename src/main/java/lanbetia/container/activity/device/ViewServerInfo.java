/*
 * Server settings panel: shows the stored server address and registration key, saves edits, and
 * fetches building and floor data before switching the host to device settings. "Next" skips the
 * fetch and only needs building data that is already loaded.
 */
package lanbetia.container.activity.device;

import android.content.Context;
import android.view.View;

import java.util.List;

import lanbetia.container.activity.ViewBase;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.FloorData;
import lanbetia.container.databinding.ViewServerInfoBinding;
import lanbetia.container.entity.Building;
import lanbetia.container.http.retrofit.RetrofitUtil;
import lanbetia.container.util.StringUtil;
import lanbetia.container.util.ToastUtils;

public class ViewServerInfo extends ViewBase<ViewServerInfoBinding> {

    ViewServerInfo(Context context, View mView) {
        super(context, mView);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setData() {
        // When no address is stored, the field shows a default address.
        binding.serverIp.setText(DeviceData.getDeviceInfo("hint_server_ip").isEmpty() ? "https://iot.vendor.example" : DeviceData.getDeviceInfo("hint_server_ip") );
        binding.regKey.setText(DeviceData.getDeviceInfo("hint_reg_key"));
    }

    @Override
    protected void setListener() {
        binding.queryConstList.setOnClickListener(view -> {
            String serverIp = binding.serverIp.getText().toString().trim();
            String regKey = binding.regKey.getText().toString().trim();
            // The address must contain "http"; an empty entry is caught by this check first.
            if (!serverIp.contains("http")) {
                ToastUtils.showToast("请输入正确服务器地址");
                return;
            }
            if (StringUtil.isEmpty(serverIp)) {
                ToastUtils.showToast("请先完善服务器信息");
                return;
            }

            // Saved before removeService and the fetch run; nothing here reverts them if the fetch
            // does not finish.
            DeviceData.saveDeviceInfo("hint_server_ip", serverIp);
            DeviceData.saveDeviceInfo("hint_reg_key", regKey);
            RetrofitUtil.removeService();
            // The host switches to device settings only when the fetch runs this callback.
            FloorData.getDeviceOptionsNew(regKey, null, () -> {
                // go on to device settings
                if (listener != null)
                    listener.onClick(ACTION_CHANGE_DEVICE_INFO);
            });
        });

        // Consumes taps on the panel background so they do not reach the activity root.
        binding.getRoot().setOnClickListener(view -> {
        });

        //下一步
        binding.btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires a non-empty building list already in FloorData, from this panel's fetch
                // or an earlier one.
                List<Building> buildingList = FloorData.getBuildingList();
                if (buildingList == null || buildingList.size() == 0) {
                    ToastUtils.showToast("请先获取楼层楼栋数据");
                    return;
                }
                if (listener != null) {
                    listener.onClick(ACTION_CHANGE_DEVICE_INFO);
                }
            }
        });
    }
}
