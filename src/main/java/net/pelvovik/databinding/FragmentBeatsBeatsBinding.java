/*
 * Binds the fragment_beats_beats layout's views to typed final fields so the fragment can reach
 * them directly. The two inflate overloads inflate the layout and call bind. bind looks up
 * twenty-six descendants by id in field order and throws on the first one missing. llKadian is not
 * looked up: it is the root view itself, cast to LinearLayout and stored next to rootView. Only a
 * complete set of views reaches the private constructor, so no public field is ever null.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.demo.beats.WaveformView;
import net.pelvovik.ui.edit.CenterlineView;
import net.pelvovik.ui.edit.EditZoomRelativeLayout;
import net.pelvovik.ui.edit.ThumbHorizontalScrollView;
import net.pelvovik.ui.edit.TimelineView;

public final class FragmentBeatsBeatsBinding implements ViewBinding {
  /**
   * This same object is also exposed as llKadian. Changes through either field affect one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addKaDian;

  /**
   * Declared as Button, unlike the other btn fields, which are TextView or ImageView. The layout's
   * btnAddMusic must therefore be a Button or a subclass.
   */
  @NonNull
  public final Button btnAddMusic;

  @NonNull
  public final TextView btnAuto;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnDilute;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView btnPlayer;

  @NonNull
  public final TextView btnVolume;

  @NonNull
  public final CenterlineView centerLine;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final ThumbHorizontalScrollView hsvTimeline;

  @NonNull
  public final WaveformView kadian;

  /**
   * bind stores the root itself here, so this field points at the whole layout rather than at a
   * descendant.
   */
  @NonNull
  public final LinearLayout llKadian;

  @NonNull
  public final LinearLayout llPoint;

  @NonNull
  public final LinearLayout llTimeline;

  /**
   * A plain RelativeLayout in this layout, whereas the other two bindings type their loading field
   * as a custom loading view.
   */
  @NonNull
  public final RelativeLayout loading;

  /**
   * Declared as View, so any view class carrying the mask id satisfies the lookup. Only its
   * absence makes bind fail.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final RelativeLayout rlFragment;

  @NonNull
  public final EditZoomRelativeLayout rlThumbnail;

  @NonNull
  public final RelativeLayout rlTimeline;

  @NonNull
  public final TimelineView timeline;

  @NonNull
  public final TextView tvBeats;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPosition;

  /**
   * bind passes every argument by position, and many neighbours share a type (TextView,
   * LinearLayout, RelativeLayout). Reordering either the parameters or the call would still
   * compile but would swap views silently.
   */
  private FragmentBeatsBeatsBinding(@NonNull LinearLayout rootView, @NonNull TextView addKaDian,
      @NonNull Button btnAddMusic, @NonNull TextView btnAuto, @NonNull TextView btnClear,
      @NonNull ImageView btnClose, @NonNull TextView btnDelete, @NonNull TextView btnDilute,
      @NonNull TextView btnEdit, @NonNull TextView btnNext, @NonNull ImageView btnPlayer,
      @NonNull TextView btnVolume, @NonNull CenterlineView centerLine,
      @NonNull FrameLayout fragment, @NonNull ThumbHorizontalScrollView hsvTimeline,
      @NonNull WaveformView kadian, @NonNull LinearLayout llKadian, @NonNull LinearLayout llPoint,
      @NonNull LinearLayout llTimeline, @NonNull RelativeLayout loading, @NonNull View mask,
      @NonNull RelativeLayout rlFragment, @NonNull EditZoomRelativeLayout rlThumbnail,
      @NonNull RelativeLayout rlTimeline, @NonNull TimelineView timeline, @NonNull TextView tvBeats,
      @NonNull TextView tvDuration, @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.addKaDian = addKaDian;
    this.btnAddMusic = btnAddMusic;
    this.btnAuto = btnAuto;
    this.btnClear = btnClear;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnDilute = btnDilute;
    this.btnEdit = btnEdit;
    this.btnNext = btnNext;
    this.btnPlayer = btnPlayer;
    this.btnVolume = btnVolume;
    this.centerLine = centerLine;
    this.fragment = fragment;
    this.hsvTimeline = hsvTimeline;
    this.kadian = kadian;
    this.llKadian = llKadian;
    this.llPoint = llPoint;
    this.llTimeline = llTimeline;
    this.loading = loading;
    this.mask = mask;
    this.rlFragment = rlFragment;
    this.rlThumbnail = rlThumbnail;
    this.rlTimeline = rlTimeline;
    this.timeline = timeline;
    this.tvBeats = tvBeats;
    this.tvDuration = tvDuration;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeatsBeatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-generated layout parameters and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeatsBeatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters, and the method attaches the root itself
    // afterwards. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_beats_beats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeatsBeatsBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block. The one successful path returns from inside
    // it, so the throw below is reached only on failure.
    missingId: {
      id = R.id.addKaDian;
      // A null result means the id is missing. A view with this id but of a different class throws
      // ClassCastException at the assignment rather than breaking out.
      TextView addKaDian = ViewBindings.findChildViewById(rootView, id);
      if (addKaDian == null) {
        break missingId;
      }

      id = R.id.btnAddMusic;
      Button btnAddMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMusic == null) {
        break missingId;
      }

      id = R.id.btnAuto;
      TextView btnAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnAuto == null) {
        break missingId;
      }

      id = R.id.btnClear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDilute;
      TextView btnDilute = ViewBindings.findChildViewById(rootView, id);
      if (btnDilute == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPlayer;
      ImageView btnPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayer == null) {
        break missingId;
      }

      id = R.id.btnVolume;
      TextView btnVolume = ViewBindings.findChildViewById(rootView, id);
      if (btnVolume == null) {
        break missingId;
      }

      id = R.id.center_line;
      CenterlineView centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.hsv_timeline;
      ThumbHorizontalScrollView hsvTimeline = ViewBindings.findChildViewById(rootView, id);
      if (hsvTimeline == null) {
        break missingId;
      }

      id = R.id.kadian;
      WaveformView kadian = ViewBindings.findChildViewById(rootView, id);
      if (kadian == null) {
        break missingId;
      }

      // There is no lookup here and id is not updated. The root is cast and reused, so a root that
      // is not a LinearLayout throws ClassCastException here before llPoint or any later view is
      // checked.
      LinearLayout llKadian = (LinearLayout) rootView;

      id = R.id.llPoint;
      LinearLayout llPoint = ViewBindings.findChildViewById(rootView, id);
      if (llPoint == null) {
        break missingId;
      }

      id = R.id.ll_timeline;
      LinearLayout llTimeline = ViewBindings.findChildViewById(rootView, id);
      if (llTimeline == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.rlFragment;
      RelativeLayout rlFragment = ViewBindings.findChildViewById(rootView, id);
      if (rlFragment == null) {
        break missingId;
      }

      id = R.id.rl_thumbnail;
      EditZoomRelativeLayout rlThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (rlThumbnail == null) {
        break missingId;
      }

      id = R.id.rl_timeline;
      RelativeLayout rlTimeline = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeline == null) {
        break missingId;
      }

      id = R.id.timeline;
      TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.tvBeats;
      TextView tvBeats = ViewBindings.findChildViewById(rootView, id);
      if (tvBeats == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // This is reached only when all twenty-six lookups succeed. The root cast repeats the one
      // made for llKadian, so rootView and llKadian receive the same object.
      return new FragmentBeatsBeatsBinding((LinearLayout) rootView, addKaDian, btnAddMusic, btnAuto,
          btnClear, btnClose, btnDelete, btnDilute, btnEdit, btnNext, btnPlayer, btnVolume,
          centerLine, fragment, hsvTimeline, kadian, llKadian, llPoint, llTimeline, loading, mask,
          rlFragment, rlThumbnail, rlTimeline, timeline, tvBeats, tvDuration, tvPosition);
    }
    // For example, if llPoint is the missing view, id was set to R.id.llPoint just before the
    // failed lookup. getResourceName then yields that id's full name, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
