/*
 * Binds the fragment_edit_shelter_from layout, whose RelativeLayout root holds an ImageView, a
 * RecyclerView, a TextView and a ViewPager2. Inflating with either overload leads to bind, which
 * looks up the four views in order. Bind throws a NullPointerException naming the first id not
 * found, and otherwise passes all four views to the private constructor. A returned binding
 * therefore always has every field set.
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

/**
 * A view binding for the layout resource {@code fragment_edit_shelter_from.xml}.
 * The binding instances should be obtained through the {@code inflate()} methods
 * or the {@code bind()} method.
 */
public final class FragmentEditShelterFromBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot and cast to RelativeLayout in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSure;

  @NonNull
  public final RecyclerView stickerSort;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, so the only way to obtain an instance is through inflate or bind, both of which check
   * every view first.
   */
  private FragmentEditShelterFromBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnSure, @NonNull RecyclerView stickerSort, @NonNull TextView tvTitle,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.stickerSort = stickerSort;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditShelterFromBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditShelterFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for the root's layout parameters; with attachToParent true the parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_edit_shelter_from, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditShelterFromBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // Each failed lookup breaks out of this block with id naming the view that was being sought;
    // for example, a missing tvTitle leaves id as R.id.tvTitle and skips the viewpager search.
    missingId: {
      id = R.id.btnSure;
      ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      // The layout id sticker_sort maps to the camel-case field stickerSort, so renaming it in the
      // layout means updating this lookup.
      id = R.id.sticker_sort;
      RecyclerView stickerSort = ViewBindings.findChildViewById(rootView, id);
      if (stickerSort == null) {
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

      // Reached only after all four views are found; the cast fails if the root is not a
      // RelativeLayout.
      return new FragmentEditShelterFromBinding((RelativeLayout) rootView, btnSure, stickerSort,
          tvTitle, viewpager);
    }
    // The resource name of the missing id ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
