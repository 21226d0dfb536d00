/*
 * Remote-control service. onCreate registers it with EventBus, every onStartCommand calls connect,
 * and onDestroy unregisters it and tears the client down. connect creates the client once, using
 * the device code as both the client id and the user name. Its callback resubscribes on each
 * successful connection and updates the shared Constant.mqttState. Incoming payloads go through
 * onCommand, and state or alive events cause a status publish that reads the same
 * Constant.mqttState.
 */
package lanbetia.container.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lanbetia.container.app.Constant;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.MqttData;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.entity.MqttTokenBean;
import lanbetia.container.util.GsonUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;

/**
 * 远程控制：以设备code连接服务器下发的MQTT地址，订阅设备code主题，把收到的指令
 * {"code":"...","data":"..."} 转成 MessageEvent 发到 EventBus；在 "设备code/state" 上报设备状态。
 */
public class MQTTService extends Service {
    String TAG = "MQTTService";
    /**
     * Null until the first connect and set back to null in onDestroy; every method checks it
     * before use.
     */
    MqttAsyncClient client;
    String deviceCode;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any events arrive so that onMessageEvent receives state requests;
        // onDestroy undoes it so EventBus stops holding this service.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command calls connect; repeated starts return early inside connect while the
        // client is connected.
        connect();
        return super.onStartCommand(intent, flags, startId);
    }

    private void connect() {
        try {
            // A client that exists but is disconnected is reused, and only the connect call below
            // is repeated, with a freshly read token.
            if (client != null && client.isConnected()) {
                return;
            }
            if (client == null) {
                // The device code and server are read only when the client is first created, so
                // later changes to them are ignored until onDestroy clears the client.
                deviceCode = DeviceData.getDeviceInfo(DeviceData.HINT_DEVICE_CODE);
                String server = MqttData.getMqttInfo().getServer();
                LoggerUtil.e(TAG, StringUtil.strSplice("连接MQTT服务器：", server, "，设备code：", deviceCode));
                // MemoryPersistence keeps in-flight QoS state only in memory, so that state is
                // lost when the process ends.
                client = new MqttAsyncClient(server, deviceCode, new MemoryPersistence());
                client.setCallback(new MqttCallbackExtended() {
                    @Override
                    public void connectComplete(boolean reconnect, String serverURI) {
                        LoggerUtil.e(TAG, StringUtil.strSplice("MQTT连接成功，重连：", reconnect));
                        Constant.mqttState = "on";
                        try {
                            // QoS 1 is at-least-once delivery, so the same command can arrive
                            // twice, and onCommand does not remove duplicates.
                            client.subscribe(deviceCode, 1);
                        } catch (Throwable t) {
                            LoggerUtil.e(TAG, StringUtil.getThrowableStr(t));
                        }
                    }

                    @Override
                    public void connectionLost(Throwable cause) {
                        LoggerUtil.e(TAG, StringUtil.strSplice("MQTT连接断开：", StringUtil.getThrowableStr(cause)));
                        // Automatic reconnect keeps trying after this, and the state goes back to
                        // on in connectComplete.
                        Constant.mqttState = "off";
                    }

                    @Override
                    public void messageArrived(String topic, MqttMessage message) {
                        // new String decodes with the platform default charset, which is UTF-8 on
                        // Android.
                        onCommand(new String(message.getPayload()));
                    }

                    @Override
                    public void deliveryComplete(IMqttDeliveryToken token) {
                    }
                });
            }
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            // A clean session means messages sent while offline are not delivered later.
            options.setCleanSession(true);
            options.setUserName(deviceCode);
            MqttTokenBean token = MqttData.getMqttToken();
            // The password is set only when a non-empty token exists; otherwise the client
            // connects with the user name alone.
            if (token != null && !StringUtil.isEmpty(token.getToken())) {
                options.setPassword(token.getToken().toCharArray());
            }
            // Asynchronous: the call returns before the connection is made, and success is handled
            // in connectComplete, which is why onSuccess is empty.
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LoggerUtil.e(TAG, StringUtil.strSplice("MQTT连接失败：", StringUtil.getThrowableStr(exception)));
                    Constant.mqttState = "off";
                }
            });
        } catch (Throwable t) {
            // Any error while creating the client or starting the connect lands here and marks the
            // state off; the next onStartCommand tries again.
            LoggerUtil.e(TAG, StringUtil.getThrowableStr(t));
            Constant.mqttState = "off";
        }
    }

    // 收到服务器指令
    private void onCommand(String payload) {
        try {
            LoggerUtil.e(TAG, StringUtil.strSplice("收到MQTT指令：", payload));
            // A payload that is not JSON, or that lacks a code, throws before anything is posted,
            // and the catch below drops the command.
            JsonObject json = GsonUtil.getGson().fromJson(payload, JsonObject.class);
            JsonElement data = json.get("data");
            // For example, "data":"abc" gives abc without quotes, "data":5 gives 5, "data":{"a":1}
            // gives {"a":1}, and a missing or null data gives an empty string.
            String dataStr = data == null || data.isJsonNull() ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString();
            // This service is itself registered, so a command whose code equals ACTION_MQTT_STATE
            // or ACTION_MQTT_ALIVE also triggers a state publish from onMessageEvent.
            EventBus.getDefault().post(new MessageEvent(json.get("code").getAsString(), dataStr));
        } catch (Throwable t) {
            LoggerUtil.e(TAG, StringUtil.getThrowableStr(t));
        }
    }

    /**
     * Runs on the main thread; publish on the async client returns without waiting for delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (Constant.ACTION_MQTT_STATE.equals(event.getCode()) || Constant.ACTION_MQTT_ALIVE.equals(event.getCode())) {
            try {
                // Reports are dropped while the client is disconnected, and nothing is queued for
                // later.
                if (client == null || !client.isConnected()) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("code", deviceCode);
                map.put("state", Constant.mqttState);
                // The JSON key order follows HashMap iteration, not the order of these put calls.
                map.put("time", System.currentTimeMillis());
                // Sent to "<deviceCode>/state" at QoS 1 without the retain flag, so the broker
                // keeps no last state for subscribers that join later.
                client.publish(StringUtil.strSplice(deviceCode, "/state"), GsonUtil.getGson().toJson(map).getBytes(), 1, false);
            } catch (Throwable t) {
                LoggerUtil.e(TAG, StringUtil.getThrowableStr(t));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Set before the teardown, so readers see off even if the disconnect below throws.
        Constant.mqttState = "off";
        if (client == null) {
            return;
        }
        try {
            if (client.isConnected()) {
                // A quiesce time of 0 means pending work is not waited for, and the disconnect
                // itself gets up to 1000 ms.
                client.disconnectForcibly(0, 1000);
            }
            // Must come after the disconnect, because Paho's close refuses a client that is still
            // connected.
            client.close();
        } catch (Throwable t) {
            LoggerUtil.e(TAG, StringUtil.getThrowableStr(t));
        }
        // Cleared even after a failure above, which matches the null checks everywhere else.
        client = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A started-only service: binding returns null, so no caller gets an interface to it.
        return null;
    }
}
