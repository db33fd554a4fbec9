/*
 * Keeps typed references to the sixteen views of the fragment_edit_pad_speed_curve layout, whose
 * root is a RelativeLayout. Both inflate overloads create the view tree and delegate to bind. bind
 * searches the ids in a fixed sequence and only then calls the private constructor. The fields are
 * final and assigned once, so callers read the arrow, buttons, checkbox, mask, containers,
 * RecyclerView, SpeedCurveView and text views straight from an instance. Any id that is not found
 * makes bind throw, so no instance exists with a view missing.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.edit.SpeedCurveView;

public final class FragmentEditPadSpeedCurveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView btnDefine;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView btnPoint;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final CheckBox cbInterpolation;

  @NonNull
  public final View mask;

  /**
   * Although its name starts like the two fields below, this one is bound as a LinearLayout. The
   * layout must declare rl_edit with a compatible class, or bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rlEdit;

  @NonNull
  public final RelativeLayout rlMenu;

  @NonNull
  public final RelativeLayout rlPlay;

  @NonNull
  public final RecyclerView rvCurve;

  /**
   * A view class from this program that bind expects under scv_curve. Callers use this reference
   * rather than searching for the view again.
   */
  @NonNull
  public final SpeedCurveView scvCurve;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Only bind calls this constructor, once all sixteen lookups have produced non-null views.
   */
  private FragmentEditPadSpeedCurveBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrow, @NonNull ImageView btnDefine, @NonNull ImageView btnPlay,
      @NonNull TextView btnPoint, @NonNull TextView btnReset, @NonNull CheckBox cbInterpolation,
      @NonNull View mask, @NonNull LinearLayout rlEdit, @NonNull RelativeLayout rlMenu,
      @NonNull RelativeLayout rlPlay, @NonNull RecyclerView rvCurve,
      @NonNull SpeedCurveView scvCurve, @NonNull TextView tvChange, @NonNull TextView tvDuration,
      @NonNull TextView tvName, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.btnDefine = btnDefine;
    this.btnPlay = btnPlay;
    this.btnPoint = btnPoint;
    this.btnReset = btnReset;
    this.cbInterpolation = cbInterpolation;
    this.mask = mask;
    this.rlEdit = rlEdit;
    this.rlMenu = rlMenu;
    this.rlPlay = rlPlay;
    this.rvCurve = rvCurve;
    this.scvCurve = scvCurve;
    this.tvChange = tvChange;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPadSpeedCurveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadSpeedCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. parent is only used for layout parameters here, and
    // addView attaches the root when requested. attachToParent set to true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_edit_pad_speed_curve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPadSpeedCurveBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // The block is left by break at the first lookup that returns null, and id keeps that lookup's
    // value. For example, with arrow and btnDefine present and btn_play absent, id equals
    // R.id.btn_play and the remaining thirteen ids are not searched.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.btnDefine;
      ImageView btnDefine = ViewBindings.findChildViewById(rootView, id);
      if (btnDefine == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_point;
      TextView btnPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnPoint == null) {
        break missingId;
      }

      id = R.id.btnReset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.cbInterpolation;
      CheckBox cbInterpolation = ViewBindings.findChildViewById(rootView, id);
      if (cbInterpolation == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.rl_edit;
      // The typed locals carry an unchecked cast from the generic lookup. A view of an unrelated
      // class under an id fails here with ClassCastException, not through the missing-id path.
      LinearLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.rl_menu;
      RelativeLayout rlMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlMenu == null) {
        break missingId;
      }

      id = R.id.rl_play;
      RelativeLayout rlPlay = ViewBindings.findChildViewById(rootView, id);
      if (rlPlay == null) {
        break missingId;
      }

      id = R.id.rv_curve;
      // rv_curve must resolve to a RecyclerView, or one of its subclasses, for the assignment to
      // succeed.
      RecyclerView rvCurve = ViewBindings.findChildViewById(rootView, id);
      if (rvCurve == null) {
        break missingId;
      }

      id = R.id.scv_curve;
      SpeedCurveView scvCurve = ViewBindings.findChildViewById(rootView, id);
      if (scvCurve == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded. The bound view itself must be a
      // RelativeLayout for the cast to succeed.
      return new FragmentEditPadSpeedCurveBinding((RelativeLayout) rootView, arrow, btnDefine,
          btnPlay, btnPoint, btnReset, cbInterpolation, mask, rlEdit, rlMenu, rlPlay, rvCurve,
          scvCurve, tvChange, tvDuration, tvName, tvSpeed);
    }
    // getResourceName turns the failing numeric id into its resource name, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
