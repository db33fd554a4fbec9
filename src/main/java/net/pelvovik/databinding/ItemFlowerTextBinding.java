/*
 * Wraps the item_flower_text layout: it inflates or takes a ConstraintLayout tree, finds an
 * ExtListItemStyle and an ImageView by id, and keeps them beside the root. Both inflate overloads
 * end in bind, the only caller of the private constructor. bind throws a NullPointerException
 * naming the first missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtListItemStyle;

public final class ItemFlowerTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id item_border, not under the field's own name.
   */
  @NonNull
  public final ExtListItemStyle itemBorder;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public static ItemFlowerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlowerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Does not attach here, so bind always gets the item root. A null parent with attachToParent
    // true makes addView below throw.
    View root = inflater.inflate(R.layout.item_flower_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ItemFlowerTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtListItemStyle itemBorder, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.itemBorder = itemBorder;
    this.ivIcon = ivIcon;
  }

  @NonNull
  public static ItemFlowerTextBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // If item_border is absent, id holds R.id.item_border and iv_icon is never looked up. If only
    // iv_icon is absent, id holds R.id.iv_icon.
    missingId: {
      id = R.id.item_border;
      ExtListItemStyle itemBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemBorder == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here, after both views
      // were found.
      return new ItemFlowerTextBinding((ConstraintLayout) rootView, itemBorder, ivIcon);
    }
    // Resolves the id left by the failed lookup to its full package:type/entry name, which ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
