/*
 * Wraps the item_role layout, pairing a LinearLayout root with an ExtRoundRectSimpleDraweeView, an
 * ExtTextView and a plain TextView. inflate only produces the view tree; bind finds each child by
 * id in field order and either returns the binding or throws on the first absent child.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;
import net.pelvovik.ui.ExtRoundRectSimpleDraweeView;

public final class ItemRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtRoundRectSimpleDraweeView ivIcon;

  @NonNull
  public final ExtTextView tvName;

  @NonNull
  public final TextView tvPosition;

  private ItemRoleBinding(@NonNull LinearLayout rootView,
      @NonNull ExtRoundRectSimpleDraweeView ivIcon, @NonNull ExtTextView tvName,
      @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached. With attachToParent true, the next branch adds it,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoleBinding bind(@NonNull View rootView) {
    int id;
    // Ids mix snake_case (iv_icon, tv_name) and camelCase (tvPosition). Each must match the layout
    // exactly, or that lookup returns null and the block breaks.
    missingId: {
      id = R.id.iv_icon;
      ExtRoundRectSimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      ExtTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root must be a LinearLayout for this cast.
      return new ItemRoleBinding((LinearLayout) rootView, ivIcon, tvName, tvPosition);
    }
    // id still holds the failing lookup's id, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
