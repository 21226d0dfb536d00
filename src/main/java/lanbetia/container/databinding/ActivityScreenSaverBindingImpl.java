/*
 * Concrete binding for activity_screen_saver: mapBindings fills an eleven-slot array, and the
 * private constructor casts the slots into the parent's fields, adopts the four nested bindings
 * and calls invalidateAll to schedule the first pass. mDirtyFlags, guarded by this object's
 * monitor, records pending work. invalidateAll sets the own bit, onFieldChange sets one bit per
 * changed include, and executeBindings clears the word before running the nested bindings.
 */
package lanbetia.container.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import lanbetia.container.R;

/**
 * Binds activity_screen_saver and forwards all rebinding work to its four included layouts. It
 * has no expressions of its own.
 */
public class ActivityScreenSaverBindingImpl extends ActivityScreenSaverBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 11 slots: 0 is the root (the parent of the includes), 1 to 4 the included bindings, 5 to 10
    // the views with ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    // The arrays align by position: view_media pairs with slot 2 and R.layout.view_media,
    // view_test with slot 4 and R.layout.view_test.
    sIncludes.setIncludes(0,
        new String[] {"view_screen_saver", "view_media", "view_touch", "view_test"},
        new int[] {1, 2, 3, 4},
        new int[] {R.layout.view_screen_saver,
            R.layout.view_media,
            R.layout.view_touch,
            R.layout.view_test});
    // Each id needs a distinct slot below eleven, the size passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.default_image, 5);
    sViewsWithIds.put(R.id.layout_touch, 6);
    sViewsWithIds.put(R.id.setting, 7);
    sViewsWithIds.put(R.id.layout_pass, 8);
    sViewsWithIds.put(R.id.tv_pass, 9);
    sViewsWithIds.put(R.id.recyc_key, 10);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public ActivityScreenSaverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  /**
   * Slots are cast by index: layoutTouch and setting come from slots 6 and 7 as plain View.
   */
  private ActivityScreenSaverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 local fields, one per included binding, as handled in onFieldChange.
    super(bindingComponent, root, 4
      , (android.widget.ImageView) bindings[5]
      , (android.widget.LinearLayout) bindings[8]
      , (android.view.View) bindings[6]
      , (androidx.recyclerview.widget.RecyclerView) bindings[10]
      , (android.view.View) bindings[7]
      , (android.widget.TextView) bindings[9]
      , (lanbetia.container.databinding.ViewMediaBinding) bindings[2]
      , (lanbetia.container.databinding.ViewScreenSaverBinding) bindings[1]
      , (lanbetia.container.databinding.ViewTestBinding) bindings[4]
      , (lanbetia.container.databinding.ViewTouchBinding) bindings[3]
      );
    // Adopting each include makes its rebind requests go through this binding.
    setContainedBinding(this.viewMedia);
    setContainedBinding(this.viewScreenSaver);
    setContainedBinding(this.viewTest);
    setContainedBinding(this.viewTouch);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's inflation tag; setRootTag then attaches this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called last, so every field, the nested bindings it invalidates included, is already set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is flag 4, this binding's own bit. The include bits stay clear since each include
        // invalidates itself next.
        mDirtyFlags = 0x10L;
    }
    viewScreenSaver.invalidateAll();
    viewMedia.invalidateAll();
    viewTouch.invalidateAll();
    viewTest.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Own bits are read under the lock. The nested bindings are asked outside it, stopping at
        // the first with pending work.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (viewScreenSaver.hasPendingBindings()) {
        return true;
    }
    if (viewMedia.hasPendingBindings()) {
        return true;
    }
    if (viewTouch.hasPendingBindings()) {
        return true;
    }
    if (viewTest.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Nothing is stored; every variable id is reported as accepted.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Forwards the same owner to all four includes after setting it here.
    super.setLifecycleOwner(lifecycleOwner);
    viewScreenSaver.setLifecycleOwner(lifecycleOwner);
    viewMedia.setLifecycleOwner(lifecycleOwner);
    viewTouch.setLifecycleOwner(lifecycleOwner);
    viewTest.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field id 0 stands for a change of all properties; each include sets its own flag.
    if (fieldId != 0) {
      // Any other field id returns false without marking anything.
      return false;
    }
    switch (localFieldId) {
      case 0 :
      case 1 :
      case 2 :
      case 3 :
        synchronized(this) {
          // The bit is 1 shifted left by the local field id: a change on local field 2 sets 0x4,
          // the flag mapped to viewTest below.
          mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }
    // Ids outside 0 to 3 return false and leave the flags as they are.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing first means a change raised during the nested passes sets a new bit instead of
      // being lost.
      mDirtyFlags = 0;
    }
    // Runs the includes in the same order that invalidateAll uses.
    executeBindingsOn(viewScreenSaver);
    executeBindingsOn(viewMedia);
    executeBindingsOn(viewTouch);
    executeBindingsOn(viewTest);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewMedia
      flag 1 (0x2L): viewScreenSaver
      flag 2 (0x4L): viewTest
      flag 3 (0x8L): viewTouch
      flag 4 (0x10L): null
    flag mapping end*/
}
