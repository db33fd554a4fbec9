/*
 * Binds the eight child views of the fragment_live_room_media layout, whose root is a
 * RelativeLayout, to typed final fields. inflate creates the layout detached, adds it to the
 * parent if asked, and passes its root to bind; bind can also be called directly on a root
 * inflated elsewhere. bind fetches each id in a fixed order and builds the binding only when all
 * are found, so no public field is ever null. The first id that has no view is named in the
 * NullPointerException it throws.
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
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import com.google.android.material.imageview.ShapeableImageView;

import net.pelvovik.R;

public final class FragmentLiveRoomMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView addMedia;

  /**
   * Typed TextView, so the view under id ivLocalAdd must be a TextView or a subclass; otherwise
   * bind throws ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final TextView ivLocalAdd;

  /**
   * bind fills this field from the layout id iv_sure; renaming that id in the layout means
   * changing the lookup as well.
   */
  @NonNull
  public final ImageView ivSure;

  @NonNull
  public final LinearLayout llAdded;

  @NonNull
  public final RecyclerView mediaSort;

  @NonNull
  public final RelativeLayout rlMedia;

  @NonNull
  public final RecyclerView rvAddedMedia;

  /**
   * This is the AndroidX ViewPager2 class, so the layout must declare ViewPager2 or a subclass
   * under this id for the lookup to cast.
   */
  @NonNull
  public final ViewPager2 viewpager;

  @NonNull
  public static FragmentLiveRoomMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRoomMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives its root; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_live_room_media, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private FragmentLiveRoomMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView addMedia, @NonNull TextView ivLocalAdd, @NonNull ImageView ivSure,
      @NonNull LinearLayout llAdded, @NonNull RecyclerView mediaSort,
      @NonNull RelativeLayout rlMedia, @NonNull RecyclerView rvAddedMedia,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.addMedia = addMedia;
    this.ivLocalAdd = ivLocalAdd;
    this.ivSure = ivSure;
    this.llAdded = llAdded;
    this.mediaSort = mediaSort;
    this.rlMedia = rlMedia;
    this.rvAddedMedia = rvAddedMedia;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentLiveRoomMediaBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when more than one is missing.
      id = R.id.addMedia;
      ShapeableImageView addMedia = ViewBindings.findChildViewById(rootView, id);
      if (addMedia == null) {
        break missingId;
      }

      id = R.id.ivLocalAdd;
      TextView ivLocalAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalAdd == null) {
        break missingId;
      }

      // The resource id keeps its underscore form, unlike the camel-case field it fills.
      id = R.id.iv_sure;
      ImageView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.llAdded;
      LinearLayout llAdded = ViewBindings.findChildViewById(rootView, id);
      if (llAdded == null) {
        break missingId;
      }

      id = R.id.mediaSort;
      RecyclerView mediaSort = ViewBindings.findChildViewById(rootView, id);
      if (mediaSort == null) {
        break missingId;
      }

      id = R.id.rlMedia;
      RelativeLayout rlMedia = ViewBindings.findChildViewById(rootView, id);
      if (rlMedia == null) {
        break missingId;
      }

      id = R.id.rvAddedMedia;
      RecyclerView rvAddedMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvAddedMedia == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups pass, so a root of the wrong
      // class shows up as ClassCastException, not as a missing-id error.
      return new FragmentLiveRoomMediaBinding((RelativeLayout) rootView, addMedia, ivLocalAdd,
          ivSure, llAdded, mediaSort, rlMedia, rvAddedMedia, viewpager);
    }
    // For example, if only rvAddedMedia is missing, id is R.id.rvAddedMedia here and the message
    // ends in id/rvAddedMedia.
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is joined to the resource name to form the message.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
