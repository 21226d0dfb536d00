/*
 * Maps this app's twenty data-binding layouts to their binding classes for androidx data binding.
 * getDataBinder turns an R.layout ID into a small internal code through INTERNAL_LAYOUT_ID_LOOKUP.
 * It then checks the root view's tag against the expected "layout/<name>_0" string before building
 * the matching BindingImpl. getLayoutId runs the reverse path, from tag string to R.layout ID,
 * through InnerLayoutIdLookup. The two tables must list the same layouts with the same tags, or
 * inflation and tag lookup will disagree. collectDependencies returns the base-adapters mapper so
 * the library can consult it as well.
 */
package lanbetia.container;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lanbetia.container.databinding.ActivityDeviceInfoBindingImpl;
import lanbetia.container.databinding.ActivityScreenSaverBindingImpl;
import lanbetia.container.databinding.ActivityUpdateFileBindingImpl;
import lanbetia.container.databinding.ActivityWebviewBindingImpl;
import lanbetia.container.databinding.ItemAppListBindingImpl;
import lanbetia.container.databinding.LayoutTime0BindingImpl;
import lanbetia.container.databinding.LayoutTime1BindingImpl;
import lanbetia.container.databinding.LayoutTime2BindingImpl;
import lanbetia.container.databinding.LayoutTime3BindingImpl;
import lanbetia.container.databinding.LayoutTime4BindingImpl;
import lanbetia.container.databinding.ViewDeviceInfoBindingImpl;
import lanbetia.container.databinding.ViewInputPasswordBindingImpl;
import lanbetia.container.databinding.ViewInterCutBindingImpl;
import lanbetia.container.databinding.ViewMediaBindingImpl;
import lanbetia.container.databinding.ViewMenuBindingImpl;
import lanbetia.container.databinding.ViewScreenSaverBindingImpl;
import lanbetia.container.databinding.ViewServerInfoBindingImpl;
import lanbetia.container.databinding.ViewSubtitleBindingImpl;
import lanbetia.container.databinding.ViewTestBindingImpl;
import lanbetia.container.databinding.ViewTouchBindingImpl;

