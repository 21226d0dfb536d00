/*
 * Declares the typed holder for activity_update_file: one ImageView and one TextView, both public
 * final and assigned once by the generated subclass. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. The short forms supply DataBindingUtil's
 * default component, and the one-argument form also passes a null parent and attachToRoot false.
 * bind wraps a root already inflated from this layout.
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
 * Holds the views of R.layout.activity_update_file. It has no included bindings.
 */
public abstract class ActivityUpdateFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final TextView tvCurrentNumber;

  /**
   * Parameters are in alphabetical field order.
   */
  protected ActivityUpdateFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivExit, TextView tvCurrentNumber) {
    // The count tells the base class how many observable local fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivExit = ivExit;
    this.tvCurrentNumber = tvCurrentNumber;
  }

  @NonNull
  public static ActivityUpdateFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUpdateFileBinding>inflateInternal(inflater, R.layout.activity_update_file, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpdateFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is returned detached for the caller to place.
    return ViewDataBinding.<ActivityUpdateFileBinding>inflateInternal(inflater, R.layout.activity_update_file, null, false, component);
  }

  /**
   * Binds an existing activity_update_file root. Unlike inflate, the result is not marked non-null.
   */
  public static ActivityUpdateFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpdateFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding type to build; the cast narrows the result.
    return (ActivityUpdateFileBinding)bind(component, view, R.layout.activity_update_file);
  }
}
