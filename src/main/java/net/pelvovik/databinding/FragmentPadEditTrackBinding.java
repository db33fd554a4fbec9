/*
 * Binds the three required children of the fragment_pad_edit_track layout to typed fields under a
 * LinearLayout root: a TextView, an ExtSeekBar2 and a second TextView. inflate creates the tree
 * and hands it to bind, which looks up each view by id in a fixed order and throws on the first
 * one it cannot find.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentPadEditTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnApplyAll;

  @NonNull
  public final ExtSeekBar2 sbBar;

  @NonNull
  public final TextView tvStart;

  private FragmentPadEditTrackBinding(@NonNull LinearLayout rootView, @NonNull TextView btnApplyAll,
      @NonNull ExtSeekBar2 sbBar, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.btnApplyAll = btnApplyAll;
    this.sbBar = sbBar;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadEditTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadEditTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the returned view is the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_pad_edit_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadEditTrackBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnApplyAll;
      TextView btnApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyAll == null) {
        break missingId;
      }

      // sb_bar must resolve to an ExtSeekBar2; the type of the assignment decides the cast.
      id = R.id.sb_bar;
      ExtSeekBar2 sbBar = ViewBindings.findChildViewById(rootView, id);
      if (sbBar == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      return new FragmentPadEditTrackBinding((LinearLayout) rootView, btnApplyAll, sbBar, tvStart);
    }
    // Taken only after a break; id still holds the last id tried, so the message names exactly the
    // view that was missing.
    String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
