/*
 * Binds a RelativeLayout-rooted layout to its two required child views, a plain View and a
 * RecyclerView, found by id in bind; inflate creates the tree and forwards its root to bind, and a
 * missing view ends in a NullPointerException naming its id.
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

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentEditCloudSoundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so bind accepts whatever view class carries this id without a type
   * mismatch.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final RecyclerView rvMusic;

  private FragmentEditCloudSoundBinding(@NonNull RelativeLayout rootView, @NonNull View mask,
      @NonNull RecyclerView rvMusic) {
    this.rootView = rootView;
    this.mask = mask;
    this.rvMusic = rvMusic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCloudSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCloudSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's root, not parent; if attachToParent is
    // true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_edit_cloud_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCloudSoundBinding bind(@NonNull View rootView) {
    int id;
    // mask is checked before rv_music; if both are missing, only mask is named in the exception.
    missingId: {
      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.rv_music;
      RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, otherwise ClassCastException
      // is thrown.
      return new FragmentEditCloudSoundBinding((RelativeLayout) rootView, mask, rvMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }
}
