/*
 * Gives typed access to the root and twelve child views of the fragment_edit_filter layout: text
 * and image buttons, a list, a nested RelativeLayout, an ExtSeekBar2, a plain View and a pager.
 * The inflate overloads inflate the layout and always finish in bind, and bind can also be called
 * on a root inflated elsewhere. bind looks up the ids in a fixed order and builds the holder only
 * when all twelve resolve. Otherwise it throws an exception naming the first missing id, so a
 * constructed instance never has a null field.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class FragmentEditFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnApplyAll and btnStrip are TextViews, while btnSure is an ImageView.
   */
  @NonNull
  public final TextView btnApplyAll;

  @NonNull
  public final TextView btnStrip;

  @NonNull
  public final ImageView btnSure;

  @NonNull
  public final RecyclerView filterSort;

  @NonNull
  public final RelativeLayout flTemp;

  @NonNull
  public final ExtSeekBar2 sbBar;

  @NonNull
  public final ImageView sortNone;

  @NonNull
  public final TextView tvAdjust;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so no narrowing is applied; any view type with this id is accepted.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, so bind is the only place instances are built.
   */
  private FragmentEditFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnApplyAll, @NonNull TextView btnStrip, @NonNull ImageView btnSure,
      @NonNull RecyclerView filterSort, @NonNull RelativeLayout flTemp,
      @NonNull ExtSeekBar2 sbBar, @NonNull ImageView sortNone, @NonNull TextView tvAdjust,
      @NonNull TextView tvFilter, @NonNull TextView tvTitle, @NonNull View view,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.btnApplyAll = btnApplyAll;
    this.btnStrip = btnStrip;
    this.btnSure = btnSure;
    this.filterSort = filterSort;
    this.flTemp = flTemp;
    this.sbBar = sbBar;
    this.sortNone = sortNone;
    this.tvAdjust = tvAdjust;
    this.tvFilter = tvFilter;
    this.tvTitle = tvTitle;
    this.view = view;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false inflates the layout detached, with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind casts, not
    // parent. parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_edit_filter, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first absent id. For example, if
    // the first five views resolve but sb_bar does not, the error names sb_bar and the last six
    // lookups are skipped.
    missingId: {
      id = R.id.btnApplyAll;
      TextView btnApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyAll == null) {
        break missingId;
      }

      id = R.id.btnStrip;
      TextView btnStrip = ViewBindings.findChildViewById(rootView, id);
      if (btnStrip == null) {
        break missingId;
      }

      id = R.id.btnSure;
      ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.filter_sort;
      RecyclerView filterSort = ViewBindings.findChildViewById(rootView, id);
      if (filterSort == null) {
        break missingId;
      }

      id = R.id.flTemp;
      RelativeLayout flTemp = ViewBindings.findChildViewById(rootView, id);
      if (flTemp == null) {
        break missingId;
      }

      id = R.id.sb_bar;
      ExtSeekBar2 sbBar = ViewBindings.findChildViewById(rootView, id);
      if (sbBar == null) {
        break missingId;
      }

      id = R.id.sort_none;
      ImageView sortNone = ViewBindings.findChildViewById(rootView, id);
      if (sortNone == null) {
        break missingId;
      }

      id = R.id.tv_adjust;
      TextView tvAdjust = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjust == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      // findChildViewById is generic, so this call is inferred as View and needs no cast.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout. The arguments must match
      // the constructor's parameter order.
      return new FragmentEditFilterBinding((RelativeLayout) rootView, btnApplyAll, btnStrip,
          btnSure, filterSort, flTemp, sbBar, sortNone, tvAdjust, tvFilter, tvTitle, view,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a decoded prefix followed by the full resource name from the line above.
    throw new NullPointerException(StringDecoder.decode("", "")+missingId);
  }
}
