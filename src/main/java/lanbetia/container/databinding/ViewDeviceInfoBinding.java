/*
 * Exposes the twelve views of view_device_info as public final fields, typed as spinners, text
 * views, an edit text, radio controls and buttons. Static factories either inflate the layout or
 * bind a view already inflated from it. The default-component overloads forward to the deprecated
 * ones, which call ViewDataBinding.inflateInternal or bind with R.layout.view_device_info. The
 * concrete subclass supplies the views through the constructor.
 */
package lanbetia.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lanbetia.container.R;

/**
 * Holds the views of R.layout.view_device_info. It has no included bindings.
 */
public abstract class ViewDeviceInfoBinding extends ViewDataBinding {
  /**
   * Filled from slot 2 (building_info) of the subclass's mapping; floorInfo and deviceName come
   * from slots 3 and 4.
   */
  @NonNull
  public final Spinner buildingInfo;

  @NonNull
  public final EditText deviceIp;

  @NonNull
  public final TextView deviceMac;

  @NonNull
  public final Spinner deviceName;

  /**
   * Slot 5. Like deviceMac in slot 7 it is a plain TextView, while deviceIp in slot 6 is an
   * EditText.
   */
  @NonNull
  public final TextView deviceType;

  @NonNull
  public final Spinner floorInfo;

  /**
   * Slot 8. The two radio buttons below come from slots 10 (close) and 9 (open).
   */
  @NonNull
  public final RadioGroup rgSyncTest;

  @NonNull
  public final Button saveDeviceInfo;

  @NonNull
  public final RadioButton syncTestClose;

  @NonNull
  public final RadioButton syncTestOpen;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final Button updateServerInfo;

  /**
   * Parameters are in alphabetical field order.
   */
  protected ViewDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner buildingInfo, EditText deviceIp, TextView deviceMac, Spinner deviceName,
      TextView deviceType, Spinner floorInfo, RadioGroup rgSyncTest, Button saveDeviceInfo,
      RadioButton syncTestClose, RadioButton syncTestOpen, TextView tvProjectName,
      Button updateServerInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buildingInfo = buildingInfo;
    this.deviceIp = deviceIp;
    this.deviceMac = deviceMac;
    this.deviceName = deviceName;
    this.deviceType = deviceType;
    this.floorInfo = floorInfo;
    this.rgSyncTest = rgSyncTest;
    this.saveDeviceInfo = saveDeviceInfo;
    this.syncTestClose = syncTestClose;
    this.syncTestOpen = syncTestOpen;
    this.tvProjectName = tvProjectName;
    this.updateServerInfo = updateServerInfo;
  }

  /**
   * attachToRoot true adds the inflated view to root; false only takes layout parameters from
   * root.
   */
  @NonNull
  public static ViewDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewDeviceInfoBinding>inflateInternal(inflater, R.layout.view_device_info, root, attachToRoot, component);
  }

  @NonNull
  public static ViewDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent with attach false, so the view comes back with no container layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static ViewDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDeviceInfoBinding>inflateInternal(inflater, R.layout.view_device_info, null, false, component);
  }

  /**
   * Binds an existing view_device_info root. Unlike inflate, the result is not marked non-null.
   */
  public static ViewDeviceInfoBinding bind(@NonNull View view) {
    // Delegates with the default component; the deprecated overload casts the result of
    // ViewDataBinding.bind to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDeviceInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewDeviceInfoBinding)bind(component, view, R.layout.view_device_info);
  }
}
