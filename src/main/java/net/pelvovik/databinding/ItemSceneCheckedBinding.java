/*
 * Holds typed references to the views of the item_scene_checked layout, so callers can reach them
 * without repeated lookups. Both inflate overloads create the layout and hand its root to bind,
 * and bind can also wrap a view that was inflated elsewhere. bind finds each required child by id,
 * and the private constructor sets every field once. If any required child is absent, bind throws
 * a NullPointerException whose message ends with that child's resource name.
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

import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;

public final class ItemSceneCheckedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final FrameLayout flDrag;

  @NonNull
  public final FrameLayout flTemp;

  @NonNull
  public final TextView itemDuration;

  @NonNull
  public final ImageView ivItemType;

  @NonNull
  public final ImageView partDelete;

  @NonNull
  public final RelativeLayout previewFrame;

  @NonNull
  public final RelativeLayout rlType;

  @NonNull
  public final TextView tvMediaNum;

  @NonNull
  public final ExtTextView tvTransition;

  private ItemSceneCheckedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cover,
      @NonNull FrameLayout flDrag, @NonNull FrameLayout flTemp, @NonNull TextView itemDuration,
      @NonNull ImageView ivItemType, @NonNull ImageView partDelete,
      @NonNull RelativeLayout previewFrame, @NonNull RelativeLayout rlType,
      @NonNull TextView tvMediaNum, @NonNull ExtTextView tvTransition) {
    this.rootView = rootView;
    this.cover = cover;
    this.flDrag = flDrag;
    this.flTemp = flTemp;
    this.itemDuration = itemDuration;
    this.ivItemType = ivItemType;
    this.partDelete = partDelete;
    this.previewFrame = previewFrame;
    this.rlType = rlType;
    this.tvMediaNum = tvMediaNum;
    this.tvTransition = tvTransition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while still returning the item's own root rather than the parent. The root is then
    // added explicitly when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_scene_checked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneCheckedBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first view found missing.
    // The lookups run in a fixed order: if both cover and tvTransition are absent, the message
    // reports cover.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the
    // exception below. The block returns only when every lookup succeeds.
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

      id = R.id.flTemp;
      FrameLayout flTemp = ViewBindings.findChildViewById(rootView, id);
      if (flTemp == null) {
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

      // The root view itself serves as the preview frame
      RelativeLayout previewFrame = (RelativeLayout) rootView;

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

      id = R.id.tvTransition;
      ExtTextView tvTransition = ViewBindings.findChildViewById(rootView, id);
      if (tvTransition == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all child lookups have passed, so a root of
      // another type fails here with a ClassCastException.
      return new ItemSceneCheckedBinding((RelativeLayout) rootView, cover, flDrag, flTemp,
          itemDuration, ivItemType, partDelete, previewFrame, rlType, tvMediaNum, tvTransition);
    }
    // getResourceName turns the numeric id into its full resource name, which is appended to the
    // decoded prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
