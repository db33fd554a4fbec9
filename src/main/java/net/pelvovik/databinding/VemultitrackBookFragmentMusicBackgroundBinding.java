/*
 * Wraps the inflated vemultitrack_book_fragment_music_background layout, a RelativeLayout root
 * holding image views, linear containers, two ExtSeekBar2 bars and text views, behind public final
 * fields so callers reach each child without their own id lookups. Both inflate overloads end in
 * bind, and a caller that already has an inflated root may call bind directly. bind resolves the
 * children by id in a fixed order and reaches the private constructor only when every lookup has
 * succeeded, so an instance never carries a null view. getRoot returns the same root object that
 * bind received.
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
import net.pelvovik.ui.ExtSeekBar2;

/**
 * Holds references only and keeps no other state; each field stays tied to the one view hierarchy
 * passed to bind.
 */
public final class VemultitrackBookFragmentMusicBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgClosePath;

  @NonNull
  public final ImageView imgReplace;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llMusicInfo;

  @NonNull
  public final LinearLayout llPathInfo;

  @NonNull
  public final LinearLayout llPrimordial;

  @NonNull
  public final ExtSeekBar2 musicSeekBar;

  @NonNull
  public final ExtSeekBar2 musicSeekBar1;

  @NonNull
  public final TextView tvAddMusic;

  @NonNull
  public final TextView tvClosePath;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvLoading1;

  @NonNull
  public final TextView tvMusicPath;

  @NonNull
  public final TextView tvReplace;

  /**
   * Stores the references as given without checking them; the non-null guarantee comes from bind,
   * the only caller, which builds an instance only after every lookup has returned a view.
   */
  private VemultitrackBookFragmentMusicBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgClose, @NonNull ImageView imgClosePath, @NonNull ImageView imgReplace,
      @NonNull LinearLayout llInfo, @NonNull LinearLayout llMusicInfo,
      @NonNull LinearLayout llPathInfo, @NonNull LinearLayout llPrimordial,
      @NonNull ExtSeekBar2 musicSeekBar, @NonNull ExtSeekBar2 musicSeekBar1,
      @NonNull TextView tvAddMusic, @NonNull TextView tvClosePath, @NonNull TextView tvComplete,
      @NonNull TextView tvLoading, @NonNull TextView tvLoading1, @NonNull TextView tvMusicPath,
      @NonNull TextView tvReplace) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgClosePath = imgClosePath;
    this.imgReplace = imgReplace;
    this.llInfo = llInfo;
    this.llMusicInfo = llMusicInfo;
    this.llPathInfo = llPathInfo;
    this.llPrimordial = llPrimordial;
    this.musicSeekBar = musicSeekBar;
    this.musicSeekBar1 = musicSeekBar1;
    this.tvAddMusic = tvAddMusic;
    this.tvClosePath = tvClosePath;
    this.tvComplete = tvComplete;
    this.tvLoading = tvLoading;
    this.tvLoading1 = tvLoading1;
    this.tvMusicPath = tvMusicPath;
    this.tvReplace = tvReplace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VemultitrackBookFragmentMusicBackgroundBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the layout_
    // attributes on the XML root are not applied and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VemultitrackBookFragmentMusicBackgroundBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attachToParent is true, because inflating with attach set
    // returns the parent rather than the layout's own top view, and bind needs that top view.
    View root = inflater.inflate(R.layout.vemultitrack_book_fragment_music_background, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top view of this layout: the lookups search only its descendants, and the
   * final cast to RelativeLayout throws ClassCastException for any other root type.
   */
  @NonNull
  public static VemultitrackBookFragmentMusicBackgroundBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // A break jumps past the return to the code after the block, and id still holds the resource
    // id that failed, which is what the message names.
    missingId: {
      id = R.id.img_close;
      // findChildViewById casts the found view to the variable's type without a check, so a view
      // of another class carrying this id fails here with ClassCastException rather than being
      // reported as missing.
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_close_path;
      ImageView imgClosePath = ViewBindings.findChildViewById(rootView, id);
      if (imgClosePath == null) {
        break missingId;
      }

      id = R.id.img_replace;
      ImageView imgReplace = ViewBindings.findChildViewById(rootView, id);
      if (imgReplace == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_music_info;
      LinearLayout llMusicInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMusicInfo == null) {
        break missingId;
      }

      id = R.id.ll_path_info;
      LinearLayout llPathInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPathInfo == null) {
        break missingId;
      }

      id = R.id.ll_primordial;
      LinearLayout llPrimordial = ViewBindings.findChildViewById(rootView, id);
      if (llPrimordial == null) {
        break missingId;
      }

      id = R.id.musicSeekBar;
      ExtSeekBar2 musicSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (musicSeekBar == null) {
        break missingId;
      }

      id = R.id.musicSeekBar1;
      ExtSeekBar2 musicSeekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (musicSeekBar1 == null) {
        break missingId;
      }

      id = R.id.tv_add_music;
      TextView tvAddMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMusic == null) {
        break missingId;
      }

      id = R.id.tv_close_path;
      TextView tvClosePath = ViewBindings.findChildViewById(rootView, id);
      if (tvClosePath == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading1;
      TextView tvLoading1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading1 == null) {
        break missingId;
      }

      id = R.id.tv_music_path;
      TextView tvMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_replace;
      TextView tvReplace = ViewBindings.findChildViewById(rootView, id);
      if (tvReplace == null) {
        break missingId;
      }

      return new VemultitrackBookFragmentMusicBackgroundBinding((RelativeLayout) rootView, imgClose,
          imgClosePath, imgReplace, llInfo, llMusicInfo, llPathInfo, llPrimordial, musicSeekBar,
          musicSeekBar1, tvAddMusic, tvClosePath, tvComplete, tvLoading, tvLoading1, tvMusicPath,
          tvReplace);
    }
    // Example: if the layout lacks tv_complete, the eleven lookups before it succeed, id is left
    // at R.id.tv_complete, and getResourceName yields a name of the form package:id/tv_complete.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported, since the block is left at once; no partially filled
    // binding is ever returned.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
