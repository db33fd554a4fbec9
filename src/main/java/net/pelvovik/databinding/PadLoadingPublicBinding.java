/*
 * Wraps the pad_loading_public layout, whose root is itself a CustomLoadingView. inflate builds
 * the view and passes it to bind, which looks up no children and returns a binding that exposes
 * that root.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.loading.CustomLoadingView;

public final class PadLoadingPublicBinding implements ViewBinding {
  @NonNull
  private final CustomLoadingView rootView;

  @NonNull
  public final CustomLoadingView loading;

  private PadLoadingPublicBinding(@NonNull CustomLoadingView rootView,
      @NonNull CustomLoadingView loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public CustomLoadingView getRoot() {
    return rootView;
  }

  @NonNull
  public static PadLoadingPublicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadLoadingPublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root, and attaching is left to the check below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pad_loading_public, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadLoadingPublicBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so a null root is rejected directly with a
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode("", ""));
    }

    // The root is the loading view, so rootView and loading refer to the same object. A root of
    // any other type throws ClassCastException.
    CustomLoadingView loading = (CustomLoadingView) rootView;

    return new PadLoadingPublicBinding((CustomLoadingView) rootView, loading);
  }
}
