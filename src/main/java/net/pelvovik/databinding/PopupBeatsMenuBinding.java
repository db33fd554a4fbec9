/*
 * Binds the popup_beats_menu layout, a LinearLayout root with four TextViews named for animation,
 * crop, replace and volume actions. Each inflate overload inflates the layout and hands the root
 * to bind. bind checks the four ids in order and returns a binding only when every view exists.
 * The binding holds the views in final fields for callers to read.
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

public final class PopupBeatsMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAnim;

  @NonNull
  public final TextView btnCrop;

  @NonNull
  public final TextView btnReplace;

  @NonNull
  public final TextView btnVolume;

  /**
   * Private; bind supplies views that it has already null-checked.
   */
  private PopupBeatsMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAnim,
      @NonNull TextView btnCrop, @NonNull TextView btnReplace, @NonNull TextView btnVolume) {
    this.rootView = rootView;
    this.btnAnim = btnAnim;
    this.btnCrop = btnCrop;
    this.btnReplace = btnReplace;
    this.btnVolume = btnVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBeatsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBeatsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false gives the root layout params without adding it
    // yet.
    View root = inflater.inflate(R.layout.popup_beats_menu, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBeatsMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btn_anim, btn_crop, btn_replace, btn_volume; the first missing one stops the
    // block and is the one reported.
    missingId: {
      id = R.id.btn_anim;
      TextView btnAnim = ViewBindings.findChildViewById(rootView, id);
      if (btnAnim == null) {
        break missingId;
      }

      id = R.id.btn_crop;
      TextView btnCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.btn_replace;
      TextView btnReplace = ViewBindings.findChildViewById(rootView, id);
      if (btnReplace == null) {
        break missingId;
      }

      id = R.id.btn_volume;
      TextView btnVolume = ViewBindings.findChildViewById(rootView, id);
      if (btnVolume == null) {
        break missingId;
      }

      // Runs only after all four lookups succeeded and casts the root to LinearLayout.
      return new PopupBeatsMenuBinding((LinearLayout) rootView, btnAnim, btnCrop, btnReplace,
          btnVolume);
    }
    // Resolves the failed id to its full resource name to append to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.getPrefix("", "").concat(missingId));
  }
}
