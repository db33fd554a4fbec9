/*
 * Binds the views of the activity_edit_picture layout to typed fields: the crop, sticker, subtitle
 * and photo views plus a menu container. It uses the same inflate-then-bind flow. bind looks up
 * five child views by id and constructs an instance only when all are present; otherwise it throws
 * naming the first missing id. The root LinearLayout is exposed twice, through getRoot and through
 * the public field root.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.dalrivio.lite.demo.editpicture.photoview.PhotoView;
import net.pelvovik.demo.picture.view.CropView;
import net.pelvovik.demo.picture.view.StickerView;
import net.pelvovik.demo.picture.view.SubtitleView;

public final class ActivityEditPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CropView cvCrop;

  @NonNull
  public final RelativeLayout menuFragment;

  /**
   * The same object as rootView; bind takes it from the root view itself rather than by a child
   * lookup, so it can never be the reported missing id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final PhotoView showImage;

  @NonNull
  public final StickerView svSticker;

  @NonNull
  public final SubtitleView svSubtitle;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private ActivityEditPictureBinding(@NonNull LinearLayout rootView, @NonNull CropView cvCrop,
      @NonNull RelativeLayout menuFragment, @NonNull LinearLayout root,
      @NonNull PhotoView showImage, @NonNull StickerView svSticker,
      @NonNull SubtitleView svSubtitle) {
    this.rootView = rootView;
    this.cvCrop = cvCrop;
    this.menuFragment = menuFragment;
    this.root = root;
    this.showImage = showImage;
    this.svSticker = svSticker;
    this.svSubtitle = svSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching happens below so that bind receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_edit_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPictureBinding bind(@NonNull View rootView) {
    // Each child view is looked up in turn; the first missing id is reported.
    int id;
    // A failed lookup jumps past the constructor to the throw, with id naming the view that was
    // not found.
    missingId: {
      id = R.id.cv_crop;
      CropView cvCrop = ViewBindings.findChildViewById(rootView, id);
      if (cvCrop == null) {
        break missingId;
      }

      id = R.id.menu_fragment;
      RelativeLayout menuFragment = ViewBindings.findChildViewById(rootView, id);
      if (menuFragment == null) {
        break missingId;
      }

      // Changes no id, so a root that is not a LinearLayout fails here with ClassCastException
      // instead of going through the missing-id report.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.show_image;
      PhotoView showImage = ViewBindings.findChildViewById(rootView, id);
      if (showImage == null) {
        break missingId;
      }

      id = R.id.sv_sticker;
      StickerView svSticker = ViewBindings.findChildViewById(rootView, id);
      if (svSticker == null) {
        break missingId;
      }

      id = R.id.sv_subtitle;
      SubtitleView svSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (svSubtitle == null) {
        break missingId;
      }

      // The same LinearLayout is passed twice, once as rootView and once as root.
      return new ActivityEditPictureBinding((LinearLayout) rootView, cvCrop, menuFragment, root,
          showImage, svSticker, svSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the text from StringDecoder.decode followed by the full resource name, for
    // example the name of R.id.sv_subtitle when only that last lookup fails.
    throw new NullPointerException(StringDecoder.decode("", "")
                .concat(missingId));
  }
}
