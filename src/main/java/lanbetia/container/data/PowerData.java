/*
 * Stores a scheduled power-on/off plan as JSON and turns it into hardware timer settings for the
 * board named in Constant.androidBoardType. The plan is either one daily on/off pair or a
 * seven-entry week list. From it, the update method picks today's on time, today's off time and
 * the next on time. It first runs near-time checks for some boards, then compares the stored JSON
 * with the static newTimeInfo. Only when they differ does it run a daily network check and program
 * the board's timers, so newTimeInfo is the one piece of state shared across calls.
 */
package lanbetia.container.data;

import android.app.smdt.SmdtManagerNew;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bribevel.api.SdkApi;
import com.zcapi;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import lanbetia.container.app.Constant;
import lanbetia.container.app.MyApplication;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.listener.QueryErrorListener;
import lanbetia.container.listener.QuerySuccessListener;
import lanbetia.container.mqtt.MqttDataBean;
import lanbetia.container.util.CalendarUtils;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.SignWayUtil;
import lanbetia.container.util.StringUtil;
import lanbetia.container.util.TimeUtil;

/**
 * Holds only static members; all persistence goes through the inherited saveDataJson/getDataJson
 * with the NAME store and POWER_INFO key.
 */
public class PowerData extends BaseData{

    public static final String NAME = "heart_beat_data";
    public static final String POWER_INFO = "power_info";
    /**
     * Last plan JSON that was applied; clearing it to empty forces the timers to be reprogrammed
     * on the next update call.
     */
    public static String newTimeInfo = "";

