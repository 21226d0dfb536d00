/*
 * Holds a typed reference to every view with an id in the screen saver layout, plus five nested
 * bindings for the included time layouts, so callers reach views through fields instead of
 * searching the tree. The abstract class only stores the views and offers static entry points.
 * Both inflate and bind go through ViewDataBinding, which builds the concrete
 * ViewScreenSaverBindingImpl, and that class hands each view to the protected constructor. The
 * constructor's parameter list and the subclass's super call must stay in the same order, because
 * nothing but position matches a view to its field.
 */
package lanbetia.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lanbetia.container.R;
import lanbetia.container.view.CustomerVideoView;

/**
 * Declared abstract, so instances come from inflate or bind; the only concrete class in this
 * document is ViewScreenSaverBindingImpl, and every field is final and set once in the
 * constructor.
 */
public abstract class ViewScreenSaverBinding extends ViewDataBinding {
  /**
   * Filled from slot 7 of the mapped view array, the slot that R.id.background_image is given in
   * the subclass's id table.
   */
  @NonNull
  public final ImageView backgroundImage;

  /**
   * Each imgN has a matching imgNBehind and an enclosing layoutImgN for N from 0 to 15. The
   * subclass fills them from consecutive slot triples starting at 15 + 3N, so layout_img0, img0
   * and img0_behind take slots 15, 16 and 17, and img10 takes 15 + 30 + 1 = 46.
   */
  @NonNull
  public final ImageView img0;

  @NonNull
  public final ImageView img0Behind;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img10;

  @NonNull
  public final ImageView img10Behind;

  @NonNull
  public final ImageView img11;

  @NonNull
  public final ImageView img11Behind;

  @NonNull
  public final ImageView img12;

  @NonNull
  public final ImageView img12Behind;

  @NonNull
  public final ImageView img13;

  @NonNull
  public final ImageView img13Behind;

  @NonNull
  public final ImageView img14;

  @NonNull
  public final ImageView img14Behind;

  @NonNull
  public final ImageView img15;

  @NonNull
  public final ImageView img15Behind;

  /**
   * Sits after img15Behind because the fields are sorted as strings, and "img15Behind" comes
   * before "img1Behind" since the digit 5 sorts before the letter B; the constructor parameters
   * follow the same order.
   */
  @NonNull
  public final ImageView img1Behind;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img2Behind;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img3Behind;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final ImageView img4Behind;

  @NonNull
  public final ImageView img5;

  @NonNull
  public final ImageView img5Behind;

  @NonNull
  public final ImageView img6;

  @NonNull
  public final ImageView img6Behind;

  @NonNull
  public final ImageView img7;

  @NonNull
  public final ImageView img7Behind;

  @NonNull
  public final ImageView img8;

  @NonNull
  public final ImageView img8Behind;

  @NonNull
  public final ImageView img9;

  @NonNull
  public final ImageView img9Behind;

  /**
   * Holder for imgN and imgNBehind, taken from slot 15 + 3N, so layoutImg4 comes from slot 27.
   */
  @NonNull
  public final RelativeLayout layoutImg0;

  @NonNull
  public final RelativeLayout layoutImg1;

  @NonNull
  public final RelativeLayout layoutImg10;

  @NonNull
  public final RelativeLayout layoutImg11;

  @NonNull
  public final RelativeLayout layoutImg12;

  @NonNull
  public final RelativeLayout layoutImg13;

  @NonNull
  public final RelativeLayout layoutImg14;

  @NonNull
  public final RelativeLayout layoutImg15;

  @NonNull
  public final RelativeLayout layoutImg2;

  @NonNull
  public final RelativeLayout layoutImg3;

  @NonNull
  public final RelativeLayout layoutImg4;

  @NonNull
  public final RelativeLayout layoutImg5;

  @NonNull
  public final RelativeLayout layoutImg6;

  @NonNull
  public final RelativeLayout layoutImg7;

  @NonNull
  public final RelativeLayout layoutImg8;

  @NonNull
  public final RelativeLayout layoutImg9;

  /**
   * Bindings of the five included time layouts, each typed by its own binding class. The subclass
   * takes them from slots 2 to 6 and registers them as contained bindings, so they are invalidated
   * and rebound together with this one.
   */
  @NonNull
  public final LayoutTime0Binding layoutTime0;

  @NonNull
  public final LayoutTime1Binding layoutTime1;

  @NonNull
  public final LayoutTime2Binding layoutTime2;

  @NonNull
  public final LayoutTime3Binding layoutTime3;

