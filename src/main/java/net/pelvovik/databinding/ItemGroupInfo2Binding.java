/*
 * Binds item_group_info_2, whose root is a SpecialItemFrameLayout, and exposes an ImageView and an
 * ExtListItemStyle child. inflate inflates the layout detached, adds it to the parent when asked,
 * and delegates to bind. bind looks up icon and then item_border, and throws with the missing id's
 * resource name if either one is absent. getRoot returns the root already cast in bind, so callers
 * get the custom frame type without casting it themselves.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.ui.SpecialItemFrameLayout;

public final class ItemGroupInfo2Binding implements ViewBinding {
  @NonNull
  private final SpecialItemFrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ExtListItemStyle itemBorder;

  @NonNull
  public static ItemGroupInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_info_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public SpecialItemFrameLayout getRoot() {
    // Returns the same root view that was passed to bind; when attachToParent was false, adding it
    // to a container is left to the caller.
    return rootView;
  }

  private ItemGroupInfo2Binding(@NonNull SpecialItemFrameLayout rootView, @NonNull ImageView icon,
      @NonNull ExtListItemStyle itemBorder) {
    this.rootView = rootView;
    this.icon = icon;
    this.itemBorder = itemBorder;
  }

  @NonNull
  public static ItemGroupInfo2Binding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // If icon is missing, item_border is never searched and id keeps R.id.icon for the message.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_border;
      ExtListItemStyle itemBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemBorder == null) {
        break missingId;
      }

      // The root must be a SpecialItemFrameLayout; any other root type fails this cast with
      // ClassCastException, even when both children exist.
      return new ItemGroupInfo2Binding((SpecialItemFrameLayout) rootView, icon, itemBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the id that failed, taken from the root's own
    // Resources.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
