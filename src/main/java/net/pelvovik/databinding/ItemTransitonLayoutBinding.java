/*
 * Binds item_transiton_layout: a LinearLayout root whose descendants are an ExtListItemStyle, two
 * ImageViews and a CheckedTextView. inflate builds the tree and forwards the root to bind, which
 * finds each view by id in declaration order and either returns a complete binding or throws
 * naming the first missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtListItemStyle;

public final class ItemTransitonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's ExtListItemStyle, so the view under item_border must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ExtListItemStyle itemBorder;

  @NonNull
  public final ImageView ivFailAgain;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CheckedTextView transitionItemText;

  @NonNull
  public static ItemTransitonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransitonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item itself, not parent; attaching
    // happens by hand afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_transiton_layout, parent, false);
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

  private ItemTransitonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ExtListItemStyle itemBorder, @NonNull ImageView ivFailAgain,
      @NonNull ImageView ivIcon, @NonNull CheckedTextView transitionItemText) {
    this.rootView = rootView;
    this.itemBorder = itemBorder;
    this.ivFailAgain = ivFailAgain;
    this.ivIcon = ivIcon;
    this.transitionItemText = transitionItemText;
  }

  @NonNull
  public static ItemTransitonLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report the resource name.
    int id;
    missingId: {
      id = R.id.item_border;
      ExtListItemStyle itemBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemBorder == null) {
        break missingId;
      }

      id = R.id.iv_fail_again;
      ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivFailAgain == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Last lookup: if the three earlier views exist but this one does not, id still equals
      // transition_item_text when the break jumps to the error path.
      id = R.id.transition_item_text;
      CheckedTextView transitionItemText = ViewBindings.findChildViewById(rootView, id);
      if (transitionItemText == null) {
        break missingId;
      }

      return new ItemTransitonLayoutBinding((LinearLayout) rootView, itemBorder, ivFailAgain,
          ivIcon, transitionItemText);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = StringDecoder.decodeString("", "").concat(resourceName);
    throw new NullPointerException(missingId);
  }
}
