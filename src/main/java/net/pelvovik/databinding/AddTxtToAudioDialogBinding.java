/*
 * Binds the add_txt_to_audio_dialog layout, whose root is a RelativeLayout, to four typed child
 * fields. Both inflate overloads end in bind, which looks up img_close, ll_generate_dubbing,
 * tv_close_audio and tv_new_add in that order. It either builds a binding with all four set or
 * throws, naming the first id not found, rather than return a partial binding.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class AddTxtToAudioDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llGenerateDubbing;

  @NonNull
  public final TextView tvCloseAudio;

  @NonNull
  public final TextView tvNewAdd;

  /**
   * Stores references that bind has already checked; the argument order must match the call in
   * bind, where two TextView parameters sit side by side and could be swapped without a compile
   * error.
   */
  private AddTxtToAudioDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgClose,
      @NonNull LinearLayout llGenerateDubbing, @NonNull TextView tvCloseAudio,
      @NonNull TextView tvNewAdd) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.llGenerateDubbing = llGenerateDubbing;
    this.tvCloseAudio = tvCloseAudio;
    this.tvNewAdd = tvNewAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTxtToAudioDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Needs a non-null parent when attachToParent is true; inflation itself never attaches, so root
   * stays the new view rather than the parent.
   */
  @NonNull
  public static AddTxtToAudioDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_txt_to_audio_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTxtToAudioDialogBinding bind(@NonNull View rootView) {
    // Every child view is required; the first id not found is reported below.
    int id;
    // Each break leaves the block with id set to the lookup that failed, skipping the return and
    // reaching the error code.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_generate_dubbing;
      LinearLayout llGenerateDubbing = ViewBindings.findChildViewById(rootView, id);
      if (llGenerateDubbing == null) {
        break missingId;
      }

      id = R.id.tv_close_audio;
      TextView tvCloseAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseAudio == null) {
        break missingId;
      }

      id = R.id.tv_new_add;
      TextView tvNewAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvNewAdd == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the tree's root has
      // another type, even when every child was found.
      return new AddTxtToAudioDialogBinding((RelativeLayout) rootView, imgClose, llGenerateDubbing,
          tvCloseAudio, tvNewAdd);
    }
    // getResourceName converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
