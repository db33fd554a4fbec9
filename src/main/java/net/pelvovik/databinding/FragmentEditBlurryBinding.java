/*
 * Wraps one inflated layout and holds typed, non-null references to its radio group, three radio
 * buttons, three linear layouts and eight ExtSeekBar2 controls. Callers either inflate the layout
 * through inflate, which always ends in bind, or call bind on a view tree they already have. bind
 * looks up every id in a fixed order and builds the object only when all of them are found, so any
 * instance handed out has every field set. The fields are final, so the references never change
 * after construction, and the root is reached only through getRoot.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditBlurryBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the view it receives to LinearLayout, so the
   * top view of the bound tree must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton btnEdges;

  @NonNull
  public final RadioButton btnGaussian;

  @NonNull
  public final RadioButton btnRadial;

  @NonNull
  public final LinearLayout llEdges;

  @NonNull
  public final LinearLayout llGaussian;

  @NonNull
  public final LinearLayout llRadial;

  @NonNull
  public final RadioGroup rgMenu;

  @NonNull
  public final ExtSeekBar2 sbEdgesCenterX;

  @NonNull
  public final ExtSeekBar2 sbEdgesCenterY;

  @NonNull
  public final ExtSeekBar2 sbEdgesInnerRadius;

  @NonNull
  public final ExtSeekBar2 sbEdgesStrength;

  @NonNull
  public final ExtSeekBar2 sbGaussian;

  @NonNull
  public final ExtSeekBar2 sbRadialStrength;

  @NonNull
  public final ExtSeekBar2 sbRedialCenterX;

  @NonNull
  public final ExtSeekBar2 sbRedialCenterY;

  /**
   * Private, so instances come only from bind, which passes a view here only after checking that
   * it is non-null.
   */
  private FragmentEditBlurryBinding(@NonNull LinearLayout rootView, @NonNull RadioButton btnEdges,
      @NonNull RadioButton btnGaussian, @NonNull RadioButton btnRadial,
      @NonNull LinearLayout llEdges, @NonNull LinearLayout llGaussian,
      @NonNull LinearLayout llRadial, @NonNull RadioGroup rgMenu,
      @NonNull ExtSeekBar2 sbEdgesCenterX, @NonNull ExtSeekBar2 sbEdgesCenterY,
      @NonNull ExtSeekBar2 sbEdgesInnerRadius, @NonNull ExtSeekBar2 sbEdgesStrength,
      @NonNull ExtSeekBar2 sbGaussian, @NonNull ExtSeekBar2 sbRadialStrength,
      @NonNull ExtSeekBar2 sbRedialCenterX, @NonNull ExtSeekBar2 sbRedialCenterY) {
    this.rootView = rootView;
    this.btnEdges = btnEdges;
    this.btnGaussian = btnGaussian;
    this.btnRadial = btnRadial;
    this.llEdges = llEdges;
    this.llGaussian = llGaussian;
    this.llRadial = llRadial;
    this.rgMenu = rgMenu;
    this.sbEdgesCenterX = sbEdgesCenterX;
    this.sbEdgesCenterY = sbEdgesCenterY;
    this.sbEdgesInnerRadius = sbEdgesInnerRadius;
    this.sbEdgesStrength = sbEdgesStrength;
    this.sbGaussian = sbGaussian;
    this.sbRadialStrength = sbRadialStrength;
    this.sbRedialCenterX = sbRedialCenterX;
    this.sbRedialCenterY = sbRedialCenterY;
  }

  /**
   * Returns the same LinearLayout that bind received, not one of its children.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with a null parent and attachToParent false, so the returned root is not
   * attached to anything.
   */
  @NonNull
  public static FragmentEditBlurryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentEditBlurryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching is requested, so the inflater returns the layout's own
    // root rather than parent; the view is then added by hand, and bind always gets the right tree
    // to search and cast.
    View root = inflater.inflate(R.layout.fragment_edit_blurry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditBlurryBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was not
    // found, which the code after the block reports.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, while finding all fifteen
    // views returns from inside it.
    missingId: {
      id = R.id.btn_edges;
      // findChildViewById searches rootView's children and their descendants and gives null when
      // the id is absent; a view with this id but another class throws ClassCastException on
      // assignment instead of breaking out.
      RadioButton btnEdges = ViewBindings.findChildViewById(rootView, id);
      if (btnEdges == null) {
        break missingId;
      }

      id = R.id.btn_gaussian;
      RadioButton btnGaussian = ViewBindings.findChildViewById(rootView, id);
      if (btnGaussian == null) {
        break missingId;
      }

      id = R.id.btn_radial;
      RadioButton btnRadial = ViewBindings.findChildViewById(rootView, id);
      if (btnRadial == null) {
        break missingId;
      }

      id = R.id.ll_edges;
      LinearLayout llEdges = ViewBindings.findChildViewById(rootView, id);
      if (llEdges == null) {
        break missingId;
      }

      id = R.id.ll_gaussian;
      LinearLayout llGaussian = ViewBindings.findChildViewById(rootView, id);
      if (llGaussian == null) {
        break missingId;
      }

      id = R.id.ll_radial;
      LinearLayout llRadial = ViewBindings.findChildViewById(rootView, id);
      if (llRadial == null) {
        break missingId;
      }

      id = R.id.rgMenu;
      RadioGroup rgMenu = ViewBindings.findChildViewById(rootView, id);
      if (rgMenu == null) {
        break missingId;
      }

      id = R.id.sb_edges_center_x;
      ExtSeekBar2 sbEdgesCenterX = ViewBindings.findChildViewById(rootView, id);
      if (sbEdgesCenterX == null) {
        break missingId;
      }

      id = R.id.sb_edges_center_y;
      ExtSeekBar2 sbEdgesCenterY = ViewBindings.findChildViewById(rootView, id);
      if (sbEdgesCenterY == null) {
        break missingId;
      }

      id = R.id.sb_edges_innerRadius;
      ExtSeekBar2 sbEdgesInnerRadius = ViewBindings.findChildViewById(rootView, id);
      if (sbEdgesInnerRadius == null) {
        break missingId;
      }

      id = R.id.sb_edges_strength;
      ExtSeekBar2 sbEdgesStrength = ViewBindings.findChildViewById(rootView, id);
      if (sbEdgesStrength == null) {
        break missingId;
      }

      id = R.id.sb_gaussian;
      ExtSeekBar2 sbGaussian = ViewBindings.findChildViewById(rootView, id);
      if (sbGaussian == null) {
        break missingId;
      }

      id = R.id.sb_radial_strength;
      ExtSeekBar2 sbRadialStrength = ViewBindings.findChildViewById(rootView, id);
      if (sbRadialStrength == null) {
        break missingId;
      }

      // Lookups run in declaration order and only the first missing one is reported: if both
      // sb_gaussian and sb_redial_center_x are absent, id is R.id.sb_gaussian when the break runs
      // and only that name appears.
      id = R.id.sb_redial_center_x;
      ExtSeekBar2 sbRedialCenterX = ViewBindings.findChildViewById(rootView, id);
      if (sbRedialCenterX == null) {
        break missingId;
      }

      id = R.id.sb_redial_center_y;
      ExtSeekBar2 sbRedialCenterY = ViewBindings.findChildViewById(rootView, id);
      if (sbRedialCenterY == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast requires rootView to be a
      // LinearLayout, otherwise ClassCastException is thrown here.
      return new FragmentEditBlurryBinding((LinearLayout) rootView, btnEdges, btnGaussian,
          btnRadial, llEdges, llGaussian, llRadial, rgMenu, sbEdgesCenterX, sbEdgesCenterY,
          sbEdgesInnerRadius, sbEdgesStrength, sbGaussian, sbRadialStrength, sbRedialCenterX,
          sbRedialCenterY);
    }
    // getResourceName turns the integer id into its package:type/name form, for example
    // net.pelvovik:id/btn_radial when btn_radial was the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is joined in front of the resource name, so the exception message ends
    // with the name of the missing view.
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }
}
