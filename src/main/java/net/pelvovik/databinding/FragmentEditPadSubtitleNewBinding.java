/*
 * Binds the fragment_edit_pad_subtitle_new layout into one object with a field per view: a
 * RelativeLayout root, an EditText, clear and save images, a FrameLayout, a LinearLayout, a
 * RadioGroup, eight RadioButtons and two TextViews. Callers inflate through either overload or
 * call bind on an existing tree. bind resolves sixteen children by id in field order and passes
 * them all to the private constructor. One field, llSubtitle, is never looked up; it is the root
 * itself, so getRoot and llSubtitle return the same object.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentEditPadSubtitleNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnApplyAll;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final ImageView ivClear;

  /**
   * Holds the same instance as rootView: bind assigns the cast root rather than searching for it,
   * so this field has no lookup and no null check.
   */
  @NonNull
  public final RelativeLayout llSubtitle;

  @NonNull
  public final RadioGroup menu;

  @NonNull
  public final RadioButton menuAnim;

  @NonNull
  public final RadioButton menuBubble;

  @NonNull
  public final RadioButton menuFlowerText;

  @NonNull
  public final RadioButton menuFont;

  @NonNull
  public final RadioButton menuKeyboard;

  @NonNull
  public final RadioButton menuMask;

  @NonNull
  public final RadioButton menuPosition;

  @NonNull
  public final RadioButton menuStyle;

  @NonNull
  public final EditText subtitleEt;

  @NonNull
  public final ImageView subtitleSave;

  @NonNull
  public final LinearLayout thelocation;

  @NonNull
  public final TextView tvComplete;

  /**
   * Receives the root twice, as rootView and as llSubtitle. In bind both arguments come from
   * casting the same rootView, so the two fields always refer to one view.
   */
  private FragmentEditPadSubtitleNewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnApplyAll, @NonNull FrameLayout fragment, @NonNull ImageView ivClear,
      @NonNull RelativeLayout llSubtitle, @NonNull RadioGroup menu, @NonNull RadioButton menuAnim,
      @NonNull RadioButton menuBubble, @NonNull RadioButton menuFlowerText,
      @NonNull RadioButton menuFont, @NonNull RadioButton menuKeyboard,
      @NonNull RadioButton menuMask, @NonNull RadioButton menuPosition,
      @NonNull RadioButton menuStyle, @NonNull EditText subtitleEt,
      @NonNull ImageView subtitleSave, @NonNull LinearLayout thelocation,
      @NonNull TextView tvComplete) {
    this.rootView = rootView;
    this.btnApplyAll = btnApplyAll;
    this.fragment = fragment;
    this.ivClear = ivClear;
    this.llSubtitle = llSubtitle;
    this.menu = menu;
    this.menuAnim = menuAnim;
    this.menuBubble = menuBubble;
    this.menuFlowerText = menuFlowerText;
    this.menuFont = menuFont;
    this.menuKeyboard = menuKeyboard;
    this.menuMask = menuMask;
    this.menuPosition = menuPosition;
    this.menuStyle = menuStyle;
    this.subtitleEt = subtitleEt;
    this.subtitleSave = subtitleSave;
    this.thelocation = thelocation;
    this.tvComplete = tvComplete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPadSubtitleNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadSubtitleNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs, and the
    // parent only contributes layout params. With attachToParent true the parent must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_edit_pad_subtitle_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPadSubtitleNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Sixteen lookups run inside the labeled block in field order. The first null breaks out with
    // id naming that view. Only when all succeed does the method return from inside the block.
    missingId: {
      id = R.id.btnApplyAll;
      TextView btnApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyAll == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // No id is assigned here, so id keeps R.id.ivClear until the menu lookup replaces it; this
      // step can never be the one reported. A root that is not a RelativeLayout fails this cast
      // with ClassCastException.
      RelativeLayout llSubtitle = (RelativeLayout) rootView;

      id = R.id.menu;
      RadioGroup menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_anim;
      RadioButton menuAnim = ViewBindings.findChildViewById(rootView, id);
      if (menuAnim == null) {
        break missingId;
      }

      id = R.id.menu_bubble;
      RadioButton menuBubble = ViewBindings.findChildViewById(rootView, id);
      if (menuBubble == null) {
        break missingId;
      }

      id = R.id.menu_flower_text;
      RadioButton menuFlowerText = ViewBindings.findChildViewById(rootView, id);
      if (menuFlowerText == null) {
        break missingId;
      }

      id = R.id.menu_font;
      RadioButton menuFont = ViewBindings.findChildViewById(rootView, id);
      if (menuFont == null) {
        break missingId;
      }

      id = R.id.menu_keyboard;
      RadioButton menuKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (menuKeyboard == null) {
        break missingId;
      }

      id = R.id.menu_mask;
      RadioButton menuMask = ViewBindings.findChildViewById(rootView, id);
      if (menuMask == null) {
        break missingId;
      }

      id = R.id.menu_position;
      RadioButton menuPosition = ViewBindings.findChildViewById(rootView, id);
      if (menuPosition == null) {
        break missingId;
      }

      id = R.id.menu_style;
      RadioButton menuStyle = ViewBindings.findChildViewById(rootView, id);
      if (menuStyle == null) {
        break missingId;
      }

      id = R.id.subtitle_et;
      EditText subtitleEt = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEt == null) {
        break missingId;
      }

      id = R.id.subtitle_save;
      ImageView subtitleSave = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSave == null) {
        break missingId;
      }

      id = R.id.thelocation;
      LinearLayout thelocation = ViewBindings.findChildViewById(rootView, id);
      if (thelocation == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views.
      return new FragmentEditPadSubtitleNewBinding((RelativeLayout) rootView, btnApplyAll, fragment,
          ivClear, llSubtitle, menu, menuAnim, menuBubble, menuFlowerText, menuFont, menuKeyboard,
          menuMask, menuPosition, menuStyle, subtitleEt, subtitleSave, thelocation, tvComplete);
    }
    // Example: if subtitle_save is absent, id still holds R.id.subtitle_save when control leaves
    // the block, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
