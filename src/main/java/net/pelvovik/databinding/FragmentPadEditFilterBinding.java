/*
 * Binds R.layout.fragment_pad_edit_filter to typed references: a RecyclerView, an ExtSeekBar2, an
 * ImageView, a plain View and a ViewPager2 under a RelativeLayout root. bind checks the five ids
 * in order and builds the binding only when all are found, otherwise throwing with the first
 * missing id's resource name.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentPadEditFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView filterSort;

  /**
   * The view at sb_bar must be an ExtSeekBar2 or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ExtSeekBar2 sbBar;

  @NonNull
  public final ImageView sortNone;

  /**
   * Typed as View, so any widget with id view passes the lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentPadEditFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView filterSort, @NonNull ExtSeekBar2 sbBar, @NonNull ImageView sortNone,
      @NonNull View view, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.filterSort = filterSort;
    this.sbBar = sbBar;
    this.sortNone = sortNone;
    this.view = view;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadEditFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadEditFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and attached by hand below; passing true for
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_pad_edit_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadEditFilterBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup for the error path.
    int id;
    missingId: {
      id = R.id.filter_sort;
      RecyclerView filterSort = ViewBindings.findChildViewById(rootView, id);
      if (filterSort == null) {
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

      // Lookup order fixes which id is named when several are absent; view is fourth, after
      // filter_sort, sb_bar and sort_none.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new FragmentPadEditFilterBinding((RelativeLayout) rootView, filterSort, sbBar, sortNone,
          view, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
