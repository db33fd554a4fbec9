/*
 * Holds typed references to the views of the activity_trim_meida layout so callers need no
 * per-view lookups. Either inflate overload builds the view tree and hands its root to bind, and
 * bind can also be called directly on a tree inflated elsewhere. bind looks up each of the 36
 * child ids in a fixed order and constructs the binding only when every one is found. Otherwise it
 * throws, naming the first id that was missing. The fields are final and are set once, and all of
 * them are non-null because bind checks each view before the constructor runs.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;
import net.pelvovik.ui.ProgressView;
import net.pelvovik.ui.VideoThumbNailAlterView;
import net.pelvovik.ui.extrangseekbar.TrimRangeSeekbarPlus;
import net.pelvovik.ui.extrangseekbar.VideoTrimFixedView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The class is final
 * and its constructor private, so instances come only from bind.
 */
public final class ActivityTrimMeidaBinding implements ViewBinding {
  /**
   * The layout's outermost view. It is typed as LinearLayout because bind casts the root it
   * receives to that type. It stays private and is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnRotate;

  @NonNull
  public final CheckBox cbTrim1x1;

  @NonNull
  public final ExtButton ebtnCancel;

  @NonNull
  public final ExtButton ebtnSure;

  /**
   * epvPreview and epvPreviewHori are distinct views of the same type, each found by its own id.
   * The same holds for progressView, rlPreview and rlPreviewPlayer and their Hori counterparts.
   */
  @NonNull
  public final VirtualVideoView epvPreview;

  @NonNull
  public final VirtualVideoView epvPreviewHori;

  @NonNull
  public final RelativeLayout hsvPlayer;

  @NonNull
  public final ImageView ivPlayerState;

  /**
   * The field name is the id m_extRangeSeekBar with each underscore dropped and the following
   * letter capitalised. The same id-to-field rule produces publicMenuCancel, rlPreviewPlayer,
   * splitVideoview, svTemp, trimLong and the other underscored ids.
   */
  @NonNull
  public final TrimRangeSeekbarPlus mExtRangeSeekBar;

  @NonNull
  public final LinearLayout menuTrim;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final ProgressView progressViewHori;

  @NonNull
  public final RelativeLayout progresslayout;

  @NonNull
  public final RelativeLayout publicMenuCancel;

  @NonNull
  public final RelativeLayout publicMenuSure;

  @NonNull
  public final RelativeLayout rlAddTime;

  @NonNull
  public final PreviewFrameLayout rlPreview;

  @NonNull
  public final PreviewFrameLayout rlPreviewHori;

  @NonNull
  public final PreviewFrameLayout rlPreviewPlayer;

  @NonNull
  public final PreviewFrameLayout rlPreviewPlayerHori;

  @NonNull
  public final FrameLayout rlSeekbarplus;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final VideoThumbNailAlterView splitVideoview;

  @NonNull
  public final RelativeLayout svPlayer;

  @NonNull
  public final ScrollView svTemp;

  @NonNull
  public final RadioButton trimLong;

  @NonNull
  public final RadioGroup trimMenuGroup;

  @NonNull
  public final RadioButton trimShot;

  @NonNull
  public final TextView tvAddTime;

  @NonNull
  public final TextView tvInterceptBehindTime;

  @NonNull
  public final TextView tvInterceptFrontTime;

  @NonNull
  public final TextView tvOldTime;

  @NonNull
  public final TextView tvRemainDuration;

  @NonNull
  public final TextView tvSingleFixedTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoTrimFixedView vtfvFixed;

