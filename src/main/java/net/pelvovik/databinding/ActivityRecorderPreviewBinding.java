/*
 * Gives typed access to the views in the activity_recorder_preview layout. An inflate overload
 * inflates the layout and passes the root to bind, or bind can be called on an existing view. bind
 * looks up eleven ids in declaration order and throws a NullPointerException naming the first id
 * it does not find. Only a complete set of views reaches the private constructor. The root is
 * expected to be a LinearLayout.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtButton;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

/**
 * Holds final references that are fixed at construction. Nothing here keeps the views alive beyond
 * what the holder of this binding keeps.
 */
public final class ActivityRecorderPreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers get that type without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtButton btnEdit;

  @NonNull
  public final ExtButton btnExport;

  @NonNull
  public final ImageView btnFulfillBack;

  @NonNull
  public final ExtButton btnShare;

  @NonNull
  public final VirtualVideoView epvPreview;

  @NonNull
  public final LinearLayout flRecorder;

  @NonNull
  public final RelativeLayout llProgress;

  @NonNull
  public final RelativeLayout rlPreview;

  @NonNull
  public final ExtSeekBar2 sbTime;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  /**
   * Private, so the only way in is bind, which rejects any layout that lacks one of the eleven
   * views.
   */
  private ActivityRecorderPreviewBinding(@NonNull LinearLayout rootView, @NonNull ExtButton btnEdit,
      @NonNull ExtButton btnExport, @NonNull ImageView btnFulfillBack, @NonNull ExtButton btnShare,
      @NonNull VirtualVideoView epvPreview, @NonNull LinearLayout flRecorder,
      @NonNull RelativeLayout llProgress, @NonNull RelativeLayout rlPreview,
      @NonNull ExtSeekBar2 sbTime, @NonNull TextView tvEnd, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnExport = btnExport;
    this.btnFulfillBack = btnFulfillBack;
    this.btnShare = btnShare;
    this.epvPreview = epvPreview;
    this.flRecorder = flRecorder;
    this.llProgress = llProgress;
    this.rlPreview = rlPreview;
    this.sbTime = sbTime;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecorderPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent. The caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecorderPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the inflated layout itself, and parent only
    // supplies layout params when given.
    View root = inflater.inflate(R.layout.activity_recorder_preview, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecorderPreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the failure message can name the missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, carrying in id
    // the resource that was missing.
    missingId: {
      id = R.id.btn_edit;
      // The declared type must match the view in the layout. A different class at this id causes a
      // ClassCastException at runtime, not a null.
      ExtButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_export;
      ExtButton btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnFulfillBack;
      ImageView btnFulfillBack = ViewBindings.findChildViewById(rootView, id);
      if (btnFulfillBack == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ExtButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.epvPreview;
      VirtualVideoView epvPreview = ViewBindings.findChildViewById(rootView, id);
      if (epvPreview == null) {
        break missingId;
      }

      id = R.id.fl_recorder;
      LinearLayout flRecorder = ViewBindings.findChildViewById(rootView, id);
      if (flRecorder == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      RelativeLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.rl_preview;
      RelativeLayout rlPreview = ViewBindings.findChildViewById(rootView, id);
      if (rlPreview == null) {
        break missingId;
      }

      id = R.id.sb_time;
      ExtSeekBar2 sbTime = ViewBindings.findChildViewById(rootView, id);
      if (sbTime == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityRecorderPreviewBinding((LinearLayout) rootView, btnEdit, btnExport,
          btnFulfillBack, btnShare, epvPreview, flRecorder, llProgress, rlPreview, sbTime, tvEnd,
          tvStart);
    }
    // Resolves the failed id to its resource name for the message. For instance, a missing sb_time
    // gives the name of R.id.sb_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.message("", "").concat(missingId));
  }
}
