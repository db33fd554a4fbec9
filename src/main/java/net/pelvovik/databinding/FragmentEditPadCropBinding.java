/*
 * Binds the crop screen's layout to typed fields by inflating fragment_edit_pad_crop or taking an
 * already inflated root, then looking up 22 child views by id. Both inflate overloads end in bind,
 * which is the only caller of the private constructor. As a result, every binding instance holds
 * all of its views. If any id is absent, bind stops at the first absent one in its fixed lookup
 * order and throws instead of returning a partial binding.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;
import net.pelvovik.ui.ReboundHScrollView;
import net.pelvovik.ui.crop.CropView;

public final class FragmentEditPadCropBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot; it is the same object passed to bind, narrowed to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor from a lookup that bind
   * has already null-checked, so callers can use these fields without null checks.
   */
  @NonNull
  public final CropView cvVideoCrop;

  @NonNull
  public final ReboundHScrollView hsvMenu;

  @NonNull
  public final LinearLayout ivMirrorLeftright;

  @NonNull
  public final LinearLayout ivMirrorUpdown;

  @NonNull
  public final LinearLayout ivProportionLayout;

  @NonNull
  public final LinearLayout ivRotate;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final RelativeLayout llRotateMirror;

  @NonNull
  public final LinearLayout mRCLayout;

  @NonNull
  public final RadioButton rbCropFree;

  @NonNull
  public final RadioButton rbCropOriginal;

  @NonNull
  public final RadioButton rbProportion169;

  @NonNull
  public final RadioButton rbProportion1x1;

  @NonNull
  public final RadioButton rbProportion34;

  @NonNull
  public final RadioButton rbProportion43;

  @NonNull
  public final RadioButton rbProportion45;

  @NonNull
  public final RadioButton rbProportion67;

  @NonNull
  public final RadioButton rbProportion916;

  @NonNull
  public final RadioGroup rgCropProportionLine;

  @NonNull
  public final PreviewFrameLayout rlVideoCropFramePreview;

  @NonNull
  public final LinearLayout tvResetAll;

  @NonNull
  public final VirtualVideoView vvMediaPlayer;

  /**
   * Private so that instances come only from bind. The constructor stores its arguments without
   * checking them and relies on bind having rejected nulls before the call.
   */
  private FragmentEditPadCropBinding(@NonNull LinearLayout rootView, @NonNull CropView cvVideoCrop,
      @NonNull ReboundHScrollView hsvMenu, @NonNull LinearLayout ivMirrorLeftright,
      @NonNull LinearLayout ivMirrorUpdown, @NonNull LinearLayout ivProportionLayout,
      @NonNull LinearLayout ivRotate, @NonNull ImageView ivVideoCover,
      @NonNull RelativeLayout llRotateMirror, @NonNull LinearLayout mRCLayout,
      @NonNull RadioButton rbCropFree, @NonNull RadioButton rbCropOriginal,
      @NonNull RadioButton rbProportion169, @NonNull RadioButton rbProportion1x1,
      @NonNull RadioButton rbProportion34, @NonNull RadioButton rbProportion43,
      @NonNull RadioButton rbProportion45, @NonNull RadioButton rbProportion67,
      @NonNull RadioButton rbProportion916, @NonNull RadioGroup rgCropProportionLine,
      @NonNull PreviewFrameLayout rlVideoCropFramePreview, @NonNull LinearLayout tvResetAll,
      @NonNull VirtualVideoView vvMediaPlayer) {
    this.rootView = rootView;
    this.cvVideoCrop = cvVideoCrop;
    this.hsvMenu = hsvMenu;
    this.ivMirrorLeftright = ivMirrorLeftright;
    this.ivMirrorUpdown = ivMirrorUpdown;
    this.ivProportionLayout = ivProportionLayout;
    this.ivRotate = ivRotate;
    this.ivVideoCover = ivVideoCover;
    this.llRotateMirror = llRotateMirror;
    this.mRCLayout = mRCLayout;
    this.rbCropFree = rbCropFree;
    this.rbCropOriginal = rbCropOriginal;
    this.rbProportion169 = rbProportion169;
    this.rbProportion1x1 = rbProportion1x1;
    this.rbProportion34 = rbProportion34;
    this.rbProportion43 = rbProportion43;
    this.rbProportion45 = rbProportion45;
    this.rbProportion67 = rbProportion67;
    this.rbProportion916 = rbProportion916;
    this.rgCropProportionLine = rgCropProportionLine;
    this.rlVideoCropFramePreview = rlVideoCropFramePreview;
    this.tvResetAll = tvResetAll;
    this.vvMediaPlayer = vvMediaPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPadCropBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a parent and stays
    // detached until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params suited to
    // that parent, while returning the layout's own root rather than the parent. That root is what
    // bind needs to search.
    View root = inflater.inflate(R.layout.fragment_edit_pad_crop, parent, false);
    // With attachToParent true, parent must be non-null; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPadCropBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. For example, if both hsv_menu and
      // tvResetAll are absent, id still holds hsv_menu when the block is left.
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

      id = R.id.ivVideoCover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.llRotateMirror;
      RelativeLayout llRotateMirror = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.rbProportion1x1;
      RadioButton rbProportion1x1 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion1x1 == null) {
        break missingId;
      }

      id = R.id.rbProportion34;
      RadioButton rbProportion34 = ViewBindings.findChildViewById(rootView, id);
      if (rbProportion34 == null) {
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

      id = R.id.rgCropProportionLine;
      RadioGroup rgCropProportionLine = ViewBindings.findChildViewById(rootView, id);
      if (rgCropProportionLine == null) {
        break missingId;
      }

      id = R.id.rlVideoCropFramePreview;
      PreviewFrameLayout rlVideoCropFramePreview = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoCropFramePreview == null) {
        break missingId;
      }

      id = R.id.tvResetAll;
      LinearLayout tvResetAll = ViewBindings.findChildViewById(rootView, id);
      if (tvResetAll == null) {
        break missingId;
      }

      id = R.id.vvMediaPlayer;
      VirtualVideoView vvMediaPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vvMediaPlayer == null) {
        break missingId;
      }

      // The cast is checked only here, after all lookups succeed. A root of another type fails
      // with ClassCastException rather than the missing-view error.
      return new FragmentEditPadCropBinding((LinearLayout) rootView, cvVideoCrop, hsvMenu,
          ivMirrorLeftright, ivMirrorUpdown, ivProportionLayout, ivRotate, ivVideoCover,
          llRotateMirror, mRCLayout, rbCropFree, rbCropOriginal, rbProportion169, rbProportion1x1,
          rbProportion34, rbProportion43, rbProportion45, rbProportion67, rbProportion916,
          rgCropProportionLine, rlVideoCropFramePreview, tvResetAll, vvMediaPlayer);
    }
    // Reached only through a break, so id holds the first absent view's id. getResourceName turns
    // that number into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix followed by the resource name, so the name of the absent
    // view ends the text.
    throw new NullPointerException(StringDecoder.decode("", "")
                                           .concat(missingId));
  }
}
