/*
 * Binds the layout_bottom_menu layout, whose ConstraintLayout root carries cancel and confirm
 * ImageViews and a title TextView. inflate creates and optionally attaches the root. bind then
 * collects the three children by id and returns them with the root, or throws naming the first id
 * it could not find.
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

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class LayoutBottomMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivSure;

  /**
   * Holds the same object as the root returned by getRoot, because bind fills it from the root
   * view rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout rlBottomMenu;

  @NonNull
  public final TextView tvBottomTitle;

  private LayoutBottomMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCancel,
      @NonNull ImageView ivSure, @NonNull ConstraintLayout rlBottomMenu,
      @NonNull TextView tvBottomTitle) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivSure = ivSure;
    this.rlBottomMenu = rlBottomMenu;
    this.tvBottomTitle = tvBottomTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivSure;
      ImageView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      // There is no id check here because the root itself is the bottom-menu view. id is left at
      // ivSure's value and the next lookup overwrites it.
      ConstraintLayout rlBottomMenu = (ConstraintLayout) rootView;

      id = R.id.tvBottomTitle;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      return new LayoutBottomMenuBinding((ConstraintLayout) rootView, ivCancel, ivSure,
          rlBottomMenu, tvBottomTitle);
    }
    // Reached only after a break. getResourceName turns the numeric id into its resource name, for
    // example the tvBottomTitle entry when that child is missing, and the name is appended to the
    // prefix for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.prefix("", "").concat(missingId));
  }
}
