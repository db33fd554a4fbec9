/*
 * Binds the fragment_edit_pad_noise layout, whose root must be a LinearLayout, to its lsb_noise
 * list seek bar and its mask view. Either inflate overload builds the tree and hands it to bind,
 * or a caller passes an existing root to bind. bind checks lsb_noise first and then mask, and
 * constructs the binding only when both are present.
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
import net.pelvovik.ui.edit.ListSeekBarView;

public final class FragmentEditPadNoiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListSeekBarView lsbNoise;

  @NonNull
  public final View mask;

  @NonNull
  public static FragmentEditPadNoiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while not attaching still lets the inflater create layout params of the
    // parent's type. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_edit_pad_noise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that bind received, cast to LinearLayout.
    return rootView;
  }

  private FragmentEditPadNoiseBinding(@NonNull LinearLayout rootView,
      @NonNull ListSeekBarView lsbNoise, @NonNull View mask) {
    this.rootView = rootView;
    this.lsbNoise = lsbNoise;
    this.mask = mask;
  }

  @NonNull
  public static FragmentEditPadNoiseBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.lsb_noise;
      ListSeekBarView lsbNoise = ViewBindings.findChildViewById(rootView, id);
      if (lsbNoise == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other root type throws
      // ClassCastException after both children were found.
      return new FragmentEditPadNoiseBinding((LinearLayout) rootView, lsbNoise, mask);
    }
    // For example, if lsb_noise is absent, mask is never searched, and the message names
    // lsb_noise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
