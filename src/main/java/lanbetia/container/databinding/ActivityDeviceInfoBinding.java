/*
 * Declares the typed holder for activity_device_info: two buttons and three nested bindings, all
 * public final and set once by the generated subclass constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, the shorter forms filling in
 * DataBindingUtil's default component. bind instead wraps a view already inflated from this
 * layout.
 */
package lanbetia.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lanbetia.container.R;

/**
 * Holds the views of R.layout.activity_device_info. viewServerInfo, viewDeviceInfo, viewInputPassword
 * are bindings of included layouts, not views; reach their inner views through each binding's own
 * fields.
 */
public abstract class ActivityDeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button exit;

  @NonNull
  public final Button restart;

  /**
   * A nested binding, not a View; getRoot() on it gives the included layout's root view.
   */
  @NonNull
  public final ViewDeviceInfoBinding viewDeviceInfo;

  @NonNull
  public final ViewInputPasswordBinding viewInputPassword;

  @NonNull
  public final ViewServerInfoBinding viewServerInfo;

  /**
   * Parameters are in alphabetical field order.
   */
  protected ActivityDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button exit, Button restart, ViewDeviceInfoBinding viewDeviceInfo,
      ViewInputPasswordBinding viewInputPassword, ViewServerInfoBinding viewServerInfo) {
    // The count tells the base class how many observable local fields to track; the subclass
    // passes 3, one per included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.exit = exit;
    this.restart = restart;
    this.viewDeviceInfo = viewDeviceInfo;
    this.viewInputPassword = viewInputPassword;
    this.viewServerInfo = viewServerInfo;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers can leave it out.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_device_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and attachToRoot is false, so the root comes back detached for the
    // caller to place, for example with setContentView.
    return ViewDataBinding.<ActivityDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_device_info, null, false, component);
  }

  /**
   * Binds an existing activity_device_info root. Unlike inflate, the result is not marked non-null.
   */
  public static ActivityDeviceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding type to create for the view; the cast then
    // narrows the general result to this type.
    return (ActivityDeviceInfoBinding)bind(component, view, R.layout.activity_device_info);
  }
}
