/*
 * Binds the views of the item_upload_backup layout: a CardView root holding two ImageViews and
 * three TextViews. Callers either inflate the layout through one of the inflate overloads, both of
 * which end in bind, or pass an already inflated view straight to bind. bind looks up each child
 * by id and either returns a binding holding all of them or throws, so a returned binding never
 * holds a null view.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class ItemUploadBackupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivStatue;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvSize;

  private ItemUploadBackupBinding(@NonNull CardView rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivStatue, @NonNull TextView tvName, @NonNull TextView tvPrompt,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivStatue = ivStatue;
    this.tvName = tvName;
    this.tvPrompt = tvPrompt;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters for the root here, and attaching
    // is done separately below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_upload_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadBackupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id still names the
    // first child that was missing. For example, if iv_cover was found but iv_statue was not, id
    // holds iv_statue.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_statue;
      ImageView ivStatue = ViewBindings.findChildViewById(rootView, id);
      if (ivStatue == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a CardView.
      return new ItemUploadBackupBinding((CardView) rootView, ivCover, ivStatue, tvName, tvPrompt,
          tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.prefix("", "").concat(missingId));
  }
}
