/*
 * Holds typed references to the views of the picture-text editing layout, so callers can reach its
 * buttons, seek bars, menus, colour views and sticker list without looking each one up. Instances
 * come only from inflate or bind. inflate builds the tree from R.layout.layout_picture_text and
 * passes the root to bind. bind finds each required id under that root and hands every view to the
 * private constructor. The binding keeps nothing but these final references, so it stays valid as
 * long as its view tree does.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.ExtButton;

import net.pelvovik.R;
import net.pelvovik.ui.ColorDragScrollView;
import net.pelvovik.ui.ColorDragView;

/**
 * Data Binding for layout/layout_picture_text.xml
 *
 */
public final class LayoutPictureTextBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the given view to RelativeLayout, so a root of any other type
   * fails inside bind with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnBold;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnEraser;

  @NonNull
  public final TextView btnItalic;

  @NonNull
  public final ImageView btnReduction;

  @NonNull
  public final ImageView btnRevoke;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final ColorDragView color;

  @NonNull
  public final ColorDragScrollView colorDoodle;

  @NonNull
  public final TextView editSubtitle;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout menuDoodle;

  @NonNull
  public final RelativeLayout menuSticker;

  @NonNull
  public final RelativeLayout menuText;

  @NonNull
  public final LinearLayout rlEditFrame;

  /**
   * Same object as rootView. bind assigns it by casting the root instead of searching by id, so it
   * is never null-checked.
   */
  @NonNull
  public final RelativeLayout rlMenuDoodle;

  @NonNull
  public final RecyclerView rvSticker;

  @NonNull
  public final SeekBar sbAlpha;

  @NonNull
  public final SeekBar sbWidth;

  @NonNull
  public final EditText subtitleEt;

  @NonNull
  public final ExtButton subtitleSave;

  @NonNull
  public final LinearLayout thelocation;

  @NonNull
  public final TextView tvAlpha;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view. That is
   * what lets the public fields carry NonNull.
   */
  private LayoutPictureTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnBold,
      @NonNull TextView btnCancel, @NonNull ImageView btnEraser, @NonNull TextView btnItalic,
      @NonNull ImageView btnReduction, @NonNull ImageView btnRevoke, @NonNull TextView btnSure,
      @NonNull ColorDragView color, @NonNull ColorDragScrollView colorDoodle,
      @NonNull TextView editSubtitle, @NonNull ImageView ivClear, @NonNull LinearLayout menuDoodle,
      @NonNull RelativeLayout menuSticker, @NonNull RelativeLayout menuText,
      @NonNull LinearLayout rlEditFrame, @NonNull RelativeLayout rlMenuDoodle,
      @NonNull RecyclerView rvSticker, @NonNull SeekBar sbAlpha, @NonNull SeekBar sbWidth,
      @NonNull EditText subtitleEt, @NonNull ExtButton subtitleSave,
      @NonNull LinearLayout thelocation, @NonNull TextView tvAlpha) {
    this.rootView = rootView;
    this.btnBold = btnBold;
    this.btnCancel = btnCancel;
    this.btnEraser = btnEraser;
    this.btnItalic = btnItalic;
    this.btnReduction = btnReduction;
    this.btnRevoke = btnRevoke;
    this.btnSure = btnSure;
    this.color = color;
    this.colorDoodle = colorDoodle;
    this.editSubtitle = editSubtitle;
    this.ivClear = ivClear;
    this.menuDoodle = menuDoodle;
    this.menuSticker = menuSticker;
    this.menuText = menuText;
    this.rlEditFrame = rlEditFrame;
    this.rlMenuDoodle = rlMenuDoodle;
    this.rvSticker = rvSticker;
    this.sbAlpha = sbAlpha;
    this.sbWidth = sbWidth;
    this.subtitleEt = subtitleEt;
    this.subtitleSave = subtitleSave;
    this.thelocation = thelocation;
    this.tvAlpha = tvAlpha;
  }

  /**
   * Returns the RelativeLayout that was passed to bind; this is the view to add to a hierarchy or
   * set as content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutPictureTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout parameters;
   * attaching is done separately. parent must be non-null whenever attachToParent is true, because
   * addView is called on it directly.
   */
  @NonNull
  public static LayoutPictureTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_picture_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added. A failed lookup therefore throws with the root
    // already attached to parent.
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order. For example, if btn_bold is found but btn_cancel is not, id
   * holds R.id.btn_cancel when the block is left, and that id's name goes into the exception.
   */
  @NonNull
  public static LayoutPictureTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned just before each lookup. After a break it therefore always names the lookup
    // that failed.
    missingId: {
      id = R.id.btn_bold;
      TextView btnBold = ViewBindings.findChildViewById(rootView, id);
      if (btnBold == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_eraser;
      ImageView btnEraser = ViewBindings.findChildViewById(rootView, id);
      if (btnEraser == null) {
        break missingId;
      }

      id = R.id.btn_italic;
      TextView btnItalic = ViewBindings.findChildViewById(rootView, id);
      if (btnItalic == null) {
        break missingId;
      }

      id = R.id.btn_reduction;
      ImageView btnReduction = ViewBindings.findChildViewById(rootView, id);
      if (btnReduction == null) {
        break missingId;
      }

      id = R.id.btn_revoke;
      ImageView btnRevoke = ViewBindings.findChildViewById(rootView, id);
      if (btnRevoke == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      TextView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.color;
      ColorDragView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.color_doodle;
      ColorDragScrollView colorDoodle = ViewBindings.findChildViewById(rootView, id);
      if (colorDoodle == null) {
        break missingId;
      }

      id = R.id.edit_subtitle;
      TextView editSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (editSubtitle == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.menu_doodle;
      LinearLayout menuDoodle = ViewBindings.findChildViewById(rootView, id);
      if (menuDoodle == null) {
        break missingId;
      }

      id = R.id.menu_sticker;
      RelativeLayout menuSticker = ViewBindings.findChildViewById(rootView, id);
      if (menuSticker == null) {
        break missingId;
      }

      id = R.id.menu_text;
      RelativeLayout menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      id = R.id.rl_edit_frame;
      LinearLayout rlEditFrame = ViewBindings.findChildViewById(rootView, id);
      if (rlEditFrame == null) {
        break missingId;
      }

      // No lookup happens at this step, so no break can occur here. id keeps the
      // R.id.rl_edit_frame value until the next assignment.
      RelativeLayout rlMenuDoodle = (RelativeLayout) rootView;

      id = R.id.rv_sticker;
      RecyclerView rvSticker = ViewBindings.findChildViewById(rootView, id);
      if (rvSticker == null) {
        break missingId;
      }

      id = R.id.sb_alpha;
      SeekBar sbAlpha = ViewBindings.findChildViewById(rootView, id);
      if (sbAlpha == null) {
        break missingId;
      }

      id = R.id.sb_width;
      SeekBar sbWidth = ViewBindings.findChildViewById(rootView, id);
      if (sbWidth == null) {
        break missingId;
      }

      id = R.id.subtitle_et;
      EditText subtitleEt = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEt == null) {
        break missingId;
      }

      id = R.id.subtitle_save;
      ExtButton subtitleSave = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSave == null) {
        break missingId;
      }

      id = R.id.thelocation;
      LinearLayout thelocation = ViewBindings.findChildViewById(rootView, id);
      if (thelocation == null) {
        break missingId;
      }

      id = R.id.tv_alpha;
      TextView tvAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvAlpha == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root is cast again for rootView, so rootView
      // and rlMenuDoodle end up as the same object.
      return new LayoutPictureTextBinding((RelativeLayout) rootView, btnBold, btnCancel, btnEraser,
          btnItalic, btnReduction, btnRevoke, btnSure, color, colorDoodle, editSubtitle, ivClear,
          menuDoodle, menuSticker, menuText, rlEditFrame, rlMenuDoodle, rvSticker, sbAlpha, sbWidth,
          subtitleEt, subtitleSave, thelocation, tvAlpha);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which gives the
    // message something readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a complete binding or an
    // exception.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
