/*
 * Binds the views of the fragment_edit_pad_mixed_mode layout, rooted at a LinearLayout, to three
 * typed fields: a RecyclerView, an ExtSeekBar2 and a TextView. The inflate overloads build the
 * hierarchy and call bind. bind finds the children by id in order, and constructs the binding only
 * when all three are present. A missing child leads to a NullPointerException naming its resource.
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
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditPadMixedModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final ExtSeekBar2 sbVolume;

  @NonNull
  public final TextView tvBlend;

  @NonNull
  public static FragmentEditPadMixedModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadMixedModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root rather than parent; since
    // addView is called directly on parent, attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_pad_mixed_mode, parent, false);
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

  private FragmentEditPadMixedModeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvData, @NonNull ExtSeekBar2 sbVolume, @NonNull TextView tvBlend) {
    this.rootView = rootView;
    this.rvData = rvData;
    this.sbVolume = sbVolume;
    this.tvBlend = tvBlend;
  }

  @NonNull
  public static FragmentEditPadMixedModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.rv_data;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.sb_volume;
      // The assignment casts the lookup result, so a view with the sb_volume id that is not an
      // ExtSeekBar2 throws ClassCastException instead of breaking out.
      ExtSeekBar2 sbVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbVolume == null) {
        break missingId;
      }

      id = R.id.tvBlend;
      TextView tvBlend = ViewBindings.findChildViewById(rootView, id);
      if (tvBlend == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentEditPadMixedModeBinding((LinearLayout) rootView, rvData, sbVolume, tvBlend);
    }
    // id still holds the id whose lookup failed, so the message ends with that resource's name,
    // such as tvBlend when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
