/*
 * Binds item_level, whose root is a CardView, to five typed children: an ExtListItemStyle, a
 * ShapeableImageView, a plain ImageView, an ExtTextView and a TextView. inflate produces the
 * detached root, adds it to the parent when attachToParent is true, and delegates to bind. bind
 * looks up the children in a fixed order with id set to the child being tried, so the first miss
 * both stops the search and names itself in the exception. A binding that is returned holds all
 * five views and a root of the CardView type that getRoot exposes.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.google.android.material.imageview.ShapeableImageView;
import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;
import net.pelvovik.ui.ExtListItemStyle;

public final class ItemLevelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ExtListItemStyle itemBorder;

  @NonNull
  public final ShapeableImageView ivImage;

  /**
   * Declared as ImageView, unlike ivImage, so only ImageView methods apply without a cast.
   */
  @NonNull
  public final ImageView ivShapeColor;

  @NonNull
  public final ExtTextView tvText;

  @NonNull
  public final TextView tvType;

  @NonNull
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result as the CardView root rather than the parent, which the cast in bind
    // requires.
    View root = inflater.inflate(R.layout.item_level, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private ItemLevelBinding(@NonNull CardView rootView, @NonNull ExtListItemStyle itemBorder,
      @NonNull ShapeableImageView ivImage, @NonNull ImageView ivShapeColor,
      @NonNull ExtTextView tvText, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.itemBorder = itemBorder;
    this.ivImage = ivImage;
    this.ivShapeColor = ivShapeColor;
    this.tvText = tvText;
    this.tvType = tvType;
  }

  @NonNull
  public static ItemLevelBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // The five lookups run in the order item_border, ivImage, ivShapeColor, tvText, tvType. For
    // example, if ivShapeColor is missing, the break leaves id at R.id.ivShapeColor, and tvText
    // and tvType are never searched.
    missingId: {
      id = R.id.item_border;
      ExtListItemStyle itemBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemBorder == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivShapeColor;
      ImageView ivShapeColor = ViewBindings.findChildViewById(rootView, id);
      if (ivShapeColor == null) {
        break missingId;
      }

      id = R.id.tvText;
      ExtTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Every child has been found here; a root that is not a CardView throws ClassCastException
      // at this cast.
      return new ItemLevelBinding((CardView) rootView, itemBorder, ivImage, ivShapeColor, tvText,
          tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the id that failed; if getResourceName cannot
    // resolve that id, it throws instead.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
