/*
 * Keeps typed references to three views of the fragment_edit_pad_sticker layout, rooted at a
 * RelativeLayout: an ImageView, a RecyclerView and a ViewPager2. The inflate overloads create the
 * tree and call bind. bind checks each id in turn and builds the binding only when all three are
 * found; otherwise it throws with the missing id's name.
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

public final class FragmentEditPadStickerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as the RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sortNone;

  @NonNull
  public final RecyclerView stickerSort;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentEditPadStickerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView sortNone, @NonNull RecyclerView stickerSort,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.sortNone = sortNone;
    this.stickerSort = stickerSort;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPadStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView, never by the inflater. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_edit_pad_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPadStickerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // A break leaves id equal to the lookup that failed. For example, if sort_none and
    // sticker_sort exist but viewpager does not, the exception names viewpager.
    missingId: {
      id = R.id.sort_none;
      ImageView sortNone = ViewBindings.findChildViewById(rootView, id);
      if (sortNone == null) {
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

      // The bound view itself must be a RelativeLayout for this cast. The cast runs only after all
      // three lookups succeeded.
      return new FragmentEditPadStickerBinding((RelativeLayout) rootView, sortNone, stickerSort,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Ends the exception message with the resource name of the failing id.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
