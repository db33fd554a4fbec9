/*
 * Binds the equalizer layout, fragment_edit_pad_equalizer, to a RecyclerView, an
 * EqualizerPopLayout and two TextViews under a LinearLayout root. Both inflate overloads create
 * the root and hand it to bind. bind checks each id in turn and builds the binding only when none
 * is absent; otherwise it throws, naming the first absent id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.EqualizerPopLayout;

public final class FragmentEditPadEqualizerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEq;

  @NonNull
  public final EqualizerPopLayout spPresets;

  @NonNull
  public final TextView tvBand;

  @NonNull
  public final TextView tvVolume;

  /**
   * Private and called only from bind, after each view has passed its null check, so no field is
   * ever null.
   */
  private FragmentEditPadEqualizerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvEq, @NonNull EqualizerPopLayout spPresets, @NonNull TextView tvBand,
      @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.rvEq = rvEq;
    this.spPresets = spPresets;
    this.tvBand = tvBand;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPadEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadEqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not the parent, is what bind receives.
    // The parent, if given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_edit_pad_equalizer, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPadEqualizerBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run rvEq, spPresets, tvBand, tvVolume. For example, if spPresets and tvVolume
      // are both absent, the error names spPresets.
      id = R.id.rvEq;
      RecyclerView rvEq = ViewBindings.findChildViewById(rootView, id);
      if (rvEq == null) {
        break missingId;
      }

      id = R.id.spPresets;
      EqualizerPopLayout spPresets = ViewBindings.findChildViewById(rootView, id);
      if (spPresets == null) {
        break missingId;
      }

      id = R.id.tvBand;
      TextView tvBand = ViewBindings.findChildViewById(rootView, id);
      if (tvBand == null) {
        break missingId;
      }

      id = R.id.tvVolume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds, so a root of another
      // type fails here with ClassCastException.
      return new FragmentEditPadEqualizerBinding((LinearLayout) rootView, rvEq, spPresets, tvBand,
          tvVolume);
    }
    // Runs only after a break, turning the stored id into its full resource name, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
                                           .concat(missingId));
  }
}
