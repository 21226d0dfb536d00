/*
 * Shows a diagnostic panel with server and client connection state, addresses, the client count
 * and the last heartbeat time, refreshed once a second while shown. showViewTest starts a handler
 * loop in which each UPDATE_STATE message refreshes the text and queues the next one. hideViewTest
 * removes the queued message, which ends the loop.
 */
package lanbetia.container.activity.program;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import lanbetia.container.activity.ViewBase;
import lanbetia.container.app.Constant;
import lanbetia.container.app.MyApplication;
import lanbetia.container.data.DeviceData;
import lanbetia.container.databinding.ViewTestBinding;
import lanbetia.container.socket.manager.LocSocCliManager;
import lanbetia.container.socket.manager.SocketServerManager;
import lanbetia.container.util.DeviceUtil;
import lanbetia.container.util.StringUtil;

/**
 * @Description：View测试View
 * @PackageName：lanbetia.container.activity.program
 */
public class ViewTest extends ViewBase<ViewTestBinding> {
    public ViewTest(Context context, View view) {
        super(context, view);
    }

    private static final int UPDATE_STATE = 0x00;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_STATE) {
                updateState();
                // Rescheduling from inside the handler keeps the refresh going every 1000 ms until
                // hideViewTest removes the pending message.
                sendEmptyMessageDelayed(UPDATE_STATE,1000);
            }
        }
    };

    private void updateState() {
        // The server and client lines come from the Constant.isMain and Constant.isSecondary
        // flags, not from the sockets themselves.
        binding.serverState.setText(Constant.isMain?"服务端状态：已连接":"服务端状态：已断开");
        binding.serverIp.setText(StringUtil.strSplice("服务端地址：", DeviceData.getDeviceInfo("HINT_MAIN_DEVICE_IP")));
        binding.clientQuantity.setText(StringUtil.strSplice("客户端数量：", SocketServerManager.getClientQuantity()));
        binding.clientState.setText(Constant.isSecondary?"客户端状态：已连接":"客户端状态：已断开");
        binding.deviceIp.setText(StringUtil.strSplice("设备IP地址：", DeviceUtil.getLocalIP()));
        // A heartbeatResult of 0 means no heartbeat has been recorded; any other value is
        // formatted with the application's date-time format.
        String content = LocSocCliManager.heartBeatResult == 0 ? "最近心跳时间：无" : StringUtil.strSplice("最近心跳时间：", MyApplication.getInstance().dateTimeFormat.format(LocSocCliManager.heartBeatResult));
        binding.heartBeatTime.setText(content);
    }

    public void showViewTest() {
        // The early return means that showing an already visible panel does not start a second
        // refresh loop.
        if (binding.getRoot().getVisibility()==View.VISIBLE) return;
        binding.getRoot().setVisibility(View.VISIBLE);
        if (null!=handler) handler.sendEmptyMessageDelayed(UPDATE_STATE,1000);
    }

    public void hideViewTest() {
        binding.getRoot().setVisibility(View.INVISIBLE);
        if (null==handler) return;
        handler.removeMessages(UPDATE_STATE);
    }


}