/**
 * Holds no instance state, only static tables filled in static initializers, so one instance can
 * serve any number of lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as not one of its layouts. Adding a layout needs four things: a new
   * unique code, a put in the static block, a case in the switch, and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYDEVICEINFO = 1;

  private static final int LAYOUT_ACTIVITYSCREENSAVER = 2;

  private static final int LAYOUT_ACTIVITYUPDATEFILE = 3;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 4;

  private static final int LAYOUT_ITEMAPPLIST = 5;

  private static final int LAYOUT_LAYOUTTIME0 = 6;

  private static final int LAYOUT_LAYOUTTIME1 = 7;

  private static final int LAYOUT_LAYOUTTIME2 = 8;

  private static final int LAYOUT_LAYOUTTIME3 = 9;

  private static final int LAYOUT_LAYOUTTIME4 = 10;

  private static final int LAYOUT_VIEWDEVICEINFO = 11;

  private static final int LAYOUT_VIEWINPUTPASSWORD = 12;

  private static final int LAYOUT_VIEWINTERCUT = 13;

  private static final int LAYOUT_VIEWMEDIA = 14;

  private static final int LAYOUT_VIEWMENU = 15;

  private static final int LAYOUT_VIEWSCREENSAVER = 16;

  private static final int LAYOUT_VIEWSERVERINFO = 17;

  private static final int LAYOUT_VIEWSUBTITLE = 18;

  private static final int LAYOUT_VIEWTEST = 19;

  private static final int LAYOUT_VIEWTOUCH = 20;

  /**
   * Initial capacity 20 matches the twenty puts below; SparseIntArray grows if more are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Keys are R.layout resource IDs and values are the codes above; for example,
    // R.layout.view_menu maps to 15.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_info, LAYOUT_ACTIVITYDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_screen_saver, LAYOUT_ACTIVITYSCREENSAVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_file, LAYOUT_ACTIVITYUPDATEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_list, LAYOUT_ITEMAPPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_time0, LAYOUT_LAYOUTTIME0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_time1, LAYOUT_LAYOUTTIME1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_time2, LAYOUT_LAYOUTTIME2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_time3, LAYOUT_LAYOUTTIME3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_time4, LAYOUT_LAYOUTTIME4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_device_info, LAYOUT_VIEWDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_input_password, LAYOUT_VIEWINPUTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inter_cut, LAYOUT_VIEWINTERCUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_media, LAYOUT_VIEWMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_menu, LAYOUT_VIEWMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_screen_saver, LAYOUT_VIEWSCREENSAVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_server_info, LAYOUT_VIEWSERVERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_subtitle, LAYOUT_VIEWSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_test, LAYOUT_VIEWTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_touch, LAYOUT_VIEWTOUCH);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout ID not in the table comes back as 0 and falls through to return null, so the
    // library can try another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts; a known layout whose root view has no tag is an
      // error rather than a null return.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the layout name with a _0 suffix, and otherwise throws
      // IllegalArgumentException naming the tag it received, so a view inflated from a different
      // layout file is never bound with the wrong class. Trace: layoutId R.layout.view_menu gives
      // code 15, the LAYOUT_VIEWMENU case compares the tag with "layout/view_menu_0", and on a
      // match returns a new ViewMenuBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEVICEINFO: {
          if ("layout/activity_device_info_0".equals(tag)) {
            return new ActivityDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCREENSAVER: {
          if ("layout/activity_screen_saver_0".equals(tag)) {
            return new ActivityScreenSaverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_screen_saver is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEFILE: {
          if ("layout/activity_update_file_0".equals(tag)) {
            return new ActivityUpdateFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPLIST: {
          if ("layout/item_app_list_0".equals(tag)) {
            return new ItemAppListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_app_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIME0: {
          if ("layout/layout_time0_0".equals(tag)) {
            return new LayoutTime0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_time0 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIME1: {
          if ("layout/layout_time1_0".equals(tag)) {
            return new LayoutTime1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_time1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIME2: {
          if ("layout/layout_time2_0".equals(tag)) {
            return new LayoutTime2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_time2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIME3: {
          if ("layout/layout_time3_0".equals(tag)) {
            return new LayoutTime3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_time3 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIME4: {
          if ("layout/layout_time4_0".equals(tag)) {
            return new LayoutTime4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_time4 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDEVICEINFO: {
          if ("layout/view_device_info_0".equals(tag)) {
            return new ViewDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINPUTPASSWORD: {
          if ("layout/view_input_password_0".equals(tag)) {
            return new ViewInputPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_input_password is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINTERCUT: {
          if ("layout/view_inter_cut_0".equals(tag)) {
            return new ViewInterCutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_inter_cut is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMEDIA: {
          if ("layout/view_media_0".equals(tag)) {
            return new ViewMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_media is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMENU: {
          if ("layout/view_menu_0".equals(tag)) {
            return new ViewMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSCREENSAVER: {
          if ("layout/view_screen_saver_0".equals(tag)) {
            return new ViewScreenSaverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_screen_saver is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSERVERINFO: {
          if ("layout/view_server_info_0".equals(tag)) {
            return new ViewServerInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_server_info is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSUBTITLE: {
          if ("layout/view_subtitle_0".equals(tag)) {
            return new ViewSubtitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_subtitle is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTEST: {
          if ("layout/view_test_0".equals(tag)) {
            return new ViewTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_test is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTOUCH: {
          if ("layout/view_touch_0".equals(tag)) {
            return new ViewTouchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_touch is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is not in the table, because each of the codes 1 to 20
    // either returns or throws inside its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked, and it throws if that tag is null;
    // no binding is built here, so the method returns null after the check for every layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverses the tag check: a null tag, or one not in InnerLayoutIdLookup, gives 0; for example,
    // "layout/view_touch_0" returns R.layout.view_touch.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup loads that holder class, so its HashMap is built on
    // the first tag lookup and not when this mapper loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ID 0 is present, mapped to "_all" as in BR; any other ID gets null from
    // SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The single dependency is the androidx base-adapters mapper; the data binding library also
    // consults the mappers returned here for layouts and IDs this one does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the BR ID-to-name table, initialised the first time convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 here must stay equal to BR._all.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Tag-to-R.layout table. Each key must equal the string that the matching switch case in
     * getDataBinder expects, and each value must be the R.layout ID that INTERNAL_LAYOUT_ID_LOOKUP
     * maps for that layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Keys are "layout/" plus the layout file name plus "_0"; for example, view_touch gives
      // "layout/view_touch_0".
      sKeys.put("layout/activity_device_info_0", R.layout.activity_device_info);
      sKeys.put("layout/activity_screen_saver_0", R.layout.activity_screen_saver);
      sKeys.put("layout/activity_update_file_0", R.layout.activity_update_file);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/item_app_list_0", R.layout.item_app_list);
      sKeys.put("layout/layout_time0_0", R.layout.layout_time0);
      sKeys.put("layout/layout_time1_0", R.layout.layout_time1);
      sKeys.put("layout/layout_time2_0", R.layout.layout_time2);
      sKeys.put("layout/layout_time3_0", R.layout.layout_time3);
      sKeys.put("layout/layout_time4_0", R.layout.layout_time4);
      sKeys.put("layout/view_device_info_0", R.layout.view_device_info);
      sKeys.put("layout/view_input_password_0", R.layout.view_input_password);
      sKeys.put("layout/view_inter_cut_0", R.layout.view_inter_cut);
      sKeys.put("layout/view_media_0", R.layout.view_media);
      sKeys.put("layout/view_menu_0", R.layout.view_menu);
      sKeys.put("layout/view_screen_saver_0", R.layout.view_screen_saver);
      sKeys.put("layout/view_server_info_0", R.layout.view_server_info);
      sKeys.put("layout/view_subtitle_0", R.layout.view_subtitle);
      sKeys.put("layout/view_test_0", R.layout.view_test);
      sKeys.put("layout/view_touch_0", R.layout.view_touch);
    }
  }
}
