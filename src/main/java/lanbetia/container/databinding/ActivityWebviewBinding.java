/*
 * Declares the typed holder for activity_webview: five public final views, among them a WebView
 * and a RecyclerView, assigned once by the generated subclass. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, the short forms filling in
 * DataBindingUtil's default component and, with no parent, attachToRoot false. bind wraps a root
 * already inflated from this layout.
 */
package lanbetia.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lanbetia.container.R;

/**
 * Holds the views of R.layout.activity_webview. It has no included bindings.
 */
public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutPass;

  @NonNull
  public final RecyclerView recycKey;

  /**
   * Typed as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View setting;

  @NonNull
  public final TextView tvPass;

  @NonNull
  public final WebView web;

  /**
   * Parameters are in alphabetical field order.
   */
  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutPass, RecyclerView recycKey, View setting, TextView tvPass, WebView web) {
    // The count is the number of observable local fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutPass = layoutPass;
    this.recycKey = recycKey;
    this.setting = setting;
    this.tvPass = tvPass;
    this.web = web;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers can leave it out.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back detached for the caller to attach.
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, null, false, component);
  }

  /**
   * Binds an existing activity_webview root. Unlike inflate, the result is not marked non-null.
   */
  public static ActivityWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding type to create; the cast narrows the result.
    return (ActivityWebviewBinding)bind(component, view, R.layout.activity_webview);
  }
}
