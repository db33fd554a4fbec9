/*
 * Builds typed references to every view in the fragment_edit_pad_beauty layout and holds them
 * together in one immutable object. The static inflate methods create the layout's view tree and
 * then hand its root to bind, and bind is also usable on a tree that was inflated elsewhere. bind
 * looks up each expected child id in a fixed order and stops at the first one that is absent,
 * throwing an exception that names that id's resource. Only when every lookup succeeds does it
 * call the private constructor, so a returned binding never holds a null view. The object keeps no
 * other state; callers read the public final fields and getRoot.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar3;

/**
 * Instances can only be made through bind, directly or through one of the inflate methods, because
 * the constructor is private. That route is what guarantees every field is non-null and belongs to
 * the same inflated tree.
 */
public final class FragmentEditPadBeautyBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast to LinearLayout in bind. It is kept private and exposed through
   * getRoot, which ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The bar-prefixed fields, like the other ExtSeekBar3 fields below, come from lookups of the
   * matching snake_case ids in bind. For example, barChinH is the view found under
   * R.id.bar_chin_h.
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
   * btnApplyAll is typed TextView even though it has the btn prefix, as are btnContrast and
   * btnRest. Code that needs RadioButton-specific calls cannot use these three without a cast.
   */
  @NonNull
  public final TextView btnApplyAll;

  /**
   * The RadioButton fields btnChin through btnSmile are found by id anywhere under the root. bind
   * does not check that they sit inside rgMenu, so whether they share one checked state depends on
   * the layout XML.
   */
  @NonNull
  public final RadioButton btnChin;

  @NonNull
  public final TextView btnContrast;

  @NonNull
  public final RadioButton btnEye;

  @NonNull
  public final RadioButton btnFaceShape;

  @NonNull
  public final RadioButton btnForehead;

  @NonNull
  public final RadioButton btnMouth;

  @NonNull
  public final RadioButton btnNose;

  @NonNull
  public final RadioButton btnOther;

  @NonNull
  public final TextView btnRest;

  @NonNull
  public final RadioButton btnSmile;

  /**
   * The eye and mouth fields are ExtSeekBar3 views whose names drop the bar or sb prefix. Each
   * maps to an id of the same words, such as eyeDistance to R.id.eye_distance.
   */
  @NonNull
  public final ExtSeekBar3 eyeDistance;

  @NonNull
  public final ExtSeekBar3 eyeSizeH;

  @NonNull
  public final ExtSeekBar3 eyeSizeW;

  @NonNull
  public final ExtSeekBar3 eyeTilt;

  /**
   * The ll-prefixed LinearLayout fields are bound separately from the controls they may wrap. Code
   * can act on a whole row through these containers without going through the child views.
   */
  @NonNull
  public final LinearLayout llChinW;

  @NonNull
  public final LinearLayout llDegree;

  @NonNull
  public final LinearLayout llEyeTilt;

  @NonNull
  public final LinearLayout llFaceShape;

  @NonNull
  public final LinearLayout llForehead;

  @NonNull
  public final LinearLayout llNoseW;

  @NonNull
  public final LinearLayout llSmile;

  @NonNull
  public final LinearLayout llUpper;

  @NonNull
  public final ExtSeekBar3 mouthLower;

  @NonNull
  public final ExtSeekBar3 mouthUpper;

  @NonNull
  public final ExtSeekBar3 mouthWidth;

  /**
   * rgMenu is looked up like every other view. If it is absent, bind throws, even when all the
   * RadioButton fields were already found.
   */
  @NonNull
  public final RadioGroup rgMenu;

  @NonNull
  public final ExtSeekBar3 sbBigeye;

  @NonNull
  public final ExtSeekBar3 sbDegree;

  @NonNull
  public final ExtSeekBar3 sbFacelift;

  @NonNull
  public final ExtSeekBar3 sbRuddy;

  @NonNull
  public final ExtSeekBar3 sbWhitening;

  /**
   * scrollView is a child found under R.id.scrollView, not the root. The root is always the
   * LinearLayout held in rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * The tv-prefixed TextView fields pair by name with the ExtSeekBar3 fields. For example,
   * tvBigeye goes with sbBigeye and tvLower with mouthLower. The binding only stores these
   * references and does not link a label to its bar in any way.
   */
  @NonNull
  public final TextView tvBigeye;

  @NonNull
  public final TextView tvChinH;

  @NonNull
  public final TextView tvChinW;

  @NonNull
  public final TextView tvDegree;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFaceShape;

  @NonNull
  public final TextView tvFacelift;

  @NonNull
  public final TextView tvForehead;

  @NonNull
  public final TextView tvLower;

  @NonNull
  public final TextView tvNoseH;

  @NonNull
  public final TextView tvNoseW;

  @NonNull
  public final TextView tvRuddy;

  @NonNull
  public final TextView tvSizeH;

  @NonNull
  public final TextView tvSizeW;

  @NonNull
  public final TextView tvSmile;

  @NonNull
  public final TextView tvTilt;

  @NonNull
  public final TextView tvUpper;

  @NonNull
  public final TextView tvWhitening;

  @NonNull
  public final TextView tvWidth;

  /**
   * Receives the views in the same order bind passes them. A view added to or removed from the
   * layout needs matching changes to this parameter list, the field list, the assignments and the
   * constructor call in bind, or the arguments will shift onto the wrong fields.
   */
  private FragmentEditPadBeautyBinding(@NonNull LinearLayout rootView,
      @NonNull ExtSeekBar3 barChinH, @NonNull ExtSeekBar3 barChinW,
      @NonNull ExtSeekBar3 barFaceShape, @NonNull ExtSeekBar3 barForehead,
      @NonNull ExtSeekBar3 barNoseH, @NonNull ExtSeekBar3 barNoseW,
      @NonNull ExtSeekBar3 barSmile, @NonNull TextView btnApplyAll, @NonNull RadioButton btnChin,
      @NonNull TextView btnContrast, @NonNull RadioButton btnEye,
      @NonNull RadioButton btnFaceShape, @NonNull RadioButton btnForehead,
      @NonNull RadioButton btnMouth, @NonNull RadioButton btnNose, @NonNull RadioButton btnOther,
      @NonNull TextView btnRest, @NonNull RadioButton btnSmile, @NonNull ExtSeekBar3 eyeDistance,
      @NonNull ExtSeekBar3 eyeSizeH, @NonNull ExtSeekBar3 eyeSizeW, @NonNull ExtSeekBar3 eyeTilt,
      @NonNull LinearLayout llChinW, @NonNull LinearLayout llDegree,
      @NonNull LinearLayout llEyeTilt, @NonNull LinearLayout llFaceShape,
      @NonNull LinearLayout llForehead, @NonNull LinearLayout llNoseW,
      @NonNull LinearLayout llSmile, @NonNull LinearLayout llUpper,
      @NonNull ExtSeekBar3 mouthLower, @NonNull ExtSeekBar3 mouthUpper,
      @NonNull ExtSeekBar3 mouthWidth, @NonNull RadioGroup rgMenu, @NonNull ExtSeekBar3 sbBigeye,
      @NonNull ExtSeekBar3 sbDegree, @NonNull ExtSeekBar3 sbFacelift, @NonNull ExtSeekBar3 sbRuddy,
      @NonNull ExtSeekBar3 sbWhitening, @NonNull ScrollView scrollView,
      @NonNull TextView tvBigeye, @NonNull TextView tvChinH, @NonNull TextView tvChinW,
      @NonNull TextView tvDegree, @NonNull TextView tvDistance, @NonNull TextView tvFaceShape,
      @NonNull TextView tvFacelift, @NonNull TextView tvForehead, @NonNull TextView tvLower,
      @NonNull TextView tvNoseH, @NonNull TextView tvNoseW, @NonNull TextView tvRuddy,
      @NonNull TextView tvSizeH, @NonNull TextView tvSizeW, @NonNull TextView tvSmile,
      @NonNull TextView tvTilt, @NonNull TextView tvUpper, @NonNull TextView tvWhitening,
      @NonNull TextView tvWidth) {
    // Each parameter is stored unchanged. The @NonNull contract holds only because bind has
    // already rejected every null before this constructor runs.
    this.rootView = rootView;
    this.barChinH = barChinH;
    this.barChinW = barChinW;
    this.barFaceShape = barFaceShape;
    this.barForehead = barForehead;
    this.barNoseH = barNoseH;
    this.barNoseW = barNoseW;
    this.barSmile = barSmile;
    this.btnApplyAll = btnApplyAll;
    this.btnChin = btnChin;
    this.btnContrast = btnContrast;
    this.btnEye = btnEye;
    this.btnFaceShape = btnFaceShape;
    this.btnForehead = btnForehead;
    this.btnMouth = btnMouth;
    this.btnNose = btnNose;
    this.btnOther = btnOther;
    this.btnRest = btnRest;
    this.btnSmile = btnSmile;
    this.eyeDistance = eyeDistance;
    this.eyeSizeH = eyeSizeH;
    this.eyeSizeW = eyeSizeW;
    this.eyeTilt = eyeTilt;
    this.llChinW = llChinW;
    this.llDegree = llDegree;
    this.llEyeTilt = llEyeTilt;
    this.llFaceShape = llFaceShape;
    this.llForehead = llForehead;
    this.llNoseW = llNoseW;
    this.llSmile = llSmile;
    this.llUpper = llUpper;
    this.mouthLower = mouthLower;
    this.mouthUpper = mouthUpper;
    this.mouthWidth = mouthWidth;
    this.rgMenu = rgMenu;
    this.sbBigeye = sbBigeye;
    this.sbDegree = sbDegree;
    this.sbFacelift = sbFacelift;
    this.sbRuddy = sbRuddy;
    this.sbWhitening = sbWhitening;
    this.scrollView = scrollView;
    this.tvBigeye = tvBigeye;
    this.tvChinH = tvChinH;
    this.tvChinW = tvChinW;
    this.tvDegree = tvDegree;
    this.tvDistance = tvDistance;
    this.tvFaceShape = tvFaceShape;
    this.tvFacelift = tvFacelift;
    this.tvForehead = tvForehead;
    this.tvLower = tvLower;
    this.tvNoseH = tvNoseH;
    this.tvNoseW = tvNoseW;
    this.tvRuddy = tvRuddy;
    this.tvSizeH = tvSizeH;
    this.tvSizeW = tvSizeW;
    this.tvSmile = tvSmile;
    this.tvTilt = tvTilt;
    this.tvUpper = tvUpper;
    this.tvWhitening = tvWhitening;
    this.tvWidth = tvWidth;
  }

  /**
   * Returns the same LinearLayout that bind received, not a copy. A fragment would typically
   * return this from its view-creation callback.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The root is created detached, and its layout params come from
   * the XML without a parent to resolve them against.
   */
  @NonNull
  public static FragmentEditPadBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it. A
   * null parent with attachToParent false is allowed and gives a detached tree.
   */
  @NonNull
  public static FragmentEditPadBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToRoot argument to LayoutInflater.inflate is always false here. With true,
    // LayoutInflater would return the parent rather than the layout's own root, and bind would
    // then look for children and cast the wrong view. Passing parent still lets the root's layout
    // params be computed against it.
    View root = inflater.inflate(R.layout.fragment_edit_pad_beauty, parent, false);
    // Attaching by hand after inflating keeps root pointing at the layout's own LinearLayout. The
    // parent only gains it as a child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing id throws the NullPointerException from bind
    // even though the view was already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all the expected ids, for example a fragment view inflated
   * by other code. rootView must itself be a LinearLayout, or the cast in the constructor call
   * throws ClassCastException after every lookup has passed.
   */
  @NonNull
  public static FragmentEditPadBeautyBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labelled block serves as a single exit for failed lookups. Each failed lookup breaks out
    // to the shared error code after the block, while full success returns from inside it, so the
    // code after the block runs only on failure.
    missingId: {
      // Lookups run in a fixed order, which is alphabetical by field name. That order decides
      // which id gets reported when several are missing. Writing id before each call is what lets
      // the error code name the view that failed.
      id = R.id.bar_chin_h;
      ExtSeekBar3 barChinH = ViewBindings.findChildViewById(rootView, id);
      if (barChinH == null) {
        // Leaving here skips every remaining lookup. For example, if bar_chin_h exists but
        // bar_chin_w does not, id still holds R.id.bar_chin_w when control reaches the error code,
        // and that is the name reported.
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

      // The type taken from the assignment target only asserts what class the found view is. A
      // layout that puts a different view class under this id fails with a ClassCastException
      // here, not with the missing-id error.
      id = R.id.btnApplyAll;
      TextView btnApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyAll == null) {
        break missingId;
      }

      id = R.id.btn_chin;
      RadioButton btnChin = ViewBindings.findChildViewById(rootView, id);
      if (btnChin == null) {
        break missingId;
      }

      id = R.id.btnContrast;
      TextView btnContrast = ViewBindings.findChildViewById(rootView, id);
      if (btnContrast == null) {
        break missingId;
      }

      id = R.id.btn_eye;
      RadioButton btnEye = ViewBindings.findChildViewById(rootView, id);
      if (btnEye == null) {
        break missingId;
      }

      id = R.id.btn_face_shape;
      RadioButton btnFaceShape = ViewBindings.findChildViewById(rootView, id);
      if (btnFaceShape == null) {
        break missingId;
      }

      id = R.id.btn_forehead;
      RadioButton btnForehead = ViewBindings.findChildViewById(rootView, id);
      if (btnForehead == null) {
        break missingId;
      }

      id = R.id.btn_mouth;
      RadioButton btnMouth = ViewBindings.findChildViewById(rootView, id);
      if (btnMouth == null) {
        break missingId;
      }

      id = R.id.btn_nose;
      RadioButton btnNose = ViewBindings.findChildViewById(rootView, id);
      if (btnNose == null) {
        break missingId;
      }

      id = R.id.btn_other;
      RadioButton btnOther = ViewBindings.findChildViewById(rootView, id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.btnRest;
      TextView btnRest = ViewBindings.findChildViewById(rootView, id);
      if (btnRest == null) {
        break missingId;
      }

      id = R.id.btn_smile;
      RadioButton btnSmile = ViewBindings.findChildViewById(rootView, id);
      if (btnSmile == null) {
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

      id = R.id.ll_chin_w;
      LinearLayout llChinW = ViewBindings.findChildViewById(rootView, id);
      if (llChinW == null) {
        break missingId;
      }

      id = R.id.ll_degree;
      LinearLayout llDegree = ViewBindings.findChildViewById(rootView, id);
      if (llDegree == null) {
        break missingId;
      }

      id = R.id.ll_eye_tilt;
      LinearLayout llEyeTilt = ViewBindings.findChildViewById(rootView, id);
      if (llEyeTilt == null) {
        break missingId;
      }

      id = R.id.ll_face_shape;
      LinearLayout llFaceShape = ViewBindings.findChildViewById(rootView, id);
      if (llFaceShape == null) {
        break missingId;
      }

      id = R.id.ll_forehead;
      LinearLayout llForehead = ViewBindings.findChildViewById(rootView, id);
      if (llForehead == null) {
        break missingId;
      }

      id = R.id.ll_nose_w;
      LinearLayout llNoseW = ViewBindings.findChildViewById(rootView, id);
      if (llNoseW == null) {
        break missingId;
      }

      id = R.id.ll_smile;
      LinearLayout llSmile = ViewBindings.findChildViewById(rootView, id);
      if (llSmile == null) {
        break missingId;
      }

      id = R.id.ll_upper;
      LinearLayout llUpper = ViewBindings.findChildViewById(rootView, id);
      if (llUpper == null) {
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

      id = R.id.rg_menu;
      RadioGroup rgMenu = ViewBindings.findChildViewById(rootView, id);
      if (rgMenu == null) {
        break missingId;
      }

      id = R.id.sb_bigeye;
      ExtSeekBar3 sbBigeye = ViewBindings.findChildViewById(rootView, id);
      if (sbBigeye == null) {
        break missingId;
      }

      id = R.id.sb_degree;
      ExtSeekBar3 sbDegree = ViewBindings.findChildViewById(rootView, id);
      if (sbDegree == null) {
        break missingId;
      }

      id = R.id.sb_facelift;
      ExtSeekBar3 sbFacelift = ViewBindings.findChildViewById(rootView, id);
      if (sbFacelift == null) {
        break missingId;
      }

      id = R.id.sb_ruddy;
      ExtSeekBar3 sbRuddy = ViewBindings.findChildViewById(rootView, id);
      if (sbRuddy == null) {
        break missingId;
      }

      id = R.id.sb_whitening;
      ExtSeekBar3 sbWhitening = ViewBindings.findChildViewById(rootView, id);
      if (sbWhitening == null) {
        break missingId;
      }

      // The id is camelCase, unlike most ids in this method, so a rename in the layout must keep
      // this exact spelling for the lookup to match.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_bigeye;
      TextView tvBigeye = ViewBindings.findChildViewById(rootView, id);
      if (tvBigeye == null) {
        break missingId;
      }

      id = R.id.tv_chin_h;
      TextView tvChinH = ViewBindings.findChildViewById(rootView, id);
      if (tvChinH == null) {
        break missingId;
      }

      id = R.id.tv_chin_w;
      TextView tvChinW = ViewBindings.findChildViewById(rootView, id);
      if (tvChinW == null) {
        break missingId;
      }

      id = R.id.tv_degree;
      TextView tvDegree = ViewBindings.findChildViewById(rootView, id);
      if (tvDegree == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_face_shape;
      TextView tvFaceShape = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceShape == null) {
        break missingId;
      }

      id = R.id.tv_facelift;
      TextView tvFacelift = ViewBindings.findChildViewById(rootView, id);
      if (tvFacelift == null) {
        break missingId;
      }

      id = R.id.tv_forehead;
      TextView tvForehead = ViewBindings.findChildViewById(rootView, id);
      if (tvForehead == null) {
        break missingId;
      }

      id = R.id.tv_lower;
      TextView tvLower = ViewBindings.findChildViewById(rootView, id);
      if (tvLower == null) {
        break missingId;
      }

      id = R.id.tv_nose_h;
      TextView tvNoseH = ViewBindings.findChildViewById(rootView, id);
      if (tvNoseH == null) {
        break missingId;
      }

      id = R.id.tv_nose_w;
      TextView tvNoseW = ViewBindings.findChildViewById(rootView, id);
      if (tvNoseW == null) {
        break missingId;
      }

      id = R.id.tv_ruddy;
      TextView tvRuddy = ViewBindings.findChildViewById(rootView, id);
      if (tvRuddy == null) {
        break missingId;
      }

      id = R.id.tv_size_h;
      TextView tvSizeH = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeH == null) {
        break missingId;
      }

      id = R.id.tv_size_w;
      TextView tvSizeW = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeW == null) {
        break missingId;
      }

      id = R.id.tv_smile;
      TextView tvSmile = ViewBindings.findChildViewById(rootView, id);
      if (tvSmile == null) {
        break missingId;
      }

      id = R.id.tv_tilt;
      TextView tvTilt = ViewBindings.findChildViewById(rootView, id);
      if (tvTilt == null) {
        break missingId;
      }

      id = R.id.tv_upper;
      TextView tvUpper = ViewBindings.findChildViewById(rootView, id);
      if (tvUpper == null) {
        break missingId;
      }

      id = R.id.tv_whitening;
      TextView tvWhitening = ViewBindings.findChildViewById(rootView, id);
      if (tvWhitening == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below proves all sixty views, the root
      // included, were present and non-null.
      id = R.id.tv_width;
      TextView tvWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvWidth == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. Because every parameter
      // has the same kind of type within its group, a swapped pair of same-typed arguments would
      // still compile and would silently bind the wrong views.
      return new FragmentEditPadBeautyBinding((LinearLayout) rootView, barChinH, barChinW,
          barFaceShape, barForehead, barNoseH, barNoseW, barSmile, btnApplyAll, btnChin,
          btnContrast, btnEye, btnFaceShape, btnForehead, btnMouth, btnNose, btnOther, btnRest,
          btnSmile, eyeDistance, eyeSizeH, eyeSizeW, eyeTilt, llChinW, llDegree, llEyeTilt,
          llFaceShape, llForehead, llNoseW, llSmile, llUpper, mouthLower, mouthUpper, mouthWidth,
          rgMenu, sbBigeye, sbDegree, sbFacelift, sbRuddy, sbWhitening, scrollView, tvBigeye, tvChinH,
          tvChinW, tvDegree, tvDistance, tvFaceShape, tvFacelift, tvForehead, tvLower, tvNoseH, tvNoseW,
          tvRuddy, tvSizeH, tvSizeW, tvSmile, tvTilt, tvUpper, tvWhitening, tvWidth);
    }
    // Reached only through a break. id holds the first id that was not found, and getResourceName
    // turns it into its full resource name so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is a decoded prefix joined with that resource name. A
    // NullPointerException is thrown instead of returning null, so callers never get a partly
    // bound object.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
