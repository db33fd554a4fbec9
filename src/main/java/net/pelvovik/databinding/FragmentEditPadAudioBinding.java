/*
 * Exposes the six child views of the fragment_edit_pad_audio layout as final fields: two
 * ImageViews, a Switch and three TextViews. Both inflate overloads build the view tree and pass it
 * to bind. bind looks up each child id in a fixed order. It returns an instance only when all six
 * are found, and otherwise throws a NullPointerException that names the first id it could not
 * find.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentEditPadAudioBinding implements ViewBinding {
  /**
   * Not looked up by id: it is the view given to bind, cast to LinearLayout, and getRoot returns
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAudio;

  @NonNull
  public final ImageView ivRevoke;

  @NonNull
  public final Switch swAudioTip;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public static FragmentEditPadAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent supplies layout params for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the parent can still supply layout params while addView below
    // does the attaching; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_edit_pad_audio, parent, false);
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

  private FragmentEditPadAudioBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAudio,
      @NonNull ImageView ivRevoke, @NonNull Switch swAudioTip, @NonNull TextView tvCountDown,
      @NonNull TextView tvPrompt, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.ivRevoke = ivRevoke;
    this.swAudioTip = swAudioTip;
    this.tvCountDown = tvCountDown;
    this.tvPrompt = tvPrompt;
    this.tvTime = tvTime;
  }

  @NonNull
  public static FragmentEditPadAudioBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed; e.g. if
    // btn_audio is found but ivRevoke is not, id ends as R.id.ivRevoke.
    int id;
    missingId: {
      id = R.id.btn_audio;
      ImageView btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.ivRevoke;
      ImageView ivRevoke = ViewBindings.findChildViewById(rootView, id);
      if (ivRevoke == null) {
        break missingId;
      }

      id = R.id.swAudioTip;
      Switch swAudioTip = ViewBindings.findChildViewById(rootView, id);
      if (swAudioTip == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new FragmentEditPadAudioBinding((LinearLayout) rootView, btnAudio, ivRevoke,
          swAudioTip, tvCountDown, tvPrompt, tvTime);
    }
    // getResourceName yields the full resource name, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
