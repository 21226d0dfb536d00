/*
 * Handles system broadcasts: an unmounted medium is posted on the default EventBus as a
 * MessageEvent, boot completion opens UpdateFileActivity, and a mounted medium only logs an error
 * when it carries no data URI.
 */
package lanbetia.container.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.greenrobot.eventbus.EventBus;

import lanbetia.container.activity.H5.UpdateFileActivity;
import lanbetia.container.entity.MessageEvent;
import lanbetia.container.util.LoggerUtil;

public class SystemEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case Intent.ACTION_MEDIA_MOUNTED:
                Uri uri = intent.getData();
                if (uri == null) {
                    LoggerUtil.e("MEDIA", "获取U盘挂载路径失败");
                }
                break;
            case Intent.ACTION_MEDIA_UNMOUNTED:
                EventBus.getDefault().post(new MessageEvent(Intent.ACTION_MEDIA_UNMOUNTED));
                break;
            case Intent.ACTION_BOOT_COMPLETED:
                // The received intent itself is retargeted to the activity; NEW_TASK is required
                // when starting an activity from a receiver context.
                intent.setClass(context, UpdateFileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
    }
}
