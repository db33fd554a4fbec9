/*
 * Wraps the fragment_lyrics_edit layout around its LinearLayout root; with no child views to
 * expose, bind only rejects a null root and casts it.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import strings.StringDecoder;

import net.pelvovik.R;

public final class FragmentLyricsEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentLyricsEditBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLyricsEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLyricsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent, which is what bind
    // expects to receive.
    View root = inflater.inflate(R.layout.fragment_lyrics_edit, parent, false);
    if (attachToParent) {
      // Manual attach; calling with attachToParent true and a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLyricsEditBinding bind(@NonNull View rootView) {
    // No resource name is appended here, unlike the lookup-based bindings, since no child id was
    // searched.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode("", ""));
    }

    // The cast needs a LinearLayout root element.
    return new FragmentLyricsEditBinding((LinearLayout) rootView);
  }
}
