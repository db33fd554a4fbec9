/*
 * Binds the fragment_edit_pad_sound layout: a FrameLayout root with a RecyclerView under
 * rv_sort_sound and a ViewPager2 under viewpager. inflate creates the tree, and bind looks up both
 * children and returns the holder only when both exist.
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

public final class FragmentEditPadSoundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvSortSound;

  @NonNull
  public final ViewPager2 viewpager;

  @NonNull
  public static FragmentEditPadSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the new root and not parent; attaching afterwards
    // through addView requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_pad_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Typed as FrameLayout, matching the cast in bind.
    return rootView;
  }

  private FragmentEditPadSoundBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvSortSound, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.rvSortSound = rvSortSound;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentEditPadSoundBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.rv_sort_sound;
      RecyclerView rvSortSound = ViewBindings.findChildViewById(rootView, id);
      if (rvSortSound == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The assignment casts to ViewPager2, so a view of another class under viewpager throws
      // ClassCastException here.
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout last; a root of another class throws ClassCastException.
      return new FragmentEditPadSoundBinding((FrameLayout) rootView, rvSortSound, viewpager);
    }
    // If rv_sort_sound is found but viewpager is not, id is R.id.viewpager and that resource name
    // is appended to what StringDecoder.decode returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
