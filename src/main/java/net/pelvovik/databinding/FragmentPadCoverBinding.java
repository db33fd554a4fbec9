/*
 * Binds R.layout.fragment_pad_cover, whose RelativeLayout root must contain a RelativeLayout with
 * id fragmentParent; bind returns a binding holding both or throws naming that id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentPadCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragmentParent;

  private FragmentPadCoverBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentParent) {
    this.rootView = rootView;
    this.fragmentParent = fragmentParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pad_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadCoverBinding bind(@NonNull View rootView) {
    // Declared outside the block so the throw can report it, even with only one lookup.
    int id;
    missingId: {
      id = R.id.fragmentParent;
      RelativeLayout fragmentParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentParent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new FragmentPadCoverBinding((RelativeLayout) rootView, fragmentParent);
    }
    // The message is the string returned by StringDecoder.decode followed by a resource name such
    // as package:id/fragmentParent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
