/*
 * Provides static factories that inflate the view_subtitle layout or bind a root that is already
 * inflated. The binding they return has no view fields, so callers reach the layout only through
 * the root view held by the base class. Each overload without a component fetches
 * DataBindingUtil's default component and forwards to the deprecated overload that takes one,
 * which passes R.layout.view_subtitle to ViewDataBinding. The single-argument inflate returns a
 * detached root.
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
 * Binds R.layout.view_subtitle. The code only shows and hides its root, so it has no view fields.
 */
public abstract class ViewSubtitleBinding extends ViewDataBinding {
  /**
   * Only forwards to the base constructor. The subclass passes a local field count of zero.
   */
  protected ViewSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new layout to root. False uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSubtitleBinding>inflateInternal(inflater, R.layout.view_subtitle, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent means the root gets no layout parameters until the caller attaches it.
    return ViewDataBinding.<ViewSubtitleBinding>inflateInternal(inflater, R.layout.view_subtitle, null, false, component);
  }

  /**
   * Binds an existing view_subtitle root. Unlike inflate, the result is not marked non-null.
   */
  public static ViewSubtitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSubtitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class confirm which binding class applies before the cast.
    return (ViewSubtitleBinding)bind(component, view, R.layout.view_subtitle);
  }
}
