/*
 * Gives typed access to the views of the fragment_live_room_sticker_subtitle layout. The inflate
 * methods create the tree and pass it to bind, which can also be called directly on an existing
 * tree. bind resolves all thirteen child views in a fixed order and creates the binding only when
 * every one exists. A missing view makes it throw with that view's resource name. The binding
 * itself only holds these references and adds no behaviour to them.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentLiveRoomStickerSubtitleBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the given root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton btnSticker;

  @NonNull
  public final RadioButton btnSubtitle;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final HorizontalScrollView hsMenu;

  @NonNull
  public final ImageView ivSure;

  /**
   * menu and rgMenu are two separate RadioGroup fields resolved from different ids; this class
   * does not link them.
   */
  @NonNull
  public final RadioGroup menu;

  @NonNull
  public final RadioButton menuAnim;

  @NonNull
  public final RadioButton menuBubble;

  @NonNull
  public final RadioButton menuFlowerText;

  @NonNull
  public final RadioButton menuPosition;

  @NonNull
  public final RadioButton menuStyle;

  @NonNull
  public final RadioGroup rgMenu;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments arrive in the same order as in bind's final call. Seven parameters are RadioButton
   * and two are RadioGroup, so reordering either list would compile but swap the views.
   */
  private FragmentLiveRoomStickerSubtitleBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton btnSticker, @NonNull RadioButton btnSubtitle,
      @NonNull FrameLayout fragment, @NonNull HorizontalScrollView hsMenu, @NonNull ImageView ivSure,
      @NonNull RadioGroup menu, @NonNull RadioButton menuAnim, @NonNull RadioButton menuBubble,
      @NonNull RadioButton menuFlowerText, @NonNull RadioButton menuPosition,
      @NonNull RadioButton menuStyle, @NonNull RadioGroup rgMenu, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnSticker = btnSticker;
    this.btnSubtitle = btnSubtitle;
    this.fragment = fragment;
    this.hsMenu = hsMenu;
    this.ivSure = ivSure;
    this.menu = menu;
    this.menuAnim = menuAnim;
    this.menuBubble = menuBubble;
    this.menuFlowerText = menuFlowerText;
    this.menuPosition = menuPosition;
    this.menuStyle = menuStyle;
    this.rgMenu = rgMenu;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRoomStickerSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRoomStickerSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root and not the parent; a given
    // parent only supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_live_room_sticker_subtitle, parent, false);
    if (attachToParent) {
      // parent must be non-null here when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveRoomStickerSubtitleBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it identifies the view that was not found.
    int id;
    // A failed null check breaks out of this labeled block to the error path; only the return at
    // its end completes normally.
    missingId: {
      id = R.id.btnSticker;
      // findChildViewById returns null when no view under rootView has this id. The result is cast
      // to the declared type on assignment, so a view of another class under this id throws
      // ClassCastException.
      RadioButton btnSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnSticker == null) {
        break missingId;
      }

      id = R.id.btnSubtitle;
      RadioButton btnSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (btnSubtitle == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.hsMenu;
      HorizontalScrollView hsMenu = ViewBindings.findChildViewById(rootView, id);
      if (hsMenu == null) {
        break missingId;
      }

      id = R.id.iv_sure;
      ImageView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.menu;
      RadioGroup menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // The menu_ lookups follow the same first-failure rule. For example, if menu_bubble and
      // menu_style are both absent, the error names menu_bubble and the later ones are never
      // searched.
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

      id = R.id.rgMenu;
      RadioGroup rgMenu = ViewBindings.findChildViewById(rootView, id);
      if (rgMenu == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast runs only after every child was found; a root of another type fails here
      // with ClassCastException.
      return new FragmentLiveRoomStickerSubtitleBinding((LinearLayout) rootView, btnSticker,
          btnSubtitle, fragment, hsMenu, ivSure, menu, menuAnim, menuBubble, menuFlowerText,
          menuPosition, menuStyle, rgMenu, viewPager);
    }
    // Reached only through a break. getResourceName expands the failing id into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // That name is appended to the text from StringDecoder.decode to form the exception message.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
