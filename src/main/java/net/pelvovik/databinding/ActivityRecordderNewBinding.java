/*
 * Gives typed access to the views in the activity_recordder_new layout, so callers skip repeated
 * findViewById calls and casts. Callers either use an inflate overload, which inflates the layout
 * and hands the root to bind, or call bind on a view that is already inflated. bind looks up
 * twelve child ids in a fixed order, and the first one it cannot find stops it with a
 * NullPointerException that names that id. Only when all twelve are found is the private
 * constructor called. The root must be a FrameLayout, and getRoot returns it.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;
import net.pelvovik.ui.ExtVideoView;
import net.pelvovik.ui.GlTouchView;

/**
 * All fields are final and set once by the constructor, so a binding always points at the views it
 * was built from. Re-inflating the layout needs a new binding.
 */
public final class ActivityRecordderNewBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which types it as FrameLayout for the ViewBinding
   * contract.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout cameraParent;

  @NonNull
  public final RelativeLayout cameraParentSmall;

  @NonNull
  public final PreviewFrameLayout cameraPreview;

  @NonNull
  public final RelativeLayout cameraPreviewSmall;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final GlTouchView glTouch;

  @NonNull
  public final ImageView ivZoom;

  @NonNull
  public final ImageView ivZoomSmall;

  @NonNull
  public final FrameLayout menuFragment;

  @NonNull
  public final RelativeLayout pflVideo;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final ExtVideoView video;

  /**
   * Private, so instances come only from bind, after every argument has been found in the view
   * tree.
   */
  private ActivityRecordderNewBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout cameraParent, @NonNull RelativeLayout cameraParentSmall,
      @NonNull PreviewFrameLayout cameraPreview, @NonNull RelativeLayout cameraPreviewSmall,
      @NonNull FrameLayout fragment, @NonNull GlTouchView glTouch, @NonNull ImageView ivZoom,
      @NonNull ImageView ivZoomSmall, @NonNull FrameLayout menuFragment,
      @NonNull RelativeLayout pflVideo, @NonNull RelativeLayout rlVideo,
      @NonNull ExtVideoView video) {
    this.rootView = rootView;
    this.cameraParent = cameraParent;
    this.cameraParentSmall = cameraParentSmall;
    this.cameraPreview = cameraPreview;
    this.cameraPreviewSmall = cameraPreviewSmall;
    this.fragment = fragment;
    this.glTouch = glTouch;
    this.ivZoom = ivZoom;
    this.ivZoomSmall = ivZoomSmall;
    this.menuFragment = menuFragment;
    this.pflVideo = pflVideo;
    this.rlVideo = rlVideo;
    this.video = video;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root view is returned detached and without
   * parent-generated layout params.
   */
  @NonNull
  public static ActivityRecordderNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordderNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, so the result is the layout's own root rather than
    // parent. A non-null parent still supplies the layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_recordder_new, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing view still throws once the root is already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRecordderNewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the failure message can name the missing view.
    int id;
    // A successful lookup falls through to the next one, and the last success returns. Any break
    // skips the return and reaches the throw with id still set to the failed lookup. For example,
    // if camera_preview is absent, id is R.id.camera_preview when the block exits.
    missingId: {
      id = R.id.camera_parent;
      // The search covers rootView's descendants. The order of these checks decides which id is
      // reported when several are missing.
      RelativeLayout cameraParent = ViewBindings.findChildViewById(rootView, id);
      if (cameraParent == null) {
        break missingId;
      }

      id = R.id.camera_parent_small;
      RelativeLayout cameraParentSmall = ViewBindings.findChildViewById(rootView, id);
      if (cameraParentSmall == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      PreviewFrameLayout cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.camera_preview_small;
      RelativeLayout cameraPreviewSmall = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewSmall == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.gl_touch;
      GlTouchView glTouch = ViewBindings.findChildViewById(rootView, id);
      if (glTouch == null) {
        break missingId;
      }

      id = R.id.iv_zoom;
      ImageView ivZoom = ViewBindings.findChildViewById(rootView, id);
      if (ivZoom == null) {
        break missingId;
      }

      id = R.id.iv_zoom_small;
      ImageView ivZoomSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomSmall == null) {
        break missingId;
      }

      id = R.id.menu_fragment;
      FrameLayout menuFragment = ViewBindings.findChildViewById(rootView, id);
      if (menuFragment == null) {
        break missingId;
      }

      id = R.id.pfl_video;
      RelativeLayout pflVideo = ViewBindings.findChildViewById(rootView, id);
      if (pflVideo == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.video;
      ExtVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a FrameLayout, for example when
      // bind is given a view from a different layout.
      return new ActivityRecordderNewBinding((FrameLayout) rootView, cameraParent,
          cameraParentSmall, cameraPreview, cameraPreviewSmall, fragment, glTouch, ivZoom,
          ivZoomSmall, menuFragment, pflVideo, rlVideo, video);
    }
    // Turns the numeric id into its full resource name, so the exception text identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.message("", "").concat(missingId));
  }
}
