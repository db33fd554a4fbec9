/*
 * Binds the views of the fragment_edit_beauty layout to typed final fields, so callers reach each
 * slider, radio button and container without repeated lookups. Control enters through an inflate
 * overload, which inflates the layout and passes its root to bind, or goes straight to bind for a
 * hierarchy that is already inflated. bind looks up every child id in a fixed order and stops at
 * the first one that is absent, throwing with that id's resource name. Only when every lookup
 * succeeds does it call the private constructor, which stores the references. The root must be a
 * LinearLayout, because bind casts it when it builds the instance.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import codec.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar3;

/**
 * The constructor is private, so an instance can only come from bind, and bind has already found
 * every child reference to be non-null.
 */
public final class FragmentEditBeautyBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. It is private, so getRoot is the only way to read it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ExtSeekBar3 fields are the seven bar* fields, the four eye* fields, the three mouth*
   * fields and sbDegree, which makes fifteen sliders in all. Each is set once in the constructor
   * and never reassigned.
   */
  @NonNull
  public final ExtSeekBar3 barChinH;

  @NonNull
  public final ExtSeekBar3 barChinW;

  @NonNull
  public final ExtSeekBar3 barFaceShape;

  @NonNull
  public final ExtSeekBar3 barForehead;

  @NonNull
  public final ExtSeekBar3 barNoseH;

  @NonNull
  public final ExtSeekBar3 barNoseW;

  @NonNull
  public final ExtSeekBar3 barSmile;

  /**
   * The btn* fields are RadioButtons, except for btnContrast below. Like every field here, each is
   * final and refers to a view inside the root's hierarchy.
   */
  @NonNull
  public final RadioButton btnBeauty;

  @NonNull
  public final RadioButton btnBeautyChinHeight;

  @NonNull
  public final RadioButton btnBeautyChinWidth;

  @NonNull
  public final RadioButton btnBeautyEyeDistance;

  @NonNull
  public final RadioButton btnBeautyEyeHeight;

  @NonNull
  public final RadioButton btnBeautyEyeTilt;

  @NonNull
  public final RadioButton btnBeautyEyeWidth;

  @NonNull
  public final RadioButton btnBeautyMouthLower;

  @NonNull
  public final RadioButton btnBeautyMouthUpper;

  @NonNull
  public final RadioButton btnBeautyMouthWidth;

  @NonNull
  public final RadioButton btnBeautyNoseHeight;

  @NonNull
  public final RadioButton btnBeautyNoseWidth;

  @NonNull
  public final RadioButton btnBeautyShape;

  @NonNull
  public final RadioButton btnBeautySmile;

  @NonNull
  public final RadioButton btnBigEye;

  /**
   * This field is typed as TextView rather than RadioButton. If the layout puts a view of another
   * type at this id, the cast in bind throws ClassCastException instead of taking the missing-id
   * path.
   */
  @NonNull
  public final TextView btnContrast;

  @NonNull
  public final RadioButton btnDetail;

  @NonNull
  public final RadioButton btnFaceLift;

  @NonNull
  public final RadioButton btnRuddy;

  @NonNull
  public final RadioButton btnWhitening;

  @NonNull
  public final ExtSeekBar3 eyeDistance;

  @NonNull
  public final ExtSeekBar3 eyeSizeH;

  @NonNull
  public final ExtSeekBar3 eyeSizeW;

  @NonNull
  public final ExtSeekBar3 eyeTilt;

  /**
   * bind resolves the scroll views and inner linear layouts in the same way as the controls, so
   * they must also be present in the layout or bind throws.
   */
  @NonNull
  public final HorizontalScrollView hsvBeauty;

  @NonNull
  public final HorizontalScrollView hsvSenses;

  @NonNull
  public final LinearLayout llBeauty;

  @NonNull
  public final LinearLayout llFive;

  @NonNull
  public final ExtSeekBar3 mouthLower;

  @NonNull
  public final ExtSeekBar3 mouthUpper;

  @NonNull
  public final ExtSeekBar3 mouthWidth;

  /**
   * bind resolves this RadioGroup like any other child, and an absent rg_menu makes bind fail.
   */
  @NonNull
  public final RadioGroup rgMenu;

  @NonNull
  public final ExtSeekBar3 sbDegree;

  /**
   * Only stores the references and performs no lookups or checks. The arguments are positional, so
   * adding a view means adding a field, a parameter, an assignment here and a lookup in bind, with
   * the arguments at the bind call kept in the same order.
   */
  private FragmentEditBeautyBinding(@NonNull LinearLayout rootView, @NonNull ExtSeekBar3 barChinH,
      @NonNull ExtSeekBar3 barChinW, @NonNull ExtSeekBar3 barFaceShape,
      @NonNull ExtSeekBar3 barForehead, @NonNull ExtSeekBar3 barNoseH,
      @NonNull ExtSeekBar3 barNoseW, @NonNull ExtSeekBar3 barSmile, @NonNull RadioButton btnBeauty,
      @NonNull RadioButton btnBeautyChinHeight, @NonNull RadioButton btnBeautyChinWidth,
      @NonNull RadioButton btnBeautyEyeDistance, @NonNull RadioButton btnBeautyEyeHeight,
      @NonNull RadioButton btnBeautyEyeTilt, @NonNull RadioButton btnBeautyEyeWidth,
      @NonNull RadioButton btnBeautyMouthLower, @NonNull RadioButton btnBeautyMouthUpper,
      @NonNull RadioButton btnBeautyMouthWidth, @NonNull RadioButton btnBeautyNoseHeight,
      @NonNull RadioButton btnBeautyNoseWidth, @NonNull RadioButton btnBeautyShape,
      @NonNull RadioButton btnBeautySmile, @NonNull RadioButton btnBigEye,
      @NonNull TextView btnContrast, @NonNull RadioButton btnDetail, @NonNull RadioButton btnFaceLift,
      @NonNull RadioButton btnRuddy, @NonNull RadioButton btnWhitening,
      @NonNull ExtSeekBar3 eyeDistance, @NonNull ExtSeekBar3 eyeSizeH,
      @NonNull ExtSeekBar3 eyeSizeW, @NonNull ExtSeekBar3 eyeTilt,
      @NonNull HorizontalScrollView hsvBeauty, @NonNull HorizontalScrollView hsvSenses,
      @NonNull LinearLayout llBeauty, @NonNull LinearLayout llFive, @NonNull ExtSeekBar3 mouthLower,
      @NonNull ExtSeekBar3 mouthUpper, @NonNull ExtSeekBar3 mouthWidth, @NonNull RadioGroup rgMenu,
      @NonNull ExtSeekBar3 sbDegree) {
    this.rootView = rootView;
    this.barChinH = barChinH;
    this.barChinW = barChinW;
    this.barFaceShape = barFaceShape;
    this.barForehead = barForehead;
    this.barNoseH = barNoseH;
    this.barNoseW = barNoseW;
    this.barSmile = barSmile;
    this.btnBeauty = btnBeauty;
    this.btnBeautyChinHeight = btnBeautyChinHeight;
    this.btnBeautyChinWidth = btnBeautyChinWidth;
    this.btnBeautyEyeDistance = btnBeautyEyeDistance;
    this.btnBeautyEyeHeight = btnBeautyEyeHeight;
    this.btnBeautyEyeTilt = btnBeautyEyeTilt;
    this.btnBeautyEyeWidth = btnBeautyEyeWidth;
    this.btnBeautyMouthLower = btnBeautyMouthLower;
    this.btnBeautyMouthUpper = btnBeautyMouthUpper;
    this.btnBeautyMouthWidth = btnBeautyMouthWidth;
    this.btnBeautyNoseHeight = btnBeautyNoseHeight;
    this.btnBeautyNoseWidth = btnBeautyNoseWidth;
    this.btnBeautyShape = btnBeautyShape;
    this.btnBeautySmile = btnBeautySmile;
    this.btnBigEye = btnBigEye;
    this.btnContrast = btnContrast;
    this.btnDetail = btnDetail;
    this.btnFaceLift = btnFaceLift;
    this.btnRuddy = btnRuddy;
    this.btnWhitening = btnWhitening;
    this.eyeDistance = eyeDistance;
    this.eyeSizeH = eyeSizeH;
    this.eyeSizeW = eyeSizeW;
    this.eyeTilt = eyeTilt;
    this.hsvBeauty = hsvBeauty;
    this.hsvSenses = hsvSenses;
    this.llBeauty = llBeauty;
    this.llFive = llFive;
    this.mouthLower = mouthLower;
    this.mouthUpper = mouthUpper;
    this.mouthWidth = mouthWidth;
    this.rgMenu = rgMenu;
    this.sbDegree = sbDegree;
  }

  /**
   * Fulfils the ViewBinding contract by returning the stored root, typed as LinearLayout so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. With no parent, LayoutInflater does not turn the
   * root's layout_* attributes into layout params.
   */
  @NonNull
  public static FragmentEditBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null despite
   * its annotation, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentEditBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and then adds the root by hand. With true,
    // LayoutInflater would return parent instead of the layout root, and bind needs the layout
    // root to find the children and to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_edit_beauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached to parent before binding. If a child lookup fails, bind throws but the
    // root stays added to parent.
    return bind(root);
  }

  /**
   * Resolves each child under rootView by id in declaration order and returns a binding only if
   * all of them are found. The first absent id exits the labelled block and leads to the exception
   * at the end, so ids after it are never checked.
   */
  @NonNull
  public static FragmentEditBeautyBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // The labelled block serves as a shared failure exit. A break skips the return and leaves id
    // holding the value of the lookup that failed. For example, if bar_chin_w is absent, id is
    // R.id.bar_chin_w and the barChinH found just before it is discarded.
    missingId: {
      id = R.id.bar_chin_h;
      // findChildViewById searches under rootView and returns null when nothing matches. Assigning
      // the result to a typed local inserts a cast, so a mismatched type throws instead of
      // breaking.
      ExtSeekBar3 barChinH = ViewBindings.findChildViewById(rootView, id);
      if (barChinH == null) {
        break missingId;
      }

      id = R.id.bar_chin_w;
      ExtSeekBar3 barChinW = ViewBindings.findChildViewById(rootView, id);
      if (barChinW == null) {
        break missingId;
      }

      id = R.id.bar_face_shape;
      ExtSeekBar3 barFaceShape = ViewBindings.findChildViewById(rootView, id);
      if (barFaceShape == null) {
        break missingId;
      }

      id = R.id.bar_forehead;
      ExtSeekBar3 barForehead = ViewBindings.findChildViewById(rootView, id);
      if (barForehead == null) {
        break missingId;
      }

      id = R.id.bar_nose_h;
      ExtSeekBar3 barNoseH = ViewBindings.findChildViewById(rootView, id);
      if (barNoseH == null) {
        break missingId;
      }

      id = R.id.bar_nose_w;
      ExtSeekBar3 barNoseW = ViewBindings.findChildViewById(rootView, id);
      if (barNoseW == null) {
        break missingId;
      }

      id = R.id.bar_smile;
      ExtSeekBar3 barSmile = ViewBindings.findChildViewById(rootView, id);
      if (barSmile == null) {
        break missingId;
      }

      id = R.id.btn_beauty;
      RadioButton btnBeauty = ViewBindings.findChildViewById(rootView, id);
      if (btnBeauty == null) {
        break missingId;
      }

      id = R.id.btn_beauty_chin_height;
      RadioButton btnBeautyChinHeight = ViewBindings.findChildViewById(rootView, id);
      if (btnBeautyChinHeight == null) {
        break missingId;
      }

      id = R.id.btn_beauty_chin_width;
      RadioButton btnBeautyChinWidth = ViewBindings.findChildViewById(rootView, id);
      if (btnBeautyChinWidth == null) {
        break missingId;
      }

      id = R.id.btn_beauty_eye_distance;
      RadioButton btnBeautyEyeDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnBeautyEyeDistance == null) {
        break missingId;
      }

      id = R.id.btn_beauty_eye_height;
      RadioButton btnBeautyEyeHeight = ViewBindings.findChildViewById(rootView, id);
      if (btnBeautyEyeHeight == null) {
        break missingId;
      }

      id = R.id.btn_beauty_eye_tilt;
      RadioButton btnBeautyEyeTilt = ViewBindings.findChildViewById(rootView, id);
      if (btnBeautyEyeTilt == null) {
        break missingId;
      }

      id = R.id.btn_beauty_eye_width;
      RadioButton btnBeautyEyeWidth = ViewBindings.findChildViewById(rootView, id);
      if (btnBeautyEyeWidth == null) {
        break missingId;
      }

      id = R.id.btn_beauty_mouth_lower;
      RadioButton btnBeautyMouthLower = ViewBindings.findChildViewById(rootView, id);
      if (btnBeautyMouthLower == null) {
        break missingId;
      }

      id = R.id.btn_beauty_mouth_upper;
      RadioButton btnBeautyMouthUpper = ViewBindings.findChildViewById(rootView, id);
      if (btnBeautyMouthUpper == null) {
        break missingId;
      }

      id = R.id.btn_beauty_mouth_width;
      RadioButton btnBeautyMouthWidth = ViewBindings.findChildViewById(rootView, id);
      if (btnBeautyMouthWidth == null) {
        break missingId;
      }

      id = R.id.btn_beauty_nose_height;
      RadioButton btnBeautyNoseHeight = ViewBindings.findChildViewById(rootView, id);
      if (btnBeautyNoseHeight == null) {
        break missingId;
      }

      id = R.id.btn_beauty_nose_width;
      RadioButton btnBeautyNoseWidth = ViewBindings.findChildViewById(rootView, id);
      if (btnBeautyNoseWidth == null) {
        break missingId;
      }

      id = R.id.btn_beauty_shape;
      RadioButton btnBeautyShape = ViewBindings.findChildViewById(rootView, id);
      if (btnBeautyShape == null) {
        break missingId;
      }

      id = R.id.btn_beauty_smile;
      RadioButton btnBeautySmile = ViewBindings.findChildViewById(rootView, id);
      if (btnBeautySmile == null) {
        break missingId;
      }

      id = R.id.btn_big_eye;
      RadioButton btnBigEye = ViewBindings.findChildViewById(rootView, id);
      if (btnBigEye == null) {
        break missingId;
      }

      // This is the only camelCase id in this list. It must match the layout's android:id exactly,
      // because the name of the R.id field comes from that attribute.
      id = R.id.btnContrast;
      TextView btnContrast = ViewBindings.findChildViewById(rootView, id);
      if (btnContrast == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      RadioButton btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btn_face_lift;
      RadioButton btnFaceLift = ViewBindings.findChildViewById(rootView, id);
      if (btnFaceLift == null) {
        break missingId;
      }

      id = R.id.btn_ruddy;
      RadioButton btnRuddy = ViewBindings.findChildViewById(rootView, id);
      if (btnRuddy == null) {
        break missingId;
      }

      id = R.id.btn_whitening;
      RadioButton btnWhitening = ViewBindings.findChildViewById(rootView, id);
      if (btnWhitening == null) {
        break missingId;
      }

      id = R.id.eye_distance;
      ExtSeekBar3 eyeDistance = ViewBindings.findChildViewById(rootView, id);
      if (eyeDistance == null) {
        break missingId;
      }

      id = R.id.eye_size_h;
      ExtSeekBar3 eyeSizeH = ViewBindings.findChildViewById(rootView, id);
      if (eyeSizeH == null) {
        break missingId;
      }

      id = R.id.eye_size_w;
      ExtSeekBar3 eyeSizeW = ViewBindings.findChildViewById(rootView, id);
      if (eyeSizeW == null) {
        break missingId;
      }

      id = R.id.eye_tilt;
      ExtSeekBar3 eyeTilt = ViewBindings.findChildViewById(rootView, id);
      if (eyeTilt == null) {
        break missingId;
      }

      // The containers are looked up like the controls. Removing one from the layout makes bind
      // throw, even if no caller uses the field.
      id = R.id.hsv_beauty;
      HorizontalScrollView hsvBeauty = ViewBindings.findChildViewById(rootView, id);
      if (hsvBeauty == null) {
        break missingId;
      }

      id = R.id.hsv_senses;
      HorizontalScrollView hsvSenses = ViewBindings.findChildViewById(rootView, id);
      if (hsvSenses == null) {
        break missingId;
      }

      id = R.id.ll_beauty;
      LinearLayout llBeauty = ViewBindings.findChildViewById(rootView, id);
      if (llBeauty == null) {
        break missingId;
      }

      id = R.id.ll_five;
      LinearLayout llFive = ViewBindings.findChildViewById(rootView, id);
      if (llFive == null) {
        break missingId;
      }

      id = R.id.mouth_lower;
      ExtSeekBar3 mouthLower = ViewBindings.findChildViewById(rootView, id);
      if (mouthLower == null) {
        break missingId;
      }

      id = R.id.mouth_upper;
      ExtSeekBar3 mouthUpper = ViewBindings.findChildViewById(rootView, id);
      if (mouthUpper == null) {
        break missingId;
      }

      id = R.id.mouth_width;
      ExtSeekBar3 mouthWidth = ViewBindings.findChildViewById(rootView, id);
      if (mouthWidth == null) {
        break missingId;
      }

      // A missing rg_menu breaks out of the block like any other absent id.
      id = R.id.rg_menu;
      RadioGroup rgMenu = ViewBindings.findChildViewById(rootView, id);
      if (rgMenu == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds, every local is non-null and construction can go
      // ahead.
      id = R.id.sb_degree;
      ExtSeekBar3 sbDegree = ViewBindings.findChildViewById(rootView, id);
      if (sbDegree == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView to LinearLayout happens
      // here, after the lookups, so a root of the wrong type shows up as ClassCastException only
      // once all children are present.
      return new FragmentEditBeautyBinding((LinearLayout) rootView, barChinH, barChinW, barFaceShape,
          barForehead, barNoseH, barNoseW, barSmile, btnBeauty, btnBeautyChinHeight,
          btnBeautyChinWidth, btnBeautyEyeDistance, btnBeautyEyeHeight, btnBeautyEyeTilt,
          btnBeautyEyeWidth, btnBeautyMouthLower, btnBeautyMouthUpper, btnBeautyMouthWidth,
          btnBeautyNoseHeight, btnBeautyNoseWidth, btnBeautyShape, btnBeautySmile, btnBigEye,
          btnContrast, btnDetail, btnFaceLift, btnRuddy, btnWhitening, eyeDistance, eyeSizeH,
          eyeSizeW, eyeTilt, hsvBeauty, hsvSenses, llBeauty, llFive, mouthLower, mouthUpper,
          mouthWidth, rgMenu, sbDegree);
    }
    // Runs only after a break. It converts the failing id into its full resource name in
    // package:type/entry form. getResourceName throws Resources.NotFoundException if the id is not
    // a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning null, so callers of bind and inflate never
    // receive a partly bound object. The message is the string returned by StringDecoder.decode
    // with the resource name appended.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
