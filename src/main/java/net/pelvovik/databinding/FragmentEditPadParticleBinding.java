/*
 * Binds the fragment_edit_pad_particle layout, the largest here, to fourteen child views under a
 * RelativeLayout root. These include two ExtSeekBar2 bars, the Sure and reset controls, a
 * FrameLayout with the id fragment, the sort list and a ViewPager2. inflate builds the tree and
 * forwards it to bind, and bind is the only caller of the private constructor. bind searches the
 * fourteen ids in a fixed order and throws at the first one absent. A returned binding therefore
 * has every field non-null, and the order only decides which missing id is reported.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditPadParticleBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose RelativeLayout return type depends on the cast
   * in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExtSeekBar2 barDensity;

  @NonNull
  public final ExtSeekBar2 barSize;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final ImageView btnSure;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final ImageView ivSure;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final RelativeLayout rlBottomMenu;

  @NonNull
  public final RelativeLayout rlSort;

  @NonNull
  public final RecyclerView rvSort;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewpager;

  @NonNull
  public static FragmentEditPadParticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadParticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching happens on the next lines,
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_pad_particle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Private and only called from bind after every lookup succeeded, so these final fields are set
   * once from non-null views.
   */
  private FragmentEditPadParticleBinding(@NonNull RelativeLayout rootView,
      @NonNull ExtSeekBar2 barDensity, @NonNull ExtSeekBar2 barSize, @NonNull TextView btnReset,
      @NonNull ImageView btnSure, @NonNull FrameLayout fragment, @NonNull ImageView ivSure,
      @NonNull LinearLayout llSetting, @NonNull RelativeLayout rlBottomMenu,
      @NonNull RelativeLayout rlSort, @NonNull RecyclerView rvSort, @NonNull TextView tvHint,
      @NonNull TextView tvTip, @NonNull TextView tvTitle, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.barDensity = barDensity;
    this.barSize = barSize;
    this.btnReset = btnReset;
    this.btnSure = btnSure;
    this.fragment = fragment;
    this.ivSure = ivSure;
    this.llSetting = llSetting;
    this.rlBottomMenu = rlBottomMenu;
    this.rlSort = rlSort;
    this.rvSort = rvSort;
    this.tvHint = tvHint;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentEditPadParticleBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The same bar_density and bar_size ids are looked up by
      // FragmentEditPadParticleSettingBinding. Because findChildViewById returns the first
      // matching descendant, duplicate ids in one tree bind whichever comes first.
      id = R.id.bar_density;
      ExtSeekBar2 barDensity = ViewBindings.findChildViewById(rootView, id);
      if (barDensity == null) {
        break missingId;
      }

      id = R.id.bar_size;
      ExtSeekBar2 barSize = ViewBindings.findChildViewById(rootView, id);
      if (barSize == null) {
        break missingId;
      }

      id = R.id.btnReset;
      // btnReset is typed as TextView and btnSure as ImageView, so the layout must declare
      // compatible classes under those ids or these assignments throw ClassCastException.
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSure;
      ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.fragment;
      // This field holds the FrameLayout under R.id.fragment, not a Fragment; only the view is
      // bound.
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.ivSure;
      ImageView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.llSetting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.rlBottomMenu;
      RelativeLayout rlBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomMenu == null) {
        break missingId;
      }

      id = R.id.rlSort;
      RelativeLayout rlSort = ViewBindings.findChildViewById(rootView, id);
      if (rlSort == null) {
        break missingId;
      }

      id = R.id.rv_sort;
      RecyclerView rvSort = ViewBindings.findChildViewById(rootView, id);
      if (rvSort == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The fourteen views are passed in constructor parameter order. The RelativeLayout cast
      // throws ClassCastException if the layout's top view is another type.
      return new FragmentEditPadParticleBinding((RelativeLayout) rootView, barDensity, barSize,
          btnReset, btnSure, fragment, ivSure, llSetting, rlBottomMenu, rlSort, rvSort, tvHint,
          tvTip, tvTitle, viewpager);
    }
    // For example, if tvTip is missing, the first eleven lookups succeeded and id holds
    // R.id.tvTip, so the message names tvTip. tvTitle and viewpager are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message is the StringDecoder prefix followed by the resource name, rather than a
    // binding with a null field.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
