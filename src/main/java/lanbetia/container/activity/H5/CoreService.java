package lanbetia.container.activity.H5;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import lanbetia.container.app.Constant;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;

public class CoreService extends Service {

    /**
     * Server.
     */
    private Server mServer;

    @Override
    public void onCreate() {
        try {
            mServer = AndServer.serverBuilder(this).inetAddress(InetAddress.getByName("127.0.0.1")).port(8080).timeout(10, TimeUnit.SECONDS)
                    .listener(new Server.ServerListener() {
                        @Override
                        public void onStarted() {
                            LoggerUtil.i("服务器已启动", "服务器已启动");
                            Constant.isCoreService = true;
                        }

                        @Override
                        public void onStopped() {
                            LoggerUtil.i("服务器已停止", "服务器已停止");
                            Constant.isCoreService = false;
                        }

                        @Override
                        public void onException(Exception e) {
                            LoggerUtil.i("服务器发生异常", StringUtil.getThrowableStr(e));
                        }
                    })
                    .build();
        } catch (Throwable e) {
            LoggerUtil.e("初始化服务器异常", StringUtil.getThrowableStr(e));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startServer();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // startServer again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared before shutdown; onStopped also clears it when the server reports
        // that it has stopped.
        Constant.isCoreService = false;
        stopServer();
    }

    private void startServer() {
        // Repeated start commands do not start the server a second time.
        if (mServer.isRunning()) {
            return;
        }
        mServer.startup();
    }

    private void stopServer() {
        mServer.shutdown();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
