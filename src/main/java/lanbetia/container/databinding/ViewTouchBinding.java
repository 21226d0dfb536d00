/*
 * Exposes the Lottie animation view and the image view of the view_touch layout as final fields.
 * It also offers static factories that inflate that layout or bind a root that already exists.
 * Each overload without a component argument fetches DataBindingUtil's default component and
 * delegates to the deprecated overload that takes one, which passes R.layout.view_touch to
 * ViewDataBinding. Both fields are set once in the constructor and never reassigned, so they are
 * ready as soon as a factory returns.
 */
package lanbetia.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

import lanbetia.container.R;

/**
 * Holds the views of R.layout.view_touch: the Lottie pointer and the image pointer.
 */
public abstract class ViewTouchBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final ImageView touch;

  protected ViewTouchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView lottie, ImageView touch) {
    // The base class is set up with the local field count before the lottie and touch views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.lottie = lottie;
    this.touch = touch;
  }

  @NonNull
  public static ViewTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root. False uses root only for layout
    // parameters, and a null root gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTouchBinding>inflateInternal(inflater, R.layout.view_touch, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTouchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTouchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root stays detached until the caller adds it.
    return ViewDataBinding.<ViewTouchBinding>inflateInternal(inflater, R.layout.view_touch, null, false, component);
  }

  public static ViewTouchBinding bind(@NonNull View view) {
    // Unlike the inflate factories, this factory is not annotated non-null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTouchBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for this root before the cast.
    return (ViewTouchBinding)bind(component, view, R.layout.view_touch);
  }
}
