/*
 * Binds the alert dialog layout: a LinearLayout root with six required children. These are two
 * ExtButtons (btnNegative and btnPositive), an ImageView ivInterval, a LinearLayout llButtons, a
 * ListView lvItems and a TextView tvMessage. inflate turns the layout resource into a view tree
 * and passes it to bind. bind looks up the children in that order, gives up at the first one not
 * found and throws a NullPointerException that names it. The binding exists only when all six were
 * found, and callers then use its public final fields directly.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.ExtButton;

import net.pelvovik.R;

public final class VeuisdkAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtButton btnNegative;

  @NonNull
  public final ExtButton btnPositive;

  @NonNull
  public final ImageView ivInterval;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final ListView lvItems;

  @NonNull
  public final TextView tvMessage;

  private VeuisdkAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ExtButton btnNegative, @NonNull ExtButton btnPositive,
      @NonNull ImageView ivInterval, @NonNull LinearLayout llButtons, @NonNull ListView lvItems,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.ivInterval = ivInterval;
    this.llButtons = llButtons;
    this.lvItems = lvItems;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VeuisdkAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeuisdkAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. Attachment is done by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.veuisdk_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VeuisdkAlertDialogBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.btnNegative;
      // The generic lookup's result is cast on assignment, so a view of another type under this id
      // fails with ClassCastException at this line.
      ExtButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      ExtButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.ivInterval;
      ImageView ivInterval = ViewBindings.findChildViewById(rootView, id);
      if (ivInterval == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.lvItems;
      ListView lvItems = ViewBindings.findChildViewById(rootView, id);
      if (lvItems == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. llButtons is a separate child found by id,
      // not the root.
      return new VeuisdkAlertDialogBinding((LinearLayout) rootView, btnNegative, btnPositive,
          ivInterval, llButtons, lvItems, tvMessage);
    }
    // For example, if the layout lacks lvItems but has the four views looked up before it, id is
    // R.id.lvItems and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
