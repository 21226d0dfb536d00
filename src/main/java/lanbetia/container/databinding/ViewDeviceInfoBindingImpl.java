/*
 * Builds the view_device_info binding from an inflated root. The public constructor has
 * mapBindings walk the tree once, putting the root in slot 0 and the twelve views with ids in
 * slots 1 to 12. The private constructor then casts those slots into the base class's alphabetical
 * parameter list. Construction ends dirty with a rebind requested, and executeBindings then just
 * zeroes mDirtyFlags.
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
 * Binds view_device_info. It has no expressions, so a rebind only clears the dirty flag.
 */
public class ViewDeviceInfoBindingImpl extends ViewDeviceInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id's number is the index the private constructor reads it from, so changing one here
    // means changing the matching cast.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_project_name, 1);
    sViewsWithIds.put(R.id.building_info, 2);
    sViewsWithIds.put(R.id.floor_info, 3);
    sViewsWithIds.put(R.id.device_name, 4);
    sViewsWithIds.put(R.id.device_type, 5);
    sViewsWithIds.put(R.id.device_ip, 6);
    sViewsWithIds.put(R.id.device_mac, 7);
    sViewsWithIds.put(R.id.rg_sync_test, 8);
    sViewsWithIds.put(R.id.sync_test_open, 9);
    sViewsWithIds.put(R.id.sync_test_close, 10);
    sViewsWithIds.put(R.id.save_device_info, 11);
    sViewsWithIds.put(R.id.update_server_info, 12);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ViewDeviceInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the root's slot 0 plus the twelve mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ViewDeviceInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the base's alphabetical parameter order, not slot order: building_info is slot
    // 2 but comes first, and tv_project_name is slot 1 but comes eleventh.
    super(bindingComponent, root, 0
      , (android.widget.Spinner) bindings[2]
      , (android.widget.EditText) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (android.widget.Spinner) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (android.widget.Spinner) bindings[3]
      , (android.widget.RadioGroup) bindings[8]
      , (android.widget.Button) bindings[11]
      , (android.widget.RadioButton) bindings[10]
      , (android.widget.RadioButton) bindings[9]
      , (android.widget.TextView) bindings[1]
      , (android.widget.Button) bindings[12]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view so it can be found from the view later; the root's own
    // tag was cleared just above.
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

  /**
   * Returns true for any id and stores nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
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
