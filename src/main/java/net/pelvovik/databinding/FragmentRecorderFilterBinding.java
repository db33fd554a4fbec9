/*
 * Holds typed references to the six child views of the fragment_recorder_filter layout, whose root
 * is a RelativeLayout. The inflate overloads create the tree and hand its root to bind. bind finds
 * each view by id in declaration order and only then calls the private constructor. The first id
 * that is not found ends the search, and its resource name is put into a NullPointerException.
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

import codec.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentRecorderFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView filterSort;

  @NonNull
  public final ImageView ivSure;

  /**
   * Must be an ExtSeekBar2 in the layout. A view of another class under this id makes the
   * assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final ExtSeekBar2 seekbar;

  @NonNull
  public final TextView tvAdjust;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentRecorderFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView filterSort, @NonNull ImageView ivSure, @NonNull ExtSeekBar2 seekbar,
      @NonNull TextView tvAdjust, @NonNull TextView tvFilter, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.filterSort = filterSort;
    this.ivSure = ivSure;
    this.seekbar = seekbar;
    this.tvAdjust = tvAdjust;
    this.tvFilter = tvFilter;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecorderFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecorderFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is done by addView below, so bind
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_recorder_filter, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecorderFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still set to the missing view's id. For
    // example, a missing seekbar stops the search before tv_adjust is looked up and leaves id at
    // R.id.seekbar.
    missingId: {
      id = R.id.filter_sort;
      RecyclerView filterSort = ViewBindings.findChildViewById(rootView, id);
      if (filterSort == null) {
        break missingId;
      }

      id = R.id.iv_sure;
      ImageView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.seekbar;
      ExtSeekBar2 seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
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

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a tree whose root is another type throws a
      // ClassCastException.
      return new FragmentRecorderFilterBinding((RelativeLayout) rootView, filterSort, ivSure,
          seekbar, tvAdjust, tvFilter, viewpager);
    }
    // Turns the remembered id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "") + missingId);
  }
}
