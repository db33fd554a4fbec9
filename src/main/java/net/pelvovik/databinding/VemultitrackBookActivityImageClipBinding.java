/*
 * Turns the image-clip layout into a typed holder of its views. inflate builds the tree from
 * R.layout.vemultitrack_book_activity_image_clip and passes the root to bind. bind looks up 23
 * children by id in a fixed order and calls the private constructor only after all are found, so
 * an instance never holds a null view. Callers read the public final fields instead of calling
 * findViewById, and getRoot returns the RelativeLayout root to place on screen. If any child is
 * absent, bind throws instead of returning a partial binding.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.CutView;

public final class VemultitrackBookActivityImageClipBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, as the ViewBinding interface expects.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnExport;

  /**
   * Declared as the app's CutView, so the view under cut_view must be that class or bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final CutView cutView;

  @NonNull
  public final ImageView img11;

  @NonNull
  public final ImageView img169;

  @NonNull
  public final ImageView img23;

  @NonNull
  public final ImageView img32;

  @NonNull
  public final ImageView img34;

  @NonNull
  public final ImageView img43;

  @NonNull
  public final ImageView img916;

  @NonNull
  public final ImageView imgClip;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgZiyou;

  @NonNull
  public final LinearLayout ll11;

  @NonNull
  public final LinearLayout ll169;

  @NonNull
  public final LinearLayout ll23;

  @NonNull
  public final LinearLayout ll32;

  @NonNull
  public final LinearLayout ll34;

  @NonNull
  public final LinearLayout ll43;

  @NonNull
  public final LinearLayout ll916;

  @NonNull
  public final LinearLayout llZiyou;

  @NonNull
  public final RelativeLayout rlBili;

  @NonNull
  public final RelativeLayout rlClip;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Only bind calls this, after every lookup has succeeded; its parameter order must match the
   * argument list built at the end of bind.
   */
  private VemultitrackBookActivityImageClipBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnExport, @NonNull CutView cutView, @NonNull ImageView img11,
      @NonNull ImageView img169, @NonNull ImageView img23, @NonNull ImageView img32,
      @NonNull ImageView img34, @NonNull ImageView img43, @NonNull ImageView img916,
      @NonNull ImageView imgClip, @NonNull ImageView imgClose, @NonNull ImageView imgZiyou,
      @NonNull LinearLayout ll11, @NonNull LinearLayout ll169, @NonNull LinearLayout ll23,
      @NonNull LinearLayout ll32, @NonNull LinearLayout ll34, @NonNull LinearLayout ll43,
      @NonNull LinearLayout ll916, @NonNull LinearLayout llZiyou, @NonNull RelativeLayout rlBili,
      @NonNull RelativeLayout rlClip, @NonNull RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.cutView = cutView;
    this.img11 = img11;
    this.img169 = img169;
    this.img23 = img23;
    this.img32 = img32;
    this.img34 = img34;
    this.img43 = img43;
    this.img916 = img916;
    this.imgClip = imgClip;
    this.imgClose = imgClose;
    this.imgZiyou = imgZiyou;
    this.ll11 = ll11;
    this.ll169 = ll169;
    this.ll23 = ll23;
    this.ll32 = ll32;
    this.ll34 = ll34;
    this.ll43 = ll43;
    this.ll916 = ll916;
    this.llZiyou = llZiyou;
    this.rlBili = rlBili;
    this.rlClip = rlClip;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VemultitrackBookActivityImageClipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params from the XML are not resolved against a
    // container and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VemultitrackBookActivityImageClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can create LayoutParams for the root; attachToRoot
    // stays false because attaching is done explicitly below.
    View root = inflater.inflate(R.layout.vemultitrack_book_activity_image_clip, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, as addView is called on it directly.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static VemultitrackBookActivityImageClipBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id set to the lookup that failed, and the code after the block builds the
    // message from it; because checks run in field order, if both img_clip and rl_title are
    // missing, img_clip is the one reported.
    missingId: {
      id = R.id.btnExport;
      TextView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.cut_view;
      // findChildViewById is generic and its result is cast on assignment, so a view of the wrong
      // class here raises ClassCastException rather than taking the null branch.
      CutView cutView = ViewBindings.findChildViewById(rootView, id);
      if (cutView == null) {
        break missingId;
      }

      id = R.id.img_1_1;
      ImageView img11 = ViewBindings.findChildViewById(rootView, id);
      if (img11 == null) {
        break missingId;
      }

      id = R.id.img_16_9;
      ImageView img169 = ViewBindings.findChildViewById(rootView, id);
      if (img169 == null) {
        break missingId;
      }

      id = R.id.img_2_3;
      ImageView img23 = ViewBindings.findChildViewById(rootView, id);
      if (img23 == null) {
        break missingId;
      }

      id = R.id.img_3_2;
      ImageView img32 = ViewBindings.findChildViewById(rootView, id);
      if (img32 == null) {
        break missingId;
      }

      id = R.id.img_3_4;
      ImageView img34 = ViewBindings.findChildViewById(rootView, id);
      if (img34 == null) {
        break missingId;
      }

      id = R.id.img_4_3;
      ImageView img43 = ViewBindings.findChildViewById(rootView, id);
      if (img43 == null) {
        break missingId;
      }

      id = R.id.img_9_16;
      ImageView img916 = ViewBindings.findChildViewById(rootView, id);
      if (img916 == null) {
        break missingId;
      }

      id = R.id.img_clip;
      ImageView imgClip = ViewBindings.findChildViewById(rootView, id);
      if (imgClip == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_ziyou;
      ImageView imgZiyou = ViewBindings.findChildViewById(rootView, id);
      if (imgZiyou == null) {
        break missingId;
      }

      id = R.id.ll_1_1;
      LinearLayout ll11 = ViewBindings.findChildViewById(rootView, id);
      if (ll11 == null) {
        break missingId;
      }

      id = R.id.ll_16_9;
      LinearLayout ll169 = ViewBindings.findChildViewById(rootView, id);
      if (ll169 == null) {
        break missingId;
      }

      id = R.id.ll_2_3;
      LinearLayout ll23 = ViewBindings.findChildViewById(rootView, id);
      if (ll23 == null) {
        break missingId;
      }

      id = R.id.ll_3_2;
      LinearLayout ll32 = ViewBindings.findChildViewById(rootView, id);
      if (ll32 == null) {
        break missingId;
      }

      id = R.id.ll_3_4;
      LinearLayout ll34 = ViewBindings.findChildViewById(rootView, id);
      if (ll34 == null) {
        break missingId;
      }

      id = R.id.ll_4_3;
      LinearLayout ll43 = ViewBindings.findChildViewById(rootView, id);
      if (ll43 == null) {
        break missingId;
      }

      id = R.id.ll_9_16;
      LinearLayout ll916 = ViewBindings.findChildViewById(rootView, id);
      if (ll916 == null) {
        break missingId;
      }

      id = R.id.ll_ziyou;
      LinearLayout llZiyou = ViewBindings.findChildViewById(rootView, id);
      if (llZiyou == null) {
        break missingId;
      }

      id = R.id.rl_bili;
      RelativeLayout rlBili = ViewBindings.findChildViewById(rootView, id);
      if (rlBili == null) {
        break missingId;
      }

      id = R.id.rl_clip;
      RelativeLayout rlClip = ViewBindings.findChildViewById(rootView, id);
      if (rlClip == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned a view; the cast also requires the root itself
      // to be a RelativeLayout.
      return new VemultitrackBookActivityImageClipBinding((RelativeLayout) rootView, btnExport,
          cutView, img11, img169, img23, img32, img34, img43, img916, imgClip, imgClose, imgZiyou,
          ll11, ll169, ll23, ll32, ll34, ll43, ll916, llZiyou, rlBili, rlClip, rlTitle);
    }
    // getResourceName returns the full name in package:type/entry form, so a missing close button
    // gives a name ending in :id/img_close.
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is joined in front of the resource name, and the missing view is reported
    // as a NullPointerException.
    throw new NullPointerException(StringDecoder.decode("", "")
    		.concat(missingId));
  }
}
