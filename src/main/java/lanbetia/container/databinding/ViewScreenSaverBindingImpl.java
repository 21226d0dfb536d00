/*
 * Concrete binding for the screen saver layout. A static table maps each view id to a slot in an
 * array of 79 entries, mapBindings fills that array from the inflated tree, and the constructor
 * hands the slots to the parent class in the parent's field order. The layout has no binding
 * expressions of its own, so its work is to keep the five included time bindings in step:
 * invalidation, lifecycle owner, pending checks and execution are all forwarded to them. One
 * dirty-bit word, guarded by synchronizing on this, records which child reported a change, and any
 * set bit means a pass is pending.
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

public class ViewScreenSaverBindingImpl extends ViewScreenSaverBinding {

  /**
   * Describes the includes by position: the five time layouts sit inside the view in slot 1 and
   * take slots 2 to 6. They follow the order of the three parallel arrays, which must stay the
   * same length and aligned.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps each view id to its slot. Slots 0 to 6 have no entry here, because 0 is the root, 1 holds
   * the includes and 2 to 6 are the included bindings, so the numbering starts at 7.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 79 is the total number of slots, 0 through 78, and it must equal the size passed to
    // mapBindings in the public constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(79);
    sIncludes.setIncludes(1, 
        new String[] {"layout_time0", "layout_time1", "layout_time2", "layout_time3", "layout_time4"},
        new int[] {2, 3, 4, 5, 6},
        new int[] {R.layout.layout_time0,
            R.layout.layout_time1,
            R.layout.layout_time2,
            R.layout.layout_time3,
            R.layout.layout_time4});
    // Entries run in groups on consecutive slots: the background and max layout, the two video
    // triples, sixteen image triples and then sixteen extra images.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.background_image, 7);
    sViewsWithIds.put(R.id.relativeLayout_max, 8);
    sViewsWithIds.put(R.id.layout_video0, 9);
    sViewsWithIds.put(R.id.videoView0, 10);
    sViewsWithIds.put(R.id.videoImg0, 11);
    sViewsWithIds.put(R.id.layout_video1, 12);
    sViewsWithIds.put(R.id.videoView1, 13);
    sViewsWithIds.put(R.id.videoImg1, 14);
    sViewsWithIds.put(R.id.layout_img0, 15);
    sViewsWithIds.put(R.id.img0, 16);
    sViewsWithIds.put(R.id.img0_behind, 17);
    sViewsWithIds.put(R.id.layout_img1, 18);
    sViewsWithIds.put(R.id.img1, 19);
    sViewsWithIds.put(R.id.img1_behind, 20);
    sViewsWithIds.put(R.id.layout_img2, 21);
    sViewsWithIds.put(R.id.img2, 22);
    sViewsWithIds.put(R.id.img2_behind, 23);
    sViewsWithIds.put(R.id.layout_img3, 24);
    sViewsWithIds.put(R.id.img3, 25);
    sViewsWithIds.put(R.id.img3_behind, 26);
    sViewsWithIds.put(R.id.layout_img4, 27);
    sViewsWithIds.put(R.id.img4, 28);
    sViewsWithIds.put(R.id.img4_behind, 29);
    sViewsWithIds.put(R.id.layout_img5, 30);
    sViewsWithIds.put(R.id.img5, 31);
    sViewsWithIds.put(R.id.img5_behind, 32);
    sViewsWithIds.put(R.id.layout_img6, 33);
    sViewsWithIds.put(R.id.img6, 34);
    sViewsWithIds.put(R.id.img6_behind, 35);
    sViewsWithIds.put(R.id.layout_img7, 36);
    sViewsWithIds.put(R.id.img7, 37);
    sViewsWithIds.put(R.id.img7_behind, 38);
    sViewsWithIds.put(R.id.layout_img8, 39);
    sViewsWithIds.put(R.id.img8, 40);
    sViewsWithIds.put(R.id.img8_behind, 41);
    sViewsWithIds.put(R.id.layout_img9, 42);
    sViewsWithIds.put(R.id.img9, 43);
    sViewsWithIds.put(R.id.img9_behind, 44);
    sViewsWithIds.put(R.id.layout_img10, 45);
    sViewsWithIds.put(R.id.img10, 46);
    sViewsWithIds.put(R.id.img10_behind, 47);
    sViewsWithIds.put(R.id.layout_img11, 48);
    sViewsWithIds.put(R.id.img11, 49);
    sViewsWithIds.put(R.id.img11_behind, 50);
    sViewsWithIds.put(R.id.layout_img12, 51);
    sViewsWithIds.put(R.id.img12, 52);
    sViewsWithIds.put(R.id.img12_behind, 53);
    sViewsWithIds.put(R.id.layout_img13, 54);
    sViewsWithIds.put(R.id.img13, 55);
    sViewsWithIds.put(R.id.img13_behind, 56);
    sViewsWithIds.put(R.id.layout_img14, 57);
    sViewsWithIds.put(R.id.img14, 58);
    sViewsWithIds.put(R.id.img14_behind, 59);
    sViewsWithIds.put(R.id.layout_img15, 60);
    sViewsWithIds.put(R.id.img15, 61);
    sViewsWithIds.put(R.id.img15_behind, 62);
    sViewsWithIds.put(R.id.otherImg0, 63);
    sViewsWithIds.put(R.id.otherImg1, 64);
    sViewsWithIds.put(R.id.otherImg2, 65);
    sViewsWithIds.put(R.id.otherImg3, 66);
    sViewsWithIds.put(R.id.otherImg4, 67);
    sViewsWithIds.put(R.id.otherImg5, 68);
    sViewsWithIds.put(R.id.otherImg6, 69);
    sViewsWithIds.put(R.id.otherImg7, 70);
    sViewsWithIds.put(R.id.otherImg8, 71);
    sViewsWithIds.put(R.id.otherImg9, 72);
    sViewsWithIds.put(R.id.otherImg10, 73);
    sViewsWithIds.put(R.id.otherImg11, 74);
    sViewsWithIds.put(R.id.otherImg12, 75);
    sViewsWithIds.put(R.id.otherImg13, 76);
    sViewsWithIds.put(R.id.otherImg14, 77);
    sViewsWithIds.put(R.id.otherImg15, 78);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * Entry point used by the runtime: mapBindings walks the root and fills a 79-slot array using
   * sIncludes and sViewsWithIds, and the private constructor then unpacks that array.
   */
  public ViewScreenSaverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 79, sIncludes, sViewsWithIds));
  }
  /**
   * Passes 5 as the local field count, one observed field per included time binding, which matches
   * cases 0 to 4 in onFieldChange.
   */
  private ViewScreenSaverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's string-sorted field order, not slot order. So img1Behind comes
    // from slot 20, right after the img15 pair from slots 61 and 62, and relativeLayoutMax2 comes
    // from slot 1, the view that holds the includes.
    super(bindingComponent, root, 5
      , (android.widget.ImageView) bindings[7]
      , (android.widget.ImageView) bindings[16]
      , (android.widget.ImageView) bindings[17]
      , (android.widget.ImageView) bindings[19]
      , (android.widget.ImageView) bindings[46]
      , (android.widget.ImageView) bindings[47]
      , (android.widget.ImageView) bindings[49]
      , (android.widget.ImageView) bindings[50]
      , (android.widget.ImageView) bindings[52]
      , (android.widget.ImageView) bindings[53]
      , (android.widget.ImageView) bindings[55]
      , (android.widget.ImageView) bindings[56]
      , (android.widget.ImageView) bindings[58]
      , (android.widget.ImageView) bindings[59]
      , (android.widget.ImageView) bindings[61]
      , (android.widget.ImageView) bindings[62]
      , (android.widget.ImageView) bindings[20]
      , (android.widget.ImageView) bindings[22]
      , (android.widget.ImageView) bindings[23]
      , (android.widget.ImageView) bindings[25]
      , (android.widget.ImageView) bindings[26]
      , (android.widget.ImageView) bindings[28]
      , (android.widget.ImageView) bindings[29]
      , (android.widget.ImageView) bindings[31]
      , (android.widget.ImageView) bindings[32]
      , (android.widget.ImageView) bindings[34]
      , (android.widget.ImageView) bindings[35]
      , (android.widget.ImageView) bindings[37]
      , (android.widget.ImageView) bindings[38]
      , (android.widget.ImageView) bindings[40]
      , (android.widget.ImageView) bindings[41]
      , (android.widget.ImageView) bindings[43]
      , (android.widget.ImageView) bindings[44]
      , (android.widget.RelativeLayout) bindings[15]
      , (android.widget.RelativeLayout) bindings[18]
      , (android.widget.RelativeLayout) bindings[45]
      , (android.widget.RelativeLayout) bindings[48]
      , (android.widget.RelativeLayout) bindings[51]
      , (android.widget.RelativeLayout) bindings[54]
      , (android.widget.RelativeLayout) bindings[57]
      , (android.widget.RelativeLayout) bindings[60]
      , (android.widget.RelativeLayout) bindings[21]
      , (android.widget.RelativeLayout) bindings[24]
      , (android.widget.RelativeLayout) bindings[27]
      , (android.widget.RelativeLayout) bindings[30]
      , (android.widget.RelativeLayout) bindings[33]
      , (android.widget.RelativeLayout) bindings[36]
      , (android.widget.RelativeLayout) bindings[39]
      , (android.widget.RelativeLayout) bindings[42]
      , (lanbetia.container.databinding.LayoutTime0Binding) bindings[2]
      , (lanbetia.container.databinding.LayoutTime1Binding) bindings[3]
      , (lanbetia.container.databinding.LayoutTime2Binding) bindings[4]
      , (lanbetia.container.databinding.LayoutTime3Binding) bindings[5]
      , (lanbetia.container.databinding.LayoutTime4Binding) bindings[6]
      , (android.widget.RelativeLayout) bindings[9]
      , (android.widget.RelativeLayout) bindings[12]
      , (android.widget.ImageView) bindings[63]
      , (android.widget.ImageView) bindings[64]
      , (android.widget.ImageView) bindings[73]
      , (android.widget.ImageView) bindings[74]
      , (android.widget.ImageView) bindings[75]
      , (android.widget.ImageView) bindings[76]
      , (android.widget.ImageView) bindings[77]
      , (android.widget.ImageView) bindings[78]
      , (android.widget.ImageView) bindings[65]
      , (android.widget.ImageView) bindings[66]
      , (android.widget.ImageView) bindings[67]
      , (android.widget.ImageView) bindings[68]
      , (android.widget.ImageView) bindings[69]
      , (android.widget.ImageView) bindings[70]
      , (android.widget.ImageView) bindings[71]
      , (android.widget.ImageView) bindings[72]
      , (android.widget.RelativeLayout) bindings[8]
      , (android.widget.RelativeLayout) bindings[1]
      , (android.widget.ImageView) bindings[11]
      , (android.widget.ImageView) bindings[14]
      , (lanbetia.container.view.CustomerVideoView) bindings[10]
      , (lanbetia.container.view.CustomerVideoView) bindings[13]
      );
    // Marks each included binding as contained in this one, so a rebind it requests is handled
    // through this binding. This must come after super, which is where the fields are set.
    setContainedBinding(this.layoutTime0);
    setContainedBinding(this.layoutTime1);
    setContainedBinding(this.layoutTime2);
    setContainedBinding(this.layoutTime3);
    setContainedBinding(this.layoutTime4);
    // Slot 0 is the layout's root view; it is kept only here because the parent has no field for
    // it.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // After mapping, the tags on these two views are no longer needed, so they are cleared instead
    // of staying on the views.
    this.mboundView0.setTag(null);
    this.relativeLayoutMax2.setTag(null);
    // Stores this binding as the root's tag, so a later bind or lookup on the same view finds it
    // instead of mapping again.
    setRootTag(root);
    // Runs after the field initializer has set mDirtyFlags to all ones, and replaces that value
    // with bit 5 alone before the first pass is requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Bit 5 maps to no child in the flag table, so setting it alone marks this binding dirty
    // without claiming that any child changed; the plain assignment also drops any earlier bits.
    synchronized(this) {
        mDirtyFlags = 0x20L;
    }
    // Children are invalidated outside the lock, each marking its own state, and requestRebind
    // then schedules one pass that reaches them through executeBindings.
    layoutTime0.invalidateAll();
    layoutTime1.invalidateAll();
    layoutTime2.invalidateAll();
    layoutTime3.invalidateAll();
    layoutTime4.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true as soon as its own bits or any child has work. For example, with flags at 0 and
    // only layoutTime3 pending, it returns at the fourth child check without asking layoutTime4.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (layoutTime0.hasPendingBindings()) {
        return true;
    }
    if (layoutTime1.hasPendingBindings()) {
        return true;
    }
    if (layoutTime2.hasPendingBindings()) {
        return true;
    }
    if (layoutTime3.hasPendingBindings()) {
        return true;
    }
    if (layoutTime4.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The base class keeps the owner for this binding, and each child gets the same owner, so all
    // six bindings observe one lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    layoutTime0.setLifecycleOwner(lifecycleOwner);
    layoutTime1.setLifecycleOwner(lifecycleOwner);
    layoutTime2.setLifecycleOwner(lifecycleOwner);
    layoutTime3.setLifecycleOwner(lifecycleOwner);
    layoutTime4.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the observed slot, numbered 0 to 4 in the order layoutTime2, 3, 0, 4, 1,
    // which is also the order of dirty bits 0 to 4. Any other id returns false and leaves the
    // flags alone.
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutTime2((lanbetia.container.databinding.LayoutTime2Binding) object, fieldId);
      case 1 :
        return onChangeLayoutTime3((lanbetia.container.databinding.LayoutTime3Binding) object, fieldId);
      case 2 :
        return onChangeLayoutTime0((lanbetia.container.databinding.LayoutTime0Binding) object, fieldId);
      case 3 :
        return onChangeLayoutTime4((lanbetia.container.databinding.LayoutTime4Binding) object, fieldId);
      case 4 :
        return onChangeLayoutTime1((lanbetia.container.databinding.LayoutTime1Binding) object, fieldId);
    }
    return false;
  }
  // field id 0 stands for a change of all properties
  private boolean onChangeLayoutTime2(lanbetia.container.databinding.LayoutTime2Binding LayoutTime2, int fieldId) {
    // Only a whole-object change sets a bit; other field ids return false, so no rebind is
    // requested for them. For example, layoutTime2 reporting fieldId 0 ORs in 0x1.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutTime3(lanbetia.container.databinding.LayoutTime3Binding LayoutTime3, int fieldId) {
    // Same rule as for layoutTime2, but with bit 0x2.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutTime0(lanbetia.container.databinding.LayoutTime0Binding LayoutTime0, int fieldId) {
    // Same rule, with bit 0x4 for layoutTime0.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutTime4(lanbetia.container.databinding.LayoutTime4Binding LayoutTime4, int fieldId) {
    // Same rule, with bit 0x8 for layoutTime4.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutTime1(lanbetia.container.databinding.LayoutTime1Binding LayoutTime1, int fieldId) {
    // Same rule, with bit 0x10. If layoutTime0 and layoutTime1 both report, the flags become 0x4 |
    // 0x10 = 0x14 until the next pass clears them.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are cleared first, under the lock, so a child change that arrives while the children
    // execute sets a fresh bit and leads to another pass instead of being lost.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // With no expressions of its own, the pass only runs each child's pending bindings, in the
    // order layoutTime0 to layoutTime4.
    executeBindingsOn(layoutTime0);
    executeBindingsOn(layoutTime1);
    executeBindingsOn(layoutTime2);
    executeBindingsOn(layoutTime3);
    executeBindingsOn(layoutTime4);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layoutTime2
      flag 1 (0x2L): layoutTime3
      flag 2 (0x4L): layoutTime0
      flag 3 (0x8L): layoutTime4
      flag 4 (0x10L): layoutTime1
      flag 5 (0x20L): null
    flag mapping end*/
}
