/*
 * Hooks into the AndServer configuration step: each time the framework calls onConfig with its
 * delegate, a new InternalWebsite instance is added to it.
 */
package lanbetia.container.activity.H5;

import android.content.Context;

import com.yanzhenjie.andserver.annotation.AppInfo;
import com.yanzhenjie.andserver.annotation.Config;

/**
 * 向CoreService的服务器注册导览页网站(InternalWebsite)
 */
@AppInfo("lanbetia.container")
@Config
public class WebConfig implements com.yanzhenjie.andserver.framework.config.WebConfig {

    @Override
    public void onConfig(Context context, Delegate delegate) {
        delegate.addWebsite(new InternalWebsite());
    }
}
