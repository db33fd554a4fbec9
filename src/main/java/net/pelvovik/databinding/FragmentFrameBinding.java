/*
 * Wraps the fragment_frame layout, whose LinearLayout root has no child views bound, so bind does
 * no lookups and only checks and casts the root.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public static FragmentFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives this layout's root; when attaching is
    // requested, it happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentFrameBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FragmentFrameBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException before the cast; a root of any class
    // other than LinearLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode("", ""));
    }

    return new FragmentFrameBinding((LinearLayout) rootView);
  }
}
