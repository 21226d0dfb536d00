/*
 * Exposes the content text view of the view_media layout as a final field and offers static
 * factories that inflate the layout or bind an existing root. Each overload without a component
 * argument fetches DataBindingUtil's default component and delegates to the deprecated overload
 * that takes one, which passes R.layout.view_media to ViewDataBinding. The field is assigned once
 * in the constructor, so it is usable as soon as a factory returns.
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
 * Holds the progress text of R.layout.view_media.
 */
public abstract class ViewMediaBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  protected ViewMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content) {
    // The base constructor runs first with the local field count, which the subclass passes as
    // zero, and then the view found for the content id is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @NonNull
  public static ViewMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new layout to root. False uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMediaBinding>inflateInternal(inflater, R.layout.view_media, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<ViewMediaBinding>inflateInternal(inflater, R.layout.view_media, null, false, component);
  }

  public static ViewMediaBinding bind(@NonNull View view) {
    // Unlike the inflate factories, this factory is not annotated non-null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMediaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewMediaBinding)bind(component, view, R.layout.view_media);
  }
}
