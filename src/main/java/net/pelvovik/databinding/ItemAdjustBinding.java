/*
 * Gives typed access to a layout with a FrameLayout root that holds an ExtSeekBar2 and a TextView.
 * bind looks up the seek bar and then the label, and throws with the missing id's name if either
 * is absent. inflate routes through the same bind.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class ItemAdjustBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExtSeekBar2 seekBar;

  @NonNull
  public final TextView tvName;

  /**
   * Receives views that bind has already resolved and only stores them.
   */
  private ItemAdjustBinding(@NonNull FrameLayout rootView, @NonNull ExtSeekBar2 seekBar,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params without attaching; any attaching is done
    // explicitly on the next line.
    View root = inflater.inflate(R.layout.item_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks seekBar before tvName, so if both are missing only seekBar is named in the exception.
   */
  @NonNull
  public static ItemAdjustBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.seekBar;
      ExtSeekBar2 seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, otherwise it throws ClassCastException.
      return new ItemAdjustBinding((FrameLayout) rootView, seekBar, tvName);
    }
    // The message ends with the package-qualified resource name that getResourceName returns for
    // the failed id.
    String missingId = StringDecoder.decode("", "");
    missingId = missingId.concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
