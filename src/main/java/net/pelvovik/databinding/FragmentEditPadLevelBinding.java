/*
 * Binds the views of the fragment_edit_pad_level layout, rooted at a LinearLayout, to nine typed
 * public fields. Inflating and binding share one path: each inflate overload builds the hierarchy
 * and hands the root to bind. bind resolves the children one id at a time and gives up at the
 * first null, so an instance exists only when all nine were found. The thrown NullPointerException
 * carries the resource name of that first missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentEditPadLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView ivBottom;

  @NonNull
  public final TextView ivTop;

  @NonNull
  public final TextView noData;

  @NonNull
  public final RecyclerView rvLevel;

  @NonNull
  public final TextView tvListType;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final LinearLayout viewListType;

  /**
   * Same as the three-argument overload with no parent and no attaching, so the root's layout_
   * attributes from the layout file are ignored.
   */
  @NonNull
  public static FragmentEditPadLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root itself because attachToRoot is false; parent, when
    // given, only shapes its layout params. Attaching happens on the next line and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_pad_level, parent, false);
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

  private FragmentEditPadLevelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dataLayout, @NonNull ImageView ivArrow, @NonNull TextView ivBottom,
      @NonNull TextView ivTop, @NonNull TextView noData, @NonNull RecyclerView rvLevel,
      @NonNull TextView tvListType, @NonNull TextView tvTips,
      @NonNull LinearLayout viewListType) {
    this.rootView = rootView;
    this.dataLayout = dataLayout;
    this.ivArrow = ivArrow;
    this.ivBottom = ivBottom;
    this.ivTop = ivTop;
    this.noData = noData;
    this.rvLevel = rvLevel;
    this.tvListType = tvListType;
    this.tvTips = tvTips;
    this.viewListType = viewListType;
  }

  @NonNull
  public static FragmentEditPadLevelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.dataLayout;
      // The lookup covers rootView's descendants; a view found under this id but of another class
      // fails with ClassCastException at this assignment rather than breaking out.
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivBottom;
      TextView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.ivTop;
      TextView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.rv_level;
      RecyclerView rvLevel = ViewBindings.findChildViewById(rootView, id);
      if (rvLevel == null) {
        break missingId;
      }

      id = R.id.tvListType;
      TextView tvListType = ViewBindings.findChildViewById(rootView, id);
      if (tvListType == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewListType;
      LinearLayout viewListType = ViewBindings.findChildViewById(rootView, id);
      if (viewListType == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; casting a root that is not a LinearLayout
      // throws ClassCastException.
      return new FragmentEditPadLevelBinding((LinearLayout) rootView, dataLayout, ivArrow, ivBottom,
          ivTop, noData, rvLevel, tvListType, tvTips, viewListType);
    }
    // id names the lookup that broke out of the block, so the message ends with that resource's
    // name, for example the rv_level entry when the RecyclerView is the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
