/*
 * Gives typed access to the views of the activity_splice_layout layout, including views from
 * custom classes in other packages. The inflate overloads inflate the layout and pass its root to
 * bind, and bind can also be used on its own for a view that is already inflated. bind looks up
 * fifteen ids in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that carries that id's resource name. When every lookup succeeds, the
 * private constructor stores all the views next to a LinearLayout root that getRoot returns.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;
import net.dalrivio.lite.ui.ExtDragLayout;
import net.pelvovik.ui.ExtSeekBar2;

/**
 * Every field is final and set once by the constructor, so the references cannot be reassigned
 * later.
 */
public final class ActivitySpliceLayoutBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView btnBlend;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnExport;

  @NonNull
  public final ImageView btnPlayerState;

  @NonNull
  public final TextView btnSpliceLayout;

  @NonNull
  public final TextView btnSpliceProportion;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final PreviewFrameLayout previewFrame;

  @NonNull
  public final ExtSeekBar2 sbTime;

  @NonNull
  public final ExtDragLayout spliceParent;

  @NonNull
  public final VirtualVideoView splicePlayer;

  @NonNull
  public final TextView tvCurTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private, so a binding exists only after bind has found all fifteen views.
   */
  private ActivitySpliceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView btnBlend, @NonNull ImageView btnClose,
      @NonNull TextView btnExport, @NonNull ImageView btnPlayerState,
      @NonNull TextView btnSpliceLayout, @NonNull TextView btnSpliceProportion,
      @NonNull FrameLayout flFragmentContainer, @NonNull PreviewFrameLayout previewFrame,
      @NonNull ExtSeekBar2 sbTime, @NonNull ExtDragLayout spliceParent,
      @NonNull VirtualVideoView splicePlayer, @NonNull TextView tvCurTime,
      @NonNull TextView tvTitle, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnBlend = btnBlend;
    this.btnClose = btnClose;
    this.btnExport = btnExport;
    this.btnPlayerState = btnPlayerState;
    this.btnSpliceLayout = btnSpliceLayout;
    this.btnSpliceProportion = btnSpliceProportion;
    this.flFragmentContainer = flFragmentContainer;
    this.previewFrame = previewFrame;
    this.sbTime = sbTime;
    this.spliceParent = spliceParent;
    this.splicePlayer = splicePlayer;
    this.tvCurTime = tvCurTime;
    this.tvTitle = tvTitle;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpliceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpliceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's top view. A given parent only shapes its
    // layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_splice_layout, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws even though the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySpliceLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the failure message can name the missing view.
    int id;
    // Each lookup either succeeds and falls through to the next, or breaks out with id naming the
    // failed view. For example, if previewFrame is absent, the thirteen lookups after it never run
    // and id equals R.id.previewFrame.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_blend;
      TextView btnBlend = ViewBindings.findChildViewById(rootView, id);
      if (btnBlend == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnExport;
      TextView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnPlayerState;
      ImageView btnPlayerState = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerState == null) {
        break missingId;
      }

      id = R.id.btn_splice_layout;
      TextView btnSpliceLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnSpliceLayout == null) {
        break missingId;
      }

      id = R.id.btn_splice_proportion;
      TextView btnSpliceProportion = ViewBindings.findChildViewById(rootView, id);
      if (btnSpliceProportion == null) {
        break missingId;
      }

      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.previewFrame;
      // A view at this id that is not a PreviewFrameLayout fails with ClassCastException, not a
      // null break.
      PreviewFrameLayout previewFrame = ViewBindings.findChildViewById(rootView, id);
      if (previewFrame == null) {
        break missingId;
      }

      id = R.id.sb_time;
      ExtSeekBar2 sbTime = ViewBindings.findChildViewById(rootView, id);
      if (sbTime == null) {
        break missingId;
      }

      id = R.id.spliceParent;
      // ExtDragLayout comes from a different package than the other custom views. The layout must
      // declare that exact class at this id.
      ExtDragLayout spliceParent = ViewBindings.findChildViewById(rootView, id);
      if (spliceParent == null) {
        break missingId;
      }

      id = R.id.splicePlayer;
      VirtualVideoView splicePlayer = ViewBindings.findChildViewById(rootView, id);
      if (splicePlayer == null) {
        break missingId;
      }

      id = R.id.tvCurTime;
      TextView tvCurTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Binding a view from another layout fails here with
      // ClassCastException if the missing-view checks pass.
      return new ActivitySpliceLayoutBinding((LinearLayout) rootView, bottomLayout, btnBlend,
          btnClose, btnExport, btnPlayerState, btnSpliceLayout, btnSpliceProportion,
          flFragmentContainer, previewFrame, sbTime, spliceParent, splicePlayer, tvCurTime, tvTitle,
          tvTotalTime);
    }
    // Resolves the failed id to its resource name, so the message identifies which of the fifteen
    // views was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.message("", "").concat(missingId));
  }
}
