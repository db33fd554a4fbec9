/*
 * Holds typed references to the views of the activity_beats layout so callers use fields instead
 * of repeated lookups. Either inflate overload creates the layout and passes its root to bind.
 * bind finds each required descendant by id and hands them to the private constructor; a caller
 * that already has the inflated view can call bind directly. Construction only succeeds once every
 * lookup has found its view, so no field of a returned binding is null. The binding keeps no state
 * beyond these final references.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class ActivityBeatsBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot returns it, and llRoot refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPlayer;

  @NonNull
  public final TextView btnRandomAnim;

  @NonNull
  public final TextView btnRandomTransition;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final FrameLayout linearContainer;

  /**
   * Not looked up by id: bind sets it to the root view itself, so llRoot == rootView for every
   * instance.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ExtSeekBar2 positionBar;

  @NonNull
  public final PreviewFrameLayout preview;

  @NonNull
  public final RadioButton rbBackground;

  @NonNull
  public final RadioButton rbMusic;

  @NonNull
  public final RadioButton rbScene;

  @NonNull
  public final RadioGroup rgMenu;

  @NonNull
  public final RelativeLayout rlFragment;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final View settingBg;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final VirtualVideoView vvpVideo;

  /**
   * Private so instances only come from bind, which has already checked every argument; the
   * constructor itself stores the references without checks.
   */
  private ActivityBeatsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnPlayer,
      @NonNull TextView btnRandomAnim, @NonNull TextView btnRandomTransition,
      @NonNull FrameLayout fragment, @NonNull FrameLayout linearContainer,
      @NonNull LinearLayout llRoot, @NonNull ExtSeekBar2 positionBar,
      @NonNull PreviewFrameLayout preview, @NonNull RadioButton rbBackground,
      @NonNull RadioButton rbMusic, @NonNull RadioButton rbScene, @NonNull RadioGroup rgMenu,
      @NonNull RelativeLayout rlFragment, @NonNull RelativeLayout rlSetting,
      @NonNull RecyclerView rvMedia, @NonNull View settingBg, @NonNull TextView tvPosition,
      @NonNull VirtualVideoView vvpVideo) {
    this.rootView = rootView;
    this.btnPlayer = btnPlayer;
    this.btnRandomAnim = btnRandomAnim;
    this.btnRandomTransition = btnRandomTransition;
    this.fragment = fragment;
    this.linearContainer = linearContainer;
    this.llRoot = llRoot;
    this.positionBar = positionBar;
    this.preview = preview;
    this.rbBackground = rbBackground;
    this.rbMusic = rbMusic;
    this.rbScene = rbScene;
    this.rgMenu = rgMenu;
    this.rlFragment = rlFragment;
    this.rlSetting = rlSetting;
    this.rvMedia = rvMedia;
    this.settingBg = settingBg;
    this.tvPosition = tvPosition;
    this.vvpVideo = vvpVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * parent.
   */
  @NonNull
  public static ActivityBeatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because parent.addView is then called
   * on it.
   */
  @NonNull
  public static ActivityBeatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root rather than parent; a
    // given parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_beats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown while the root
    // stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBeatsBinding bind(@NonNull View rootView) {
    // Each child view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this block and skips the return; id still holds the id that
    // was being searched for, which is what gets reported after the block. With several views
    // missing, the order of lookups decides which one is named.
    missingId: {
      id = R.id.btn_player;
      ImageView btnPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayer == null) {
        break missingId;
      }

      id = R.id.btnRandomAnim;
      TextView btnRandomAnim = ViewBindings.findChildViewById(rootView, id);
      if (btnRandomAnim == null) {
        break missingId;
      }

      id = R.id.btnRandomTransition;
      TextView btnRandomTransition = ViewBindings.findChildViewById(rootView, id);
      if (btnRandomTransition == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.linear_container;
      FrameLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout; it is only
      // reached once the five lookups above have succeeded.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.positionBar;
      ExtSeekBar2 positionBar = ViewBindings.findChildViewById(rootView, id);
      if (positionBar == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewFrameLayout preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.rbBackground;
      RadioButton rbBackground = ViewBindings.findChildViewById(rootView, id);
      if (rbBackground == null) {
        break missingId;
      }

      id = R.id.rbMusic;
      RadioButton rbMusic = ViewBindings.findChildViewById(rootView, id);
      if (rbMusic == null) {
        break missingId;
      }

      id = R.id.rbScene;
      RadioButton rbScene = ViewBindings.findChildViewById(rootView, id);
      if (rbScene == null) {
        break missingId;
      }

      id = R.id.rgMenu;
      RadioGroup rgMenu = ViewBindings.findChildViewById(rootView, id);
      if (rgMenu == null) {
        break missingId;
      }

      id = R.id.rlFragment;
      RelativeLayout rlFragment = ViewBindings.findChildViewById(rootView, id);
      if (rlFragment == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RelativeLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.rvMedia;
      RecyclerView rvMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvMedia == null) {
        break missingId;
      }

      id = R.id.setting_bg;
      View settingBg = ViewBindings.findChildViewById(rootView, id);
      if (settingBg == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.vvp_video;
      VirtualVideoView vvpVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvpVideo == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. rootView is cast again here and passed
      // both as the root and, through llRoot, as a field.
      return new ActivityBeatsBinding((LinearLayout) rootView, btnPlayer, btnRandomAnim,
          btnRandomTransition, fragment, linearContainer, llRoot, positionBar, preview, rbBackground,
          rbMusic, rbScene, rgMenu, rlFragment, rlSetting, rvMedia, settingBg, tvPosition,
          vvpVideo);
    }
    // getResourceName gives the full name of the id (package, type and entry). For example, if
    // btn_player and btnRandomAnim are found but btnRandomTransition is not, id is
    // R.id.btnRandomTransition and its full name is used.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the string returned by StringDecoder.decode followed by that resource name.
    throw new NullPointerException(StringDecoder.decode("", ""
        ).concat(missingId));
  }
}
