/*
 * Binds the fragment_edit_pad_picture_duration layout. Both inflate overloads end in bind, which
 * looks up four child views by id and keeps them, with the root, in one holder whose fields never
 * change. The constructor is private, so bind is the only way to build an instance.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.edit.ThumbNailView;

public final class FragmentEditPadPictureDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbApplyAll2;

  @NonNull
  public final View mask;

  @NonNull
  public final ExtSeekBar2 sbDuration;

  @NonNull
  public final ThumbNailView thumb;

  @NonNull
  public static FragmentEditPadPictureDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the new tree is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadPictureDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attaching, so inflate returns the layout's own root rather than
    // parent; parent still supplies the root's layout parameters. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_edit_pad_picture_duration, parent, false);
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

  private FragmentEditPadPictureDurationBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbApplyAll2, @NonNull View mask, @NonNull ExtSeekBar2 sbDuration,
      @NonNull ThumbNailView thumb) {
    this.rootView = rootView;
    this.cbApplyAll2 = cbApplyAll2;
    this.mask = mask;
    this.sbDuration = sbDuration;
    this.thumb = thumb;
  }

  @NonNull
  public static FragmentEditPadPictureDurationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.cbApplyAll2;
      CheckBox cbApplyAll2 = ViewBindings.findChildViewById(rootView, id);
      if (cbApplyAll2 == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.sb_duration;
      // The assignment casts the found view to ExtSeekBar2, so a view of another class under this
      // id throws ClassCastException here, not the NullPointerException below.
      ExtSeekBar2 sbDuration = ViewBindings.findChildViewById(rootView, id);
      if (sbDuration == null) {
        break missingId;
      }

      id = R.id.thumb;
      ThumbNailView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root that is not a LinearLayout
      // throws ClassCastException.
      return new FragmentEditPadPictureDurationBinding((LinearLayout) rootView, cbApplyAll2, mask,
          sbDuration, thumb);
    }
    // id still holds the lookup that failed. For example, if cbApplyAll2 is found but mask is not,
    // id is R.id.mask and its full resource name, ending in id/mask, ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
