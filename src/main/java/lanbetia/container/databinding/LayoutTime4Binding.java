/*
 * Gives callers typed access to the day, time and week text views of layout_time4, either by
 * inflating that layout or by binding a view already inflated from it. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind with R.layout.layout_time4.
 */
package lanbetia.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lanbetia.container.R;

/**
 * Holds the three text views of R.layout.layout_time4, the clock style 4 of the screen saver.
 */
public abstract class LayoutTime4Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvDay4;

  @NonNull
  public final TextView tvTime4;

  @NonNull
  public final TextView tvWeek4;

  /**
   * Parameters come in alphabetical order, so LayoutTime4BindingImpl passes slot 3 (tv_day4)
   * first, then slot 1 (tv_time4), then slot 2 (tv_week4).
   */
  protected LayoutTime4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDay4, TextView tvTime4, TextView tvWeek4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDay4 = tvDay4;
    this.tvTime4 = tvTime4;
    this.tvWeek4 = tvWeek4;
  }

  /**
   * attachToRoot true adds the inflated layout to root; false only takes layout parameters from
   * root.
   */
  @NonNull
  public static LayoutTime4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTime4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTime4Binding>inflateInternal(inflater, R.layout.layout_time4, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTime4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent with attach false, so no container supplies layout parameters to the
   * inflated root.
   */
  @NonNull
  @Deprecated
  public static LayoutTime4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTime4Binding>inflateInternal(inflater, R.layout.layout_time4, null, false, component);
  }

  public static LayoutTime4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTime4Binding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTime4Binding)bind(component, view, R.layout.layout_time4);
  }
}
