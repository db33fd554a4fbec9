/*
 * Wraps the spinner layout, whose root is a single TextView with no child views to look up.
 * inflate builds the view, and bind just checks it for null and casts it.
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

public final class VemultitrackSpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private VemultitrackSpinnerLayoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VemultitrackSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VemultitrackSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for LayoutParams. When attachToParent is true the view is added next,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.vemultitrack_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VemultitrackSpinnerLayoutBinding bind(@NonNull View rootView) {
    // A null root is the only failure checked here. The message is the decoded string alone, with
    // no id appended.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode("", ""));
    }

    // A root that is not a TextView throws ClassCastException.
    return new VemultitrackSpinnerLayoutBinding((TextView) rootView);
  }
}
