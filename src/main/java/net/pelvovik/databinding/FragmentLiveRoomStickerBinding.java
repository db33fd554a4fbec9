/*
 * Gives typed access to the views of the fragment_live_room_sticker layout. The inflate methods
 * create the tree and pass it to bind, which can also be called directly on an existing tree. bind
 * resolves its three required children in order and throws if one is absent.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.loading.CustomLoadingView;

public final class FragmentLiveRoomStickerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the passed root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomLoadingView loading;

  @NonNull
  public final RecyclerView stickerSort;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentLiveRoomStickerBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomLoadingView loading, @NonNull RecyclerView stickerSort,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.loading = loading;
    this.stickerSort = stickerSort;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRoomStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRoomStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout's own root rather than the parent;
    // attaching is done below only on request.
    View root = inflater.inflate(R.layout.fragment_live_room_sticker, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveRoomStickerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first missing view.
    // If sticker_sort is absent, viewpager is never looked up.
    missingId: {
      id = R.id.loading;
      CustomLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.sticker_sort;
      RecyclerView stickerSort = ViewBindings.findChildViewById(rootView, id);
      if (stickerSort == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Casts the root only after all three children were found; a root of another type throws
      // ClassCastException instead.
      return new FragmentLiveRoomStickerBinding((RelativeLayout) rootView, loading, stickerSort,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is the text returned by StringDecoder.decode followed by the missing
    // view's full resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
