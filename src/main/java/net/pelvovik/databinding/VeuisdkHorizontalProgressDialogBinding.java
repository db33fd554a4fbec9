/*
 * Gives typed access to the views of R.layout.veuisdk_horizontal_progress_dialog, whose root is a
 * LinearLayout. inflate builds the view tree, optionally adds it to a parent, and passes the root
 * to bind. bind resolves a ProgressBar, an ImageView and two TextViews by id, one after another,
 * and builds the binding only if all four exist. A missing view ends in NullPointerException
 * naming its id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;

public final class VeuisdkHorizontalProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar horiProgress;

  @NonNull
  public final ImageView ivCancelExport;

  @NonNull
  public final TextView tvExportProgress;

  @NonNull
  public final TextView tvMessage;

  private VeuisdkHorizontalProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar horiProgress, @NonNull ImageView ivCancelExport,
      @NonNull TextView tvExportProgress, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.horiProgress = horiProgress;
    this.ivCancelExport = ivCancelExport;
    this.tvExportProgress = tvExportProgress;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VeuisdkHorizontalProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeuisdkHorizontalProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.veuisdk_horizontal_progress_dialog, parent, false);
    // This path calls addView on parent, so a caller asking to attach must also supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VeuisdkHorizontalProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in declaration order; if both ivCancelExport and tvMessage were absent, the
    // message names only ivCancelExport, because the first null breaks out before later ids are
    // tried.
    missingId: {
      id = R.id.horiProgress;
      ProgressBar horiProgress = ViewBindings.findChildViewById(rootView, id);
      if (horiProgress == null) {
        break missingId;
      }

      id = R.id.ivCancelExport;
      ImageView ivCancelExport = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelExport == null) {
        break missingId;
      }

      id = R.id.tvExportProgress;
      TextView tvExportProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvExportProgress == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root class fails here
      // with ClassCastException rather than the missing-id error.
      return new VeuisdkHorizontalProgressDialogBinding((LinearLayout) rootView, horiProgress,
          ivCancelExport, tvExportProgress, tvMessage);
    }
    // getResourceName turns the integer id that failed into its full resource name, which is
    // appended to the value returned by StringDecoder.decode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
