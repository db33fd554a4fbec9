/*
 * Inflates the dropdownlist_view layout and exposes its ImageView btn and TextView text under a
 * RelativeLayout root. Views made by inflate go through bind. bind checks btn, then text, and
 * throws naming the absent id if either is missing.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class DropdownlistViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.btn, which must resolve to an ImageView; a different widget type under that id
   * fails with ClassCastException when the lookup result is assigned in bind.
   */
  @NonNull
  public final ImageView btn;

  @NonNull
  public final TextView text;

  @NonNull
  public static DropdownlistViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownlistViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdownlist_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private DropdownlistViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btn,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.btn = btn;
    this.text = text;
  }

  @NonNull
  public static DropdownlistViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so if both btn and text are absent the message names btn,
    // since the first break wins.
    missingId: {
      id = R.id.btn;
      ImageView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // getRoot later returns this same object, cast here to RelativeLayout.
      return new DropdownlistViewBinding((RelativeLayout) rootView, btn, text);
    }
    String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
