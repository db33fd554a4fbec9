/*
 * Gives typed access to the views of the fragment_edit_mask_text layout. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up each of the twenty required
 * children by id and passes them to the private constructor only when every lookup succeeds. A
 * binding therefore never holds a missing view: the first absent id ends bind with a
 * NullPointerException that names the resource. All fields are final and set once, so the binding
 * reflects the tree as it was when bound.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar3;

public final class FragmentEditMaskTextBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns the same LinearLayout that bind
   * received and cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is the descendant that bind found under the matching R.id, and none can be
   * null because bind throws before construction when a lookup fails.
   */
  @NonNull
  public final ExtSeekBar3 barLineSpacing;

  @NonNull
  public final ExtSeekBar3 barWordKerning;

  @NonNull
  public final TextView btnAlign;

  @NonNull
  public final TextView btnAlignBottom;

  @NonNull
  public final TextView btnAlignCenterHor;

  @NonNull
  public final TextView btnAlignCenterVer;

  @NonNull
  public final TextView btnAlignLeft;

  @NonNull
  public final TextView btnAlignRight;

  @NonNull
  public final TextView btnAlignTop;

  @NonNull
  public final TextView btnAnim;

  @NonNull
  public final TextView btnFont;

  @NonNull
  public final TextView btnKeyframe;

  @NonNull
  public final FragmentContainerView fragment;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout rgMenu;

  @NonNull
  public final TextView subtitleEt;

  @NonNull
  public final ImageView subtitleSave;

  @NonNull
  public final TextView tvLineSpacing;

  @NonNull
  public final TextView tvWordKerning;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor only stores the references.
   */
  private FragmentEditMaskTextBinding(@NonNull LinearLayout rootView,
      @NonNull ExtSeekBar3 barLineSpacing, @NonNull ExtSeekBar3 barWordKerning,
      @NonNull TextView btnAlign, @NonNull TextView btnAlignBottom,
      @NonNull TextView btnAlignCenterHor, @NonNull TextView btnAlignCenterVer,
      @NonNull TextView btnAlignLeft, @NonNull TextView btnAlignRight,
      @NonNull TextView btnAlignTop, @NonNull TextView btnAnim, @NonNull TextView btnFont,
      @NonNull TextView btnKeyframe, @NonNull FragmentContainerView fragment,
      @NonNull ImageView ivClear, @NonNull LinearLayout llInput, @NonNull LinearLayout rgMenu,
      @NonNull TextView subtitleEt, @NonNull ImageView subtitleSave,
      @NonNull TextView tvLineSpacing, @NonNull TextView tvWordKerning) {
    this.rootView = rootView;
    this.barLineSpacing = barLineSpacing;
    this.barWordKerning = barWordKerning;
    this.btnAlign = btnAlign;
    this.btnAlignBottom = btnAlignBottom;
    this.btnAlignCenterHor = btnAlignCenterHor;
    this.btnAlignCenterVer = btnAlignCenterVer;
    this.btnAlignLeft = btnAlignLeft;
    this.btnAlignRight = btnAlignRight;
    this.btnAlignTop = btnAlignTop;
    this.btnAnim = btnAnim;
    this.btnFont = btnFont;
    this.btnKeyframe = btnKeyframe;
    this.fragment = fragment;
    this.ivClear = ivClear;
    this.llInput = llInput;
    this.rgMenu = rgMenu;
    this.subtitleEt = subtitleEt;
    this.subtitleSave = subtitleSave;
    this.tvLineSpacing = tvLineSpacing;
    this.tvWordKerning = tvWordKerning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build LayoutParams for the root,
   * so the root's own layout size attributes take effect only once it is added somewhere.
   */
  @NonNull
  public static FragmentEditMaskTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMaskTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams of the parent's type.
    // Attaching is done separately below, so one code path serves both attach and no-attach
    // callers.
    View root = inflater.inflate(R.layout.fragment_edit_mask_text, parent, false);
    // attachToParent may be true only with a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required child is missing the exception is thrown after
    // the root is already in parent.
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, otherwise the cast in the return throws ClassCastException,
   * and that happens only after every lookup has succeeded.
   */
  @NonNull
  public static FragmentEditMaskTextBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first one missing is reported by its resource name.
    int id;
    // Each break leaves the block with id still holding the id that failed. The block can end
    // normally only through its final return.
    missingId: {
      id = R.id.bar_line_spacing;
      // findChildViewById searches the children of rootView, not rootView itself, so an id placed
      // on the root view would not be found.
      ExtSeekBar3 barLineSpacing = ViewBindings.findChildViewById(rootView, id);
      if (barLineSpacing == null) {
        break missingId;
      }

      id = R.id.bar_wordKerning;
      ExtSeekBar3 barWordKerning = ViewBindings.findChildViewById(rootView, id);
      if (barWordKerning == null) {
        break missingId;
      }

      id = R.id.btnAlign;
      TextView btnAlign = ViewBindings.findChildViewById(rootView, id);
      if (btnAlign == null) {
        break missingId;
      }

      id = R.id.btnAlignBottom;
      TextView btnAlignBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnAlignBottom == null) {
        break missingId;
      }

      id = R.id.btnAlignCenterHor;
      TextView btnAlignCenterHor = ViewBindings.findChildViewById(rootView, id);
      if (btnAlignCenterHor == null) {
        break missingId;
      }

      id = R.id.btnAlignCenterVer;
      TextView btnAlignCenterVer = ViewBindings.findChildViewById(rootView, id);
      if (btnAlignCenterVer == null) {
        break missingId;
      }

      id = R.id.btnAlignLeft;
      TextView btnAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnAlignLeft == null) {
        break missingId;
      }

      id = R.id.btnAlignRight;
      TextView btnAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (btnAlignRight == null) {
        break missingId;
      }

      id = R.id.btnAlignTop;
      TextView btnAlignTop = ViewBindings.findChildViewById(rootView, id);
      if (btnAlignTop == null) {
        break missingId;
      }

      id = R.id.btnAnim;
      TextView btnAnim = ViewBindings.findChildViewById(rootView, id);
      if (btnAnim == null) {
        break missingId;
      }

      id = R.id.btnFont;
      TextView btnFont = ViewBindings.findChildViewById(rootView, id);
      if (btnFont == null) {
        break missingId;
      }

      id = R.id.btnKeyframe;
      TextView btnKeyframe = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyframe == null) {
        break missingId;
      }

      id = R.id.fragment;
      FragmentContainerView fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.llInput;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.rgMenu;
      LinearLayout rgMenu = ViewBindings.findChildViewById(rootView, id);
      if (rgMenu == null) {
        break missingId;
      }

      id = R.id.subtitle_et;
      TextView subtitleEt = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEt == null) {
        break missingId;
      }

      id = R.id.subtitle_save;
      ImageView subtitleSave = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSave == null) {
        break missingId;
      }

      id = R.id.tv_line_spacing;
      TextView tvLineSpacing = ViewBindings.findChildViewById(rootView, id);
      if (tvLineSpacing == null) {
        break missingId;
      }

      id = R.id.tv_wordKerning;
      TextView tvWordKerning = ViewBindings.findChildViewById(rootView, id);
      if (tvWordKerning == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The arguments must follow the
      // constructor's parameter order, and the compiler checks only their types, so swapping two
      // TextViews would still compile.
      return new FragmentEditMaskTextBinding((LinearLayout) rootView, barLineSpacing,
          barWordKerning, btnAlign, btnAlignBottom, btnAlignCenterHor, btnAlignCenterVer,
          btnAlignLeft, btnAlignRight, btnAlignTop, btnAnim, btnFont, btnKeyframe, fragment,
          ivClear, llInput, rgMenu, subtitleEt, subtitleSave, tvLineSpacing, tvWordKerning);
    }
    // For example, if btnAlign is found but btnAlignBottom is not, id is R.id.btnAlignBottom here
    // and that full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix and the resource name together form the exception message.
    throw new NullPointerException(StringDecoder.decode("", "")
        .concat(missingId));
  }
}
