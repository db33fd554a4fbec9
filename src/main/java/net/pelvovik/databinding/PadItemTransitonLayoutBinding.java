/*
 * Wraps the pad_item_transiton_layout layout: inflate builds the tree and passes its root to bind.
 * bind looks up the three required children by id and builds the binding only when all are
 * present. Otherwise it throws a NullPointerException naming the first missing id.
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
import net.pelvovik.ui.ExtRoundRectSimpleDraweeView;

public final class PadItemTransitonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFailAgain;

  @NonNull
  public final ExtRoundRectSimpleDraweeView ivItemImage2;

  @NonNull
  public final CheckedTextView transitionItemText;

  private PadItemTransitonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFailAgain, @NonNull ExtRoundRectSimpleDraweeView ivItemImage2,
      @NonNull CheckedTextView transitionItemText) {
    this.rootView = rootView;
    this.ivFailAgain = ivFailAgain;
    this.ivItemImage2 = ivItemImage2;
    this.transitionItemText = transitionItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadItemTransitonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadItemTransitonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. The
    // explicit addView then attaches it, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.pad_item_transiton_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadItemTransitonLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // Lookups run in a fixed order: iv_fail_again, then ivItemImage2, then transition_item_text.
    // The first null breaks out with id set to that child's id.
    missingId: {
      id = R.id.iv_fail_again;
      ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivFailAgain == null) {
        break missingId;
      }

      id = R.id.ivItemImage2;
      ExtRoundRectSimpleDraweeView ivItemImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage2 == null) {
        break missingId;
      }

      id = R.id.transition_item_text;
      CheckedTextView transitionItemText = ViewBindings.findChildViewById(rootView, id);
      if (transitionItemText == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root is of
      // another type.
      return new PadItemTransitonLayoutBinding((LinearLayout) rootView, ivFailAgain, ivItemImage2,
          transitionItemText);
    }
    // Only reached through a break. For example, if ivItemImage2 is missing, the lookup for
    // transition_item_text is never made and the message names ivItemImage2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