    /**
     * Serializes any object with Gson and overwrites the stored plan, so the next update sees JSON
     * that differs from newTimeInfo and reprograms.
     */
    public static void savePowerList(Object popsList) {
        saveDataJson(NAME, POWER_INFO, new Gson().toJson(popsList));
    }
    /**
     * Falls back to "{}" when nothing is saved, which Gson turns into a TimeData with null fields
     * rather than null; null is returned only when reading or parsing throws.
     */
    public static MqttDataBean.TimeData getPowerTime() {
        try{
            String json = getDataJson(NAME, POWER_INFO, "{}");
            return new Gson().fromJson(json, new TypeToken<MqttDataBean.TimeData>() {}.getType());
        }catch(Throwable e){
            LoggerUtil.e("getPowerInfo", StringUtil.getThrowableStr(e));
            return null;
        }
    }
    /**
     * Near-time checks act only when a call lands within tens of seconds of a scheduled time; the
     * timer programming below runs once per change of the stored plan.
     */
    public static void updatePowerOnOrOffTime(){
        try {
            // With neither a daily pair nor a week list, nowTime stays empty, so every board check
            // that needs it is skipped and an empty off time leads to clearing the timers
            // (fenvinor instead returns early).
            String nowTime = "";
            String powerOffTime = "";
            String powerOnTime = "";
            MqttDataBean.TimeData timeData = PowerData.getPowerTime();
            if(timeData != null){
                // Daily mode: the same on time serves as both today's on time and the next on
                // time.
                if(timeData.getOn() != null && !timeData.getOn().isEmpty()){
                    nowTime = timeData.getOn();
                    powerOnTime = timeData.getOn();
                    powerOffTime = timeData.getOff();
                }else if(timeData.getWeekList() != null &&  timeData.getWeekList().size() > 0){
                    // Weekly mode: the day index picks today's entry, and the next index wraps
                    // from 6 to 0, so the list must hold seven entries; today's entry gives on and
                    // off, the following day's entry gives the next on time.
                    MqttDataBean.week nowWeek = timeData.getWeekList().get(CalendarUtils.getWhatDay5(System.currentTimeMillis()));
                    MqttDataBean.week nextWeek = timeData.getWeekList().get(CalendarUtils.getWhatDay5(System.currentTimeMillis())+1 > 6?0:CalendarUtils.getWhatDay5(System.currentTimeMillis())+1);
                    nowTime = nowWeek.getOn();
                    powerOffTime = nowWeek.getOff();
                    powerOnTime = nextWeek.getOn();
                }
            }

            if(!nowTime.isEmpty()){
                long now = System.currentTimeMillis();
                long parseTimeNow = TimeUtil.pareTLong2(TimeUtil.stampToDate(now)+ " " +nowTime);
                // Within one minute of today's on time, newTimeInfo is cleared so the comparison
                // below fails and the timers are set again. For example, with on at 08:00, a call
                // at 08:00:40 is 40000 ms away.
                if(Math.abs(now - parseTimeNow) < 60000){
                    LoggerUtil.e("PowerData", "避免设备定时失效，进行重新设置定时开关机");
                    newTimeInfo = "";
                }
            }
            if(Constant.androidBoardType.equals("bv") && !nowTime.isEmpty()){
                long now = System.currentTimeMillis();
                String timeString = TimeUtil.stampToDate(now);
                long off = TimeUtil.pareTLong2(timeString+" "+powerOffTime);
                long on = TimeUtil.pareTLong2(timeString+" "+nowTime);
                long on24 = on+24*60*60*1000;
                // bv: within 65 s of today's off time, arm a wake alarm counted in seconds.
                if(Math.abs(now - off) < 65000){
                    // off > on means off falls later in the day than on, so the wake target is
                    // tomorrow's on time. Example: on 08:00, off 22:00, call at 22:00:30 gives
                    // 35970 s; with off 02:00 and on 06:00, a call at 02:00:10 gives 14390 s to
                    // today's on time.
                    if(off > on){
                        int countdown = (int)(on24- now)/1000;
                        MyApplication.getInstance().getLztek().alarmPoweron(countdown);
                    }else{
                        int countdown = (int)(on- now)/1000;
                        MyApplication.getInstance().getLztek().alarmPoweron(countdown);
                    }
                }
            }

            // nova: the two 40 s checks are independent and only post screen on/off events; no
            // timers are set here.
            if(Constant.androidBoardType.equals("nova") && !nowTime.isEmpty()){
                long now = System.currentTimeMillis();
                String timeString = TimeUtil.stampToDate(now);
                long off = TimeUtil.pareTLong2(timeString+" "+powerOffTime);
                long on = TimeUtil.pareTLong2(timeString+" "+nowTime);
                if(Math.abs(now - on) < 40000){
                    LoggerUtil.e("PowerData", "诺瓦设备开屏");
                    EventBus.getDefault().post(new MessageEvent("nova_screen_power_on"));
                }
                if(Math.abs(now - off) < 40000){
                    LoggerUtil.e("PowerData", "诺瓦设备关屏");
                    EventBus.getDefault().post(new MessageEvent("nova_screen_power_close"));
                }
            }

            if(Constant.androidBoardType.equals("fenvinor")){
                long now = System.currentTimeMillis();
                String timeString = TimeUtil.stampToDate(now);
                // This return ends the whole method, so with no off time a fenvinor board skips
                // the change check, the network check and the timer clearing.
                if (powerOffTime.isEmpty()) return;
                long off = TimeUtil.pareTLong2(timeString+" "+powerOffTime);
                // Within 40 s of today's off time the board is shut down directly.
                if(Math.abs(now - off) < 40000){
                    SignWayUtil.shutDown();
                }
            }

            String str = getDataJson(NAME,POWER_INFO, "{}");
            // An unchanged plan returns here, so everything below runs once per stored change or
            // after the on-time window clears newTimeInfo.
            if(newTimeInfo.equals(str)){
                Log.e("PowerData", "定时开关机相同");
                return;
            }
            LoggerUtil.e("PowerData", "定时开关机不同");
            // Recorded before programming, so if programming throws, the same plan is not retried
            // until its JSON changes or the on-time window clears this field.
            newTimeInfo = str;
            Calendar calendar=Calendar.getInstance();
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            String format=sdf.format(calendar.getTime());
            // device_restart_time holds the date of the last reboot caused by a failed network
            // check; on that date the check is skipped, so this path reboots at most once a day.
            if(!DeviceData.getDeviceInfo("device_restart_time").equals(format)){
                DeviceData.pingNet(null, null,new QuerySuccessListener() {
                    @Override
                    public void onSuccess() {
                        LoggerUtil.e("pingNet()", "开机检测网络正常");
                    }
                }, new QueryErrorListener() {
                    @Override
                    public void onError() {
                        LoggerUtil.e("pingNet()", "开机检测网络异常，重启设备");
                        // Saved before rebooting so that, after restart, the same day's check is
                        // skipped.
                        DeviceData.saveDeviceInfo("device_restart_time",format);
                        SignWayUtil.reboot();
                    }
                });
            }
            // An empty off time means no schedule, so the board timers are cleared.
            if(StringUtil.isEmpty(powerOffTime)){
                //不开机不关机
                SignWayUtil.clearPowerOnOffTime();
                // For the device type matching this value, blank on and off times are also passed
                // to jxbAutoBoot.
                if(DeviceData.getDeviceInfo("hint_device_type").equals("指路机")){
                    DeviceData.jxbAutoBoot(" "," ",null,null);
                }
            }else{
                //定时关机+开机
                long now  = System.currentTimeMillis();
                SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
                // arrStr holds today's year, month and day strings; arrStr2 below holds the same
                // for now plus 24 hours.
                String arrStr[] = sdf2.format(now).split("-");
                long date = now+ 24 * 60 * 60 * 1000;
                String arrStr2[] = sdf2.format(date).split("-");

                // onDate is today's on time, onDate3 the next on time (they differ only in weekly
                // mode), offDate today's off time, each split into hour and minute strings.
                String onDate[] = nowTime.split(":");
                String onDate3[] = powerOnTime.split(":");
                String offDate[] = powerOffTime.split(":");
                String nowDateTime = TimeUtil.stampToDate(now);
                String next24DateTime = TimeUtil.stampToDate(date);
                // Today's off and on instants; comparing them tells whether off comes after on
                // within the day.
                long nowOffTime = TimeUtil.pareTLong2(nowDateTime+" "+powerOffTime);
                long nowOnTime = TimeUtil.pareTLong2(nowDateTime+" "+nowTime);
                long next24OnTime = nowOnTime+24*60*60*1000;

                if(Constant.androidBoardType.equals("xwst")){
                    // Cases shared by most boards: if off is after on, off is today and on is
                    // tomorrow at the next on time (on 08:00, off 22:00 gives off today 22:00, on
                    // tomorrow 08:00). Otherwise, past today's on time both move to tomorrow, else
                    // both stay today.
                    if(nowOffTime > nowOnTime){
                        SignWayUtil.setPowerOnTime("1",arrStr2[0],arrStr2[1],arrStr2[2], onDate3[0], onDate3[1]);
                        SignWayUtil.setPowerOffTime("1",arrStr[0],arrStr[1],arrStr[2], offDate[0], offDate[1]);
                        LoggerUtil.e("PowerData()","关机时间："+nowDateTime+" "+powerOffTime+"，开机时间："+sdf2.format(date)+" "+powerOnTime);
                    }else if(now>nowOnTime){
                        SignWayUtil.setPowerOnTime("1",arrStr2[0],arrStr2[1],arrStr2[2], onDate[0], onDate[1]);
                        SignWayUtil.setPowerOffTime("1",arrStr2[0],arrStr2[1],arrStr2[2], offDate[0], offDate[1]);
                        LoggerUtil.e("PowerData()","关机时间："+next24DateTime+" "+powerOffTime+"，开机时间："+next24DateTime+" "+nowTime);
                    }else{
                        SignWayUtil.setPowerOnTime("1",arrStr[0],arrStr[1],arrStr[2], onDate[0], onDate[1]);
                        SignWayUtil.setPowerOffTime("1",arrStr[0],arrStr[1],arrStr[2], offDate[0], offDate[1]);
                        LoggerUtil.e("PowerData()","关机时间："+nowDateTime+" "+powerOffTime+"，开机时间："+nowDateTime+" "+nowTime);
                    }
                }else if(Constant.androidBoardType.equals("xwst2")){
                    // xwst2 enables the timer switch and sets its type before writing times, which
                    // are passed as date plus time strings.
                    SdkApi.getInstance().TimerSwitch().setTimerSwitchOnoff(true);
                    SdkApi.getInstance().TimerSwitch().setTimerType(true);
                    if(nowOffTime > nowOnTime){
                        SdkApi.getInstance().TimerSwitch().setTimerOnYmdTime(sdf2.format(date)+" "+powerOnTime);
                        SdkApi.getInstance().TimerSwitch().setTimerOffYmdTime(nowDateTime+" "+powerOffTime);
                        LoggerUtil.e("PowerData()","关机时间："+nowDateTime+" "+powerOffTime+"，开机时间："+sdf2.format(date)+" "+powerOnTime);
                    }else if(now>nowOnTime){
                        SdkApi.getInstance().TimerSwitch().setTimerOnYmdTime(next24DateTime+" "+nowTime);
                        SdkApi.getInstance().TimerSwitch().setTimerOffYmdTime(next24DateTime+" "+powerOffTime);
                        LoggerUtil.e("PowerData()","关机时间："+next24DateTime+" "+powerOffTime+"，开机时间："+next24DateTime+" "+nowTime);
                    }else{
                        // Both setters run inside the log text, the on setter first, and their
                        // return values are logged.
                        Log.e("TAG", "设置结果："+SdkApi.getInstance().TimerSwitch().setTimerOnYmdTime(nowDateTime+" "+nowTime)+","+SdkApi.getInstance().TimerSwitch().setTimerOffYmdTime(nowDateTime+" "+powerOffTime));
                        LoggerUtil.e("PowerData()","关机时间："+nowDateTime+" "+powerOffTime+"，开机时间："+nowDateTime+" "+nowTime);
                    }
                }else if(Constant.androidBoardType.equals("ys")){
                    // ys takes five ints {year, month, day, hour, minute}, off array first and on
                    // array second; parseInt turns "08" into 8. The middle case uses >=, so a call
                    // exactly at the on time picks tomorrow.
                    if(nowOffTime > nowOnTime){
                        int offTime[] = {Integer.parseInt(arrStr[0]),Integer.parseInt(arrStr[1]),Integer.parseInt(arrStr[2]),Integer.parseInt(offDate[0]),Integer.parseInt(offDate[1])};
                        int time2[] = {Integer.parseInt(arrStr2[0]),Integer.parseInt(arrStr2[1]),Integer.parseInt(arrStr2[2]),Integer.parseInt(onDate3[0]),Integer.parseInt(onDate3[1])};
                        SignWayUtil.setPowerOnOffTimeFortYs(offTime,time2);
                    }else if(now>=nowOnTime){
                        int offTime[] = {Integer.parseInt(arrStr2[0]),Integer.parseInt(arrStr2[1]),Integer.parseInt(arrStr2[2]),Integer.parseInt(offDate[0]),Integer.parseInt(offDate[1])};
                        int time2[] = {Integer.parseInt(arrStr2[0]),Integer.parseInt(arrStr2[1]),Integer.parseInt(arrStr2[2]),Integer.parseInt(onDate[0]),Integer.parseInt(onDate[1])};
                        SignWayUtil.setPowerOnOffTimeFortYs(offTime,time2);
                    }else{
                        int offTime[] = {Integer.parseInt(arrStr[0]),Integer.parseInt(arrStr[1]),Integer.parseInt(arrStr[2]),Integer.parseInt(offDate[0]),Integer.parseInt(offDate[1])};
                        int time2[] = {Integer.parseInt(arrStr[0]),Integer.parseInt(arrStr[1]),Integer.parseInt(arrStr[2]),Integer.parseInt(onDate[0]),Integer.parseInt(onDate[1])};
                        SignWayUtil.setPowerOnOffTimeFortYs(offTime,time2);
                    }
                }else if(Constant.androidBoardType.equals("smt")){
                    // smt takes only hours and minutes plus a weekday mask, with no date; off
                    // after on uses the next on time, otherwise today's on time.
                    SmdtManagerNew smdt = MyApplication.getInstance().getSmdt();
                    int hour = Integer.parseInt(onDate[0]);
                    int minuter = Integer.parseInt(onDate[1]);
                    int hour2 = Integer.parseInt(onDate3[0]);
                    int minuter2 = Integer.parseInt(onDate3[1]);
                    int hour3 = Integer.parseInt(offDate[0]);
                    int minuter3 = Integer.parseInt(offDate[1]);
                    // One flag per weekday, all set, so the same on/off pair repeats every day.
                    int[] interval = new int[]{1,1,1,1,1,1,1};
                    if(nowOffTime > nowOnTime){
                        smdt.sys_setAutoPowerOnOff(true, interval, hour2, minuter2, hour3, minuter3);
                        LoggerUtil.e("PowerData()","关机时间："+nowDateTime+" "+powerOffTime+"，开机时间："+sdf2.format(date)+" "+powerOnTime);
                    }else{
                        smdt.sys_setAutoPowerOnOff(true, interval, hour, minuter, hour3, minuter3);
                        LoggerUtil.e("PowerData()","关机时间："+nowDateTime+" "+powerOffTime+"，开机时间："+nowDateTime+" "+nowTime);
                    }
                }else if(Constant.androidBoardType.equals("sx")){
                    // Today's off time while it is still ahead, else tomorrow's, and always
                    // tomorrow's next on time, whichever order the times fall in.
                    String offDay[] = now<nowOffTime?arrStr:arrStr2;
                    int offTime[] = {Integer.parseInt(offDay[0]),Integer.parseInt(offDay[1]),Integer.parseInt(offDay[2]),Integer.parseInt(offDate[0]),Integer.parseInt(offDate[1])};
                    int time2[] = {Integer.parseInt(arrStr2[0]),Integer.parseInt(arrStr2[1]),Integer.parseInt(arrStr2[2]),Integer.parseInt(onDate3[0]),Integer.parseInt(onDate3[1])};
                    // sx takes the on array first and the off array second, the reverse of the ys
                    // call.
                    SignWayUtil.setPowerOnOffTimeFortSx(time2,offTime);
                }else if(Constant.androidBoardType.equals("zc")){
                    // zc splits the cases differently: off after on works as on the other boards;
                    // otherwise, before today's off time both are today, after it both are
                    // tomorrow. Each branch builds a zcapi and gives it the application context
                    // before setting times.
                    if(nowOffTime > nowOnTime){
                        int offTime[] = {Integer.parseInt(arrStr[0]),Integer.parseInt(arrStr[1]),Integer.parseInt(arrStr[2]),Integer.parseInt(offDate[0]),Integer.parseInt(offDate[1])};
                        int time2[] = {Integer.parseInt(arrStr2[0]),Integer.parseInt(arrStr2[1]),Integer.parseInt(arrStr2[2]),Integer.parseInt(onDate3[0]),Integer.parseInt(onDate3[1])};
                        zcapi z = new zcapi();
                        z.getContext(MyApplication.getInstance());
                        z.setPowetOnOffTime(true,time2,offTime);
                    }else if(now<nowOffTime){
                        int offTime[] = {Integer.parseInt(arrStr[0]),Integer.parseInt(arrStr[1]),Integer.parseInt(arrStr[2]),Integer.parseInt(offDate[0]),Integer.parseInt(offDate[1])};
                        int time2[] = {Integer.parseInt(arrStr[0]),Integer.parseInt(arrStr[1]),Integer.parseInt(arrStr[2]),Integer.parseInt(onDate[0]),Integer.parseInt(onDate[1])};
                        zcapi z = new zcapi();
                        z.getContext(MyApplication.getInstance());
                        z.setPowetOnOffTime(true,time2,offTime);
                    }else{
                        int offTime[] = {Integer.parseInt(arrStr2[0]),Integer.parseInt(arrStr2[1]),Integer.parseInt(arrStr2[2]),Integer.parseInt(offDate[0]),Integer.parseInt(offDate[1])};
                        int time2[] = {Integer.parseInt(arrStr2[0]),Integer.parseInt(arrStr2[1]),Integer.parseInt(arrStr2[2]),Integer.parseInt(onDate[0]),Integer.parseInt(onDate[1])};
                        zcapi z = new zcapi();
                        z.getContext(MyApplication.getInstance());
                        z.setPowetOnOffTime(true,time2,offTime);
                    }
                }else if(Constant.androidBoardType.equals("fenvinor")){
                    // fenvinor takes seconds until the next power-on rather than a date;
                    // next24OnTime is today's on time plus 24 hours. Example: off 01:00, on 07:00,
                    // a call at 00:30 is before off, giving 23400 s.
                    if(nowOffTime > nowOnTime){
                        int time2 = (int) (next24OnTime - now) / 1000;
                        SignWayUtil.setPowerOnOffTimeforFenvinor(time2);
                    }else if(now<nowOffTime){
                        int time2 = (int) (nowOnTime - now) / 1000;
                        SignWayUtil.setPowerOnOffTimeforFenvinor(time2);
                    }else{
                        int time2 = (int) (next24OnTime - now) / 1000;
                        SignWayUtil.setPowerOnOffTimeforFenvinor(time2);
                    }
                }
                // After scheduling, the matching device type also gets the next on time and
                // today's off time through jxbAutoBoot.
                if(DeviceData.getDeviceInfo("hint_device_type").equals("指路机")){
                    DeviceData.jxbAutoBoot(powerOnTime,powerOffTime,null,null);
                }
            }
        } catch (Throwable e) {
            // Any throwable, such as a time string without a ':' part or a non-numeric field, is
            // logged and ends the call.
            LoggerUtil.e("updatePowerOnOrOffTime()", StringUtil.getThrowableStr(e));
        }
    }

}
