/*
 * Inflates or wraps the item_pad_sort_layout view tree and exposes its FrameLayout root and six
 * child views as typed final fields. Both inflate overloads end in bind, which looks up every
 * child by id and throws if any is absent, so a returned binding never holds a null view.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtListItemStyle;

public final class ItemPadSortLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final ExtListItemStyle itemBorder;

  @NonNull
  public final ImageView point;

  @NonNull
  public final ImageView sdvNone;

  @NonNull
  public final ImageView sdvSrc;

  @NonNull
  public final TextView tvName;

  private ItemPadSortLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flIcon,
      @NonNull ExtListItemStyle itemBorder, @NonNull ImageView point, @NonNull ImageView sdvNone,
      @NonNull ImageView sdvSrc, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.flIcon = flIcon;
    this.itemBorder = itemBorder;
    this.point = point;
    this.sdvNone = sdvNone;
    this.sdvSrc = sdvSrc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPadSortLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPadSortLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without being attached, so parent can supply layout
    // parameters while attaching stays a separate step below.
    View root = inflater.inflate(R.layout.item_pad_sort_layout, parent, false);
    // Parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPadSortLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view not found. With
    // fl_icon present but item_border absent, the block stops at the second check and the error
    // names item_border.
    missingId: {
      id = R.id.fl_icon;
      FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.item_border;
      ExtListItemStyle itemBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemBorder == null) {
        break missingId;
      }

      id = R.id.point;
      ImageView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.sdv_none;
      ImageView sdvNone = ViewBindings.findChildViewById(rootView, id);
      if (sdvNone == null) {
        break missingId;
      }

      id = R.id.sdv_src;
      ImageView sdvSrc = ViewBindings.findChildViewById(rootView, id);
      if (sdvSrc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root; any other root type fails here with a
      // ClassCastException instead.
      return new ItemPadSortLayoutBinding((FrameLayout) rootView, flIcon, itemBorder, point, sdvNone,
          sdvSrc, tvName);
    }
    // Converts the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
