/*
 * Inflates or wraps the item_pad_speed_curve layout and hands back its LinearLayout root with
 * three typed children, one of them a nested LinearLayout. The one-argument inflate passes a null
 * parent and no attachment, and every path ends in bind, which resolves the children in
 * declaration order.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.google.android.material.imageview.ShapeableImageView;
import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;

public final class ItemPadSpeedCurveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final LinearLayout ivMask;

  @NonNull
  public final ExtTextView tvName;

  private ItemPadSpeedCurveBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivIcon, @NonNull LinearLayout ivMask,
      @NonNull ExtTextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivMask = ivMask;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPadSpeedCurveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPadSpeedCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards keeps inflation the same whether or not
    // the caller attaches. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_pad_speed_curve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPadSpeedCurveBinding bind(@NonNull View rootView) {
    int id;
    // Checks run iv_icon, then iv_mask, then tv_name. The first null breaks out with id still set
    // to that view's id, so only the earliest missing view is reported.
    missingId: {
      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      LinearLayout ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.tv_name;
      ExtTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast requires the layout's top
      // view to be a LinearLayout.
      return new ItemPadSpeedCurveBinding((LinearLayout) rootView, ivIcon, ivMask, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
