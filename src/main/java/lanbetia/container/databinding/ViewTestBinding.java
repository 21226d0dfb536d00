/*
 * Exposes six text views of the view_test layout as final fields: server state, server ip, client
 * quantity, client state, device ip and heartbeat time. It also offers static factories that
 * inflate the layout or bind an existing root. Each overload without a component argument fetches
 * DataBindingUtil's default component and forwards to the deprecated overload that takes one,
 * which passes R.layout.view_test to ViewDataBinding. All six fields are set once in the
 * constructor, so callers can write to them as soon as a factory returns.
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
 * Holds the six state lines of R.layout.view_test.
 */
public abstract class ViewTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView clientQuantity;

  @NonNull
  public final TextView clientState;

  @NonNull
  public final TextView deviceIp;

  @NonNull
  public final TextView heartBeatTime;

  @NonNull
  public final TextView serverIp;

  @NonNull
  public final TextView serverState;

  protected ViewTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView clientQuantity, TextView clientState, TextView deviceIp, TextView heartBeatTime, TextView serverIp, TextView serverState) {
    // Arguments arrive alphabetically by field name. All six are TextView, so swapping two of them
    // would still compile but would store the wrong view in a field.
    super(_bindingComponent, _root, _localFieldCount);
    this.clientQuantity = clientQuantity;
    this.clientState = clientState;
    this.deviceIp = deviceIp;
    this.heartBeatTime = heartBeatTime;
    this.serverIp = serverIp;
    this.serverState = serverState;
  }

  @NonNull
  public static ViewTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root. False uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTestBinding>inflateInternal(inflater, R.layout.view_test, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root.
    return ViewDataBinding.<ViewTestBinding>inflateInternal(inflater, R.layout.view_test, null, false, component);
  }

  public static ViewTestBinding bind(@NonNull View view) {
    // Unlike the inflate factories, this factory is not annotated non-null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding class to create for this root before the
    // cast.
    return (ViewTestBinding)bind(component, view, R.layout.view_test);
  }
}
