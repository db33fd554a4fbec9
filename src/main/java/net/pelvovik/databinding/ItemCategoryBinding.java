/*
 * Binds the item_category layout, whose root is a SpecialItemFrameLayout, to a ShapeableImageView
 * icon and an ImageView ivFailAgain. inflate builds the tree and passes its root to bind. bind
 * looks up icon and then iv_fail_again, and either constructs the binding or throws a
 * NullPointerException naming the first id not found.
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

import com.google.android.material.imageview.ShapeableImageView;

import net.pelvovik.R;
import net.pelvovik.ui.SpecialItemFrameLayout;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final SpecialItemFrameLayout rootView;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final ImageView ivFailAgain;

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the flag passed is false, the root is returned rather than the parent. The parent
    // still shapes the layout params and only receives the root when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_category, parent, false);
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

  private ItemCategoryBinding(@NonNull SpecialItemFrameLayout rootView,
      @NonNull ShapeableImageView icon, @NonNull ImageView ivFailAgain) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivFailAgain = ivFailAgain;
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the error path reports the id that just failed.
    missingId: {
      id = R.id.icon;
      // The generic lookup is cast to the declared type, so a view with this id that is not a
      // ShapeableImageView fails with ClassCastException rather than yielding null.
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_fail_again;
      ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivFailAgain == null) {
        break missingId;
      }

      return new ItemCategoryBinding((SpecialItemFrameLayout) rootView, icon, ivFailAgain);
    }
    // For example, a missing icon gives "net.pelvovik:id/icon" after the decoded prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }
}
