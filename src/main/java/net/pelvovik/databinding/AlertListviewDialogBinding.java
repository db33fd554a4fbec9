/*
 * Binds the alert_listview_dialog layout, which has a LinearLayout root holding a Button, a
 * ListView and a TextView. Both inflate overloads feed into bind, which looks up btnAlertCancel,
 * lvContent and tvTitle in that order. bind either returns a binding with all three set or throws
 * a NullPointerException naming the first missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class AlertListviewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAlertCancel;

  @NonNull
  public final ListView lvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after each argument was checked non-null.
   */
  private AlertListviewDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAlertCancel, @NonNull ListView lvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAlertCancel = btnAlertCancel;
    this.lvContent = lvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertListviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertListviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root; when attaching is requested it
    // happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_listview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertListviewDialogBinding bind(@NonNull View rootView) {
    // Every child view is required; the first id not found is reported below.
    int id;
    // On a break, id still holds the failed lookup's id, which the code after the block turns into
    // a resource name.
    missingId: {
      id = R.id.btnAlertCancel;
      Button btnAlertCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertCancel == null) {
        break missingId;
      }

      id = R.id.lvContent;
      ListView lvContent = ViewBindings.findChildViewById(rootView, id);
      if (lvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed; otherwise a ClassCastException
      // is thrown after all three lookups passed.
      return new AlertListviewDialogBinding((LinearLayout) rootView, btnAlertCancel, lvContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message ends with the missing view's resource name, and bind never returns null.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
