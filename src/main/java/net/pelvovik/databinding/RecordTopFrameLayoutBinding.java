/*
 * Binds the record_top_frame_layout layout, whose root must be a FrameLayout, to two typed fields,
 * flBlackScreen and waitingText. inflate always passes false to the inflater, optionally adds the
 * root to parent, then hands it to bind. bind finds each id and throws with the resource name of
 * the first one missing.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class RecordTopFrameLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBlackScreen;

  @NonNull
  public final TextView waitingText;

  private RecordTopFrameLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBlackScreen, @NonNull TextView waitingText) {
    this.rootView = rootView;
    this.flBlackScreen = flBlackScreen;
    this.waitingText = waitingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordTopFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordTopFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.record_top_frame_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordTopFrameLayoutBinding bind(@NonNull View rootView) {
    int id;
    // flBlackScreen is checked before waiting_text, so if both are missing the error names
    // flBlackScreen.
    missingId: {
      id = R.id.flBlackScreen;
      FrameLayout flBlackScreen = ViewBindings.findChildViewById(rootView, id);
      if (flBlackScreen == null) {
        break missingId;
      }

      id = R.id.waiting_text;
      TextView waitingText = ViewBindings.findChildViewById(rootView, id);
      if (waitingText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new RecordTopFrameLayoutBinding((FrameLayout) rootView, flBlackScreen, waitingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
