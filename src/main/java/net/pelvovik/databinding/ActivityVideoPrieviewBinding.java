/*
 * Binds the ten child views of the activity_video_prieview layout to final fields, following the
 * same path as the trim binding. inflate builds the tree and passes its root to bind, which checks
 * each id in order. bind either throws with the first missing id's resource name or returns a
 * binding whose fields are all non-null.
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

import strings.StringDecoder;

import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

/**
 * Final with a private constructor, so bind is the only way to obtain an instance.
 */
public final class ActivityVideoPrieviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlayerState;

  @NonNull
  public final PreviewFrameLayout rlPreview;

  @NonNull
  public final ExtSeekBar2 sbEditor;

  /**
   * shareDy, shareOther, shareQQ and shareWecaht are each bound as a separate LinearLayout, and no
   * field refers to any container around them.
   */
  @NonNull
  public final LinearLayout shareDy;

  @NonNull
  public final LinearLayout shareOther;

  @NonNull
  public final LinearLayout shareQQ;

  @NonNull
  public final LinearLayout shareWecaht;

  @NonNull
  public final TextView tvEditorCurrentPos;

  @NonNull
  public final TextView tvEditorDuration;

  @NonNull
  public final VirtualVideoView vvPriview;

  private ActivityVideoPrieviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPlayerState, @NonNull PreviewFrameLayout rlPreview,
      @NonNull ExtSeekBar2 sbEditor, @NonNull LinearLayout shareDy, @NonNull LinearLayout shareOther,
      @NonNull LinearLayout shareQQ, @NonNull LinearLayout shareWecaht,
      @NonNull TextView tvEditorCurrentPos, @NonNull TextView tvEditorDuration,
      @NonNull VirtualVideoView vvPriview) {
    this.rootView = rootView;
    this.ivPlayerState = ivPlayerState;
    this.rlPreview = rlPreview;
    this.sbEditor = sbEditor;
    this.shareDy = shareDy;
    this.shareOther = shareOther;
    this.shareQQ = shareQQ;
    this.shareWecaht = shareWecaht;
    this.tvEditorCurrentPos = tvEditorCurrentPos;
    this.tvEditorDuration = tvEditorDuration;
    this.vvPriview = vvPriview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPrieviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPrieviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds the root's layout params from the parent's
    // type. The returned view stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_video_prieview, parent, false);
    // parent must be non-null here whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPrieviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw below. The order decides which id is reported when
    // several are absent, with ivPlayerState checked first and vvPriview last.
    missingId: {
      id = R.id.ivPlayerState;
      ImageView ivPlayerState = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerState == null) {
        break missingId;
      }

      id = R.id.rlPreview;
      PreviewFrameLayout rlPreview = ViewBindings.findChildViewById(rootView, id);
      if (rlPreview == null) {
        break missingId;
      }

      id = R.id.sbEditor;
      ExtSeekBar2 sbEditor = ViewBindings.findChildViewById(rootView, id);
      if (sbEditor == null) {
        break missingId;
      }

      id = R.id.shareDy;
      LinearLayout shareDy = ViewBindings.findChildViewById(rootView, id);
      if (shareDy == null) {
        break missingId;
      }

      id = R.id.shareOther;
      LinearLayout shareOther = ViewBindings.findChildViewById(rootView, id);
      if (shareOther == null) {
        break missingId;
      }

      id = R.id.shareQQ;
      LinearLayout shareQQ = ViewBindings.findChildViewById(rootView, id);
      if (shareQQ == null) {
        break missingId;
      }

      id = R.id.shareWecaht;
      LinearLayout shareWecaht = ViewBindings.findChildViewById(rootView, id);
      if (shareWecaht == null) {
        break missingId;
      }

      id = R.id.tvEditorCurrentPos;
      TextView tvEditorCurrentPos = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorCurrentPos == null) {
        break missingId;
      }

      id = R.id.tvEditorDuration;
      TextView tvEditorDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorDuration == null) {
        break missingId;
      }

      id = R.id.vvPriview;
      VirtualVideoView vvPriview = ViewBindings.findChildViewById(rootView, id);
      if (vvPriview == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast requires the root to be a
      // LinearLayout, and any other type throws a ClassCastException here.
      return new ActivityVideoPrieviewBinding((LinearLayout) rootView, ivPlayerState, rlPreview,
          sbEditor, shareDy, shareOther, shareQQ, shareWecaht, tvEditorCurrentPos, tvEditorDuration,
          vvPriview);
    }
    // id still holds the value from the lookup that broke out, and its resource name becomes the
    // tail of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