  /**
   * Stores views that bind has already verified and performs no checks of its own. The non-null
   * guarantee therefore rests entirely on bind, its only caller.
   */
  private ActivityTrimMeidaBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnRotate,
      @NonNull CheckBox cbTrim1x1, @NonNull ExtButton ebtnCancel, @NonNull ExtButton ebtnSure,
      @NonNull VirtualVideoView epvPreview, @NonNull VirtualVideoView epvPreviewHori,
      @NonNull RelativeLayout hsvPlayer, @NonNull ImageView ivPlayerState,
      @NonNull TrimRangeSeekbarPlus mExtRangeSeekBar, @NonNull LinearLayout menuTrim,
      @NonNull ProgressView progressView, @NonNull ProgressView progressViewHori,
      @NonNull RelativeLayout progresslayout, @NonNull RelativeLayout publicMenuCancel,
      @NonNull RelativeLayout publicMenuSure, @NonNull RelativeLayout rlAddTime,
      @NonNull PreviewFrameLayout rlPreview, @NonNull PreviewFrameLayout rlPreviewHori,
      @NonNull PreviewFrameLayout rlPreviewPlayer, @NonNull PreviewFrameLayout rlPreviewPlayerHori,
      @NonNull FrameLayout rlSeekbarplus, @NonNull RelativeLayout rlTitleBar,
      @NonNull VideoThumbNailAlterView splitVideoview, @NonNull RelativeLayout svPlayer,
      @NonNull ScrollView svTemp, @NonNull RadioButton trimLong,
      @NonNull RadioGroup trimMenuGroup, @NonNull RadioButton trimShot,
      @NonNull TextView tvAddTime, @NonNull TextView tvInterceptBehindTime,
      @NonNull TextView tvInterceptFrontTime, @NonNull TextView tvOldTime,
      @NonNull TextView tvRemainDuration, @NonNull TextView tvSingleFixedTime,
      @NonNull TextView tvTitle, @NonNull VideoTrimFixedView vtfvFixed) {
    this.rootView = rootView;
    this.btnRotate = btnRotate;
    this.cbTrim1x1 = cbTrim1x1;
    this.ebtnCancel = ebtnCancel;
    this.ebtnSure = ebtnSure;
    this.epvPreview = epvPreview;
    this.epvPreviewHori = epvPreviewHori;
    this.hsvPlayer = hsvPlayer;
    this.ivPlayerState = ivPlayerState;
    this.mExtRangeSeekBar = mExtRangeSeekBar;
    this.menuTrim = menuTrim;
    this.progressView = progressView;
    this.progressViewHori = progressViewHori;
    this.progresslayout = progresslayout;
    this.publicMenuCancel = publicMenuCancel;
    this.publicMenuSure = publicMenuSure;
    this.rlAddTime = rlAddTime;
    this.rlPreview = rlPreview;
    this.rlPreviewHori = rlPreviewHori;
    this.rlPreviewPlayer = rlPreviewPlayer;
    this.rlPreviewPlayerHori = rlPreviewPlayerHori;
    this.rlSeekbarplus = rlSeekbarplus;
    this.rlTitleBar = rlTitleBar;
    this.splitVideoview = splitVideoview;
    this.svPlayer = svPlayer;
    this.svTemp = svTemp;
    this.trimLong = trimLong;
    this.trimMenuGroup = trimMenuGroup;
    this.trimShot = trimShot;
    this.tvAddTime = tvAddTime;
    this.tvInterceptBehindTime = tvInterceptBehindTime;
    this.tvInterceptFrontTime = tvInterceptFrontTime;
    this.tvOldTime = tvOldTime;
    this.tvRemainDuration = tvRemainDuration;
    this.tvSingleFixedTime = tvSingleFixedTime;
    this.tvTitle = tvTitle;
    this.vtfvFixed = vtfvFixed;
  }

  /**
   * Returns the same view that bind received, which is the view to attach when showing this
   * layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container from which to build layout params for the
   * root, and nothing is attached.
   */
  @NonNull
  public static ActivityTrimMeidaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates this layout and binds it, optionally adding the root to parent. The root is added
   * before any lookup runs.
   */
  @NonNull
  public static ActivityTrimMeidaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, but parent is still passed so the inflater builds the root's
    // layout params from the parent's type. Passing true instead would make inflate return parent
    // rather than the layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_trim_meida, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a lookup fails and throws, the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout and contains every id below.
   * ViewBindings.findChildViewById searches the root's descendants, so the views may sit at any
   * depth.
   */
  @NonNull
  public static ActivityTrimMeidaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labelled block, which skips the return and falls through
    // to the throw below. The block cannot finish without either returning or breaking.
    missingId: {
      // Lookups run in this fixed order, and the first null ends the search. If several ids are
      // absent, only the earliest is reported: with both btnRotate and tvTitle missing, the
      // message names btnRotate.
      id = R.id.btnRotate;
      ImageView btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.cbTrim1x1;
      CheckBox cbTrim1x1 = ViewBindings.findChildViewById(rootView, id);
      if (cbTrim1x1 == null) {
        break missingId;
      }

      id = R.id.ebtnCancel;
      ExtButton ebtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (ebtnCancel == null) {
        break missingId;
      }

      id = R.id.ebtnSure;
      ExtButton ebtnSure = ViewBindings.findChildViewById(rootView, id);
      if (ebtnSure == null) {
        break missingId;
      }

      id = R.id.epvPreview;
      VirtualVideoView epvPreview = ViewBindings.findChildViewById(rootView, id);
      if (epvPreview == null) {
        break missingId;
      }

      id = R.id.epvPreviewHori;
      VirtualVideoView epvPreviewHori = ViewBindings.findChildViewById(rootView, id);
      if (epvPreviewHori == null) {
        break missingId;
      }

      id = R.id.hsvPlayer;
      RelativeLayout hsvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (hsvPlayer == null) {
        break missingId;
      }

      id = R.id.ivPlayerState;
      ImageView ivPlayerState = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerState == null) {
        break missingId;
      }

      id = R.id.m_extRangeSeekBar;
      TrimRangeSeekbarPlus mExtRangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mExtRangeSeekBar == null) {
        break missingId;
      }

      id = R.id.menuTrim;
      LinearLayout menuTrim = ViewBindings.findChildViewById(rootView, id);
      if (menuTrim == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.progressViewHori;
      ProgressView progressViewHori = ViewBindings.findChildViewById(rootView, id);
      if (progressViewHori == null) {
        break missingId;
      }

      id = R.id.progresslayout;
      RelativeLayout progresslayout = ViewBindings.findChildViewById(rootView, id);
      if (progresslayout == null) {
        break missingId;
      }

      id = R.id.public_menu_cancel;
      RelativeLayout publicMenuCancel = ViewBindings.findChildViewById(rootView, id);
      if (publicMenuCancel == null) {
        break missingId;
      }

      id = R.id.public_menu_sure;
      RelativeLayout publicMenuSure = ViewBindings.findChildViewById(rootView, id);
      if (publicMenuSure == null) {
        break missingId;
      }

      id = R.id.rlAddTime;
      RelativeLayout rlAddTime = ViewBindings.findChildViewById(rootView, id);
      if (rlAddTime == null) {
        break missingId;
      }

      id = R.id.rlPreview;
      PreviewFrameLayout rlPreview = ViewBindings.findChildViewById(rootView, id);
      if (rlPreview == null) {
        break missingId;
      }

      id = R.id.rlPreviewHori;
      PreviewFrameLayout rlPreviewHori = ViewBindings.findChildViewById(rootView, id);
      if (rlPreviewHori == null) {
        break missingId;
      }

      // R.id names follow the layout ids exactly, underscores included, while local and field
      // names use the camel-case form. Renaming an id in the layout without updating this line
      // stops the class from compiling.
      id = R.id.rlPreview_player;
      PreviewFrameLayout rlPreviewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (rlPreviewPlayer == null) {
        break missingId;
      }

      id = R.id.rlPreview_playerHori;
      PreviewFrameLayout rlPreviewPlayerHori = ViewBindings.findChildViewById(rootView, id);
      if (rlPreviewPlayerHori == null) {
        break missingId;
      }

      id = R.id.rlSeekbarplus;
      FrameLayout rlSeekbarplus = ViewBindings.findChildViewById(rootView, id);
      if (rlSeekbarplus == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.split_videoview;
      VideoThumbNailAlterView splitVideoview = ViewBindings.findChildViewById(rootView, id);
      if (splitVideoview == null) {
        break missingId;
      }

      id = R.id.svPlayer;
      RelativeLayout svPlayer = ViewBindings.findChildViewById(rootView, id);
      if (svPlayer == null) {
        break missingId;
      }

      id = R.id.sv_temp;
      ScrollView svTemp = ViewBindings.findChildViewById(rootView, id);
      if (svTemp == null) {
        break missingId;
      }

      // Both RadioButtons are looked up by their own ids, separately from trimMenuGroup. Each only
      // has to be somewhere under the root, not necessarily inside the group.
      id = R.id.trim_long;
      RadioButton trimLong = ViewBindings.findChildViewById(rootView, id);
      if (trimLong == null) {
        break missingId;
      }

      id = R.id.trim_menu_group;
      RadioGroup trimMenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (trimMenuGroup == null) {
        break missingId;
      }

      id = R.id.trim_shot;
      RadioButton trimShot = ViewBindings.findChildViewById(rootView, id);
      if (trimShot == null) {
        break missingId;
      }

      id = R.id.tvAddTime;
      TextView tvAddTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTime == null) {
        break missingId;
      }

      id = R.id.tvInterceptBehindTime;
      TextView tvInterceptBehindTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInterceptBehindTime == null) {
        break missingId;
      }

      id = R.id.tvInterceptFrontTime;
      TextView tvInterceptFrontTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInterceptFrontTime == null) {
        break missingId;
      }

      id = R.id.tvOldTime;
      TextView tvOldTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOldTime == null) {
        break missingId;
      }

      id = R.id.tvRemainDuration;
      TextView tvRemainDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainDuration == null) {
        break missingId;
      }

      id = R.id.tv_single_fixed_time;
      TextView tvSingleFixedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleFixedTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last of the 36 checks; passing it is the only way to reach the constructor
      // call.
      id = R.id.vtfv_fixed;
      VideoTrimFixedView vtfvFixed = ViewBindings.findChildViewById(rootView, id);
      if (vtfvFixed == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a LinearLayout. A root of any other type that
      // contains all the ids passes every lookup and then fails here with a ClassCastException.
      return new ActivityTrimMeidaBinding((LinearLayout) rootView, btnRotate, cbTrim1x1, ebtnCancel,
          ebtnSure, epvPreview, epvPreviewHori, hsvPlayer, ivPlayerState, mExtRangeSeekBar, menuTrim,
          progressView, progressViewHori, progresslayout, publicMenuCancel, publicMenuSure,
          rlAddTime, rlPreview, rlPreviewHori, rlPreviewPlayer, rlPreviewPlayerHori, rlSeekbarplus,
          rlTitleBar, splitVideoview, svPlayer, svTemp, trimLong, trimMenuGroup, trimShot, tvAddTime,
          tvInterceptBehindTime, tvInterceptFrontTime, tvOldTime, tvRemainDuration,
          tvSingleFixedTime, tvTitle, vtfvFixed);
    }
    // Reached only after a break, with id still holding the first missing view's id.
    // getResourceName turns that id into its package:type/entry name, so the message shows the
    // id's name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the string returned by StringDecoder.decode followed by the resource name. A
    // missing view surfaces as a NullPointerException, so callers handling binding failures must
    // catch that type.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
