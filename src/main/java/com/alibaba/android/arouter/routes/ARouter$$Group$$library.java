/*
 * Registers four activity routes of the "library" group with ARouter. When the router loads this
 * group, loadInto fills the shared atlas map so that each path key resolves to a RouteMeta naming
 * its activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import lanbetia.container.activity.H5.UpdateFileActivity;
import lanbetia.container.activity.H5.WebViewActivity;
import lanbetia.container.activity.device.DeviceInfoActivity;
import lanbetia.container.activity.program.ScreenSaverActivity;

public class ARouter$$Group$$library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the camel-case path, while the path stored in RouteMeta is lower-cased, so
    // renaming a route means changing both strings.
    atlas.put("/library/deviceInfo", RouteMeta.build(RouteType.ACTIVITY, DeviceInfoActivity.class, "/library/deviceinfo", "library", null, -1, Integer.MIN_VALUE));
    atlas.put("/library/screenSaver", RouteMeta.build(RouteType.ACTIVITY, ScreenSaverActivity.class, "/library/screensaver", "library", null, -1, Integer.MIN_VALUE));
    atlas.put("/library/updateFile", RouteMeta.build(RouteType.ACTIVITY, UpdateFileActivity.class, "/library/updatefile", "library", null, -1, Integer.MIN_VALUE));
    atlas.put("/library/webView", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/library/webview", "library", null, -1, Integer.MIN_VALUE));
  }
}
