/*
 * Binds the video selection layout to typed fields: a RelativeLayout root with a bucket header
 * (image, container and name text), a progress bar, an empty-state container and a RecyclerView.
 * inflate creates the tree and passes the root to bind. bind resolves the six children by id in
 * field order, halting at the first one absent and throwing with its name. On success the private
 * constructor stores each view once in a final field, so no field of a returned holder is null.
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

import decoder.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.CircleProgressBar;

public final class VideoSelectLayoutBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivVideoBucket;

  /**
   * Separate from ivVideoBucket and tvVideoBuckname; each is resolved by its own id, so how they
   * nest in the layout does not matter to bind.
   */
  @NonNull
  public final LinearLayout llVideoBucket;

  @NonNull
  public final CircleProgressBar pbProgress;

  @NonNull
  public final RelativeLayout rlNoVideos;

  @NonNull
  public final RecyclerView rvVideosSelector;

  @NonNull
  public final TextView tvVideoBuckname;

  @NonNull
  public static VideoSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and false attach; the root then has no parent layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_select_layout, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so a null parent is fine unless attachToParent is true,
      // in which case addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private VideoSelectLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivVideoBucket, @NonNull LinearLayout llVideoBucket,
      @NonNull CircleProgressBar pbProgress, @NonNull RelativeLayout rlNoVideos,
      @NonNull RecyclerView rvVideosSelector, @NonNull TextView tvVideoBuckname) {
    this.rootView = rootView;
    this.ivVideoBucket = ivVideoBucket;
    this.llVideoBucket = llVideoBucket;
    this.pbProgress = pbProgress;
    this.rlNoVideos = rlNoVideos;
    this.rvVideosSelector = rvVideosSelector;
    this.tvVideoBuckname = tvVideoBuckname;
  }

  @NonNull
  public static VideoSelectLayoutBinding bind(@NonNull View rootView) {
      // Each missing child view breaks out to the error below with its id.
      int id;
      missingId: {
          id = R.id.ivVideoBucket;
          ImageView ivVideoBucket = ViewBindings.findChildViewById(rootView, id);
          if (ivVideoBucket == null) {
              break missingId;
          }

          id = R.id.llVideoBucket;
          LinearLayout llVideoBucket = ViewBindings.findChildViewById(rootView, id);
          if (llVideoBucket == null) {
              break missingId;
          }

          // From here on the checks match VideoPhotoSelectLayoutBinding's three ids in the same
          // order; the two lookups before this are the bucket views that layout lacks.
          id = R.id.pbProgress;
          CircleProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
          if (pbProgress == null) {
              break missingId;
          }

          id = R.id.rlNoVideos;
          RelativeLayout rlNoVideos = ViewBindings.findChildViewById(rootView, id);
          if (rlNoVideos == null) {
              break missingId;
          }

          id = R.id.rvVideosSelector;
          RecyclerView rvVideosSelector = ViewBindings.findChildViewById(rootView, id);
          if (rvVideosSelector == null) {
              break missingId;
          }

          id = R.id.tvVideoBuckname;
          TextView tvVideoBuckname = ViewBindings.findChildViewById(rootView, id);
          if (tvVideoBuckname == null) {
              break missingId;
          }

          return new VideoSelectLayoutBinding((RelativeLayout) rootView, ivVideoBucket, llVideoBucket,
              pbProgress, rlNoVideos, rvVideosSelector, tvVideoBuckname);
      }
      // If only tvVideoBuckname is missing, the five earlier lookups succeed, id ends as
      // R.id.tvVideoBuckname, and that is the name reported.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
