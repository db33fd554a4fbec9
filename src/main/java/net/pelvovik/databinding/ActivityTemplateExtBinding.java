/*
 * Binds the activity_template_ext layout, whose only exposed view is its FrameLayout root; there
 * are no child lookups, so bind just checks for null and wraps the view.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class ActivityTemplateExtBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityTemplateExtBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateExtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateExtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root, not parent; asking to attach with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_template_ext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateExtBinding bind(@NonNull View rootView) {
    // A null rootView raises NullPointerException before the cast; a non-null view that is not a
    // FrameLayout fails the cast instead.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode("", ""));
    }

    return new ActivityTemplateExtBinding((FrameLayout) rootView);
  }
}
