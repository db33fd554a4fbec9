/*
 * Wraps the inflated fragment_live_room_subtitle layout so callers reach its RelativeLayout root,
 * the RecyclerView rv_sort and the ViewPager2 vp_data through typed fields instead of repeated
 * lookups. Both inflate overloads build the view tree and pass it to bind, which finds each child
 * and either returns the binding or throws a NullPointerException carrying a resource name.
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
import androidx.viewpager2.widget.ViewPager2;

import strings.StringDecoder;

import net.pelvovik.R;

public final class FragmentLiveRoomSubtitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvSort;

  @NonNull
  public final ViewPager2 vpData;

  private FragmentLiveRoomSubtitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvSort, @NonNull ViewPager2 vpData) {
    this.rootView = rootView;
    this.rvSort = rvSort;
    this.vpData = vpData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRoomSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRoomSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout's own root rather than
    // the parent, which bind needs; the parent is still passed so its layout params apply to the
    // root.
    View root = inflater.inflate(R.layout.fragment_live_room_subtitle, parent, false);
    if (attachToParent) {
      // Attaching happens by hand here, so parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveRoomSubtitleBinding bind(@NonNull View rootView) {
    // On the first missing child view, fall through and report its resource name.
    int id;
    missingId: {
      id = R.id.rv_sort;
      RecyclerView rvSort = ViewBindings.findChildViewById(rootView, id);
      if (rvSort == null) {
        break missingId;
      }

      id = R.id.vp_data;
      ViewPager2 vpData = ViewBindings.findChildViewById(rootView, id);
      if (vpData == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new FragmentLiveRoomSubtitleBinding((RelativeLayout) rootView, rvSort, vpData);
    }
    // id still holds the last id tried, so if rv_sort was found but vp_data was not, the message
    // names vp_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
