/*
 * Wraps the item_effect layout: it inflates or takes a LinearLayout tree, finds five views below
 * it by id, and also exposes the root itself as llEffect. Both inflate overloads end in bind,
 * which alone calls the private constructor. bind checks the views in a fixed order and throws a
 * NullPointerException naming the first missing id.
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

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;
import net.pelvovik.ui.ExtListItemStyle;

public final class ItemEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ExtListItemStyle ivBorder;

  @NonNull
  public final ImageView ivFailAgain;

  @NonNull
  public final LinearLayout llAdjust;

  /**
   * The same object as rootView, so changes made through llEffect and through getRoot affect one
   * view.
   */
  @NonNull
  public final LinearLayout llEffect;

  @NonNull
  public final ExtTextView tvItemCaption;

  @NonNull
  public static ItemEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that bind receives the item root and not the parent. A null parent with
    // attachToParent true fails at addView below.
    View root = inflater.inflate(R.layout.item_effect, parent, false);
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

  private ItemEffectBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ExtListItemStyle ivBorder, @NonNull ImageView ivFailAgain,
      @NonNull LinearLayout llAdjust, @NonNull LinearLayout llEffect,
      @NonNull ExtTextView tvItemCaption) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivBorder = ivBorder;
    this.ivFailAgain = ivFailAgain;
    this.llAdjust = llAdjust;
    this.llEffect = llEffect;
    this.tvItemCaption = tvItemCaption;
  }

  /**
   * rootView must be a LinearLayout inflated from item_effect. A missing view makes the method
   * throw before any object is built.
   */
  @NonNull
  public static ItemEffectBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivBorder;
      ExtListItemStyle ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      // The resource id is iv_fail_again in snake case, while the field is ivFailAgain. The lookup
      // depends only on the id.
      id = R.id.iv_fail_again;
      ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivFailAgain == null) {
        break missingId;
      }

      id = R.id.llAdjust;
      LinearLayout llAdjust = ViewBindings.findChildViewById(rootView, id);
      if (llAdjust == null) {
        break missingId;
      }

      // The root layout itself is the effect container.
      LinearLayout llEffect = (LinearLayout) rootView;

      // llEffect sets no id and cannot fail, so a failure from here on still reports
      // tvItemCaption. A root that is not a LinearLayout has already thrown a ClassCastException
      // at the cast above.
      id = R.id.tvItemCaption;
      ExtTextView tvItemCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCaption == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as llEffect.
      return new ItemEffectBinding((LinearLayout) rootView, icon, ivBorder, ivFailAgain, llAdjust,
          llEffect, tvItemCaption);
    }
    // Reached only through a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
