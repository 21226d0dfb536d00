/*
 * Declares the typed holder for activity_screen_saver: six plain views and four nested bindings,
 * all public final and assigned once by the generated subclass. The inflate overloads converge on
 * ViewDataBinding.inflateInternal with this layout id. The shorter forms supply DataBindingUtil's
 * default component and, with no parent, a null root and attachToRoot false. bind wraps a view
 * already inflated from this layout.
 */
package lanbetia.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import lanbetia.container.R;

/**
 * Holds the views of R.layout.activity_screen_saver. viewMedia, viewScreenSaver, viewTest and
 * viewTouch are the bindings of the included layouts, not views.
 */
public abstract class ActivityScreenSaverBinding extends ViewDataBinding {
  @NonNull
  public final ImageView defaultImage;

  @NonNull
  public final LinearLayout layoutPass;

  /**
   * Typed as plain View, so only View methods are reachable without a cast; setting is typed the
   * same way.
   */
  @NonNull
  public final View layoutTouch;

  @NonNull
  public final RecyclerView recycKey;

  @NonNull
  public final View setting;

  @NonNull
  public final TextView tvPass;

  /**
   * A nested binding, not a view; its own fields reach the views of view_media.
   */
  @NonNull
  public final ViewMediaBinding viewMedia;

  @NonNull
  public final ViewScreenSaverBinding viewScreenSaver;

  @NonNull
  public final ViewTestBinding viewTest;

  @NonNull
  public final ViewTouchBinding viewTouch;

  /**
   * Parameters follow alphabetical field order, not the order of slots in the layout.
   */
  protected ActivityScreenSaverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView defaultImage, LinearLayout layoutPass, View layoutTouch, RecyclerView recycKey,
      View setting, TextView tvPass, ViewMediaBinding viewMedia,
      ViewScreenSaverBinding viewScreenSaver, ViewTestBinding viewTest,
      ViewTouchBinding viewTouch) {
    // The count is the number of observable local fields; the subclass passes 4, one per include.
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultImage = defaultImage;
    this.layoutPass = layoutPass;
    this.layoutTouch = layoutTouch;
    this.recycKey = recycKey;
    this.setting = setting;
    this.tvPass = tvPass;
    this.viewMedia = viewMedia;
    this.viewScreenSaver = viewScreenSaver;
    this.viewTest = viewTest;
    this.viewTouch = viewTouch;
  }

  @NonNull
  public static ActivityScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScreenSaverBinding>inflateInternal(inflater, R.layout.activity_screen_saver, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScreenSaverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is returned detached for the caller to attach.
    return ViewDataBinding.<ActivityScreenSaverBinding>inflateInternal(inflater, R.layout.activity_screen_saver, null, false, component);
  }

  public static ActivityScreenSaverBinding bind(@NonNull View view) {
    // Unlike inflate, the result here is not marked non-null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScreenSaverBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding type to create; the cast narrows the
    // result.
    return (ActivityScreenSaverBinding)bind(component, view, R.layout.activity_screen_saver);
  }
}
