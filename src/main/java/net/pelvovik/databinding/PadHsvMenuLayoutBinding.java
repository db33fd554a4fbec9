/*
 * Gives typed access to the seventeen named views of the pad_hsv_menu_layout layout: sixteen
 * HorizontalEditMenuView entries and a TextView, under a LinearLayout root. Inflation goes through
 * inflate, which always hands the new root to bind. bind looks each id up in declaration order and
 * builds the holder only when all are found. The first missing id ends the search with a
 * NullPointerException that carries its resource name, so later ids are not checked. The fields
 * are final and set once by the private constructor, so a binding stays tied to the one view tree
 * it was built from.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.HorizontalEditMenuView;

public final class PadHsvMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind ties each field to its view only by id; because sixteen fields share this one type, the
   * type gives no check that an id maps to the intended entry.
   */
  @NonNull
  public final HorizontalEditMenuView btnExportFrame;

  @NonNull
  public final HorizontalEditMenuView rbAdjust;

  @NonNull
  public final HorizontalEditMenuView rbAudio;

  @NonNull
  public final HorizontalEditMenuView rbBackground;

  @NonNull
  public final HorizontalEditMenuView rbClose;

  @NonNull
  public final HorizontalEditMenuView rbCover;

  @NonNull
  public final HorizontalEditMenuView rbDoodle;

  @NonNull
  public final HorizontalEditMenuView rbEdit;

  @NonNull
  public final HorizontalEditMenuView rbEffect;

  @NonNull
  public final HorizontalEditMenuView rbFilter;

  @NonNull
  public final HorizontalEditMenuView rbMosaic;

  @NonNull
  public final HorizontalEditMenuView rbParticle;

  @NonNull
  public final HorizontalEditMenuView rbPip;

  @NonNull
  public final HorizontalEditMenuView rbProportion;

  @NonNull
  public final HorizontalEditMenuView rbSticker;

  @NonNull
  public final HorizontalEditMenuView rbTexts;

  @NonNull
  public final TextView tvSaveAndExit;

  private PadHsvMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalEditMenuView btnExportFrame, @NonNull HorizontalEditMenuView rbAdjust,
      @NonNull HorizontalEditMenuView rbAudio, @NonNull HorizontalEditMenuView rbBackground,
      @NonNull HorizontalEditMenuView rbClose, @NonNull HorizontalEditMenuView rbCover,
      @NonNull HorizontalEditMenuView rbDoodle, @NonNull HorizontalEditMenuView rbEdit,
      @NonNull HorizontalEditMenuView rbEffect, @NonNull HorizontalEditMenuView rbFilter,
      @NonNull HorizontalEditMenuView rbMosaic, @NonNull HorizontalEditMenuView rbParticle,
      @NonNull HorizontalEditMenuView rbPip, @NonNull HorizontalEditMenuView rbProportion,
      @NonNull HorizontalEditMenuView rbSticker, @NonNull HorizontalEditMenuView rbTexts,
      @NonNull TextView tvSaveAndExit) {
    this.rootView = rootView;
    this.btnExportFrame = btnExportFrame;
    this.rbAdjust = rbAdjust;
    this.rbAudio = rbAudio;
    this.rbBackground = rbBackground;
    this.rbClose = rbClose;
    this.rbCover = rbCover;
    this.rbDoodle = rbDoodle;
    this.rbEdit = rbEdit;
    this.rbEffect = rbEffect;
    this.rbFilter = rbFilter;
    this.rbMosaic = rbMosaic;
    this.rbParticle = rbParticle;
    this.rbPip = rbPip;
    this.rbProportion = rbProportion;
    this.rbSticker = rbSticker;
    this.rbTexts = rbTexts;
    this.tvSaveAndExit = tvSaveAndExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadHsvMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller adds getRoot to a hierarchy
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadHsvMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes become LayoutParams for that parent, while
    // attach stays false so that inflate returns the root itself rather than the parent.
    View root = inflater.inflate(R.layout.pad_hsv_menu_layout, parent, false);
    if (attachToParent) {
      // The one-argument addView appends the root after the parent's existing children, using the
      // LayoutParams made during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadHsvMenuLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    // Labeled block: every null lookup breaks to the throw after it, with id still holding the id
    // that failed; the only normal exit is the return at its end.
    missingId: {
      id = R.id.btn_export_frame;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment;
      // a view of another kind under this id throws ClassCastException rather than breaking out.
      HorizontalEditMenuView btnExportFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnExportFrame == null) {
        break missingId;
      }

      id = R.id.rb_adjust;
      HorizontalEditMenuView rbAdjust = ViewBindings.findChildViewById(rootView, id);
      if (rbAdjust == null) {
        break missingId;
      }

      id = R.id.rb_audio;
      HorizontalEditMenuView rbAudio = ViewBindings.findChildViewById(rootView, id);
      if (rbAudio == null) {
        break missingId;
      }

      id = R.id.rb_background;
      HorizontalEditMenuView rbBackground = ViewBindings.findChildViewById(rootView, id);
      if (rbBackground == null) {
        break missingId;
      }

      id = R.id.rb_close;
      HorizontalEditMenuView rbClose = ViewBindings.findChildViewById(rootView, id);
      if (rbClose == null) {
        break missingId;
      }

      id = R.id.rb_cover;
      HorizontalEditMenuView rbCover = ViewBindings.findChildViewById(rootView, id);
      if (rbCover == null) {
        break missingId;
      }

      id = R.id.rb_doodle;
      HorizontalEditMenuView rbDoodle = ViewBindings.findChildViewById(rootView, id);
      if (rbDoodle == null) {
        break missingId;
      }

      id = R.id.rb_edit;
      HorizontalEditMenuView rbEdit = ViewBindings.findChildViewById(rootView, id);
      if (rbEdit == null) {
        break missingId;
      }

      id = R.id.rb_effect;
      HorizontalEditMenuView rbEffect = ViewBindings.findChildViewById(rootView, id);
      if (rbEffect == null) {
        break missingId;
      }

      id = R.id.rb_filter;
      HorizontalEditMenuView rbFilter = ViewBindings.findChildViewById(rootView, id);
      if (rbFilter == null) {
        break missingId;
      }

      id = R.id.rb_mosaic;
      HorizontalEditMenuView rbMosaic = ViewBindings.findChildViewById(rootView, id);
      if (rbMosaic == null) {
        break missingId;
      }

      id = R.id.rb_particle;
      HorizontalEditMenuView rbParticle = ViewBindings.findChildViewById(rootView, id);
      if (rbParticle == null) {
        break missingId;
      }

      id = R.id.rb_pip;
      HorizontalEditMenuView rbPip = ViewBindings.findChildViewById(rootView, id);
      if (rbPip == null) {
        break missingId;
      }

      id = R.id.rb_proportion;
      HorizontalEditMenuView rbProportion = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion == null) {
        break missingId;
      }

      id = R.id.rb_sticker;
      HorizontalEditMenuView rbSticker = ViewBindings.findChildViewById(rootView, id);
      if (rbSticker == null) {
        break missingId;
      }

      id = R.id.rb_texts;
      HorizontalEditMenuView rbTexts = ViewBindings.findChildViewById(rootView, id);
      if (rbTexts == null) {
        break missingId;
      }

      // The one lookup typed as plain TextView, so any TextView subclass under this id is
      // accepted.
      id = R.id.tv_save_and_exit;
      TextView tvSaveAndExit = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAndExit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new PadHsvMenuLayoutBinding((LinearLayout) rootView, btnExportFrame, rbAdjust, rbAudio,
          rbBackground, rbClose, rbCover, rbDoodle, rbEdit, rbEffect, rbFilter, rbMosaic,
          rbParticle, rbPip, rbProportion, rbSticker, rbTexts, tvSaveAndExit);
    }
    // getResourceName returns the full package:type/entry name of the failed id, for example one
    // ending in id/rb_pip when the rbPip lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
