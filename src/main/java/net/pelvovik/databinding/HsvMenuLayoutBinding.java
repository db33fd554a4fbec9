/*
 * Gives typed access to a layout with a LinearLayout root and seventeen EditMenuView children,
 * each stored in a final field. Both inflate overloads end in bind. bind resolves each child by id
 * in declaration order and leaves a labeled block at the first one that is absent. If every child
 * is present, it builds the binding through the private constructor.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.EditMenuView;

/**
 * Holds only view references; it registers no listeners and does not change the views it exposes.
 */
public final class HsvMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditMenuView btnExportFrame;

  @NonNull
  public final EditMenuView rbAdjust;

  @NonNull
  public final EditMenuView rbAudio;

  @NonNull
  public final EditMenuView rbBackground;

  @NonNull
  public final EditMenuView rbCover;

  @NonNull
  public final EditMenuView rbDoodle;

  @NonNull
  public final EditMenuView rbEdit;

  @NonNull
  public final EditMenuView rbEffect;

  @NonNull
  public final EditMenuView rbFilter;

  @NonNull
  public final EditMenuView rbMosaic;

  @NonNull
  public final EditMenuView rbPip;

  @NonNull
  public final EditMenuView rbProportion;

  @NonNull
  public final EditMenuView rbRuler;

  @NonNull
  public final EditMenuView rbSticker;

  @NonNull
  public final EditMenuView rbText;

  @NonNull
  public final EditMenuView rbTheme;

  @NonNull
  public final EditMenuView rbWatermark;

  /**
   * Argument order must match bind's call exactly. Every child parameter has the same type, so the
   * compiler cannot detect two swapped arguments, and a view would silently land in the wrong
   * field.
   */
  private HsvMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditMenuView btnExportFrame, @NonNull EditMenuView rbAdjust,
      @NonNull EditMenuView rbAudio, @NonNull EditMenuView rbBackground,
      @NonNull EditMenuView rbCover, @NonNull EditMenuView rbDoodle, @NonNull EditMenuView rbEdit,
      @NonNull EditMenuView rbEffect, @NonNull EditMenuView rbFilter, @NonNull EditMenuView rbMosaic,
      @NonNull EditMenuView rbPip, @NonNull EditMenuView rbProportion,
      @NonNull EditMenuView rbRuler, @NonNull EditMenuView rbSticker, @NonNull EditMenuView rbText,
      @NonNull EditMenuView rbTheme, @NonNull EditMenuView rbWatermark) {
    this.rootView = rootView;
    this.btnExportFrame = btnExportFrame;
    this.rbAdjust = rbAdjust;
    this.rbAudio = rbAudio;
    this.rbBackground = rbBackground;
    this.rbCover = rbCover;
    this.rbDoodle = rbDoodle;
    this.rbEdit = rbEdit;
    this.rbEffect = rbEffect;
    this.rbFilter = rbFilter;
    this.rbMosaic = rbMosaic;
    this.rbPip = rbPip;
    this.rbProportion = rbProportion;
    this.rbRuler = rbRuler;
    this.rbSticker = rbSticker;
    this.rbText = rbText;
    this.rbTheme = rbTheme;
    this.rbWatermark = rbWatermark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HsvMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent means the root's layout attributes have no container to produce
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HsvMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching happens in the next
    // step so that the inflated root, not the parent, goes on to bind.
    View root = inflater.inflate(R.layout.hsv_menu_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because the return casts it. Any other root type throws
   * ClassCastException, but only after all seventeen lookups have passed.
   */
  @NonNull
  public static HsvMenuLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Breaking out of this block is the only way to reach the throw; when every lookup succeeds,
    // the method returns from inside it.
    missingId: {
      // Example: if btn_export_frame is absent but the sixteen rb_ views all exist, this first
      // check breaks out and the message names btn_export_frame alone.
      id = R.id.btn_export_frame;
      // Every lookup here is typed EditMenuView, so a view of another class under one of these ids
      // fails with ClassCastException rather than the missing-view error.
      EditMenuView btnExportFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnExportFrame == null) {
        break missingId;
      }

      id = R.id.rb_adjust;
      EditMenuView rbAdjust = ViewBindings.findChildViewById(rootView, id);
      if (rbAdjust == null) {
        break missingId;
      }

      id = R.id.rb_audio;
      EditMenuView rbAudio = ViewBindings.findChildViewById(rootView, id);
      if (rbAudio == null) {
        break missingId;
      }

      id = R.id.rb_background;
      EditMenuView rbBackground = ViewBindings.findChildViewById(rootView, id);
      if (rbBackground == null) {
        break missingId;
      }

      id = R.id.rb_cover;
      EditMenuView rbCover = ViewBindings.findChildViewById(rootView, id);
      if (rbCover == null) {
        break missingId;
      }

      id = R.id.rb_doodle;
      EditMenuView rbDoodle = ViewBindings.findChildViewById(rootView, id);
      if (rbDoodle == null) {
        break missingId;
      }

      id = R.id.rb_edit;
      EditMenuView rbEdit = ViewBindings.findChildViewById(rootView, id);
      if (rbEdit == null) {
        break missingId;
      }

      id = R.id.rb_effect;
      EditMenuView rbEffect = ViewBindings.findChildViewById(rootView, id);
      if (rbEffect == null) {
        break missingId;
      }

      id = R.id.rb_filter;
      EditMenuView rbFilter = ViewBindings.findChildViewById(rootView, id);
      if (rbFilter == null) {
        break missingId;
      }

      id = R.id.rb_mosaic;
      EditMenuView rbMosaic = ViewBindings.findChildViewById(rootView, id);
      if (rbMosaic == null) {
        break missingId;
      }

      id = R.id.rb_pip;
      EditMenuView rbPip = ViewBindings.findChildViewById(rootView, id);
      if (rbPip == null) {
        break missingId;
      }

      id = R.id.rb_proportion;
      EditMenuView rbProportion = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion == null) {
        break missingId;
      }

      id = R.id.rb_ruler;
      EditMenuView rbRuler = ViewBindings.findChildViewById(rootView, id);
      if (rbRuler == null) {
        break missingId;
      }

      id = R.id.rb_sticker;
      EditMenuView rbSticker = ViewBindings.findChildViewById(rootView, id);
      if (rbSticker == null) {
        break missingId;
      }

      id = R.id.rb_text;
      EditMenuView rbText = ViewBindings.findChildViewById(rootView, id);
      if (rbText == null) {
        break missingId;
      }

      id = R.id.rb_theme;
      EditMenuView rbTheme = ViewBindings.findChildViewById(rootView, id);
      if (rbTheme == null) {
        break missingId;
      }

      id = R.id.rb_watermark;
      EditMenuView rbWatermark = ViewBindings.findChildViewById(rootView, id);
      if (rbWatermark == null) {
        break missingId;
      }

      // Constructed only after all seventeen checks have passed, so no field is ever null.
      return new HsvMenuLayoutBinding((LinearLayout) rootView, btnExportFrame, rbAdjust, rbAudio,
          rbBackground, rbCover, rbDoodle, rbEdit, rbEffect, rbFilter, rbMosaic, rbPip,
          rbProportion, rbRuler, rbSticker, rbText, rbTheme, rbWatermark);
    }
    // The message is built from the decoded prefix plus the resource name of the id left by the
    // failed lookup.
    String missingId = StringDecoder.decode("", "");
    missingId = missingId.concat(rootView.getResources().getResourceName(id));
    // A missing view is reported by throwing instead of returning null, so callers must ensure the
    // layout defines every id.
    throw new NullPointerException(missingId);
  }
}
