/*
 * Binds the media-scan dialog layout, a LinearLayout root with a finish icon, a cancel text and a
 * path text, to typed fields. inflate creates the tree and passes its root to bind. bind looks up
 * the three children in order and returns a holder only when none is missing; otherwise it throws,
 * naming the absent id.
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

import decoder.StringDecoder;

import net.pelvovik.R;

public final class VeuisdkScanMediaDialogBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFinishScan;

  @NonNull
  public final TextView tvCancelScan;

  @NonNull
  public final TextView tvMediaPathName;

  @NonNull
  public static VeuisdkScanMediaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the root is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeuisdkScanMediaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.veuisdk_scan_media_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so every instance goes through bind and therefore holds non-null child views.
   */
  private VeuisdkScanMediaDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFinishScan, @NonNull TextView tvCancelScan,
      @NonNull TextView tvMediaPathName) {
    this.rootView = rootView;
    this.ivFinishScan = ivFinishScan;
    this.tvCancelScan = tvCancelScan;
    this.tvMediaPathName = tvMediaPathName;
  }

  @NonNull
  public static VeuisdkScanMediaDialogBinding bind(@NonNull View rootView) {
      // Each missing child view breaks out to the error below with its id.
      int id;
      missingId: {
          id = R.id.iv_finishScan;
          ImageView ivFinishScan = ViewBindings.findChildViewById(rootView, id);
          // If iv_finishScan is absent, the two later lookups never run, so a layout missing all
          // three views reports only this first id.
          if (ivFinishScan == null) {
              break missingId;
          }

          id = R.id.tv_cancelScan;
          TextView tvCancelScan = ViewBindings.findChildViewById(rootView, id);
          if (tvCancelScan == null) {
              break missingId;
          }

          id = R.id.tv_mediaPathName;
          TextView tvMediaPathName = ViewBindings.findChildViewById(rootView, id);
          if (tvMediaPathName == null) {
              break missingId;
          }

          return new VeuisdkScanMediaDialogBinding((LinearLayout) rootView, ivFinishScan,
              tvCancelScan, tvMediaPathName);
      }
      // getResourceName runs against rootView's resources, turning the numeric id into its
      // readable name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
