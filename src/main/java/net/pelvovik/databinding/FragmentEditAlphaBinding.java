/*
 * Gives typed access to the fragment_edit_alpha layout, a LinearLayout root with one required
 * ExtSeekBar2. The inflate overloads build the tree and call bind, which finds the seek bar by id
 * and builds the instance. bind also accepts a root inflated elsewhere.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditAlphaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtSeekBar2 sbAlpha;

  @NonNull
  public static FragmentEditAlphaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAlphaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_alpha, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentEditAlphaBinding(@NonNull LinearLayout rootView,
      @NonNull ExtSeekBar2 sbAlpha) {
    this.rootView = rootView;
    this.sbAlpha = sbAlpha;
  }

  @NonNull
  public static FragmentEditAlphaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sb_alpha;
      ExtSeekBar2 sbAlpha = ViewBindings.findChildViewById(rootView, id);
      if (sbAlpha == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentEditAlphaBinding((LinearLayout) rootView, sbAlpha);
    }
    // With a single lookup, a break here always means sb_alpha was missing, and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
