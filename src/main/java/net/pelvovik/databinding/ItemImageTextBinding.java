/*
 * Binds item_image_text, a LinearLayout root holding two image views of different types,
 * ExtCircleSimpleDraweeView and ExtRoundRectSimpleDraweeView, and one ExtTextView. inflate builds
 * the tree without attaching it, adds it to the parent when requested, and passes the root to
 * bind. bind resolves the three children in order and throws on the first one that is absent,
 * naming it.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;
import net.pelvovik.ui.ExtCircleSimpleDraweeView;
import net.pelvovik.ui.ExtRoundRectSimpleDraweeView;

public final class ItemImageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivItemImage and ivItemImage2 have separate ids and types; a view of another type under either
   * id fails with ClassCastException at its assignment in bind.
   */
  @NonNull
  public final ExtCircleSimpleDraweeView ivItemImage;

  @NonNull
  public final ExtRoundRectSimpleDraweeView ivItemImage2;

  @NonNull
  public final ExtTextView tvItemCaption;

  @NonNull
  public static ItemImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given, so bind always receives the layout
    // root.
    View root = inflater.inflate(R.layout.item_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ItemImageTextBinding(@NonNull LinearLayout rootView,
      @NonNull ExtCircleSimpleDraweeView ivItemImage,
      @NonNull ExtRoundRectSimpleDraweeView ivItemImage2, @NonNull ExtTextView tvItemCaption) {
    this.rootView = rootView;
    this.ivItemImage = ivItemImage;
    this.ivItemImage2 = ivItemImage2;
    this.tvItemCaption = tvItemCaption;
  }

  @NonNull
  public static ItemImageTextBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // The order is ivItemImage, ivItemImage2, tvItemCaption; if only tvItemCaption is missing,
    // both image lookups succeed first and id ends at R.id.tvItemCaption.
    missingId: {
      id = R.id.ivItemImage;
      ExtCircleSimpleDraweeView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.ivItemImage2;
      ExtRoundRectSimpleDraweeView ivItemImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage2 == null) {
        break missingId;
      }

      id = R.id.tvItemCaption;
      ExtTextView tvItemCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCaption == null) {
        break missingId;
      }

      // All three children are non-null at this point; the root is cast to LinearLayout.
      return new ItemImageTextBinding((LinearLayout) rootView, ivItemImage, ivItemImage2,
          tvItemCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the id left in id by the failed lookup.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
