/*
 * Declares the typed holder for item_app_list: one ImageView and two TextViews, all public final
 * and assigned once by a generated subclass. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id; the short forms supply DataBindingUtil's
 * default component and, without a parent, attachToRoot false. bind wraps a row view already
 * inflated from this layout.
 */
package lanbetia.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lanbetia.container.R;

/**
 * Holds the views of R.layout.item_app_list. It has no included bindings.
 */
public abstract class ItemAppListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameCn;

  @NonNull
  public final TextView nameEn;

  /**
   * Parameters are in alphabetical field order.
   */
  protected ItemAppListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView nameCn, TextView nameEn) {
    // The count passed up tells the base class how many observable local fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.nameCn = nameCn;
    this.nameEn = nameEn;
  }

  @NonNull
  public static ItemAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new view is added to root.
    return ViewDataBinding.<ItemAppListBinding>inflateInternal(inflater, R.layout.item_app_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back detached for the caller to place.
    return ViewDataBinding.<ItemAppListBinding>inflateInternal(inflater, R.layout.item_app_list, null, false, component);
  }

  /**
   * Binds an existing item_app_list root. Unlike inflate, the result is not marked non-null.
   */
  public static ItemAppListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAppListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding type to create; the cast narrows the
    // result.
    return (ItemAppListBinding)bind(component, view, R.layout.item_app_list);
  }
}
