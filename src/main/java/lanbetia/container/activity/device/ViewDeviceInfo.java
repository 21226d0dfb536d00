/*
 * Lets the user pick a building, a floor and a device from three cascading spinners, then saves
 * that choice with the device IP and the sync-test setting. setData fills the building spinner
 * from FloorData. A selection at each level, whether restored in code or made by the user, reloads
 * the next level through updateFloorInfo and updateDeviceName. Each level first tries to reselect
 * the code stored in DeviceData and otherwise falls back to its first entry. The fields building,
 * floor and machine hold the current choice, which saveDeviceInfo checks and writes out before it
 * tells the host to move on.
 */
package lanbetia.container.activity.device;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import lanbetia.container.R;
import lanbetia.container.activity.ViewBase;
import lanbetia.container.adapter.BuildingAdapter;
import lanbetia.container.adapter.DeviceNameAdapter;
import lanbetia.container.adapter.FloorAdapter;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.FloorData;
import lanbetia.container.data.MqttData;
import lanbetia.container.databinding.ViewDeviceInfoBinding;
import lanbetia.container.entity.Building;
import lanbetia.container.listener.ItemSelectedListener;
import lanbetia.container.util.DeviceUtil;
import lanbetia.container.util.SignWayUtil;
import lanbetia.container.util.StringUtil;
import lanbetia.container.util.ToastUtils;

public class ViewDeviceInfo extends ViewBase<ViewDeviceInfoBinding> {
    private BuildingAdapter buildingAdapter;
    private FloorAdapter floorAdapter;
    private DeviceNameAdapter deviceNameAdapter;

    /**
     * Current selections: building is set only by the building spinner callback, while floor and
     * machine are also reset and set whenever their lists are reloaded.
     */
    Building building;
    Building.Floor floor;
    Building.Machine machine;

    ViewDeviceInfo(Context context, View mView) {
        super(context, mView);
    }

    @Override
    protected void initView() {
        initBuildingInfo();
        initFloorInfo();
        initDeviceName();
    }

    @Override
    protected void setData() {
        updateBuildingInfo();
        // The fallback passed is the closed value, so with nothing stored the closed radio button
        // is checked.
        if ("开启".equals(DeviceData.getDeviceInfo("hint_sync_test", "关闭")))
            binding.rgSyncTest.check(R.id.sync_test_open);
        else
            binding.rgSyncTest.check(R.id.sync_test_close);

        // Stored IP and MAC take priority; the live local IP and Ethernet MAC are only the
        // fallback values.
        binding.deviceIp.setText(DeviceData.getDeviceInfo("hint_device_ip", DeviceUtil.getLocalIP()));
        binding.tvProjectName.setText(FloorData.getMallName());
        binding.deviceMac.setText(DeviceData.getDeviceInfo("hint_device_mac", SignWayUtil.getEthMacAddress()));
    }

