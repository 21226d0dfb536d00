/*
 * Gives callers typed access to the day, time and week text views of layout_time1, either by
 * inflating that layout or by binding a view already inflated from it. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind with R.layout.layout_time1.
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
 * Holds the three text views of R.layout.layout_time1, the clock style 1 of the screen saver.
 */
public abstract class LayoutTime1Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvDay1;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvWeek1;

  /**
   * Parameters come in alphabetical order, so LayoutTime1BindingImpl passes slot 3 (tv_day1)
   * first, then slot 1 (tv_time1), then slot 2 (tv_week1).
   */
  protected LayoutTime1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDay1, TextView tvTime1, TextView tvWeek1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDay1 = tvDay1;
    this.tvTime1 = tvTime1;
    this.tvWeek1 = tvWeek1;
  }

  /**
   * attachToRoot true adds the inflated layout to root; false only takes layout parameters from
   * root.
   */
  @NonNull
  public static LayoutTime1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTime1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTime1Binding>inflateInternal(inflater, R.layout.layout_time1, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTime1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent with attach false, so no container supplies layout parameters to the
   * inflated root.
   */
  @NonNull
  @Deprecated
  public static LayoutTime1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTime1Binding>inflateInternal(inflater, R.layout.layout_time1, null, false, component);
  }

  public static LayoutTime1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTime1Binding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTime1Binding)bind(component, view, R.layout.layout_time1);
  }
}
