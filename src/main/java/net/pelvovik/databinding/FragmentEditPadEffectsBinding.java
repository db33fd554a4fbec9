/*
 * Binds the effects layout, fragment_edit_pad_effects, whose root is a RelativeLayout, to four
 * typed child views. inflate passes the new root to bind, which looks up each child by id. bind
 * returns a binding only when all four are found and otherwise throws with the name of the first
 * absent id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class FragmentEditPadEffectsBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a RelativeLayout, the type this layout's root is cast to in
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final RecyclerView rvSort;

  @NonNull
  public final ImageView sortNone;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentEditPadEffectsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragment, @NonNull RecyclerView rvSort, @NonNull ImageView sortNone,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.rvSort = rvSort;
    this.sortNone = sortNone;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPadEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, if asked for, is done afterwards by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_pad_effects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPadEffectsBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      // The resource ids rv_sort and sort_none differ in spelling from their fields rvSort and
      // sortNone; a rename in the layout must be matched here.
      id = R.id.rv_sort;
      RecyclerView rvSort = ViewBindings.findChildViewById(rootView, id);
      if (rvSort == null) {
        break missingId;
      }

      id = R.id.sort_none;
      ImageView sortNone = ViewBindings.findChildViewById(rootView, id);
      if (sortNone == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only once all four views are found and throws
      // ClassCastException for a root of another type.
      return new FragmentEditPadEffectsBinding((RelativeLayout) rootView, fragment, rvSort,
          sortNone, viewpager);
    }
    // With four lookups, id holds whichever of fragment, rv_sort, sort_none or viewpager was
    // absent first in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
                                           .concat(missingId));
  }
}