    @Override
    protected void setListener() {
        binding.saveDeviceInfo.setOnClickListener(view -> saveDeviceInfo());
        binding.buildingInfo.setOnItemSelectedListener(new ItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ignores any position that is not inside the adapter's current count.
                if (position >= buildingAdapter.getCount()) {
                    Log.e("onItemSelected", "选中item超出设备类型总个数");
                    return;
                }
                Log.e("TAG", "楼栋选中item");
                // A null entry returns early and leaves the floor spinner showing its previous
                // list.
                building = buildingAdapter.getData().get(position);
                if (building == null)
                    return;

                // A null floor list becomes an empty one, because updateFloorInfo calls size() on
                // it without a null check.
                List<Building.Floor> floorList = building.getFloor();
                if (floorList == null)
                    floorList = new ArrayList<>();
                updateFloorInfo(floorList);
            }
        });

        binding.floorInfo.setOnItemSelectedListener(new ItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position >= floorAdapter.getCount()) {
                    Log.e("onItemSelected", "选中item超出设备类型总个数");
                    return;
                }
                Log.e("TAG", "楼层选中item");
                floor = floorAdapter.getData().get(position);
                if (floor == null)
                    return;

                List<Building.Machine> deviceList = floor.getMachine();
                if (deviceList == null)
                    deviceList = new ArrayList<>();
                updateDeviceName(deviceList);
            }
        });

        binding.deviceName.setOnItemSelectedListener(new ItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position >= deviceNameAdapter.getCount()) {
                    Log.e("onItemSelected", "选中item超出设备类型总个数");
                    return;
                }
                Log.e("TAG", "设备选中item");
                machine = deviceNameAdapter.getData().get(position);
                if (machine == null)
                    return;

                // Only the type label changes here; nothing is stored until save.
                binding.deviceType.setText(machine.getMachineTypeName());
            }
        });

        binding.updateServerInfo.setOnClickListener(view -> {
            // back to server settings
            if (listener != null)
                listener.onClick(ACTION_CHANGE_SERVER_INFO);
        });

        // Gives the panel root its own click listener so taps on its background are consumed here
        // and do not reach the activity root.
        binding.getRoot().setOnClickListener(view -> {
        });
    }

    private void initBuildingInfo() {
        buildingAdapter = new BuildingAdapter(context);
        binding.buildingInfo.setAdapter(buildingAdapter);
    }

    private void initFloorInfo() {
        floorAdapter = new FloorAdapter(context);
        binding.floorInfo.setAdapter(floorAdapter);
    }

    private void initDeviceName() {
        deviceNameAdapter = new DeviceNameAdapter(context);
        binding.deviceName.setAdapter(deviceNameAdapter);
    }

    /**
     * Example: with building_code "B2" stored and buildings [B1, B2], index 1 is selected and B2's
     * floors are loaded; if no code matches, index 0 is used. The building field is not assigned
     * here; that happens when the spinner reports the selection.
     */
    private void updateBuildingInfo() {
        List<Building> buildings = FloorData.getBuildingList();
        buildingAdapter.setData(buildings);
        buildingAdapter.notifyDataSetChanged();

        // A null or empty list leaves the building adapter empty and the floor spinner untouched.
        if (buildings == null || buildings.size() == 0)
            return;

        String buildingCode = DeviceData.getDeviceInfo("building_code");
        for (int i = 0; i < buildings.size(); i++) {
            Building critBuilding = buildings.get(i);
            if (critBuilding == null)
                continue;

            // Codes must be exactly equal as strings; null entries were already skipped.
            if (!StringUtil.getString(critBuilding.getCode()).equals(buildingCode))
                continue;

            binding.buildingInfo.setSelection(i);
            List<Building.Floor> floorList = critBuilding.getFloor();
            if (floorList == null)
                floorList = new ArrayList<>();
            updateFloorInfo(floorList);
            return;
        }

        // Fallback to the first building; if it is null, nothing is selected and the floors keep
        // their previous list.
        Building firstBuilding = buildings.get(0);
        if (firstBuilding == null)
            return;

        binding.buildingInfo.setSelection(0);
        List<Building.Floor> floorList = firstBuilding.getFloor();
        if (floorList == null)
            floorList = new ArrayList<>();
        updateFloorInfo(floorList);
    }

    /**
     * Replaces the floor list, restores floor_code or else picks the first floor, then cascades
     * into the device list.
     */
    private void updateFloorInfo(List<Building.Floor> floorList) {
        floorAdapter.setData(floorList);
        floorAdapter.notifyDataSetChanged();
        // Set here too: an empty list selects nothing, an unchanged position may not call back.
        floor = null;

        // An empty list returns before the device list is reloaded, so the device spinner and
        // machine keep their previous values.
        if (floorList.size() == 0)
            return;

        String floorCode = DeviceData.getDeviceInfo("floor_code");
        for (int i = 0; i < floorList.size(); i++) {
            Building.Floor critFloor = floorList.get(i);
            if (critFloor == null)
                continue;

            if (!StringUtil.getString(critFloor.getCode()).equals(floorCode))
                continue;

            binding.floorInfo.setSelection(i);
            floor = critFloor;
            List<Building.Machine> deviceList = critFloor.getMachine();
            if (deviceList == null)
                deviceList = new ArrayList<>();
            updateDeviceName(deviceList);
            return;
        }

        Building.Floor firstFloor = floorList.get(0);
        if (firstFloor == null)
            return;

        binding.floorInfo.setSelection(0);
        floor = firstFloor;
        List<Building.Machine> deviceList = firstFloor.getMachine();
        if (deviceList == null)
            deviceList = new ArrayList<>();
        updateDeviceName(deviceList);
    }

    /**
     * Replaces the device list. Unlike the floor level, the fallback here persists the device it
     * picks.
     */
    private void updateDeviceName(List<Building.Machine> deviceList) {
        deviceNameAdapter.setData(deviceList);
        deviceNameAdapter.notifyDataSetChanged();
        machine = null;

        if (deviceList.size() == 0)
            return;

        String deviceCode = DeviceData.getDeviceInfo("hint_device_code");
        for (int i = 0; i < deviceList.size(); i++) {
            Building.Machine critMachine = deviceList.get(i);
            if (critMachine == null)
                continue;

            if (!StringUtil.getString(critMachine.getCode()).equals(deviceCode))
                continue;

            binding.deviceName.setSelection(i);
            machine = critMachine;
            binding.deviceType.setText(machine.getMachineTypeName());
            return;
        }

        // machine is assigned before the null check, so a null first entry leaves machine null and
        // save will refuse. Otherwise its code is written at once, e.g. stored code "D9" with
        // devices [D1, D2] selects D1 and stores "D1" as hint_device_code.
        machine = deviceList.get(0);
        if (machine == null)
            return;

        binding.deviceName.setSelection(0);
        DeviceData.saveDeviceInfo("hint_device_code", StringUtil.getString(machine.getCode()));
        FloorData.saveCurrentDeviceInfo(machine);
        binding.deviceType.setText(machine.getMachineTypeName());
    }

    /**
     * Checks the IP, building, floor and device in that order and stops at the first missing one
     * with a toast. Building values are written before the floor check and floor values before the
     * device check, so a failed later check leaves the earlier levels saved.
     */
    private void saveDeviceInfo() {
        String deviceIp = binding.deviceIp.getText().toString().trim();
        int syncSocketTest = binding.rgSyncTest.getCheckedRadioButtonId();

        if (StringUtil.isEmpty(deviceIp)) {
            ToastUtils.showToast("ip地址未填写");
            return;
        }

        if (building == null) {
            ToastUtils.showToast("暂无楼栋数据");
            return;
        }

        DeviceData.saveDeviceInfo("building_code", StringUtil.getString(building.getCode()));
        DeviceData.saveDeviceInfo("building_name", building.getName());

        if (floor == null) {
            ToastUtils.showToast("暂无楼层数据");
            return;
        }
        String floorCode = StringUtil.getString(floor.getCode());
        String floorName = StringUtil.getString(floor.getName());
        DeviceData.saveDeviceInfo("floor_code", floorCode);
        DeviceData.saveDeviceInfo("floor_name", floorName);
        FloorData.saveCurrentFloorInfo(floor);

        if (machine == null) {
            ToastUtils.showToast("暂无设备数据");
            return;
        }
        FloorData.saveCurrentDeviceInfo(machine);

        // The checked radio id is stored as the text value that setData compares against.
        DeviceData.saveDeviceInfo("hint_sync_test", syncSocketTest == R.id.sync_test_open ? "开启" : "关闭");
        DeviceData.saveDeviceInfo("hint_device_ip", deviceIp);
        DeviceData.saveDeviceInfo("hint_device_code", StringUtil.getString(machine.getCode()));
        DeviceData.saveDeviceInfo("hint_device_name", StringUtil.getString(machine.getName()));
        // 保存设备展示类型
        DeviceData.saveDeviceInfo("hint_device_type", StringUtil.getString(machine.getMachineTypeName()));
        DeviceData.saveDeviceInfo("hint_device_touch", String.valueOf(machine.getAttribute()));
        // The token request reads back the device code that was just saved.
        MqttData.getMQTTToken(DeviceData.getDeviceInfo("hint_device_code"), null, null);
        // The cast requires this panel's context to be DeviceInfoActivity; the host is told to
        // proceed only when addDevice runs the callback.
        DeviceData.addDevice((DeviceInfoActivity) context, null, () -> {
            if (listener != null)
                listener.onClick(ACTION_SAVE_DEVICE_INFO);
        });
    }
}
