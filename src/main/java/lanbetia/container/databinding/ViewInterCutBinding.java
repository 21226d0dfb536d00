/*
 * Provides static factories that inflate the view_inter_cut layout or bind a root that is already
 * inflated. The binding they return has no view fields of its own, so a caller works through the
 * root view that the base class holds. Each overload without a component fetches DataBindingUtil's
 * default component and delegates to the deprecated overload that takes one, which passes the
 * layout id to ViewDataBinding. Inflating with a parent and attachToRoot true adds the root to
 * that parent, while the single-argument form leaves it detached.
 */
package lanbetia.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lanbetia.container.R;

/**
 * Binds R.layout.view_inter_cut. The code only shows and hides its root, so it has no view fields.
 */
public abstract class ViewInterCutBinding extends ViewDataBinding {
  /**
   * Only forwards to the base constructor. The subclass passes a local field count of zero, and
   * there are no views to store.
   */
  protected ViewInterCutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewInterCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInterCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewInterCutBinding>inflateInternal(inflater, R.layout.view_inter_cut, root, attachToRoot, component);
  }

  @NonNull
  public static ViewInterCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInterCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root gets no layout parameters until the caller attaches it.
    return ViewDataBinding.<ViewInterCutBinding>inflateInternal(inflater, R.layout.view_inter_cut, null, false, component);
  }

  /**
   * Binds an existing view_inter_cut root. Unlike inflate, the result is not marked non-null.
   */
  public static ViewInterCutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInterCutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class pick the binding class for this root before the cast.
    return (ViewInterCutBinding)bind(component, view, R.layout.view_inter_cut);
  }
}
