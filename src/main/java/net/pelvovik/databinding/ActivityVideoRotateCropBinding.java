/*
 * Binds the views of the activity_video_rotate_crop layout to typed final fields, so callers reach
 * each child without repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each child id in turn under the root, keeps every result and hands them all
 * to the private constructor. If any lookup comes back null, no binding is built; bind throws a
 * NullPointerException naming that id's resource entry. The root must be a LinearLayout, since
 * bind casts it to one and getRoot returns that type.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.ReboundHScrollView;
import net.pelvovik.ui.crop.CropView;

/**
 * Instances come only from bind, because the constructor is private; every public field is final
 * and is set once there.
 */
public final class ActivityVideoRotateCropBinding implements ViewBinding {
  /**
   * Root of the bound tree, the same object bind received; kept private and exposed through
   * getRoot as ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the root by R.id.btn_play; like every public field here it is non-null, because
   * bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final CropView cvVideoCrop;

  /**
   * Field name is the camel-case form of the id hsv_menu; several other fields, such as
   * rlFuScreen, sbTime and the tv ones, follow the same id-to-name rule.
   */
  @NonNull
  public final ReboundHScrollView hsvMenu;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout ivMirrorLeftright;

  @NonNull
  public final LinearLayout ivMirrorUpdown;

  @NonNull
  public final LinearLayout ivProportionLayout;

  @NonNull
  public final LinearLayout ivRotate;

  @NonNull
  public final ImageView ivSure;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final LinearLayout llRotateMirror;

  @NonNull
  public final LinearLayout mRCLayout;

  /**
   * Each radio button is fetched from beneath the root directly, not through rgCropProportionLine,
   * so the binding records no link between the group and its buttons.
   */
  @NonNull
  public final RadioButton rbCropFree;

  @NonNull
  public final RadioButton rbCropOriginal;

  @NonNull
  public final RadioButton rbProportion169;

  @NonNull
  public final RadioButton rbProportion1851;

  @NonNull
  public final RadioButton rbProportion1x1;

  @NonNull
  public final RadioButton rbProportion21;

  @NonNull
  public final RadioButton rbProportion23;

  @NonNull
  public final RadioButton rbProportion2351;

  @NonNull
  public final RadioButton rbProportion32;

  @NonNull
  public final RadioButton rbProportion34;

  @NonNull
  public final RadioButton rbProportion35;

  @NonNull
  public final RadioButton rbProportion43;

  @NonNull
  public final RadioButton rbProportion45;

  @NonNull
  public final RadioButton rbProportion57;

  @NonNull
  public final RadioButton rbProportion58;

  @NonNull
  public final RadioButton rbProportion67;

  @NonNull
  public final RadioButton rbProportion916;

  @NonNull
  public final RadioGroup rgCropProportionLine;

  @NonNull
  public final RelativeLayout rlFuScreen;

  @NonNull
  public final PreviewFrameLayout rlVideoCropFramePreview;

  @NonNull
  public final ExtSeekBar2 sbTime;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvReturn;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Last field, looked up last in bind, so it is the one named only when every earlier id was
   * found.
   */
  @NonNull
  public final VirtualVideoView vvMediaPlayer;

