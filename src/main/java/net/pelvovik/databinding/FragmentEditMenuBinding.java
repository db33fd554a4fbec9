/*
 * Gives typed access to the menu views of the fragment_edit_menu layout, whose root is a
 * RelativeLayout. inflate builds the tree and passes its root to bind. bind finds all thirteen
 * required descendants by id, in declaration order, and calls the private constructor only when
 * every one is present. The first missing id stops bind with a NullPointerException that carries
 * its resource name, so a constructed binding never holds a null view.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;
import net.pelvovik.ui.ReboundHScrollView;

public final class FragmentEditMenuBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, unlike the LinearLayout roots of the neighbouring bindings, so
   * getRoot and the cast in bind use that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ReboundHScrollView hsvMenu;

  @NonNull
  public final ExtTextView rbBackground;

  /**
   * rbCancel is an ImageView while the other rb fields are ExtTextView. The view under rb_cancel
   * must really be an ImageView, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView rbCancel;

  @NonNull
  public final ExtTextView rbDoodle;

  @NonNull
  public final ExtTextView rbMenuCrop;

  @NonNull
  public final ExtTextView rbMenuDoodle;

  @NonNull
  public final ExtTextView rbMirrorH;

  @NonNull
  public final ExtTextView rbMirrorV;

  @NonNull
  public final ExtTextView rbReset;

  @NonNull
  public final ExtTextView rbRotate;

  @NonNull
  public final ExtTextView rbScale;

  @NonNull
  public final ExtTextView rbSticker;

  @NonNull
  public final ExtTextView rbText;

  /**
   * Private so that only bind, after null-checking all thirteen views, can create an instance.
   */
  private FragmentEditMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull ReboundHScrollView hsvMenu, @NonNull ExtTextView rbBackground,
      @NonNull ImageView rbCancel, @NonNull ExtTextView rbDoodle, @NonNull ExtTextView rbMenuCrop,
      @NonNull ExtTextView rbMenuDoodle, @NonNull ExtTextView rbMirrorH,
      @NonNull ExtTextView rbMirrorV, @NonNull ExtTextView rbReset, @NonNull ExtTextView rbRotate,
      @NonNull ExtTextView rbScale, @NonNull ExtTextView rbSticker, @NonNull ExtTextView rbText) {
    this.rootView = rootView;
    this.hsvMenu = hsvMenu;
    this.rbBackground = rbBackground;
    this.rbCancel = rbCancel;
    this.rbDoodle = rbDoodle;
    this.rbMenuCrop = rbMenuCrop;
    this.rbMenuDoodle = rbMenuDoodle;
    this.rbMirrorH = rbMirrorH;
    this.rbMirrorV = rbMirrorV;
    this.rbReset = rbReset;
    this.rbRotate = rbRotate;
    this.rbScale = rbScale;
    this.rbSticker = rbSticker;
    this.rbText = rbText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams generation, and the view is attached separately
    // just below. attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, because the return casts it once every lookup has
   * succeeded.
   */
  @NonNull
  public static FragmentEditMenuBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.hsv_menu;
      // findChildViewById infers its result type from the variable, so a view of another class
      // under this id causes a ClassCastException right here, not a null result.
      ReboundHScrollView hsvMenu = ViewBindings.findChildViewById(rootView, id);
      if (hsvMenu == null) {
        break missingId;
      }

      id = R.id.rb_background;
      ExtTextView rbBackground = ViewBindings.findChildViewById(rootView, id);
      if (rbBackground == null) {
        break missingId;
      }

      id = R.id.rb_cancel;
      ImageView rbCancel = ViewBindings.findChildViewById(rootView, id);
      if (rbCancel == null) {
        break missingId;
      }

      id = R.id.rb_doodle;
      ExtTextView rbDoodle = ViewBindings.findChildViewById(rootView, id);
      if (rbDoodle == null) {
        break missingId;
      }

      id = R.id.rb_menu_crop;
      ExtTextView rbMenuCrop = ViewBindings.findChildViewById(rootView, id);
      if (rbMenuCrop == null) {
        break missingId;
      }

      id = R.id.rb_menu_doodle;
      ExtTextView rbMenuDoodle = ViewBindings.findChildViewById(rootView, id);
      if (rbMenuDoodle == null) {
        break missingId;
      }

      id = R.id.rb_mirror_h;
      ExtTextView rbMirrorH = ViewBindings.findChildViewById(rootView, id);
      if (rbMirrorH == null) {
        break missingId;
      }

      id = R.id.rb_mirror_v;
      ExtTextView rbMirrorV = ViewBindings.findChildViewById(rootView, id);
      if (rbMirrorV == null) {
        break missingId;
      }

      id = R.id.rb_reset;
      ExtTextView rbReset = ViewBindings.findChildViewById(rootView, id);
      if (rbReset == null) {
        break missingId;
      }

      id = R.id.rb_rotate;
      ExtTextView rbRotate = ViewBindings.findChildViewById(rootView, id);
      if (rbRotate == null) {
        break missingId;
      }

      id = R.id.rb_scale;
      ExtTextView rbScale = ViewBindings.findChildViewById(rootView, id);
      if (rbScale == null) {
        break missingId;
      }

      id = R.id.rb_sticker;
      ExtTextView rbSticker = ViewBindings.findChildViewById(rootView, id);
      if (rbSticker == null) {
        break missingId;
      }

      id = R.id.rb_text;
      ExtTextView rbText = ViewBindings.findChildViewById(rootView, id);
      if (rbText == null) {
        break missingId;
      }

      // The argument order must match the constructor. Twelve of its parameters are ExtTextView,
      // so two of them swapped by mistake would still compile.
      return new FragmentEditMenuBinding((RelativeLayout) rootView, hsvMenu, rbBackground, rbCancel,
          rbDoodle, rbMenuCrop, rbMenuDoodle, rbMirrorH, rbMirrorV, rbReset, rbRotate, rbScale,
          rbSticker, rbText);
    }
    // id is the last value assigned before the break; if only rb_text were absent, the message
    // would name R.id.rb_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
        .concat(missingId));
  }
}
