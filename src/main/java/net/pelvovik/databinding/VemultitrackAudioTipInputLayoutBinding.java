/*
 * Binds the vemultitrack_audio_tip_input_layout layout to ivClear, subtitleEt, subtitleSave and
 * thelocation, with a LinearLayout root. inflate builds the tree and hands its root to bind. bind
 * looks up three children by id and then builds the binding, using the root itself for
 * thelocation. If any lookup fails, it throws with that id's resource name.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;

public final class VemultitrackAudioTipInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final EditText subtitleEt;

  @NonNull
  public final ImageView subtitleSave;

  /**
   * Holds the same object as rootView; bind takes it from the root rather than finding it by id.
   */
  @NonNull
  public final LinearLayout thelocation;

  @NonNull
  public static VemultitrackAudioTipInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VemultitrackAudioTipInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.vemultitrack_audio_tip_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private VemultitrackAudioTipInputLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClear, @NonNull EditText subtitleEt, @NonNull ImageView subtitleSave,
      @NonNull LinearLayout thelocation) {
    this.rootView = rootView;
    this.ivClear = ivClear;
    this.subtitleEt = subtitleEt;
    this.subtitleSave = subtitleSave;
    this.thelocation = thelocation;
  }

  @NonNull
  public static VemultitrackAudioTipInputLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId:
    {
      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // If ivClear was found but subtitle_et is missing, the break leaves id equal to
      // R.id.subtitle_et, and that name appears in the exception.
      id = R.id.subtitle_et;
      EditText subtitleEt = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEt == null) {
        break missingId;
      }

      id = R.id.subtitle_save;
      ImageView subtitleSave = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSave == null) {
        break missingId;
      }

      // No lookup or null check here: the root itself serves as thelocation, so this step cannot
      // fail and never changes id.
      LinearLayout thelocation = (LinearLayout) rootView;

      // The root is cast twice, once for rootView and once through thelocation, so both refer to
      // the same LinearLayout.
      return new VemultitrackAudioTipInputLayoutBinding((LinearLayout) rootView, ivClear, subtitleEt, subtitleSave, thelocation);
    }
    // Runs only after a break from one of the three lookups, never from the thelocation step.
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(name));
  }
}
