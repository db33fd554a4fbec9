/*
 * Wraps the inflated select_media_layout view tree and gives typed, non-null access to 19 of its
 * child views, with a LinearLayout root. The two inflate methods build the view tree and hand its
 * root to bind. bind looks up each child by id, in a fixed order, and builds the binding only when
 * all of them are found. If any lookup fails, it throws a NullPointerException that names the
 * first missing id, so a layout that lacks a view fails at bind time rather than at first use.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtViewPagerNoScroll;

public final class SelectMediaLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot. It is the same view object that was passed to
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once by the constructor. Its value is a child that
   * bind found by id under the root and null-checked before construction.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnMaterialLibrary;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnRoll;

  @NonNull
  public final LinearLayout fragmentMaterial;

  @NonNull
  public final TextView importBtn;

  @NonNull
  public final TextView importInfoText;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ExtViewPagerNoScroll mediaViewPager;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbPhoto;

  @NonNull
  public final RadioButton rbVideo;

  @NonNull
  public final RadioGroup rgMenu;

  @NonNull
  public final ConstraintLayout rlAlbumBottomBar;

  @NonNull
  public final RelativeLayout rlDirectory;

  @NonNull
  public final RecyclerView rvCheckedMedia;

  @NonNull
  public final RecyclerView rvDirectory;

  @NonNull
  public final AppCompatTextView typesetting;

  @NonNull
  public final ConstraintLayout v1;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   * It just stores the references and copies or checks nothing.
   */
  private SelectMediaLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnMaterialLibrary, @NonNull ImageView btnMore, @NonNull TextView btnRoll,
      @NonNull LinearLayout fragmentMaterial, @NonNull TextView importBtn,
      @NonNull TextView importInfoText, @NonNull ImageView ivArrow,
      @NonNull ExtViewPagerNoScroll mediaViewPager, @NonNull RadioButton rbAll,
      @NonNull RadioButton rbPhoto, @NonNull RadioButton rbVideo, @NonNull RadioGroup rgMenu,
      @NonNull ConstraintLayout rlAlbumBottomBar, @NonNull RelativeLayout rlDirectory,
      @NonNull RecyclerView rvCheckedMedia, @NonNull RecyclerView rvDirectory,
      @NonNull AppCompatTextView typesetting, @NonNull ConstraintLayout v1) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnMaterialLibrary = btnMaterialLibrary;
    this.btnMore = btnMore;
    this.btnRoll = btnRoll;
    this.fragmentMaterial = fragmentMaterial;
    this.importBtn = importBtn;
    this.importInfoText = importInfoText;
    this.ivArrow = ivArrow;
    this.mediaViewPager = mediaViewPager;
    this.rbAll = rbAll;
    this.rbPhoto = rbPhoto;
    this.rbVideo = rbVideo;
    this.rgMenu = rgMenu;
    this.rlAlbumBottomBar = rlAlbumBottomBar;
    this.rlDirectory = rlDirectory;
    this.rvCheckedMedia = rvCheckedMedia;
    this.rvDirectory = rvDirectory;
    this.typesetting = typesetting;
    this.v1 = v1;
  }

  /**
   * The return type is narrowed from View to LinearLayout, so callers can use layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach. With a null parent, LayoutInflater ignores the layout_
   * attributes of the root element, so the root gets no LayoutParams.
   */
  @NonNull
  public static SelectMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectMediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Always passes false. The parent is then used only to build the root's LayoutParams, and the
    // inflater returns the layout's own root. With true it would return the parent, and bind would
    // search the wrong view.
    View root = inflater.inflate(R.layout.select_media_layout, parent, false);
    // Attaching is done by hand after inflation. A true attachToRoot requires a non-null parent,
    // because addView is called on it directly.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectMediaLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block acts as a shared failure exit. Any null lookup breaks to the throw after the
    // block. Control reaches the return inside the block only when all 19 lookups succeed.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed.
      // Lookups run top to bottom and stop at the first miss. For example, if both btn_close and
      // v1 are absent, only btn_close is reported.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_material_library;
      TextView btnMaterialLibrary = ViewBindings.findChildViewById(rootView, id);
      if (btnMaterialLibrary == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_roll;
      TextView btnRoll = ViewBindings.findChildViewById(rootView, id);
      if (btnRoll == null) {
        break missingId;
      }

      id = R.id.fragment_material;
      LinearLayout fragmentMaterial = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMaterial == null) {
        break missingId;
      }

      id = R.id.import_btn;
      TextView importBtn = ViewBindings.findChildViewById(rootView, id);
      if (importBtn == null) {
        break missingId;
      }

      id = R.id.import_info_text;
      TextView importInfoText = ViewBindings.findChildViewById(rootView, id);
      if (importInfoText == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.mediaViewPager;
      ExtViewPagerNoScroll mediaViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewPager == null) {
        break missingId;
      }

      id = R.id.rb_all;
      RadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rb_photo;
      RadioButton rbPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rbPhoto == null) {
        break missingId;
      }

      id = R.id.rb_video;
      RadioButton rbVideo = ViewBindings.findChildViewById(rootView, id);
      if (rbVideo == null) {
        break missingId;
      }

      id = R.id.rg_menu;
      RadioGroup rgMenu = ViewBindings.findChildViewById(rootView, id);
      if (rgMenu == null) {
        break missingId;
      }

      id = R.id.rlAlbumBottomBar;
      ConstraintLayout rlAlbumBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (rlAlbumBottomBar == null) {
        break missingId;
      }

      id = R.id.rl_directory;
      RelativeLayout rlDirectory = ViewBindings.findChildViewById(rootView, id);
      if (rlDirectory == null) {
        break missingId;
      }

      id = R.id.rvCheckedMedia;
      RecyclerView rvCheckedMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckedMedia == null) {
        break missingId;
      }

      id = R.id.rv_directory;
      RecyclerView rvDirectory = ViewBindings.findChildViewById(rootView, id);
      if (rvDirectory == null) {
        break missingId;
      }

      id = R.id.typesetting;
      AppCompatTextView typesetting = ViewBindings.findChildViewById(rootView, id);
      if (typesetting == null) {
        break missingId;
      }

      id = R.id.v1;
      ConstraintLayout v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has passed. A root that is not a
      // LinearLayout throws ClassCastException, and it does so only once all children were found.
      return new SelectMediaLayoutBinding((LinearLayout) rootView, btnClose, btnMaterialLibrary,
          btnMore, btnRoll, fragmentMaterial, importBtn, importInfoText, ivArrow, mediaViewPager,
          rbAll, rbPhoto, rbVideo, rgMenu, rlAlbumBottomBar, rlDirectory, rvCheckedMedia,
          rvDirectory, typesetting, v1);
    }
    // Turns the failing id into its full resource name in package:type/entry form, for example
    // net.pelvovik:id/rv_directory when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix followed by the resource name, so the missing view can be
    // identified from the exception text alone.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
