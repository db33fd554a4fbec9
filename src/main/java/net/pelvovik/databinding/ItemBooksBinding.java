/*
 * Binds the item_books layout, rooted in a SpecialItemFrameLayout, to fields for two image views
 * and an ExtListItemStyle. inflate creates the view tree, and bind looks up icon, item_border and
 * iv_fail_again in that order. The first absent view is the one a failure reports, through a
 * NullPointerException. The binding is constructed only after all three are found, and getRoot
 * returns the cast root.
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

import strings.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtListItemStyle;
import net.pelvovik.ui.SpecialItemFrameLayout;

public final class ItemBooksBinding implements ViewBinding {
  @NonNull
  private final SpecialItemFrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ExtListItemStyle itemBorder;

  @NonNull
  public final ImageView ivFailAgain;

  @NonNull
  public static ItemBooksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root itself is returned, and attaching is a separate step, so bind always
    // receives the layout root. Passing attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public SpecialItemFrameLayout getRoot() {
    return rootView;
  }

  private ItemBooksBinding(@NonNull SpecialItemFrameLayout rootView, @NonNull ImageView icon,
      @NonNull ExtListItemStyle itemBorder, @NonNull ImageView ivFailAgain) {
    this.rootView = rootView;
    this.icon = icon;
    this.itemBorder = itemBorder;
    this.ivFailAgain = ivFailAgain;
  }

  @NonNull
  public static ItemBooksBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any break skips the constructor and reaches the error path, with id left at
    // the lookup that failed.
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

      id = R.id.iv_fail_again;
      ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivFailAgain == null) {
        break missingId;
      }

      // A root that is not a SpecialItemFrameLayout throws ClassCastException here, after all
      // three ids were found.
      return new ItemBooksBinding((SpecialItemFrameLayout) rootView, icon, itemBorder, ivFailAgain);
    }
    // For example, a missing iv_fail_again yields a name like "net.pelvovik:id/iv_fail_again" at
    // the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }
}
