/*
 * Wraps the collage layout, R.layout.fragment_pad_collage, in an object with its LinearLayout root
 * and fourteen typed children. Beside the same all, photo and video sets of LinearLayout,
 * ImageView and TextView used by the album binding, it adds a cancel ImageView, an rl_title
 * RelativeLayout and the fragment_materials container. The inflate overloads feed bind, which
 * checks the fourteen ids in a fixed order and returns the binding only if none is missing,
 * otherwise throwing with the first missing id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentPadCollageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  /**
   * Bound from id fragment_materials, with an underscore, unlike the album layout's
   * fragmentMaterial id.
   */
  @NonNull
  public final LinearLayout fragmentMaterials;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivVideo;

  /**
   * A LinearLayout, not a radio button, despite the prefix; a differently typed view at rb_all
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout rbAll;

  @NonNull
  public final LinearLayout rbPhoto;

  @NonNull
  public final LinearLayout rbVideo;

  @NonNull
  public final RelativeLayout rlDirectory;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvDirectory;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView tvVideo;

  /**
   * Private: bind is the only caller, after every child lookup has returned non-null.
   */
  private FragmentPadCollageBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancel,
      @NonNull LinearLayout fragmentMaterials, @NonNull ImageView ivAll, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivVideo, @NonNull LinearLayout rbAll, @NonNull LinearLayout rbPhoto,
      @NonNull LinearLayout rbVideo, @NonNull RelativeLayout rlDirectory,
      @NonNull RelativeLayout rlTitle, @NonNull RecyclerView rvDirectory, @NonNull TextView tvAll,
      @NonNull TextView tvPhoto, @NonNull TextView tvVideo) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.fragmentMaterials = fragmentMaterials;
    this.ivAll = ivAll;
    this.ivPhoto = ivPhoto;
    this.ivVideo = ivVideo;
    this.rbAll = rbAll;
    this.rbPhoto = rbPhoto;
    this.rbVideo = rbVideo;
    this.rlDirectory = rlDirectory;
    this.rlTitle = rlTitle;
    this.rvDirectory = rvDirectory;
    this.tvAll = tvAll;
    this.tvPhoto = tvPhoto;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadCollageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the call returns the layout root; when the caller asks to
    // attach, addView below runs and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pad_collage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadCollageBinding bind(@NonNull View rootView) {
    // Always the id of the lookup in progress, so the error path knows which one failed.
    int id;
    // Any missing view breaks out to the throw, skipping the return and all later lookups.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.fragment_materials;
      LinearLayout fragmentMaterials = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMaterials == null) {
        break missingId;
      }

      id = R.id.iv_all;
      ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.rb_all;
      LinearLayout rbAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rb_photo;
      LinearLayout rbPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rbPhoto == null) {
        break missingId;
      }

      id = R.id.rb_video;
      LinearLayout rbVideo = ViewBindings.findChildViewById(rootView, id);
      if (rbVideo == null) {
        break missingId;
      }

      id = R.id.rl_directory;
      RelativeLayout rlDirectory = ViewBindings.findChildViewById(rootView, id);
      if (rlDirectory == null) {
        break missingId;
      }

      // rl_title is tenth in the order; if it and tv_video were both absent, only rl_title would
      // be reported.
      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_directory;
      RecyclerView rvDirectory = ViewBindings.findChildViewById(rootView, id);
      if (rvDirectory == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_photo;
      TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // Casting rootView instead of looking it up means the layout's root must itself be a
      // LinearLayout.
      return new FragmentPadCollageBinding((LinearLayout) rootView, cancel, fragmentMaterials,
          ivAll, ivPhoto, ivVideo, rbAll, rbPhoto, rbVideo, rlDirectory, rlTitle, rvDirectory, tvAll,
          tvPhoto, tvVideo);
    }
    // getResourceName returns package:type/entry, e.g. a message ending in id/cancel when the
    // first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
