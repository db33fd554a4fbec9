/*
 * Binds the vemultitrack_book_item_list_background layout, a RelativeLayout root with a
 * RoundImageView, an ImageView and a PreviewFrameLayout, into public final fields. The inflate
 * overloads inflate without attaching, optionally add the view to parent, then call bind, which
 * looks up the three children in order and builds the instance only when all are present.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;
import net.pelvovik.ui.edit.RoundImageView;

public final class VemultitrackBookItemListBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView icon;

  @NonNull
  public final ImageView imgLastCheck;

  @NonNull
  public final PreviewFrameLayout previewFrame;

  private VemultitrackBookItemListBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView icon, @NonNull ImageView imgLastCheck,
      @NonNull PreviewFrameLayout previewFrame) {
    this.rootView = rootView;
    this.icon = icon;
    this.imgLastCheck = imgLastCheck;
    this.previewFrame = previewFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VemultitrackBookItemListBackgroundBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VemultitrackBookItemListBackgroundBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout's own root, which bind casts
    // to RelativeLayout; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.vemultitrack_book_item_list_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VemultitrackBookItemListBackgroundBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.icon;
      RoundImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.img_last_check;
      ImageView imgLastCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgLastCheck == null) {
        break missingId;
      }

      id = R.id.preview_frame;
      PreviewFrameLayout previewFrame = ViewBindings.findChildViewById(rootView, id);
      if (previewFrame == null) {
        break missingId;
      }

      // The root is not looked up by id; it is the passed view itself, cast to RelativeLayout.
      return new VemultitrackBookItemListBackgroundBinding((RelativeLayout) rootView, icon,
          imgLastCheck, previewFrame);
    }
    // Example: with no preview_frame in the hierarchy, icon and img_last_check are found, id stays
    // at R.id.preview_frame, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
