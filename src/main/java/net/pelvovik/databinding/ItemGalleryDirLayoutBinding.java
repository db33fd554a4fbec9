/*
 * Holds typed references into the item_gallery_dir_layout view tree: a PreviewFrameLayout, a
 * RotateImageView and two TextViews under a LinearLayout root. An instance comes from inflate,
 * which inflates the layout and passes the root to bind, or from bind on an existing root. bind
 * checks the four children in a fixed order and throws at the first one it cannot find, naming it.
 * Only when all four resolve does it build the binding, with the root cast to LinearLayout.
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

import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.ui.RotateImageView;

import net.pelvovik.R;

public final class ItemGalleryDirLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PreviewFrameLayout aspDir;

  @NonNull
  public final RotateImageView ivPhotoListThumbnail;

  @NonNull
  public final TextView tvDirName;

  @NonNull
  public final TextView tvDirNum;

  @NonNull
  public static ItemGalleryDirLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryDirLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the layout's root and not
    // the parent; bind depends on this because it casts that root and searches beneath it.
    View root = inflater.inflate(R.layout.item_gallery_dir_layout, parent, false);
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

  private ItemGalleryDirLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull PreviewFrameLayout aspDir, @NonNull RotateImageView ivPhotoListThumbnail,
      @NonNull TextView tvDirName, @NonNull TextView tvDirNum) {
    this.rootView = rootView;
    this.aspDir = aspDir;
    this.ivPhotoListThumbnail = ivPhotoListThumbnail;
    this.tvDirName = tvDirName;
    this.tvDirNum = tvDirNum;
  }

  @NonNull
  public static ItemGalleryDirLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // The lookup order is aspDir, ivPhotoListThumbnail, tvDirName, tvDirNum. If both tvDirName and
    // tvDirNum are absent, the break at tvDirName leaves id at R.id.tvDirName, so only that name
    // appears in the exception.
    missingId: {
      id = R.id.aspDir;
      PreviewFrameLayout aspDir = ViewBindings.findChildViewById(rootView, id);
      if (aspDir == null) {
        break missingId;
      }

      id = R.id.ivPhotoListThumbnail;
      RotateImageView ivPhotoListThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoListThumbnail == null) {
        break missingId;
      }

      id = R.id.tvDirName;
      TextView tvDirName = ViewBindings.findChildViewById(rootView, id);
      if (tvDirName == null) {
        break missingId;
      }

      id = R.id.tvDirNum;
      TextView tvDirNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDirNum == null) {
        break missingId;
      }

      // All four views are non-null here; a root that is not a LinearLayout throws
      // ClassCastException at this cast instead of the missing-view exception.
      return new ItemGalleryDirLayoutBinding((LinearLayout) rootView, aspDir, ivPhotoListThumbnail,
          tvDirName, tvDirNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is raised only through the break path, with the message ending in the resource
    // name of whichever id was checked last.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
