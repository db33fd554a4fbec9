/*
 * Gives typed access to the three children of the pad_item_mask layout under a RelativeLayout
 * root. bind looks them up by id in order and builds the holder only if all of them exist.
 * Otherwise it throws a NullPointerException with the missing id's resource name. Both inflate
 * overloads end in bind.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.google.android.material.imageview.ShapeableImageView;
import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;

public final class PadItemMaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  /**
   * Typed as the Material library's ShapeableImageView, so the view under iv_image must be that
   * class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final ExtTextView tvName;

  private PadItemMaskBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEdit,
      @NonNull ShapeableImageView ivImage, @NonNull ExtTextView tvName) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivImage = ivImage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadItemMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadItemMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the new root, not the parent, comes back for bind; the optional
    // attach is done below.
    View root = inflater.inflate(R.layout.pad_item_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadItemMaskBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      ExtTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here,
      // not in a lookup.
      return new PadItemMaskBinding((RelativeLayout) rootView, ivEdit, ivImage, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
