/*
 * Gives typed access to the recorder menu layout's reset and confirm icons and its ExtSeekBar2.
 * inflate builds the tree from R.layout.layout_recorder_menu and passes the root to bind. bind
 * looks up the three child ids in turn and builds the binding only when all of them are found;
 * otherwise it throws, naming the first missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

/**
 * Data Binding for layout/layout_recorder_menu.xml
 *
 */
public final class LayoutRecorderMenuBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout only after every lookup passes. A root of another type
   * therefore fails at the end with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final ImageView ivSure;

  @NonNull
  public final ExtSeekBar2 seekbar;

  private LayoutRecorderMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivReset,
      @NonNull ImageView ivSure, @NonNull ExtSeekBar2 seekbar) {
    this.rootView = rootView;
    this.ivReset = ivReset;
    this.ivSure = ivSure;
    this.seekbar = seekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecorderMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only for layout parameters. Attaching is done by addView, which
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static LayoutRecorderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recorder_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecorderMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked as iv_reset, iv_sure, then seekbar. If only seekbar is missing, id ends as
    // R.id.seekbar and that name is reported.
    missingId: {
      id = R.id.iv_reset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.iv_sure;
      ImageView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.seekbar;
      ExtSeekBar2 seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      return new LayoutRecorderMenuBinding((LinearLayout) rootView, ivReset, ivSure, seekbar);
    }
    // The missing id's resource name is appended to the decoded prefix to form the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
