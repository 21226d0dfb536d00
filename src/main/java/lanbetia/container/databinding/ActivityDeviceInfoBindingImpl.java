/*
 * Builds the concrete binding: mapBindings walks the root once into a six-slot array, the private
 * constructor casts the slots into the parent's fields, adopts the three nested bindings as
 * contained, and ends with invalidateAll to schedule the first pass. Pending work lives in
 * mDirtyFlags, guarded by this object's monitor. invalidateAll and the onChange helpers set bits,
 * and executeBindings clears them all. hasPendingBindings reports true while any bit here, or any
 * nested binding, is still pending.
 */
package lanbetia.container.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import lanbetia.container.R;

/**
 * Binds activity_device_info and forwards all rebinding work to its included layouts. It has no
 * expressions of its own.
 */
public class ActivityDeviceInfoBindingImpl extends ActivityDeviceInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, slots 1 to 3 the included bindings, the rest the views with ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // Index 0 names the view that hosts the includes. The three arrays line up by position, so
    // view_device_info pairs with slot 2 and R.layout.view_device_info.
    sIncludes.setIncludes(0, 
        new String[] {"view_server_info", "view_device_info", "view_input_password"},
        new int[] {1, 2, 3},
        new int[] {R.layout.view_server_info,
            R.layout.view_device_info,
            R.layout.view_input_password});
    // The ids take slots 4 and 5 after the three include slots; six slots in all, which must match
    // the size passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.exit, 4);
    sViewsWithIds.put(R.id.restart, 5);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityDeviceInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills the array before the private constructor reads any slot from it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityDeviceInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast by index, while the parameters follow alphabetical field order: bindings[1]
    // is view_server_info, yet it is the last argument.
    super(bindingComponent, root, 3
      , (android.widget.Button) bindings[4]
      , (android.widget.Button) bindings[5]
      , (lanbetia.container.databinding.ViewDeviceInfoBinding) bindings[2]
      , (lanbetia.container.databinding.ViewInputPasswordBinding) bindings[3]
      , (lanbetia.container.databinding.ViewServerInfoBinding) bindings[1]
      );
    // Adopting each nested binding routes its rebind requests through this binding, so it is
    // refreshed inside this binding's executeBindings.
    setContainedBinding(this.viewDeviceInfo);
    setContainedBinding(this.viewInputPassword);
    setContainedBinding(this.viewServerInfo);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag the root had after inflation; setRootTag then stores this binding on the root
    // view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last, once every field is assigned, because it calls into the nested bindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is flag 3, this binding's own bit. The include bits stay clear because each nested
        // binding invalidates itself on the next lines.
        mDirtyFlags = 0x8L;
    }
    viewDeviceInfo.invalidateAll();
    viewInputPassword.invalidateAll();
    viewServerInfo.invalidateAll();
    // Schedules one executeBindings pass instead of running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Own flags are read under the lock first. The nested bindings are asked outside it,
        // stopping at the first one with pending work.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (viewDeviceInfo.hasPendingBindings()) {
        return true;
    }
    if (viewInputPassword.hasPendingBindings()) {
        return true;
    }
    if (viewServerInfo.hasPendingBindings()) {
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
    // Sets the owner here, then passes the same owner to each nested binding.
    super.setLifecycleOwner(lifecycleOwner);
    viewDeviceInfo.setLifecycleOwner(lifecycleOwner);
    viewInputPassword.setLifecycleOwner(lifecycleOwner);
    viewServerInfo.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the registration index: 0, 1 and 2 map to the device info, input password
    // and server info bindings. Any other id changes nothing and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewDeviceInfo((lanbetia.container.databinding.ViewDeviceInfoBinding) object, fieldId);
      case 1 :
        return onChangeViewInputPassword((lanbetia.container.databinding.ViewInputPasswordBinding) object, fieldId);
      case 2 :
        return onChangeViewServerInfo((lanbetia.container.databinding.ViewServerInfoBinding) object, fieldId);
    }
    return false;
  }
  // field id 0 stands for a change of all properties
  private boolean onChangeViewDeviceInfo(lanbetia.container.databinding.ViewDeviceInfoBinding ViewDeviceInfo, int fieldId) {
    // Any other field id returns false, so it requests no rebind from here.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewInputPassword(lanbetia.container.databinding.ViewInputPasswordBinding ViewInputPassword, int fieldId) {
    // Same rule as above, setting flag 1 (0x2).
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewServerInfo(lanbetia.container.databinding.ViewServerInfoBinding ViewServerInfo, int fieldId) {
    // Same rule again, setting flag 2 (0x4).
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing before the nested passes means a change raised during them sets a fresh bit
      // instead of being wiped.
      mDirtyFlags = 0;
    }
    // Runs each nested binding's pending work inside this pass, in the order shown.
    executeBindingsOn(viewDeviceInfo);
    executeBindingsOn(viewInputPassword);
    executeBindingsOn(viewServerInfo);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewDeviceInfo
      flag 1 (0x2L): viewInputPassword
      flag 2 (0x4L): viewServerInfo
      flag 3 (0x8L): null
    flag mapping end*/
}