  @NonNull
  public final LayoutTime4Binding layoutTime4;

  /**
   * Two video groups: layoutVideo0, videoView0 and videoImg0 take slots 9, 10 and 11, and
   * layoutVideo1, videoView1 and videoImg1 take slots 12, 13 and 14.
   */
  @NonNull
  public final RelativeLayout layoutVideo0;

  @NonNull
  public final RelativeLayout layoutVideo1;

  /**
   * Sixteen images mapped to slots 63 to 78 in index order, so otherImgN takes slot 63 + N;
   * otherImg10, for example, takes 73.
   */
  @NonNull
  public final ImageView otherImg0;

  @NonNull
  public final ImageView otherImg1;

  @NonNull
  public final ImageView otherImg10;

  @NonNull
  public final ImageView otherImg11;

  @NonNull
  public final ImageView otherImg12;

  @NonNull
  public final ImageView otherImg13;

  @NonNull
  public final ImageView otherImg14;

  @NonNull
  public final ImageView otherImg15;

  @NonNull
  public final ImageView otherImg2;

  @NonNull
  public final ImageView otherImg3;

  @NonNull
  public final ImageView otherImg4;

  @NonNull
  public final ImageView otherImg5;

  @NonNull
  public final ImageView otherImg6;

  @NonNull
  public final ImageView otherImg7;

  @NonNull
  public final ImageView otherImg8;

  @NonNull
  public final ImageView otherImg9;

  /**
   * Taken from slot 8 of the mapped array.
   */
  @NonNull
  public final RelativeLayout relativeLayoutMax;

  /**
   * Taken from slot 1, the view that holds the five included time layouts. It has no entry in the
   * subclass's id table, and the subclass clears its tag after mapping.
   */
  @NonNull
  public final RelativeLayout relativeLayoutMax2;

  @NonNull
  public final ImageView videoImg0;

  @NonNull
  public final ImageView videoImg1;

  /**
   * Taken from slots 10 and 13; each one sits in its video group next to the matching videoImg.
   */
  @NonNull
  public final CustomerVideoView videoView0;

  @NonNull
  public final CustomerVideoView videoView1;

