/*
 * Wraps the loading_download layout, whose root is itself a LoadingView. bind therefore needs no
 * child lookups and stores one view as both the root and the loading field.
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
import net.pelvovik.ui.loading.LoadingView;

public final class LoadingDownloadBinding implements ViewBinding {
  @NonNull
  private final LoadingView rootView;

  @NonNull
  public final LoadingView loading;

  private LoadingDownloadBinding(@NonNull LoadingView rootView, @NonNull LoadingView loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LoadingView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, when asked, happens in the next step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.loading_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDownloadBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException despite the annotation. A non-null root
    // of another type throws ClassCastException on the cast.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode("", ""));
    }

    LoadingView view = (LoadingView) rootView;
    return new LoadingDownloadBinding(view, view);
  }
}
