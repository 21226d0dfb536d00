/*
 * Keeps the mall's building and floor data in the "building_data" store and answers floor lookups
 * for the device. getDeviceOptionsNew fetches the registration info, decrypting it when it does
 * not arrive as plain JSON, and saves the building list, mall code and mall name. The lookups
 * start from getFloorList, which finds the building matching the device's stored building code and
 * returns its floors. The by-code, by-name and by-order searches scan that list and return the
 * first match or null, and the device-floor helpers resolve the device's stored floor code the
 * same way.
 */
package lanbetia.container.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import lanbetia.container.entity.Building;
import lanbetia.container.entity.DeviceOption;
import lanbetia.container.entity.Resp;
import lanbetia.container.http.retrofit.RetrofitUtil;
import lanbetia.container.listener.QueryFinishListener;
import lanbetia.container.listener.QueryPreparedListener;
import lanbetia.container.util.AesUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;
import lanbetia.container.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FloorData extends BaseData{
    public static final String NAME = "building_data";
    public static final String KEY = "building_list";
    public static final String MALL_CODE = "mall_code";
    public static final String MALL_NAME = "mall_name";
    public static final String CURRENT_DEVICE = "current_device";
    public static final String CURRENT_FLOOR = "current_floor";
    private static final String PARKING_LOTS_STRING = "";

    /**
     * 保存楼栋列表
     */
    public static void saveBuildingList(Object list){
        saveDataJson(NAME,KEY,new Gson().toJson(list));
    }

    /**
     * 保存商场编码
     */
    public static void saveMallCode(String code){
        saveDataJson(NAME,MALL_CODE,code);
    }

    /**
     * 保存商场名称
     */
    public static void saveMallName(String name){
        saveDataJson(NAME,MALL_NAME,name);
    }

    /**
     * 保存当前设备信息
     */
    public static void saveCurrentDeviceInfo(Object device){
        saveDataJson(NAME,CURRENT_DEVICE,new Gson().toJson(device));
    }

    /**
     * 保存设备所在楼层
     */
    public static void saveCurrentFloorInfo(Object floor){
        saveDataJson(NAME,CURRENT_FLOOR,new Gson().toJson(floor));
    }

    /**
     * When the read yields the empty default, Gson parses it to null, so this returns null; a new
     * empty Machine comes back only when parsing throws.
     */
    public static Building.Machine getCurrentDeviceInfo(){
        try {
            String json = getDataJson(NAME, CURRENT_DEVICE);
            return new Gson().fromJson(json,new TypeToken<Building.Machine>(){}.getType());
        }catch (Throwable t){
            LoggerUtil.e("getCurrentDevice",StringUtil.getThrowableStr(t));
            return new Building.Machine();
        }
    }

    /**
     * Same fallbacks as getCurrentDeviceInfo: null for the empty default, an empty Floor on a
     * parse error.
     */
    public static Building.Floor getCurrentFloorInfo(){
        try {
            String json = getDataJson(NAME, CURRENT_FLOOR);
            return new Gson().fromJson(json,new TypeToken<Building.Floor>(){}.getType());
        }catch (Throwable t){
            LoggerUtil.e("getCurrentDevice",StringUtil.getThrowableStr(t));
            return new Building.Floor();
        }
    }
    /**
     * Empty string when no mall code is read.
     */
    public static String getMallCode(){
        return getDataJson(NAME,MALL_CODE);
    }

    public static String getMallName(){
        return getDataJson(NAME,MALL_NAME);
    }

    /**
     * 获取楼栋列表
     */
    public static List<Building> getBuildingList(){
        try {
            String listJson = getDataJson(NAME, KEY);
            return new Gson().fromJson(listJson,new TypeToken<List<Building>>(){}.getType());
        }catch (Throwable t){
            LoggerUtil.e("getBuildingList",StringUtil.getThrowableStr(t));
            return new ArrayList<>();
        }
    }



    
    /**
     * 获取楼层数据
     */
    public static List<Building.Floor> getFloorList(){
        // The device's building code is read from DeviceData under the key "building_code"; the
        // result is never null.
        return getFloorListByBuildingCode(DeviceData.getDeviceInfo("building_code"));
    }


    public static List<Building.Floor> getFloorListByBuildingCode(String buildCode){
        List<Building> buildingList = getBuildingList();
        // getBuildingList gives null when the read yields its empty default, so that case also
        // becomes an empty list.
        if (buildingList==null)return new ArrayList<>();
        Building building = null;
        for (Building building1:buildingList){
            if (building1 ==null)continue;
            // Codes are compared exactly, and the first matching building wins, so a duplicated
            // code later in the list is never reached.
            if (StringUtil.getString(building1.getCode()).equals(buildCode)){
                building = building1;
                break;
            }
        }
        if (building==null)return new ArrayList<>();
        List<Building.Floor> floor = building.getFloor();
        // A matched building with no floor list still yields an empty list, so callers can iterate
        // without a null check.
        return floor ==null?new ArrayList<>():floor;
    }

    /**
     * 根据楼层码查询楼层
     */
    public static Building.Floor getFloorByCode(String floorCode){
        // Scans in list order and returns the first floor with exactly this code, or null when
        // none matches or the device's building has no floors.
        List<Building.Floor> floorList = getFloorList();
        Building.Floor f = null;
        for (Building.Floor f1 : floorList){
            if (f1==null)continue;
            if (StringUtil.getString(f1.getCode()).equals(floorCode)){
                f = f1;
                break;
            }
        }
        return f;
    }

    /**
     * Matches the floor name exactly; null when no floor has it.
     */
    public static Building.Floor getFloorByName(String name){
        List<Building.Floor> floorList = getFloorList();
        Building.Floor f = null;
        for (Building.Floor f1 : floorList){
            if (f1==null)continue;
            if (StringUtil.getString(f1.getName()).equals(name)){
                f = f1;
                break;
            }
        }
        return f;
    }

    /**
     * 根据楼层序号查询楼层
     */
    public static Building.Floor getFloorByOrder(int floorOrder){
        // Orders are compared as ints, so getFloorByOrder(3) returns the first floor whose
        // getOrder() is 3, or null.
        List<Building.Floor> floorList = getFloorList();
        Building.Floor f = null;
        for (Building.Floor f1 : floorList){
            if (f1==null)continue;
            if (floorOrder == f1.getOrder()){
                f = f1;
                break;
            }
        }
        return f;
    }

    /*******************当前设备楼层数据**********************/

    public static Building.Floor getDeviceFloor(){
        // The floor code is read from DeviceData under "floor_code" and searched only within the
        // device's own building.
        return getFloorByCode(DeviceData.getDeviceInfo("floor_code"));
    }
    public static String getDeviceFloorCode(){
        Building.Floor deviceFloor = getDeviceFloor();
        if (deviceFloor==null)return "";
        return StringUtil.getString(deviceFloor.getCode());
    }
    public static int getDeviceFloorOrder(){
        Building.Floor deviceFloor = getDeviceFloor();
        // 0 is returned when the device floor can't be resolved.
        if (deviceFloor==null)return 0;
        return deviceFloor.getOrder();
    }

    public static String getDeviceFloorName(){
        Building.Floor deviceFloor = getDeviceFloor();
        if (deviceFloor==null)return "";
        return deviceFloor.getName();
    }

    public static String getFloorNameByCode(String floorCode){
        Building.Floor floorByCode = getFloorByCode(floorCode);
        // Empty string, not null, when the code matches no floor.
        if (floorByCode==null)return "";
        return StringUtil.getString(floorByCode.getName());
    }

    public static String getFloorNameByOrder(int floorOrder){
        Building.Floor floorByOrder = getFloorByOrder(floorOrder);
        if (floorByOrder==null)return "";
        return StringUtil.getString(floorByOrder.getName());
    }


    

    /**
     * 获取注册信息中的楼栋楼层数据
     */
    public static void getDeviceOptionsNew(String RegisterKey,QueryPreparedListener preparedListener, QueryFinishListener finishListener){
        // finishListener fires only after the building list, mall code and mall name have all been
        // saved; a failed request, an unsuccessful response, unusable data or an exception never
        // calls it.
        if (preparedListener!=null)preparedListener.onPrepared();
        RetrofitUtil.getBaseService().getRegisterInfo(RegisterKey).enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                try{
                    if (StringUtil.respSuccess(response.body())){
                        String json = new Gson().toJson(response.body().getData());
                        // 数据为加密字符串时先解密
                        if(!json.contains("projectCode")){
                            json = AesUtil.decrypt(String.valueOf(response.body().getData()));
                        }
                        DeviceOption deviceOption = new Gson().fromJson(json, DeviceOption.class);
                        if (deviceOption==null){
                            // Returning here skips the saves, the finish callback and the message
                            // toast below.
                            Log.e("deviceOption","deviceOption数据异常");return;
                        }
                        List<Building> buildingList = deviceOption.getBuilding();
                        if (buildingList==null){
                            Log.e("buildingList","楼层数据异常");return;
                        }
                        // The buildings, mall code and mall name saved here are what getFloorList
                        // and AppData's app-list request read later.
                        saveBuildingList(buildingList);
                        saveMallCode(deviceOption.getProjectCode());
                        saveMallName(deviceOption.getProjectName());
                        if (finishListener!=null)finishListener.onFinish();
                    }
                    // Runs after both successful and unsuccessful responses, so any server message
                    // is shown either way.
                    if (response.body().getMsg()!=null){
                        ToastUtils.showToast(response.body().getMsg());
                    }
                }catch (Throwable t){
                    LoggerUtil.e("queryConstList",StringUtil.getThrowableStr(t));
                }
            }
            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                ToastUtils.showToast("请求超时，获取楼栋楼层数据失败");
                LoggerUtil.e("queryConstList",StringUtil.getThrowableStr(t));
            }
        });
    }
}