  /**
   * Parameters arrive in the same string-sorted order as the fields and are stored as given.
   * _localFieldCount tells the base class how many observed fields to track, and the subclass
   * passes 5, one for each included time binding.
   */
  protected ViewScreenSaverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, ImageView img0, ImageView img0Behind, ImageView img1,
      ImageView img10, ImageView img10Behind, ImageView img11, ImageView img11Behind,
      ImageView img12, ImageView img12Behind, ImageView img13, ImageView img13Behind,
      ImageView img14, ImageView img14Behind, ImageView img15, ImageView img15Behind,
      ImageView img1Behind, ImageView img2, ImageView img2Behind, ImageView img3,
      ImageView img3Behind, ImageView img4, ImageView img4Behind, ImageView img5,
      ImageView img5Behind, ImageView img6, ImageView img6Behind, ImageView img7,
      ImageView img7Behind, ImageView img8, ImageView img8Behind, ImageView img9,
      ImageView img9Behind, RelativeLayout layoutImg0, RelativeLayout layoutImg1,
      RelativeLayout layoutImg10, RelativeLayout layoutImg11, RelativeLayout layoutImg12,
      RelativeLayout layoutImg13, RelativeLayout layoutImg14, RelativeLayout layoutImg15,
      RelativeLayout layoutImg2, RelativeLayout layoutImg3, RelativeLayout layoutImg4,
      RelativeLayout layoutImg5, RelativeLayout layoutImg6, RelativeLayout layoutImg7,
      RelativeLayout layoutImg8, RelativeLayout layoutImg9, LayoutTime0Binding layoutTime0,
      LayoutTime1Binding layoutTime1, LayoutTime2Binding layoutTime2,
      LayoutTime3Binding layoutTime3, LayoutTime4Binding layoutTime4,
      RelativeLayout layoutVideo0, RelativeLayout layoutVideo1, ImageView otherImg0,
      ImageView otherImg1, ImageView otherImg10, ImageView otherImg11, ImageView otherImg12,
      ImageView otherImg13, ImageView otherImg14, ImageView otherImg15, ImageView otherImg2,
      ImageView otherImg3, ImageView otherImg4, ImageView otherImg5, ImageView otherImg6,
      ImageView otherImg7, ImageView otherImg8, ImageView otherImg9,
      RelativeLayout relativeLayoutMax, RelativeLayout relativeLayoutMax2, ImageView videoImg0,
      ImageView videoImg1, CustomerVideoView videoView0, CustomerVideoView videoView1) {
    // Java requires the super call first; the base class records the component, the root view and
    // the number of observed fields before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.img0 = img0;
    this.img0Behind = img0Behind;
    this.img1 = img1;
    this.img10 = img10;
    this.img10Behind = img10Behind;
    this.img11 = img11;
    this.img11Behind = img11Behind;
    this.img12 = img12;
    this.img12Behind = img12Behind;
    this.img13 = img13;
    this.img13Behind = img13Behind;
    this.img14 = img14;
    this.img14Behind = img14Behind;
    this.img15 = img15;
    this.img15Behind = img15Behind;
    this.img1Behind = img1Behind;
    this.img2 = img2;
    this.img2Behind = img2Behind;
    this.img3 = img3;
    this.img3Behind = img3Behind;
    this.img4 = img4;
    this.img4Behind = img4Behind;
    this.img5 = img5;
    this.img5Behind = img5Behind;
    this.img6 = img6;
    this.img6Behind = img6Behind;
    this.img7 = img7;
    this.img7Behind = img7Behind;
    this.img8 = img8;
    this.img8Behind = img8Behind;
    this.img9 = img9;
    this.img9Behind = img9Behind;
    this.layoutImg0 = layoutImg0;
    this.layoutImg1 = layoutImg1;
    this.layoutImg10 = layoutImg10;
    this.layoutImg11 = layoutImg11;
    this.layoutImg12 = layoutImg12;
    this.layoutImg13 = layoutImg13;
    this.layoutImg14 = layoutImg14;
    this.layoutImg15 = layoutImg15;
    this.layoutImg2 = layoutImg2;
    this.layoutImg3 = layoutImg3;
    this.layoutImg4 = layoutImg4;
    this.layoutImg5 = layoutImg5;
    this.layoutImg6 = layoutImg6;
    this.layoutImg7 = layoutImg7;
    this.layoutImg8 = layoutImg8;
    this.layoutImg9 = layoutImg9;
    this.layoutTime0 = layoutTime0;
    this.layoutTime1 = layoutTime1;
    this.layoutTime2 = layoutTime2;
    this.layoutTime3 = layoutTime3;
    this.layoutTime4 = layoutTime4;
    this.layoutVideo0 = layoutVideo0;
    this.layoutVideo1 = layoutVideo1;
    this.otherImg0 = otherImg0;
    this.otherImg1 = otherImg1;
    this.otherImg10 = otherImg10;
    this.otherImg11 = otherImg11;
    this.otherImg12 = otherImg12;
    this.otherImg13 = otherImg13;
    this.otherImg14 = otherImg14;
    this.otherImg15 = otherImg15;
    this.otherImg2 = otherImg2;
    this.otherImg3 = otherImg3;
    this.otherImg4 = otherImg4;
    this.otherImg5 = otherImg5;
    this.otherImg6 = otherImg6;
    this.otherImg7 = otherImg7;
    this.otherImg8 = otherImg8;
    this.otherImg9 = otherImg9;
    this.relativeLayoutMax = relativeLayoutMax;
    this.relativeLayoutMax2 = relativeLayoutMax2;
    this.videoImg0 = videoImg0;
    this.videoImg1 = videoImg1;
    this.videoView0 = videoView0;
    this.videoView1 = videoView1;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, the root only supplies layout
   * parameters, and the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static ViewScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Shared path for the two overloads that take a root: inflateInternal inflates
   * R.layout.view_screen_saver and returns the binding built for it, typed through the generic
   * argument.
   */
  @NonNull
  @Deprecated
  public static ViewScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewScreenSaverBinding>inflateInternal(inflater, R.layout.view_screen_saver, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the layout's root gets no parent-derived layout params and is
   * not attached anywhere.
   */
  @NonNull
  public static ViewScreenSaverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument overload, with a null root and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static ViewScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewScreenSaverBinding>inflateInternal(inflater, R.layout.view_screen_saver, null, false, component);
  }

  /**
   * Wraps a view of this layout that is already inflated instead of inflating a new one, using the
   * default component.
   */
  public static ViewScreenSaverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base bind lookup for R.layout.view_screen_saver; the cast holds only
   * if the view really came from that layout.
   */
  @Deprecated
  public static ViewScreenSaverBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewScreenSaverBinding)bind(component, view, R.layout.view_screen_saver);
  }
}
