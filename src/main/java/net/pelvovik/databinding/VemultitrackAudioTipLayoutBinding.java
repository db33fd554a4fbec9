/*
 * Binds the vemultitrack_audio_tip_layout layout to its root LinearLayout and four children:
 * ivDrag, ivEdit and ivStretch as ImageViews and tvText as a TextView. inflate turns the layout
 * resource into views and passes the root to bind. bind checks the four ids in order and calls the
 * private constructor only when none is null, so every public field of a built binding is
 * non-null.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;

public final class VemultitrackAudioTipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivStretch;

  @NonNull
  public final TextView tvText;

  @NonNull
  public static VemultitrackAudioTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VemultitrackAudioTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.vemultitrack_audio_tip_layout, parent, false);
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

  private VemultitrackAudioTipLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDrag, @NonNull ImageView ivEdit, @NonNull ImageView ivStretch,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivDrag = ivDrag;
    this.ivEdit = ivEdit;
    this.ivStretch = ivStretch;
    this.tvText = tvText;
  }

  @NonNull
  public static VemultitrackAudioTipLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId:
    {
      // Lookups run ivDrag, ivEdit, ivStretch, tvText. Because id is assigned first each time, the
      // first null result decides which name is reported.
      id = R.id.ivDrag;
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivStretch;
      ImageView ivStretch = ViewBindings.findChildViewById(rootView, id);
      if (ivStretch == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Every child was found at this point. The cast requires the layout root to be a
      // LinearLayout.
      return new VemultitrackAudioTipLayoutBinding((LinearLayout) rootView, ivDrag, ivEdit,
          ivStretch, tvText);
    }
    // Converts the failed id into its resource name and appends it to the decoded text, so the
    // exception names the missing view.
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(name));
  }
}
