/*
 * Binds the views of the item_anim_paint_layout layout, whose root is a ConstraintLayout, to typed
 * final fields. Either inflate overload inflates the layout and hands the root to bind. bind looks
 * up each child by id in a fixed order and builds the binding only when all of them are present;
 * otherwise it throws a NullPointerException naming the first missing id. Callers reach the child
 * views through the public fields and the root through getRoot.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtListItemStyle;

public final class ItemAnimPaintLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtListItemStyle itemBorder;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ItemAnimPaintLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnimPaintLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent, while the
    // parent still supplies layout params. The root is attached by hand below only when asked, and
    // in that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_anim_paint_layout, parent, false);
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

  private ItemAnimPaintLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtListItemStyle itemBorder, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemBorder = itemBorder;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemAnimPaintLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the latest lookup, so a break leaves the first missing one; for
    // example, a missing iv_icon leaves R.id.iv_icon here.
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ItemAnimPaintLayoutBinding((ConstraintLayout) rootView, itemBorder, ivIcon,
          tvTitle);
    }
    // getResourceName yields the full name, such as "net.pelvovik:id/iv_icon", and it is appended
    // to the prefix from StringDecoder.decode to form the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }
}
