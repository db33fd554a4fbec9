/*
 * Binds item_image_layout, a FrameLayout root with one ShapeableImageView child, sdv_src. Because
 * there is only one child, bind needs no labeled block: it looks up sdv_src once, throws with that
 * id's resource name if the view is absent, and otherwise builds the binding. The inflate
 * overloads both end in bind.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.google.android.material.imageview.ShapeableImageView;

import net.pelvovik.R;

public final class ItemImageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView sdvSrc;

  @NonNull
  public static ItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; the attach step is left to the next
    // lines.
    View root = inflater.inflate(R.layout.item_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ItemImageLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView sdvSrc) {
    this.rootView = rootView;
    this.sdvSrc = sdvSrc;
  }

  @NonNull
  public static ItemImageLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.sdv_src;
    ShapeableImageView sdvSrc = ViewBindings.findChildViewById(rootView, id);
    // A null result means no view with this id was found under the root, and the exception names
    // sdv_src.
    if (sdvSrc == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
    // The root must be a FrameLayout; any other root type fails this cast after the child lookup
    // has succeeded.
    return new ItemImageLayoutBinding((FrameLayout) rootView, sdvSrc);
  }
}
