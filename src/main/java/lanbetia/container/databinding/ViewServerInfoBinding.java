/*
 * Gives typed access to the five views with ids in the server info layout: two buttons, a text
 * hint and two text fields. Inflate and bind go through ViewDataBinding for
 * R.layout.view_server_info, which builds the concrete binding and calls the protected constructor
 * with the views in the parameter order shown.
 */
package lanbetia.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lanbetia.container.R;

public abstract class ViewServerInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btNext;

  @NonNull
  public final TextView hintServerIp;

  @NonNull
  public final Button queryConstList;

  @NonNull
  public final EditText regKey;

  @NonNull
  public final EditText serverIp;

  /**
   * Views are stored in the order they arrive, which is the fields' alphabetical order; a subclass
   * must pass them in that order, because nothing else matches a view to its field.
   */
  protected ViewServerInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btNext, TextView hintServerIp, Button queryConstList, EditText regKey,
      EditText serverIp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btNext = btNext;
    this.hintServerIp = hintServerIp;
    this.queryConstList = queryConstList;
    this.regKey = regKey;
    this.serverIp = serverIp;
  }

  /**
   * Uses the default component. When attachToRoot is false, the root only supplies layout
   * parameters.
   */
  @NonNull
  public static ViewServerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewServerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewServerInfoBinding>inflateInternal(inflater, R.layout.view_server_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is not attached and the caller must add it to a parent.
   */
  @NonNull
  public static ViewServerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewServerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewServerInfoBinding>inflateInternal(inflater, R.layout.view_server_info, null, false, component);
  }

  /**
   * Reuses a view of this layout that is already inflated; the cast in the deprecated overload
   * holds only if the view came from R.layout.view_server_info.
   */
  public static ViewServerInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewServerInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewServerInfoBinding)bind(component, view, R.layout.view_server_info);
  }
}
