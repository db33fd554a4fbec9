/*
 * Inflates or wraps the item_scene layout and exposes its LinearLayout root and seven child views:
 * three ImageViews, an ExtListItemStyle and three TextViews. inflate builds the tree and hands it
 * to bind, which searches for each child in field order and builds the binding only after all
 * seven are found. Instances hold only view references and are created solely through bind.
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
import net.pelvovik.ui.ExtListItemStyle;

public final class ItemSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDivision;

  @NonNull
  public final ExtListItemStyle itemBorder;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * bind is the only caller of this private constructor, so every field it sets is already
   * non-null.
   */
  private ItemSceneBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgDivision,
      @NonNull ExtListItemStyle itemBorder, @NonNull ImageView ivCover, @NonNull ImageView ivEdit,
      @NonNull TextView tvCode, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgDivision = imgDivision;
    this.itemBorder = itemBorder;
    this.ivCover = ivCover;
    this.ivEdit = ivEdit;
    this.tvCode = tvCode;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that the returned view is the item root;
    // attachment, if requested, follows through addView on parent.
    View root = inflater.inflate(R.layout.item_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneBinding bind(@NonNull View rootView) {
    int id;
    // Seven sequential lookups share one failure exit, and whichever breaks first fixes id. With
    // tv_code absent, tv_name and tv_time are not searched and the error names tv_code.
    missingId: {
      id = R.id.img_division;
      ImageView imgDivision = ViewBindings.findChildViewById(rootView, id);
      if (imgDivision == null) {
        break missingId;
      }

      id = R.id.item_border;
      ExtListItemStyle itemBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemBorder == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast assumes the layout's root element is a LinearLayout.
      return new ItemSceneBinding((LinearLayout) rootView, imgDivision, itemBorder, ivCover, ivEdit,
          tvCode, tvName, tvTime);
    }
    // Resolves the failing id to its full resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
