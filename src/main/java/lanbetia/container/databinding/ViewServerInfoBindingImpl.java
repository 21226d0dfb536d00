/*
 * Constructs the view_server_info binding. mapBindings fills a six-slot array with the root and
 * the five views whose ids are listed in the static block. The constructor hands those five views
 * to the superclass and keeps the root as a LinearLayout. A single dirty bit tracks whether a
 * binding pass is due: invalidateAll sets it and requests one, and executeBindings clears it. No
 * variables are bound, so neither setVariable nor onFieldChange sets the bit.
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
 * Binds view_server_info. It has no expressions, so a rebind only clears the dirty flag.
 */
public class ViewServerInfoBindingImpl extends ViewServerInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers run from 1 in the order of these puts, because slot 0 holds the root.
    sViewsWithIds.put(R.id.hint_server_ip, 1);
    sViewsWithIds.put(R.id.server_ip, 2);
    sViewsWithIds.put(R.id.reg_key, 3);
    sViewsWithIds.put(R.id.query_const_list, 4);
    sViewsWithIds.put(R.id.bt_next, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ViewServerInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for six slots: the root plus the five id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ViewServerInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments go in by id name, not by slot: bt_next (5), hint_server_ip (1), query_const_list
    // (4), reg_key (3), server_ip (2). Swapping two casts of the same type, such as slots 2 and 3,
    // would still compile but would put a view in the wrong field.
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[5]
      , (android.widget.TextView) bindings[1]
      , (android.widget.Button) bindings[4]
      , (android.widget.EditText) bindings[3]
      , (android.widget.EditText) bindings[2]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty bit so that hasPendingBindings is true until the first pass runs.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // After this, hasPendingBindings returns false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
