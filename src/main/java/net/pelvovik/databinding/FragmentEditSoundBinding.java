/*
 * Binds the fragment_edit_sound layout, a FrameLayout root holding a RecyclerView and a ViewPager2
 * found by id. Both inflate overloads inflate the layout and call bind. Bind looks up the two
 * views in order and throws a NullPointerException with the first missing id's resource name, or
 * else builds the binding.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import net.pelvovik.R;

/**
 * A view binding for the layout resource {@code fragment_edit_sound.xml}. The
 * binding instances should be obtained through the {@code inflate()} methods or
 * the {@code bind()} method.
 */
public final class FragmentEditSoundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvSortSound;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Only bind creates instances, after confirming both views exist, so neither field is ever null.
   */
  private FragmentEditSoundBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvSortSound, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.rvSortSound = rvSortSound;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment happens in the addView below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSoundBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // A break leaves id holding the failed lookup's id; a missing rv_sort_sound stops the search
    // before viewpager is tried.
    missingId: {
      id = R.id.rv_sort_sound;
      RecyclerView rvSortSound = ViewBindings.findChildViewById(rootView, id);
      if (rvSortSound == null) {
        break missingId;
      }

      // The search covers only the views under rootView, so other layouts that use the same
      // viewpager id do not affect this lookup.
      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound view is not a FrameLayout.
      return new FragmentEditSoundBinding((FrameLayout) rootView, rvSortSound, viewpager);
    }
    // Names the missing view in the exception by converting its id to a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
