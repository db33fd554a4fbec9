/*
 * Binds the layout_live_room_video layout, a RelativeLayout root holding a FrameLayout container,
 * the two drag views from the edit package, a PreviewFrameLayout and a VirtualVideoView. The
 * inflate overloads inflate the layout and pass the root to bind. bind fetches the five children
 * in order and returns them together, so callers get every child as a non-null field. If any child
 * is not found, bind throws instead of returning a partial binding.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;
import net.pelvovik.ui.edit.EditDragMediaView;
import net.pelvovik.ui.edit.EditDragView;

public final class LayoutLiveRoomVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EditDragMediaView dragMedia;

  @NonNull
  public final EditDragView dragView;

  @NonNull
  public final PreviewFrameLayout pflVideo;

  @NonNull
  public final VirtualVideoView vvpVideo;

  private LayoutLiveRoomVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull EditDragMediaView dragMedia,
      @NonNull EditDragView dragView, @NonNull PreviewFrameLayout pflVideo,
      @NonNull VirtualVideoView vvpVideo) {
    this.rootView = rootView;
    this.container = container;
    this.dragMedia = dragMedia;
    this.dragView = dragView;
    this.pflVideo = pflVideo;
    this.vvpVideo = vvpVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveRoomVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveRoomVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because the attach step below calls
    // addView on it.
    View root = inflater.inflate(R.layout.layout_live_room_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveRoomVideoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the exit for any failed lookup. A break skips the constructor and falls
    // through to the throw, with id still holding the id that was just searched.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dragMedia;
      EditDragMediaView dragMedia = ViewBindings.findChildViewById(rootView, id);
      if (dragMedia == null) {
        break missingId;
      }

      id = R.id.dragView;
      EditDragView dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.pfl_video;
      // findChildViewById returns the found view already typed as the local's declared class. A
      // view with this id but of another type would therefore fail with a ClassCastException
      // rather than return null.
      PreviewFrameLayout pflVideo = ViewBindings.findChildViewById(rootView, id);
      if (pflVideo == null) {
        break missingId;
      }

      id = R.id.vvp_video;
      VirtualVideoView vvpVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvpVideo == null) {
        break missingId;
      }

      return new LayoutLiveRoomVideoBinding((RelativeLayout) rootView, container, dragMedia,
          dragView, pflVideo, vvpVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.prefix("", "").concat(missingId));
  }
}
