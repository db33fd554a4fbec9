/*
 * Binds the live background item layout: its cover image, drag area, duration text, delete icon
 * and type container. inflate builds the tree from R.layout.live_item_background_layout and passes
 * the root to bind. bind finds each child id in order and builds the binding only when all are
 * present. The root itself is a PreviewFrameLayout and is exposed twice, as rootView and as
 * previewFrame.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;

/**
 * Data Binding for layout/live_item_background_layout.xml
 *
 */
public final class LiveItemBackgroundLayoutBinding implements ViewBinding {
  /**
   * The root must be a PreviewFrameLayout. bind casts it both for previewFrame and for this field,
   * so another type fails with a ClassCastException.
   */
  @NonNull
  private final PreviewFrameLayout rootView;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final FrameLayout flDrag;

  @NonNull
  public final TextView itemDuration;

  @NonNull
  public final ImageView partDelete;

  /**
   * Not found by id: bind assigns the root view itself here. It always equals rootView and is
   * never null-checked.
   */
  @NonNull
  public final PreviewFrameLayout previewFrame;

  @NonNull
  public final RelativeLayout rlType;

  private LiveItemBackgroundLayoutBinding(@NonNull PreviewFrameLayout rootView,
      @NonNull ShapeableImageView cover, @NonNull FrameLayout flDrag,
      @NonNull TextView itemDuration, @NonNull ImageView partDelete,
      @NonNull PreviewFrameLayout previewFrame, @NonNull RelativeLayout rlType) {
    this.rootView = rootView;
    this.cover = cover;
    this.flDrag = flDrag;
    this.itemDuration = itemDuration;
    this.partDelete = partDelete;
    this.previewFrame = previewFrame;
    this.rlType = rlType;
  }

  @Override
  @NonNull
  public PreviewFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemBackgroundLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches by itself, so parent only provides layout parameters.
   * attachToParent true needs a non-null parent for addView.
   */
  @NonNull
  public static LiveItemBackgroundLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_item_background_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemBackgroundLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked as cover, fl_drag, item_duration, part_delete, then rl_type. For example, if
    // only part_delete is missing, id is R.id.part_delete when the block is left.
    missingId: {
      id = R.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.part_delete;
      ImageView partDelete = ViewBindings.findChildViewById(rootView, id);
      if (partDelete == null) {
        break missingId;
      }

      // This cast comes before the rl_type lookup. A root of the wrong type therefore throws
      // ClassCastException even when rl_type would have been missing.
      PreviewFrameLayout previewFrame = (PreviewFrameLayout) rootView;

      id = R.id.rl_type;
      RelativeLayout rlType = ViewBindings.findChildViewById(rootView, id);
      if (rlType == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The root is cast again, so rootView and
      // previewFrame refer to one object.
      return new LiveItemBackgroundLayoutBinding((PreviewFrameLayout) rootView, cover, flDrag,
          itemDuration, partDelete, previewFrame, rlType);
    }
    // The failing id's resource name is appended to the decoded prefix. A NullPointerException
    // signals the missing view instead of bind returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
