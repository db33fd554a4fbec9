/*
 * Wraps the item_media_checked_template layout, a LinearLayout row with cover, delete, path and
 * type icons, a plain mask view, an OriginView, and position, time and type labels, in final typed
 * fields. Both inflate overloads hand the fresh root to bind. bind resolves the nine children in
 * declaration order and builds the binding only when all are present. Otherwise it throws with the
 * name of the first id it could not find.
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
import net.pelvovik.ui.edit.OriginView;

public final class ItemMediaCheckedTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPath;

  @NonNull
  public final ImageView ivType;

  /**
   * Typed as plain View, so any view class carrying the mask id satisfies the lookup.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final OriginView origin;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public static ItemMediaCheckedTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaCheckedTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. A true attachToParent adds the root afterwards and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_media_checked_template, parent, false);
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

  private ItemMediaCheckedTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCover, @NonNull ImageView ivDelete, @NonNull ImageView ivPath,
      @NonNull ImageView ivType, @NonNull View mask, @NonNull OriginView origin,
      @NonNull TextView tvPosition, @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivDelete = ivDelete;
    this.ivPath = ivPath;
    this.ivType = ivType;
    this.mask = mask;
    this.origin = origin;
    this.tvPosition = tvPosition;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @NonNull
  public static ItemMediaCheckedTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null, with id left at that view. For
    // example, if iv_cover, iv_delete and iv_path resolve but iv_type does not, id is R.id.iv_type
    // when the block exits.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_path;
      ImageView ivPath = ViewBindings.findChildViewById(rootView, id);
      if (ivPath == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.origin;
      // Assigning to OriginView casts the found view, so a different class under R.id.origin
      // throws ClassCastException rather than taking the missing-id path.
      OriginView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all nine views were found. The cast requires the root to be a
      // LinearLayout.
      return new ItemMediaCheckedTemplateBinding((LinearLayout) rootView, ivCover, ivDelete, ivPath,
          ivType, mask, origin, tvPosition, tvTime, tvType);
    }
    // Looks up the resource name of the unresolved id and appends it to the decoded prefix as the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
