/*
 * Wraps the pad_item_sound layout in an object with one typed field per child view. inflate builds
 * the view tree from the layout resource and passes its root to bind. bind looks up each required
 * child by id and hands them all to the private constructor. A binding is created only when every
 * child is found. Otherwise bind throws a NullPointerException naming the first missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import net.pelvovik.ui.ExpRangeSeekBar;

public final class PadItemSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downState;

  @NonNull
  public final TextView duration;

  @NonNull
  public final FrameLayout frameBtn;

  @NonNull
  public final Button itemAdd;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView playState;

  @NonNull
  public final RelativeLayout rlPreview;

  @NonNull
  public final ExpRangeSeekBar seek;

  private PadItemSoundBinding(@NonNull LinearLayout rootView, @NonNull ImageView downState,
      @NonNull TextView duration, @NonNull FrameLayout frameBtn, @NonNull Button itemAdd,
      @NonNull TextView name, @NonNull ImageView playState, @NonNull RelativeLayout rlPreview,
      @NonNull ExpRangeSeekBar seek) {
    this.rootView = rootView;
    this.downState = downState;
    this.duration = duration;
    this.frameBtn = frameBtn;
    this.itemAdd = itemAdd;
    this.name = name;
    this.playState = playState;
    this.rlPreview = rlPreview;
    this.seek = seek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadItemSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadItemSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater derive layout params for the
    // root from parent, and the attaching is done below. parent must be non-null whenever
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.pad_item_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadItemSoundBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so only a complete set of lookups reaches the return.
    missingId: {
      id = R.id.down_state;
      ImageView downState = ViewBindings.findChildViewById(rootView, id);
      if (downState == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.frame_btn;
      FrameLayout frameBtn = ViewBindings.findChildViewById(rootView, id);
      if (frameBtn == null) {
        break missingId;
      }

      id = R.id.item_add;
      Button itemAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemAdd == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.play_state;
      ImageView playState = ViewBindings.findChildViewById(rootView, id);
      if (playState == null) {
        break missingId;
      }

      id = R.id.rl_preview;
      RelativeLayout rlPreview = ViewBindings.findChildViewById(rootView, id);
      if (rlPreview == null) {
        break missingId;
      }

      id = R.id.seek;
      ExpRangeSeekBar seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a view with another root type throws
      // ClassCastException even after all lookups succeed.
      return new PadItemSoundBinding((LinearLayout) rootView, downState, duration, frameBtn,
          itemAdd, name, playState, rlPreview, seek);
    }
    // Reached only through a break. If play_state is absent but the earlier five exist, the
    // message names play_state even when rl_preview and seek are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the StringDecoder result followed by the full resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
