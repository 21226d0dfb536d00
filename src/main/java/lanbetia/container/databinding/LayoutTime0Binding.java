/*
 * Gives callers typed access to the day, time and week text views of layout_time0. It creates the
 * binding either by inflating the layout or by wrapping a view already inflated from it. The
 * non-deprecated overloads fill in DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones, which do the work through ViewDataBinding.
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
 * Holds the three text views of R.layout.layout_time0, the clock style 0 of the screen saver.
 */
public abstract class LayoutTime0Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvDay0;

  @NonNull
  public final TextView tvTime0;

  @NonNull
  public final TextView tvWeek0;

  /**
   * Takes the views in alphabetical order, so LayoutTime0BindingImpl passes slot 3 as day, slot 1
   * as time and slot 2 as week.
   */
  protected LayoutTime0Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDay0, TextView tvTime0, TextView tvWeek0) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDay0 = tvDay0;
    this.tvTime0 = tvTime0;
    this.tvWeek0 = tvWeek0;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static LayoutTime0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTime0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTime0Binding>inflateInternal(inflater, R.layout.layout_time0, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTime0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attach, so the returned root gets no layout parameters from
   * a container.
   */
  @NonNull
  @Deprecated
  public static LayoutTime0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTime0Binding>inflateInternal(inflater, R.layout.layout_time0, null, false, component);
  }

  public static LayoutTime0Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTime0Binding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTime0Binding)bind(component, view, R.layout.layout_time0);
  }
}
