/*
 * Binding for a layout whose root is a RelativeLayout holding a Lottie animation view and an
 * ImageView. The public constructor has mapBindings fill a three-slot array from the id-to-slot
 * table built in the static block, and the private constructor passes slots 1 and 2 to the base
 * class and keeps slot 0 as the root. Rebinding is only a flag cycle: invalidateAll sets bit 0 and
 * requests a rebind, and executeBindings clears it.
 */
package lanbetia.container.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lanbetia.container.R;

/**
 * Binds view_touch. It has no expressions.
 */
public class ViewTouchBindingImpl extends ViewTouchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; the views with ids follow.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lottie, 1);
    sViewsWithIds.put(R.id.touch, 2);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ViewTouchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 must equal the root slot plus the two ids put in sViewsWithIds, and the casts
    // below rely on slot 1 being the Lottie view and slot 2 the ImageView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ViewTouchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observed local fields, which matches onFieldChange never reporting a
    // change.
    super(bindingComponent, root, 0
      , (com.airbnb.lottie.LottieAnimationView) bindings[1]
      , (android.widget.ImageView) bindings[2]
      );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The layout has no observable fields.
    return false;
  }

  @Override
  protected void executeBindings() {
    // No expressions: a pass only clears the flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
