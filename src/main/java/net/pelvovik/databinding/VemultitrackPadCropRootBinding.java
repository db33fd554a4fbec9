/*
 * Binds the pad crop root layout: a RelativeLayout root with one required child, llCrop, which is
 * also a RelativeLayout. inflate builds the view tree from the layout resource and hands it to
 * bind. bind fails with a NullPointerException naming the id if llCrop is not found under the
 * root.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class VemultitrackPadCropRootBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llCrop;

  private VemultitrackPadCropRootBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llCrop) {
    this.rootView = rootView;
    this.llCrop = llCrop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VemultitrackPadCropRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VemultitrackPadCropRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies LayoutParams. Attachment happens
    // next via addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vemultitrack_pad_crop_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VemultitrackPadCropRootBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.ll_crop;
      RelativeLayout llCrop = ViewBindings.findChildViewById(rootView, id);
      if (llCrop == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or the cast throws ClassCastException.
      return new VemultitrackPadCropRootBinding((RelativeLayout) rootView, llCrop);
    }
    // getResourceName turns the failed id, here always R.id.ll_crop, into its resource name, which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
