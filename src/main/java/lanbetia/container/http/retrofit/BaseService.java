/*
 * Declares the Retrofit endpoints behind all three service instances that RetrofitUtil builds.
 * Every method returns a Call<Resp>, whose body is decoded by QMConverterFactory and RespConvert,
 * and every request is signed by BaseInterceptor on the way out. Methods that take a RequestBody
 * send it unchanged, and @Query arguments go into the URL. @FormUrlEncoded methods send their
 * @Field values as a form body, with int values written as decimal text. Because one interface
 * backs every instance, the same path is sent to whichever host that instance was built for.
 */
package lanbetia.container.http.retrofit;

import okhttp3.RequestBody;

import lanbetia.container.entity.Resp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BaseService {

    /**
     * 获取注册信息
     */
    @GET("api/device/v1/client/register")
    Call<Resp> getRegisterInfo(@Query("code") String code);

    /**
     * 上传日志文件
     */
    @POST("api/device/v1/client/log")
    Call<Resp> upLogFile(@Body RequestBody body);

    /**
     * 获取token
     */
    @POST("api/device/v1/client/token")
    Call<Resp> getTokenPass(@Body RequestBody requestBody);

    /**
     * 获取模型文件资源
     */
    @GET("api/guidance/v1/web/getModelFileResource")
    Call<Resp> getModelFileResource(@Query("projectCode") String projectCode);

    /**
     * 获取文件资源列表
     */
    @GET("api/data/v1/web/getFileResource")
    Call<Resp> getFileResourceList2(@Query("projectCode") String projectCode);

    /**
     * 获取文件资源列表
     */
    @GET("api/guide/v1/web/getFileResource")
    Call<Resp> getFileResourceList(@Query("projectCode") String projectCode);

    /**
     * 上传截屏文件
     */
    @POST("api/device/v1/client/screenShort")
    Call<Resp> upScreenShort(@Body RequestBody requestBody);

    /**
     * 激活设备
     */
    @POST("api/device/v1/client/active")
    Call<Resp> activeDevice(@Body RequestBody requestBody);

    /**
     * 上传版本信息
     */
    @POST("api/device/v1/client/version")
    Call<Resp> sendVersion(@Body RequestBody requestBody);

    /**
     * 获取当前时间
     */
    @GET("api/data/v1/util/getCurrentTimestamp")
    Call<Resp> getCurrentTimestamp();

    /**
     * 获取上传地址
     */
    @GET("api/data/v1/web/getUploadUrl")
    Call<Resp> getUploadUrl();

    /**
     * 获取接口信息
     */
    @GET("api/device/v1/deviceWeb/getInterfaceApi")
    Call<Resp> getInterfaceApi(@Query("projectCode") String projectCode);

    /**
     * 上传导览点击行为数据
     */
    @POST("api/analysis/v1/web/guideClickDataUpload")
    Call<Resp> guideClickDataUpload(@Body RequestBody requestBody);

    /**
     * 检查网络连接
     */
    @GET("api/mqtt/v1/client/ping")
    Call<Resp> pingNet(@Query("machineCode") String machineCode);

    /**
     * 获取机器信息
     */
    @GET("api/device/v1/client/getMachine")
    Call<Resp> getMachine(@Query("code") String code);

    /**
     * 获取设备应用列表
     */
    @POST("/API/Dev/GetDevAppList")
    Call<Resp> getDevAppList(@Body RequestBody requestBody);

    /**
     * 获取定时任务列表
     */
    @GET("api/msg/v1/web/getScheduleByMachineCode")
    Call<Resp> getprogram(@Query("code") String code);

    /**
     * 上传设备使用点击数据
     */
    @POST("api/analysis/v1/web/deviceUseClickDataUpload")
    Call<Resp> programUpload(@Body RequestBody requestBody);

    /**
     * 获取主机信息
     */
    @GET("api/device/v1/client/getPrimaryMachine")
    Call<Resp> getPrimaryMachine(@Query("code") String code);

    /**
     * 获取设备App程序信息
     */
    @GET("api/device/v1/deviceWeb/getMachineAppProgramMsg")
    Call<Resp> getMachineAppProgramMsg(@Query("code") String code);

    /**
     * 获取字幕
     */
    @GET("api/info/v1/web/getSubtitlesByDeviceCode")
    Call<Resp> getSubtitles(@Query("code") String code);

    /**
     * 获取音量信息
     */
    @GET("api/device/v1/deviceWeb/getSoundInfo")
    Call<Resp> getSoundInfo(@Query("projectCode") String code);

    /**
     * 获取设备开关机时间
     */
    @GET("api/device/v1/deviceWeb/getMachineOnOffTime")
    Call<Resp> getMachineOnOffTime(@Query("code") String code);

    /**
     * 获取天气
     */
    @GET("api/data/v1/web/getWeather")
    Call<Resp> getWeather(@Query("city") String city);

    /**
     * 获取同步设备
     */
    @POST("/Api/Dev/GetSyncDev")
    Call<Resp> getSyncDev(@Body RequestBody requestBody);

    /**
     * 获取守护进程信息
     */
    @GET("api/device/v1/client/getProtection")
    Call<Resp> getProtection(@Query("projectCode") String projectCode, @Query("code") String code);

    /**
     * 播放节目
     */
    @FormUrlEncoded
    @POST("program/play")
    Call<Resp> jxbPlay(@Field("deviceKey") String deviceKey,
                       @Field("progMode") int progMode,
                       @Field("progText1") String progText1,
                       @Field("progTextColor") int progTextColor,
                       @Field("progText2") String progText2,
                       @Field("progText2Color") int progText2Color,
                       @Field("progDist") String progDist,
                       @Field("progDistColor") int progDistColor,
                       @Field("progAngel") int progAngel,
                       @Field("progArmNo") int progArmNo,
                       @Field("progRota") int progRota,
                       @Field("progTrans") int progTrans,
                       @Field("progDuration") int progDuration,
                       @Field("progMd5") String progMd5,
                       @Field("progStat") int progStat);

    /**
     * 设置定时开关机时间
     */
    @FormUrlEncoded
    @POST("device/setAutoBoot")
    Call<Resp> jxbAutoBoot(@Field("deviceKey") String deviceKey,
                           @Field("autoPowerOn") String autoPowerOn,
                           @Field("autoPowerOff") String autoPowerOff);

    /**
     * 设置TransText
     */
    @FormUrlEncoded
    @POST("device/setTransText")
    Call<Resp> jxbSetTransText(@Field("deviceKey") String deviceKey,
                               @Field("transText") String transText);

    /**
     * 设置开机text
     */
    @FormUrlEncoded
    @POST("device/setBootText")
    Call<Resp> jxbSetBootText(@Field("deviceKey") String deviceKey,
                              @Field("bootText") String bootText);

    /**
     * 设置零位
     */
    @FormUrlEncoded
    @POST("device/setLogicZero")
    Call<Resp> setLogicZero(@Field("deviceKey") String deviceKey,
                            @Field("logicZero") int logicZero);

    /**
     * 开关机
     */
    @FormUrlEncoded
    @POST("device/turnOnOff")
    Call<Resp> jxbTurnOnOff(@Field("deviceKey") String deviceKey,
                            @Field("onOff") int onOff);

    /**
     * 系统重启
     */
    @FormUrlEncoded
    @POST("/device/reboot")
    Call<Resp> jxbReboot(@Field("deviceKey") String deviceKey);
}
