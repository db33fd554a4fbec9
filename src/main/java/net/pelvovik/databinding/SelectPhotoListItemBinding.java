/*
 * Wraps a select_photo_list_item view tree whose root is an ExtPreviewFrameLayout and exposes nine
 * typed views. Eight are children looked up by id, and one is the root itself. inflate builds the
 * tree and passes its root to bind. bind checks the children in a fixed order and throws a
 * NullPointerException that names the first id it cannot find.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.google.android.material.imageview.ShapeableImageView;

import net.pelvovik.R;
import net.pelvovik.ui.ExtImageView;
import net.pelvovik.ui.ExtPreviewFrameLayout;

public final class SelectPhotoListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. The same object is also stored in paintView.
   */
  @NonNull
  private final ExtPreviewFrameLayout rootView;

  @NonNull
  public final ShapeableImageView ivPhotoListThumbnail;

  @NonNull
  public final TextView ivVideoDur;

  @NonNull
  public final ImageView ivWordPad;

  /**
   * Not a child view: bind assigns the root itself here, so paintView and getRoot() always return
   * the same object.
   */
  @NonNull
  public final ExtPreviewFrameLayout paintView;

  @NonNull
  public final ExtImageView partAdd;

  @NonNull
  public final RelativeLayout rlNum;

  @NonNull
  public final LinearLayout rlWord;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final TextView tvNum;

  /**
   * Private, so only bind creates instances, after all eight child lookups have returned non-null.
   */
  private SelectPhotoListItemBinding(@NonNull ExtPreviewFrameLayout rootView,
      @NonNull ShapeableImageView ivPhotoListThumbnail, @NonNull TextView ivVideoDur,
      @NonNull ImageView ivWordPad, @NonNull ExtPreviewFrameLayout paintView,
      @NonNull ExtImageView partAdd, @NonNull RelativeLayout rlNum, @NonNull LinearLayout rlWord,
      @NonNull ImageView selected, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.ivPhotoListThumbnail = ivPhotoListThumbnail;
    this.ivVideoDur = ivVideoDur;
    this.ivWordPad = ivWordPad;
    this.paintView = paintView;
    this.partAdd = partAdd;
    this.rlNum = rlNum;
    this.rlWord = rlWord;
    this.selected = selected;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ExtPreviewFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPhotoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPhotoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // false keeps the return value as the layout root rather than the parent. The parent still
    // supplies LayoutParams when it is given.
    View root = inflater.inflate(R.layout.select_photo_list_item, parent, false);
    // Requires a non-null parent when attachToRoot is true, since addView is called on it.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPhotoListItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here to the throw below. id holds the id most recently assigned,
    // which is the one that was not found.
    missingId: {
      id = R.id.ivPhotoListThumbnail;
      ShapeableImageView ivPhotoListThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoListThumbnail == null) {
        break missingId;
      }

      id = R.id.ivVideoDur;
      TextView ivVideoDur = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoDur == null) {
        break missingId;
      }

      id = R.id.iv_word_pad;
      ImageView ivWordPad = ViewBindings.findChildViewById(rootView, id);
      if (ivWordPad == null) {
        break missingId;
      }

      // Takes no lookup and does not change id. A root that is not an ExtPreviewFrameLayout throws
      // ClassCastException at this point, before part_add and the later ids are checked.
      ExtPreviewFrameLayout paintView = (ExtPreviewFrameLayout) rootView;

      id = R.id.part_add;
      ExtImageView partAdd = ViewBindings.findChildViewById(rootView, id);
      if (partAdd == null) {
        break missingId;
      }

      id = R.id.rl_num;
      RelativeLayout rlNum = ViewBindings.findChildViewById(rootView, id);
      if (rlNum == null) {
        break missingId;
      }

      id = R.id.rl_word;
      LinearLayout rlWord = ViewBindings.findChildViewById(rootView, id);
      if (rlWord == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new SelectPhotoListItemBinding((ExtPreviewFrameLayout) rootView,
          ivPhotoListThumbnail, ivVideoDur, ivWordPad, paintView, partAdd, rlNum, rlWord, selected,
          tvNum);
    }
    // Converts the failing id to its package:type/entry resource name, which ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
