/*
 * Wraps stub_media_none, a layout whose only exposed view is its RelativeLayout root. No child
 * views are looked up, so bind's only checks are a null check and the cast to RelativeLayout.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class StubMediaNoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private StubMediaNoneBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubMediaNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubMediaNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // false keeps the layout root as the return value. The parent, when given, supplies only
    // LayoutParams, and attaching happens below.
    View root = inflater.inflate(R.layout.stub_media_none, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubMediaNoneBinding bind(@NonNull View rootView) {
    // The one runtime check: a null rootView throws a NullPointerException with a decoded message
    // and no resource name.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode("", ""));
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new StubMediaNoneBinding((RelativeLayout) rootView);
  }
}
