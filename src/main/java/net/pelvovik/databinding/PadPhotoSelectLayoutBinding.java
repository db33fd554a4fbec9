/*
 * Wraps the pad_photo_select_layout layout, whose root is a RelativeLayout holding a
 * CircleProgressBar, a RelativeLayout and a RecyclerView. inflate builds the tree and passes its
 * root to bind. bind finds each child by id in a fixed order and passes them to the private
 * constructor. If any child is missing, bind throws a NullPointerException naming the first
 * missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.CircleProgressBar;

public final class PadPhotoSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleProgressBar pbProgress;

  @NonNull
  public final RelativeLayout rlNoVideos;

  @NonNull
  public final RecyclerView rvPhoto;

  private PadPhotoSelectLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleProgressBar pbProgress, @NonNull RelativeLayout rlNoVideos,
      @NonNull RecyclerView rvPhoto) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
    this.rlNoVideos = rlNoVideos;
    this.rvPhoto = rvPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadPhotoSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadPhotoSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root receive layout params from parent.
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.pad_photo_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadPhotoSelectLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // Each break leaves this block with id set to the child that was not found. Lookups after it
    // are skipped.
    missingId: {
      id = R.id.pbProgress;
      CircleProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rlNoVideos;
      RelativeLayout rlNoVideos = ViewBindings.findChildViewById(rootView, id);
      if (rlNoVideos == null) {
        break missingId;
      }

      id = R.id.rvPhoto;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or a ClassCastException is
      // thrown.
      return new PadPhotoSelectLayoutBinding((RelativeLayout) rootView, pbProgress, rlNoVideos,
          rvPhoto);
    }
    // If pbProgress exists but rlNoVideos does not, id holds rlNoVideos and rvPhoto is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is the StringDecoder result with the resource name appended.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
