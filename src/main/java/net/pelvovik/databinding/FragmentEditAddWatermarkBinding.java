/*
 * Gives typed access to the fragment_edit_add_watermark layout, a LinearLayout root with
 * twenty-one required children: thirteen ImageViews, a LinearLayout, a RelativeLayout, a plain
 * View, three ExtSeekBar2 instances and two TextViews. The inflate overloads build the tree and
 * pass the root to bind. bind looks up each child by id in the same order the constructor takes
 * them and builds the instance only when every lookup succeeds. If any view is absent, bind throws
 * instead of returning, so a binding never holds a null field.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditAddWatermarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The thirteen ImageView fields from here through btnRightTop are filled in alphabetical order
   * by bind, with the four btnMove views falling between the left and right groups.
   */
  @NonNull
  public final ImageView btnCenter;

  @NonNull
  public final ImageView btnCenterBottom;

  @NonNull
  public final ImageView btnCenterTop;

  @NonNull
  public final ImageView btnLeftBottom;

  @NonNull
  public final ImageView btnLeftCenter;

  @NonNull
  public final ImageView btnLeftTop;

  @NonNull
  public final ImageView btnMoveBottom;

  @NonNull
  public final ImageView btnMoveLeft;

  @NonNull
  public final ImageView btnMoveRight;

  @NonNull
  public final ImageView btnMoveTop;

  @NonNull
  public final ImageView btnRightBottom;

  @NonNull
  public final ImageView btnRightCenter;

  @NonNull
  public final ImageView btnRightTop;

  @NonNull
  public final LinearLayout llBase;

  /**
   * Typed as RelativeLayout, so the view with id ll_position must be one, or the typed assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llPosition;

  /**
   * Kept as a plain View, so any view class carrying the mask id satisfies bind.
   */
  @NonNull
  public final View mask;

  /**
   * The three ExtSeekBar2 fields come from views of that custom class. bind's generic lookups are
   * checked against it on assignment.
   */
  @NonNull
  public final ExtSeekBar2 sbAlpha;

  @NonNull
  public final ExtSeekBar2 sbAngle;

  @NonNull
  public final ExtSeekBar2 sbSize;

  @NonNull
  public final TextView tvAligned;

  @NonNull
  public final TextView tvNudge;

  @NonNull
  public static FragmentEditAddWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAddWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attach set to false gives the root layout params from parent
    // while leaving it detached, so the caller decides through attachToParent. parent must be
    // non-null when that flag is true.
    View root = inflater.inflate(R.layout.fragment_edit_add_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Private so that instances come only from bind, which makes sure all twenty-one arguments were
   * found. The arguments are stored unchanged, in the same order as the field declarations.
   */
  private FragmentEditAddWatermarkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCenter, @NonNull ImageView btnCenterBottom,
      @NonNull ImageView btnCenterTop, @NonNull ImageView btnLeftBottom,
      @NonNull ImageView btnLeftCenter, @NonNull ImageView btnLeftTop,
      @NonNull ImageView btnMoveBottom, @NonNull ImageView btnMoveLeft,
      @NonNull ImageView btnMoveRight, @NonNull ImageView btnMoveTop,
      @NonNull ImageView btnRightBottom, @NonNull ImageView btnRightCenter,
      @NonNull ImageView btnRightTop, @NonNull LinearLayout llBase,
      @NonNull RelativeLayout llPosition, @NonNull View mask, @NonNull ExtSeekBar2 sbAlpha,
      @NonNull ExtSeekBar2 sbAngle, @NonNull ExtSeekBar2 sbSize, @NonNull TextView tvAligned,
      @NonNull TextView tvNudge) {
    this.rootView = rootView;
    this.btnCenter = btnCenter;
    this.btnCenterBottom = btnCenterBottom;
    this.btnCenterTop = btnCenterTop;
    this.btnLeftBottom = btnLeftBottom;
    this.btnLeftCenter = btnLeftCenter;
    this.btnLeftTop = btnLeftTop;
    this.btnMoveBottom = btnMoveBottom;
    this.btnMoveLeft = btnMoveLeft;
    this.btnMoveRight = btnMoveRight;
    this.btnMoveTop = btnMoveTop;
    this.btnRightBottom = btnRightBottom;
    this.btnRightCenter = btnRightCenter;
    this.btnRightTop = btnRightTop;
    this.llBase = llBase;
    this.llPosition = llPosition;
    this.mask = mask;
    this.sbAlpha = sbAlpha;
    this.sbAngle = sbAngle;
    this.sbSize = sbSize;
    this.tvAligned = tvAligned;
    this.tvNudge = tvNudge;
  }

  @NonNull
  public static FragmentEditAddWatermarkBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each failed lookup breaks out to the throw below and skips the
    // return. id is set before every lookup, so after a break it names the first missing child in
    // this order. For example, if btn_center is found but btn_center_bottom is not, id stays
    // R.id.btn_center_bottom and the later views are never searched.
    missingId: {
      id = R.id.btn_center;
      ImageView btnCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnCenter == null) {
        break missingId;
      }

      id = R.id.btn_center_bottom;
      ImageView btnCenterBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnCenterBottom == null) {
        break missingId;
      }

      id = R.id.btn_center_top;
      ImageView btnCenterTop = ViewBindings.findChildViewById(rootView, id);
      if (btnCenterTop == null) {
        break missingId;
      }

      id = R.id.btn_left_bottom;
      ImageView btnLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftBottom == null) {
        break missingId;
      }

      id = R.id.btn_left_center;
      ImageView btnLeftCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftCenter == null) {
        break missingId;
      }

      id = R.id.btn_left_top;
      ImageView btnLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftTop == null) {
        break missingId;
      }

      id = R.id.btn_move_bottom;
      ImageView btnMoveBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveBottom == null) {
        break missingId;
      }

      id = R.id.btn_move_left;
      ImageView btnMoveLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveLeft == null) {
        break missingId;
      }

      id = R.id.btn_move_right;
      ImageView btnMoveRight = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveRight == null) {
        break missingId;
      }

      id = R.id.btn_move_top;
      ImageView btnMoveTop = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveTop == null) {
        break missingId;
      }

      id = R.id.btn_right_bottom;
      ImageView btnRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnRightBottom == null) {
        break missingId;
      }

      id = R.id.btn_right_center;
      ImageView btnRightCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnRightCenter == null) {
        break missingId;
      }

      id = R.id.btn_right_top;
      ImageView btnRightTop = ViewBindings.findChildViewById(rootView, id);
      if (btnRightTop == null) {
        break missingId;
      }

      id = R.id.ll_base;
      LinearLayout llBase = ViewBindings.findChildViewById(rootView, id);
      if (llBase == null) {
        break missingId;
      }

      id = R.id.ll_position;
      RelativeLayout llPosition = ViewBindings.findChildViewById(rootView, id);
      if (llPosition == null) {
        break missingId;
      }

      // Assigning to View adds no class check, so only absence can fail here.
      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.sb_alpha;
      ExtSeekBar2 sbAlpha = ViewBindings.findChildViewById(rootView, id);
      if (sbAlpha == null) {
        break missingId;
      }

      id = R.id.sb_angle;
      ExtSeekBar2 sbAngle = ViewBindings.findChildViewById(rootView, id);
      if (sbAngle == null) {
        break missingId;
      }

      id = R.id.sb_size;
      ExtSeekBar2 sbSize = ViewBindings.findChildViewById(rootView, id);
      if (sbSize == null) {
        break missingId;
      }

      // tv_aligned and tv_nudge are checked last, so they are named in the error only when all
      // nineteen earlier views were found.
      id = R.id.tv_aligned;
      TextView tvAligned = ViewBindings.findChildViewById(rootView, id);
      if (tvAligned == null) {
        break missingId;
      }

      id = R.id.tv_nudge;
      TextView tvNudge = ViewBindings.findChildViewById(rootView, id);
      if (tvNudge == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null. The cast to LinearLayout
      // throws ClassCastException if bind was given a root of another class.
      return new FragmentEditAddWatermarkBinding((LinearLayout) rootView, btnCenter, btnCenterBottom,
          btnCenterTop, btnLeftBottom, btnLeftCenter, btnLeftTop, btnMoveBottom, btnMoveLeft,
          btnMoveRight, btnMoveTop, btnRightBottom, btnRightCenter, btnRightTop, llBase, llPosition,
          mask, sbAlpha, sbAngle, sbSize, tvAligned, tvNudge);
    }
    // getResourceName turns the id left by the failed lookup into its package:type/name form,
    // which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
