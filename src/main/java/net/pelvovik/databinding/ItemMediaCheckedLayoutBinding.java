/*
 * Binds the item_media_checked_layout layout to typed fields. Its root is a PreviewFrameLayout
 * that also appears as the previewFrame field, alongside a cover image, a drag frame, a duration
 * label, a type icon and container, a delete icon and a count label. The inflate overloads funnel
 * into bind, which looks up seven children by id and takes the eighth view from the root itself.
 * Any failed lookup ends in an exception that names the missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;

public final class ItemMediaCheckedLayoutBinding implements ViewBinding {
  /**
   * Holds the same object as previewFrame, because bind passes the root for both.
   */
  @NonNull
  private final PreviewFrameLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final FrameLayout flDrag;

  @NonNull
  public final TextView itemDuration;

  @NonNull
  public final ImageView ivItemType;

  @NonNull
  public final ImageView partDelete;

  @NonNull
  public final PreviewFrameLayout previewFrame;

  @NonNull
  public final RelativeLayout rlType;

  @NonNull
  public final TextView tvMediaNum;

  @NonNull
  public static ItemMediaCheckedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaCheckedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only in the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_media_checked_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public PreviewFrameLayout getRoot() {
    return rootView;
  }

  private ItemMediaCheckedLayoutBinding(@NonNull PreviewFrameLayout rootView,
      @NonNull ImageView cover, @NonNull FrameLayout flDrag, @NonNull TextView itemDuration,
      @NonNull ImageView ivItemType, @NonNull ImageView partDelete,
      @NonNull PreviewFrameLayout previewFrame, @NonNull RelativeLayout rlType,
      @NonNull TextView tvMediaNum) {
    this.rootView = rootView;
    this.cover = cover;
    this.flDrag = flDrag;
    this.itemDuration = itemDuration;
    this.ivItemType = ivItemType;
    this.partDelete = partDelete;
    this.previewFrame = previewFrame;
    this.rlType = rlType;
    this.tvMediaNum = tvMediaNum;
  }

  @NonNull
  public static ItemMediaCheckedLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup may exit this block early, leaving id at the failed view. For example, a missing
    // fl_drag leaves id equal to R.id.fl_drag, and item_duration and the later ids are not
    // checked.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.fl_drag;
      FrameLayout flDrag = ViewBindings.findChildViewById(rootView, id);
      if (flDrag == null) {
        break missingId;
      }

      id = R.id.item_duration;
      TextView itemDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemDuration == null) {
        break missingId;
      }

      id = R.id.ivItemType;
      ImageView ivItemType = ViewBindings.findChildViewById(rootView, id);
      if (ivItemType == null) {
        break missingId;
      }

      id = R.id.part_delete;
      ImageView partDelete = ViewBindings.findChildViewById(rootView, id);
      if (partDelete == null) {
        break missingId;
      }

      // This view needs no id lookup because it is the root. findChildViewById searches only below
      // the root and would not find the root itself. Casting here means a root of another type
      // fails with ClassCastException before rl_type is checked.
      PreviewFrameLayout previewFrame = (PreviewFrameLayout) rootView;

      id = R.id.rl_type;
      RelativeLayout rlType = ViewBindings.findChildViewById(rootView, id);
      if (rlType == null) {
        break missingId;
      }

      id = R.id.tv_media_num;
      TextView tvMediaNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaNum == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as previewFrame, so both refer to one view.
      return new ItemMediaCheckedLayoutBinding((PreviewFrameLayout) rootView, cover, flDrag,
          itemDuration, ivItemType, partDelete, previewFrame, rlType, tvMediaNum);
    }
    // Resolves the failed id to its resource name and appends it to the decoded prefix for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
