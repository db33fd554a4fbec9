/*
 * Binds the photo and video picker layout, a RelativeLayout root with a progress bar, an
 * empty-state container and a RecyclerView, to typed fields. inflate builds the views and defers
 * to bind. bind fetches the three children by id and returns an immutable holder, or throws with
 * the resource name of the first one it cannot find.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import decoder.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.CircleProgressBar;

public final class VideoPhotoSelectLayoutBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Shares the id name pbProgress with the progress dialog binding; ids are looked up only under
   * this root, so sharing the name across layouts does not mix the two.
   */
  @NonNull
  public final CircleProgressBar pbProgress;

  @NonNull
  public final RelativeLayout rlNoVideos;

  @NonNull
  public final RecyclerView rvVideosSelector;

  @NonNull
  public static VideoPhotoSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPhotoSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_photo_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is the single place where views are resolved, so inflate and a direct bind call on an
    // existing tree go through the same checks.
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private VideoPhotoSelectLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleProgressBar pbProgress, @NonNull RelativeLayout rlNoVideos,
      @NonNull RecyclerView rvVideosSelector) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
    this.rlNoVideos = rlNoVideos;
    this.rvVideosSelector = rvVideosSelector;
  }

  @NonNull
  public static VideoPhotoSelectLayoutBinding bind(@NonNull View rootView) {
      // Each missing child view breaks out to the error below with its id.
      int id;
      missingId: {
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

          // The cast requires the layout root to be a RelativeLayout; a different root type fails
          // here with ClassCastException, after all the children were found.
          return new VideoPhotoSelectLayoutBinding((RelativeLayout) rootView, pbProgress,
              rlNoVideos, rvVideosSelector);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
