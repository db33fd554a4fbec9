/*
 * Wraps the alert_listview_dialog_item layout, whose root view is itself the only TextView, so one
 * object fills both rootView and tvDialogItem. Callers either inflate the layout or pass an
 * existing root to bind.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class AlertListviewDialogItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDialogItem;

  @NonNull
  public static AlertListviewDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertListviewDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new view rather than the parent;
    // parent only supplies layout parameters, and attaching happens below only when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_listview_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  private AlertListviewDialogItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvDialogItem) {
    this.rootView = rootView;
    this.tvDialogItem = tvDialogItem;
  }

  @NonNull
  public static AlertListviewDialogItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode("", ""));
    }
    // No child lookup happens: the root is cast straight to TextView, so a root of another type
    // throws ClassCastException.
    TextView tvDialogItem = (TextView) rootView;

    return new AlertListviewDialogItemBinding((TextView) rootView, tvDialogItem);
  }
}
