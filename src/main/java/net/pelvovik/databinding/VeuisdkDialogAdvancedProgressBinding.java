/*
 * Binds the advanced progress dialog layout: a RelativeLayout root holding a ProgressBar
 * importProgressBar and two TextViews, tvMessage and tvProgressNum. inflate creates the tree and
 * passes it to bind. bind finds the three children in that order and builds the binding only when
 * none is missing. A missing child ends the search and raises a NullPointerException with that
 * child's resource name.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class VeuisdkDialogAdvancedProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar importProgressBar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvProgressNum;

  private VeuisdkDialogAdvancedProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar importProgressBar, @NonNull TextView tvMessage,
      @NonNull TextView tvProgressNum) {
    this.rootView = rootView;
    this.importProgressBar = importProgressBar;
    this.tvMessage = tvMessage;
    this.tvProgressNum = tvProgressNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VeuisdkDialogAdvancedProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeuisdkDialogAdvancedProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams. When attachToParent is true the view is then added
    // explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.veuisdk_dialog_advanced_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VeuisdkDialogAdvancedProgressBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.import_progressBar;
      ProgressBar importProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (importProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_progressNum;
      TextView tvProgressNum = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressNum == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException at the cast.
      return new VeuisdkDialogAdvancedProgressBinding((RelativeLayout) rootView, importProgressBar,
          tvMessage, tvProgressNum);
    }
    // For example, a layout with import_progressBar and tv_message but no tv_progressNum leaves id
    // at R.id.tv_progressNum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
