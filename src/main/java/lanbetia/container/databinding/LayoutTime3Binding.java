/*
 * Gives callers typed access to the day, time and week text views of layout_time3, either by
 * inflating that layout or by binding a view already inflated from it. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind with R.layout.layout_time3.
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
 * Holds the three text views of R.layout.layout_time3, the clock style 3 of the screen saver.
 */
public abstract class LayoutTime3Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvDay3;

  @NonNull
  public final TextView tvTime3;

  @NonNull
  public final TextView tvWeek3;

  /**
   * Parameters come in alphabetical order, so LayoutTime3BindingImpl passes slot 3 (tv_day3)
   * first, then slot 1 (tv_time3), then slot 2 (tv_week3).
   */
  protected LayoutTime3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDay3, TextView tvTime3, TextView tvWeek3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDay3 = tvDay3;
    this.tvTime3 = tvTime3;
    this.tvWeek3 = tvWeek3;
  }

  /**
   * attachToRoot true adds the inflated layout to root; false only takes layout parameters from
   * root.
   */
  @NonNull
  public static LayoutTime3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTime3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTime3Binding>inflateInternal(inflater, R.layout.layout_time3, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTime3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent with attach false, so no container supplies layout parameters to the
   * inflated root.
   */
  @NonNull
  @Deprecated
  public static LayoutTime3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTime3Binding>inflateInternal(inflater, R.layout.layout_time3, null, false, component);
  }

  public static LayoutTime3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTime3Binding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTime3Binding)bind(component, view, R.layout.layout_time3);
  }
}
