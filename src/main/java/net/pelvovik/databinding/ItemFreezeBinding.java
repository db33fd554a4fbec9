/*
 * Binds the item_freeze layout, a LinearLayout root holding a ShapeableImageView and an
 * ExtTextView, to typed fields. The inflate overloads inflate the layout without letting the
 * inflater attach it, add it to the parent themselves when asked, and then route the root through
 * bind. bind resolves ivItemImage first and tvItemCaption second and throws on the first one it
 * cannot find, so both fields are set only when the layout contains both views.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;

public final class ItemFreezeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivItemImage;

  @NonNull
  public final ExtTextView tvItemCaption;

  @NonNull
  public static ItemFreezeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach means the root gets no layout params from a parent; the caller
    // must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFreezeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_freeze, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore also requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ItemFreezeBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivItemImage, @NonNull ExtTextView tvItemCaption) {
    this.rootView = rootView;
    this.ivItemImage = ivItemImage;
    this.tvItemCaption = tvItemCaption;
  }

  @NonNull
  public static ItemFreezeBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivItemImage;
      ShapeableImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.tvItemCaption;
      ExtTextView tvItemCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCaption == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root must be a LinearLayout, or the cast
      // fails.
      return new ItemFreezeBinding((LinearLayout) rootView, ivItemImage, tvItemCaption);
    }
    // getResourceName runs only on failure and turns the int left in id into a readable name; it
    // throws Resources.NotFoundException if that id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
