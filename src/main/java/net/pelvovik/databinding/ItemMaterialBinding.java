/*
 * Binds the item_material layout, a LinearLayout row with a preview button, cover and status
 * icons, and name and time labels, to final typed fields. Inflation feeds into bind, which
 * resolves the six children in a fixed order and stops at the first one it cannot find. A binding
 * therefore exists only when every field is non-null, and the fields never change after
 * construction.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtImageView;

public final class ItemMaterialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtImageView btnPreview;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivFailAgain;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent the row is inflated detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching, so the addView below is the only attach step.
    // A null parent together with attachToParent true fails at that addView.
    View root = inflater.inflate(R.layout.item_material, parent, false);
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

  private ItemMaterialBinding(@NonNull LinearLayout rootView, @NonNull ExtImageView btnPreview,
      @NonNull ImageView ivCover, @NonNull ImageView ivDown, @NonNull ImageView ivFailAgain,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnPreview = btnPreview;
    this.ivCover = ivCover;
    this.ivDown = ivDown;
    this.ivFailAgain = ivFailAgain;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemMaterialBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and the first null exits the block, leaving id on the missing
    // view. For example, with btn_preview present and iv_cover absent, id holds R.id.iv_cover, and
    // the later ids are never checked.
    missingId: {
      id = R.id.btn_preview;
      // findChildViewById searches below the root, not the root itself, and returns null rather
      // than throwing when nothing matches.
      ExtImageView btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_fail_again;
      ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivFailAgain == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, matching the getRoot return type.
      return new ItemMaterialBinding((LinearLayout) rootView, btnPreview, ivCover, ivDown,
          ivFailAgain, tvName, tvTime);
    }
    // Builds a message from the decoded prefix plus the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
