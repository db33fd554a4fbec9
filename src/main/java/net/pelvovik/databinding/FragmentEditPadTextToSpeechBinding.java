/*
 * Binds the views of the fragment_edit_pad_text_to_speech layout to typed final fields. Either
 * inflate overload builds the hierarchy from that layout and passes its root to bind. bind looks
 * up four child views by id and hands them, with the root cast to LinearLayout, to the private
 * constructor. The fields are assigned once there, so a binding always refers to the same views.
 * When any of the four ids is missing, bind throws a NullPointerException instead of returning a
 * partly filled binding.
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

public final class FragmentEditPadTextToSpeechBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnApplyAll;

  @NonNull
  public final ExtSeekBar2 pitch;

  @NonNull
  public final RecyclerView rvLanguage;

  @NonNull
  public final ExtSeekBar2 speed;

  private FragmentEditPadTextToSpeechBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnApplyAll, @NonNull ExtSeekBar2 pitch, @NonNull RecyclerView rvLanguage,
      @NonNull ExtSeekBar2 speed) {
    this.rootView = rootView;
    this.btnApplyAll = btnApplyAll;
    this.pitch = pitch;
    this.rvLanguage = rvLanguage;
    this.speed = speed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPadTextToSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed with attachToRoot false, so it only supplies layout parameters. Attaching
   * happens afterwards through addView, which means attachToParent may be true only when parent is
   * non-null.
   */
  @NonNull
  public static FragmentEditPadTextToSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_pad_text_to_speech, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPadTextToSpeechBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so after a break it still names the view that was not
    // found. Only the first missing id in this order is reported.
    missingId: {
      id = R.id.btnApplyAll;
      TextView btnApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyAll == null) {
        break missingId;
      }

      id = R.id.pitch;
      ExtSeekBar2 pitch = ViewBindings.findChildViewById(rootView, id);
      if (pitch == null) {
        break missingId;
      }

      id = R.id.rv_language;
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      id = R.id.speed;
      ExtSeekBar2 speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      return new FragmentEditPadTextToSpeechBinding((LinearLayout) rootView, btnApplyAll, pitch,
          rvLanguage, speed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
