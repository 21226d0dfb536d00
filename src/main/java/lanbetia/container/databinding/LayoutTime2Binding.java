/*
 * Gives callers typed access to the day, time and week text views of layout_time2, either by
 * inflating that layout or by binding a view already inflated from it. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind with R.layout.layout_time2.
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
 * Holds the three text views of R.layout.layout_time2, the clock style 2 of the screen saver.
 */
public abstract class LayoutTime2Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvDay2;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvWeek2;

  /**
   * Parameters come in alphabetical order, so LayoutTime2BindingImpl passes slot 3 (tv_day2)
   * first, then slot 1 (tv_time2), then slot 2 (tv_week2).
   */
  protected LayoutTime2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDay2, TextView tvTime2, TextView tvWeek2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDay2 = tvDay2;
    this.tvTime2 = tvTime2;
    this.tvWeek2 = tvWeek2;
  }

  /**
   * attachToRoot true adds the inflated layout to root; false only takes layout parameters from
   * root.
   */
  @NonNull
  public static LayoutTime2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTime2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTime2Binding>inflateInternal(inflater, R.layout.layout_time2, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTime2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent with attach false, so no container supplies layout parameters to the
   * inflated root.
   */
  @NonNull
  @Deprecated
  public static LayoutTime2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTime2Binding>inflateInternal(inflater, R.layout.layout_time2, null, false, component);
  }

  public static LayoutTime2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTime2Binding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTime2Binding)bind(component, view, R.layout.layout_time2);
  }
}