  /**
   * Only stores references and does no lookups or checks, so the non-null guarantee rests entirely
   * on bind having verified each argument.
   */
  private ActivityVideoRotateCropBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnPlay,
      @NonNull CropView cvVideoCrop, @NonNull ReboundHScrollView hsvMenu, @NonNull ImageView ivCancel,
      @NonNull LinearLayout ivMirrorLeftright, @NonNull LinearLayout ivMirrorUpdown,
      @NonNull LinearLayout ivProportionLayout, @NonNull LinearLayout ivRotate, @NonNull ImageView ivSure,
      @NonNull ImageView ivVideoCover, @NonNull LinearLayout llRotateMirror,
      @NonNull LinearLayout mRCLayout, @NonNull RadioButton rbCropFree,
      @NonNull RadioButton rbCropOriginal, @NonNull RadioButton rbProportion169,
      @NonNull RadioButton rbProportion1851, @NonNull RadioButton rbProportion1x1,
      @NonNull RadioButton rbProportion21, @NonNull RadioButton rbProportion23,
      @NonNull RadioButton rbProportion2351, @NonNull RadioButton rbProportion32,
      @NonNull RadioButton rbProportion34, @NonNull RadioButton rbProportion35,
      @NonNull RadioButton rbProportion43, @NonNull RadioButton rbProportion45,
      @NonNull RadioButton rbProportion57, @NonNull RadioButton rbProportion58,
      @NonNull RadioButton rbProportion67, @NonNull RadioButton rbProportion916,
      @NonNull RadioGroup rgCropProportionLine, @NonNull RelativeLayout rlFuScreen,
      @NonNull PreviewFrameLayout rlVideoCropFramePreview, @NonNull ExtSeekBar2 sbTime,
      @NonNull TextView tvBottomTitle, @NonNull TextView tvCurrentTime, @NonNull TextView tvReset,
      @NonNull TextView tvReturn, @NonNull TextView tvTotalTime,
      @NonNull VirtualVideoView vvMediaPlayer) {
    // Assignments follow parameter order, which matches the argument order at the call in bind;
    // adding a view means changing the field list, this parameter list and that call together.
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.cvVideoCrop = cvVideoCrop;
    this.hsvMenu = hsvMenu;
    this.ivCancel = ivCancel;
    this.ivMirrorLeftright = ivMirrorLeftright;
    this.ivMirrorUpdown = ivMirrorUpdown;
    this.ivProportionLayout = ivProportionLayout;
    this.ivRotate = ivRotate;
    this.ivSure = ivSure;
    this.ivVideoCover = ivVideoCover;
    this.llRotateMirror = llRotateMirror;
    this.mRCLayout = mRCLayout;
    this.rbCropFree = rbCropFree;
    this.rbCropOriginal = rbCropOriginal;
    this.rbProportion169 = rbProportion169;
    this.rbProportion1851 = rbProportion1851;
    this.rbProportion1x1 = rbProportion1x1;
    this.rbProportion21 = rbProportion21;
    this.rbProportion23 = rbProportion23;
    this.rbProportion2351 = rbProportion2351;
    this.rbProportion32 = rbProportion32;
    this.rbProportion34 = rbProportion34;
    this.rbProportion35 = rbProportion35;
    this.rbProportion43 = rbProportion43;
    this.rbProportion45 = rbProportion45;
    this.rbProportion57 = rbProportion57;
    this.rbProportion58 = rbProportion58;
    this.rbProportion67 = rbProportion67;
    this.rbProportion916 = rbProportion916;
    this.rgCropProportionLine = rgCropProportionLine;
    this.rlFuScreen = rlFuScreen;
    this.rlVideoCropFramePreview = rlVideoCropFramePreview;
    this.sbTime = sbTime;
    this.tvBottomTitle = tvBottomTitle;
    this.tvCurrentTime = tvCurrentTime;
    this.tvReset = tvReset;
    this.tvReturn = tvReturn;
    this.tvTotalTime = tvTotalTime;
    this.vvMediaPlayer = vvMediaPlayer;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout type, which Java allows as a
   * covariant return.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout attributes are not turned into
   * params for any container, and the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityVideoRotateCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is dereferenced
   * on that path.
   */
  @NonNull
  public static ActivityVideoRotateCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, because LayoutInflater returns the parent rather than
    // the new view when that flag is true; passing parent still lets the root's layout attributes
    // become params for that parent.
    View root = inflater.inflate(R.layout.activity_video_rotate_crop, parent, false);
    // Attaching by hand afterwards keeps root pointing at the inflated view that bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child surfaces here as bind's NullPointerException, after root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree already built, not only one from inflate; all lookups run before the
   * root is cast, so a root that is not a LinearLayout fails only after every child was found.
   */
  @NonNull
  public static ActivityVideoRotateCropBinding bind(@NonNull View rootView) {
    // Every child view is required; the first id not found is reported below.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return so control falls
    // through to the error code, with id still holding the id that failed; for example, if
    // btn_play is found but cvVideoCrop is not, id equals R.id.cvVideoCrop when the block is left.
    missingId: {
      // id is assigned before each lookup, not after, so the value left in it on a break is the
      // one just searched for.
      id = R.id.btn_play;
      // The target type ImageView is inferred for the generic lookup and checked at this
      // assignment, so a view of another class under this id throws ClassCastException rather than
      // being reported as missing.
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      // No lookup depends on another; the order only decides which id is named when several are
      // missing.
      id = R.id.cvVideoCrop;
      CropView cvVideoCrop = ViewBindings.findChildViewById(rootView, id);
      if (cvVideoCrop == null) {
        break missingId;
      }

      id = R.id.hsv_menu;
      ReboundHScrollView hsvMenu = ViewBindings.findChildViewById(rootView, id);
      if (hsvMenu == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivMirrorLeftright;
      LinearLayout ivMirrorLeftright = ViewBindings.findChildViewById(rootView, id);
      if (ivMirrorLeftright == null) {
        break missingId;
      }

      id = R.id.ivMirrorUpdown;
      LinearLayout ivMirrorUpdown = ViewBindings.findChildViewById(rootView, id);
      if (ivMirrorUpdown == null) {
        break missingId;
      }

      id = R.id.ivProportionLayout;
      LinearLayout ivProportionLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivProportionLayout == null) {
        break missingId;
      }

      id = R.id.ivRotate;
      LinearLayout ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.ivSure;
      ImageView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.ivVideoCover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.llRotateMirror;
      LinearLayout llRotateMirror = ViewBindings.findChildViewById(rootView, id);
      if (llRotateMirror == null) {
        break missingId;
      }

      id = R.id.mRCLayout;
      LinearLayout mRCLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRCLayout == null) {
        break missingId;
      }

      id = R.id.rbCropFree;
      RadioButton rbCropFree = ViewBindings.findChildViewById(rootView, id);
      if (rbCropFree == null) {
        break missingId;
      }

      id = R.id.rbCropOriginal;
      RadioButton rbCropOriginal = ViewBindings.findChildViewById(rootView, id);
      if (rbCropOriginal == null) {
        break missingId;
      }

      id = R.id.rbProportion169;
      RadioButton rbProportion169 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion169 == null) {
        break missingId;
      }

      id = R.id.rbProportion1851;
      RadioButton rbProportion1851 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion1851 == null) {
        break missingId;
      }

      id = R.id.rbProportion1x1;
      RadioButton rbProportion1x1 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion1x1 == null) {
        break missingId;
      }

      id = R.id.rbProportion21;
      RadioButton rbProportion21 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion21 == null) {
        break missingId;
      }

      id = R.id.rbProportion23;
      RadioButton rbProportion23 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion23 == null) {
        break missingId;
      }

      id = R.id.rbProportion2351;
      RadioButton rbProportion2351 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion2351 == null) {
        break missingId;
      }

      id = R.id.rbProportion32;
      RadioButton rbProportion32 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion32 == null) {
        break missingId;
      }

      id = R.id.rbProportion34;
      RadioButton rbProportion34 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion34 == null) {
        break missingId;
      }

      id = R.id.rbProportion35;
      RadioButton rbProportion35 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion35 == null) {
        break missingId;
      }

      id = R.id.rbProportion43;
      RadioButton rbProportion43 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion43 == null) {
        break missingId;
      }

      id = R.id.rbProportion45;
      RadioButton rbProportion45 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion45 == null) {
        break missingId;
      }

      id = R.id.rbProportion57;
      RadioButton rbProportion57 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion57 == null) {
        break missingId;
      }

      id = R.id.rbProportion58;
      RadioButton rbProportion58 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion58 == null) {
        break missingId;
      }

      id = R.id.rbProportion67;
      RadioButton rbProportion67 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion67 == null) {
        break missingId;
      }

      id = R.id.rbProportion916;
      RadioButton rbProportion916 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion916 == null) {
        break missingId;
      }

      // The group is looked up after all its buttons, so a layout missing both a button and the
      // group reports the button.
      id = R.id.rgCropProportionLine;
      RadioGroup rgCropProportionLine = ViewBindings.findChildViewById(rootView, id);
      if (rgCropProportionLine == null) {
        break missingId;
      }

      id = R.id.rl_fu_screen;
      RelativeLayout rlFuScreen = ViewBindings.findChildViewById(rootView, id);
      if (rlFuScreen == null) {
        break missingId;
      }

      id = R.id.rlVideoCropFramePreview;
      PreviewFrameLayout rlVideoCropFramePreview = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoCropFramePreview == null) {
        break missingId;
      }

      id = R.id.sb_time;
      ExtSeekBar2 sbTime = ViewBindings.findChildViewById(rootView, id);
      if (sbTime == null) {
        break missingId;
      }

      id = R.id.tvBottomTitle;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_return;
      TextView tvReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvReturn == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Reaching the return below means every required lookup returned non-null.
      id = R.id.vvMediaPlayer;
      VirtualVideoView vvMediaPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vvMediaPlayer == null) {
        break missingId;
      }

      // The arguments must line up one to one with the constructor parameters; seventeen
      // RadioButton parameters sit in a row, so a swapped pair would still compile and bind the
      // wrong view to a field.
      return new ActivityVideoRotateCropBinding((LinearLayout) rootView, btnPlay, cvVideoCrop,
          hsvMenu, ivCancel, ivMirrorLeftright, ivMirrorUpdown, ivProportionLayout, ivRotate,
          ivSure, ivVideoCover, llRotateMirror, mRCLayout, rbCropFree, rbCropOriginal,
          rbProportion169, rbProportion1851, rbProportion1x1, rbProportion21, rbProportion23,
          rbProportion2351, rbProportion32, rbProportion34, rbProportion35, rbProportion43,
          rbProportion45, rbProportion57, rbProportion58, rbProportion67, rbProportion916,
          rgCropProportionLine, rlFuScreen, rlVideoCropFramePreview, sbTime, tvBottomTitle,
          tvCurrentTime, tvReset, tvReturn, tvTotalTime, vvMediaPlayer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the StringDecoder.decode result with the resource name appended; bind never
    // returns null, it either returns a full binding or throws here.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
