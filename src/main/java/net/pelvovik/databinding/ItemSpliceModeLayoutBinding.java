/*
 * Binds the item_splice_mode_layout layout, a ConstraintLayout root holding one required
 * ShapeableImageView. Either inflate overload creates the layout and hands the root to bind, which
 * finds the image by id. If the image is absent, bind throws a NullPointerException ending in its
 * resource name. Otherwise it stores the cast root and the image.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.google.android.material.imageview.ShapeableImageView;

import net.pelvovik.R;

public final class ItemSpliceModeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivItemImage;

  private ItemSpliceModeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivItemImage) {
    this.rootView = rootView;
    this.ivItemImage = ivItemImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpliceModeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpliceModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while the inflater returns the item root. Attaching
    // happens explicitly afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_splice_mode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpliceModeLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.ivItemImage;
    ShapeableImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
    if (ivItemImage == null) {
      throw new NullPointerException(StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id)));
    }
    // The image was found. The root must be a ConstraintLayout, or this cast throws a
    // ClassCastException.
    return new ItemSpliceModeLayoutBinding((ConstraintLayout) rootView, ivItemImage);
  }
}
