/*
 * Binds the item_category_name layout, whose root is a LinearLayout, to fields for a
 * ShapeableImageView icon, an ImageView ivFailAgain and an ExtTextView caption. inflate builds the
 * tree and passes the root to bind. bind looks up icon, iv_fail_again and tvItemCaption in turn
 * and returns a binding only when every one is found. Otherwise it throws a NullPointerException
 * whose message ends with the first missing id's resource name.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import com.google.android.material.imageview.ShapeableImageView;
import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;

public final class ItemCategoryNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final ImageView ivFailAgain;

  @NonNull
  public final ExtTextView tvItemCaption;

  @NonNull
  public static ItemCategoryNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no layout params from a parent, and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, so bind gets the right view. Attaching happens
    // below only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_category_name, parent, false);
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

  private ItemCategoryNameBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView icon,
      @NonNull ImageView ivFailAgain, @NonNull ExtTextView tvItemCaption) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivFailAgain = ivFailAgain;
    this.tvItemCaption = tvItemCaption;
  }

  @NonNull
  public static ItemCategoryNameBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break jumps past the constructor to the error path, with id still naming
    // the failed lookup.
    missingId: {
      id = R.id.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_fail_again;
      ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivFailAgain == null) {
        break missingId;
      }

      id = R.id.tvItemCaption;
      ExtTextView tvItemCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCaption == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, after all three ids resolved.
      return new ItemCategoryNameBinding((LinearLayout) rootView, icon, ivFailAgain, tvItemCaption);
    }
    // For example, a missing iv_fail_again produces "net.pelvovik:id/iv_fail_again" after the
    // decoded prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }
}
