/*
 * Binds the vemultitrack_fragment_pip_text_base_layout layout, a LinearLayout root holding six
 * required child views, to typed fields. The inflate methods create the views and defer to bind.
 * Bind resolves each id in turn and builds the instance only if all six are present; otherwise it
 * throws a NullPointerException naming the first missing resource.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;
import net.pelvovik.ui.DragBorderLineView;
import net.pelvovik.ui.edit.EditDragView;

public final class VemultitrackFragmentPipTextBaseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragBorderLineView dblView;

  @NonNull
  public final EditDragView dragWord;

  @NonNull
  public final FrameLayout linearContainer;

  @NonNull
  public final LinearLayout menufragment;

  @NonNull
  public final PreviewFrameLayout pflVideo;

  @NonNull
  public final VirtualVideoView vvpVideo;

  private VemultitrackFragmentPipTextBaseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DragBorderLineView dblView, @NonNull EditDragView dragWord,
      @NonNull FrameLayout linearContainer, @NonNull LinearLayout menufragment,
      @NonNull PreviewFrameLayout pflVideo, @NonNull VirtualVideoView vvpVideo) {
    this.rootView = rootView;
    this.dblView = dblView;
    this.dragWord = dragWord;
    this.linearContainer = linearContainer;
    this.menufragment = menufragment;
    this.pflVideo = pflVideo;
    this.vvpVideo = vvpVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VemultitrackFragmentPipTextBaseLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that parent can only supply layout parameters. It then attaches
   * the root itself when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static VemultitrackFragmentPipTextBaseLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vemultitrack_fragment_pip_text_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VemultitrackFragmentPipTextBaseLayoutBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so the failure message can name it after a break.
    int id;
    // Any null lookup breaks out of this block to the exception code. Completing all six lookups
    // returns from inside it instead.
    missingId: {
      id = R.id.dbl_view;
      DragBorderLineView dblView = ViewBindings.findChildViewById(rootView, id);
      if (dblView == null) {
        break missingId;
      }

      id = R.id.drag_word;
      EditDragView dragWord = ViewBindings.findChildViewById(rootView, id);
      if (dragWord == null) {
        break missingId;
      }

      id = R.id.linear_container;
      FrameLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.menufragment;
      LinearLayout menufragment = ViewBindings.findChildViewById(rootView, id);
      if (menufragment == null) {
        break missingId;
      }

      id = R.id.pfl_video;
      PreviewFrameLayout pflVideo = ViewBindings.findChildViewById(rootView, id);
      if (pflVideo == null) {
        break missingId;
      }

      id = R.id.vvp_video;
      VirtualVideoView vvpVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvpVideo == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes that is the layout's top view type; otherwise a
      // ClassCastException is thrown here.
      return new VemultitrackFragmentPipTextBaseLayoutBinding((LinearLayout) rootView, dblView,
          dragWord, linearContainer, menufragment, pflVideo, vvpVideo);
    }
    // For example, if drag_word and vvp_video are both absent, the lookup stops at drag_word, so
    // only drag_word's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Builds the message from StringDecoder.decode's output followed by the resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
