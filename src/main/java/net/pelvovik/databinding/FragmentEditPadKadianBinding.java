/*
 * Binds the views of the fragment_edit_pad_kadian layout, whose root is a LinearLayout, to typed
 * public fields. Both inflate overloads end in bind. bind checks nine child ids in a fixed order
 * and constructs the binding only when every lookup succeeds, so each field is non-null on any
 * returned instance. The root is reachable twice, through getRoot and through llKadian. When
 * several children are absent, only the first one in check order is named in the thrown
 * NullPointerException.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.edit.CenterlineView;
import net.pelvovik.ui.edit.EditZoomRelativeLayout;
import net.pelvovik.ui.edit.KadianView;
import net.pelvovik.ui.edit.ThumbHorizontalScrollView;
import net.pelvovik.ui.edit.TimelineView;

public final class FragmentEditPadKadianBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addKaDian;

  @NonNull
  public final CenterlineView centerLine;

  @NonNull
  public final ThumbHorizontalScrollView hsvTimeline;

  @NonNull
  public final KadianView kadian;

  /**
   * Holds the same object as the root view; bind assigns it without an id lookup.
   */
  @NonNull
  public final LinearLayout llKadian;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final EditZoomRelativeLayout rlThumbnail;

  @NonNull
  public final LinearLayout rlTimeline;

  @NonNull
  public final CheckBox swClears;

  @NonNull
  public final TimelineView timeline;

  @NonNull
  public static FragmentEditPadKadianBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the root's layout_ attributes and attaches the view
    // nowhere; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadKadianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root correct layout params yet returns the
    // inflated root instead of parent. Because addView is called directly, attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_pad_kadian, parent, false);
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

  private FragmentEditPadKadianBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addKaDian, @NonNull CenterlineView centerLine,
      @NonNull ThumbHorizontalScrollView hsvTimeline, @NonNull KadianView kadian,
      @NonNull LinearLayout llKadian, @NonNull RelativeLayout loading,
      @NonNull EditZoomRelativeLayout rlThumbnail, @NonNull LinearLayout rlTimeline,
      @NonNull CheckBox swClears, @NonNull TimelineView timeline) {
    this.rootView = rootView;
    this.addKaDian = addKaDian;
    this.centerLine = centerLine;
    this.hsvTimeline = hsvTimeline;
    this.kadian = kadian;
    this.llKadian = llKadian;
    this.loading = loading;
    this.rlThumbnail = rlThumbnail;
    this.rlTimeline = rlTimeline;
    this.swClears = swClears;
    this.timeline = timeline;
  }

  @NonNull
  public static FragmentEditPadKadianBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.addKaDian;
      // findChildViewById searches the descendants of rootView, and the result is cast to the
      // declared type at this assignment, so a view with this id but another class throws
      // ClassCastException instead of reaching the null check.
      TextView addKaDian = ViewBindings.findChildViewById(rootView, id);
      if (addKaDian == null) {
        break missingId;
      }

      id = R.id.center_line;
      CenterlineView centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.hsv_timeline;
      ThumbHorizontalScrollView hsvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (hsvTimeline == null) {
        break missingId;
      }

      id = R.id.kadian;
      KadianView kadian = ViewBindings.findChildViewById(rootView, id);
      if (kadian == null) {
        break missingId;
      }

      // No lookup is done for the root, so this step never leaves the block; a root that is not a
      // LinearLayout throws ClassCastException here, before the remaining lookups run.
      LinearLayout llKadian = (LinearLayout) rootView;

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rl_thumbnail;
      EditZoomRelativeLayout rlThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (rlThumbnail == null) {
        break missingId;
      }

      id = R.id.rl_timeline;
      LinearLayout rlTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeline == null) {
        break missingId;
      }

      id = R.id.sw_clears;
      CheckBox swClears = ViewBindings.findChildViewById(rootView, id);
      if (swClears == null) {
        break missingId;
      }

      id = R.id.timeline;
      TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      return new FragmentEditPadKadianBinding((LinearLayout) rootView, addKaDian, centerLine,
          hsvTimeline, kadian, llKadian, loading, rlThumbnail, rlTimeline, swClears, timeline);
    }
    // After a break, id still holds the last id assigned, which is the one whose lookup returned
    // null; getResourceName turns it into the full resource name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
