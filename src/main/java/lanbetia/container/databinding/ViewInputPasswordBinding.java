/*
 * Exposes the cancel button, the confirm button and the password field of the view_input_password
 * layout as final fields. It also offers static factories that either inflate that layout or
 * attach to a root that is already inflated. Each factory without a component argument fetches
 * DataBindingUtil's default component and forwards to the overload that takes one, and that
 * overload hands the layout id to ViewDataBinding. The three fields are set once in the
 * constructor and never reassigned, so they can be read as soon as any factory returns.
 */
package lanbetia.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lanbetia.container.R;

/**
 * Holds the views of R.layout.view_input_password. It has no included bindings.
 */
public abstract class ViewInputPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final EditText password;

  /**
   * Parameters are in alphabetical field order.
   */
  protected ViewInputPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancel, Button confirm, EditText password) {
    // The base constructor runs before the views are stored. The subclass passes a local field
    // count of zero because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.password = password;
  }

  @NonNull
  public static ViewInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root. With false, root only supplies
    // layout parameters, and a null root gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewInputPasswordBinding>inflateInternal(inflater, R.layout.view_input_password, root, attachToRoot, component);
  }

  @NonNull
  public static ViewInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root that has no parent layout
    // parameters until the caller adds it somewhere.
    return ViewDataBinding.<ViewInputPasswordBinding>inflateInternal(inflater, R.layout.view_input_password, null, false, component);
  }

  /**
   * Binds an existing view_input_password root. Unlike inflate, the result is not marked non-null.
   */
  public static ViewInputPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewInputPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which layout this root must come from, and the result is
    // cast to this binding type.
    return (ViewInputPasswordBinding)bind(component, view, R.layout.view_input_password);
  }
}
