/*
 * Binds the vemultitrack_book_video_layout hierarchy, a RelativeLayout root holding TextView and
 * ImageView buttons, custom drag and border views, an EditText, LinearLayout rows, two
 * RecyclerViews, a PreviewFrameLayout and a VirtualVideoView, to public final fields. The inflate
 * overloads inflate without attaching, add the root to parent on request, and pass it to bind.
 * bind looks up every child field by id in a fixed order, takes llRoot straight from the root
 * itself, and calls the private constructor only when all lookups succeed, so no field of a
 * returned instance is null. Any absent id ends the lookups and raises NullPointerException naming
 * that id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.ui.PreviewFrameLayout;

import net.pelvovik.R;
import net.pelvovik.ui.DragBorderLineView;
import net.pelvovik.ui.edit.EditAllDragView;
import net.pelvovik.ui.edit.EditDragView;

/**
 * Every view reference is fixed at construction; the class keeps no other state.
 */
public final class VemultitrackBookVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnDraft;

  @NonNull
  public final TextView btnNextPage;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView btnPreviousPage;

  @NonNull
  public final DragBorderLineView dblView;

  @NonNull
  public final EditAllDragView dragAllView;

  @NonNull
  public final EditDragView dragView;

  @NonNull
  public final EditText etSubtitle;

  @NonNull
  public final LinearLayout fragment;

  @NonNull
  public final ExtButton inputSave;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final FrameLayout linearContainer;

  @NonNull
  public final LinearLayout llAddImage;

  @NonNull
  public final LinearLayout llAddPage;

  @NonNull
  public final LinearLayout llAddText;

  @NonNull
  public final LinearLayout llChangeBg;

  @NonNull
  public final LinearLayout llDeletePage;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llLongTime;

  @NonNull
  public final LinearLayout llMenuFragment;

  /**
   * llRoot refers to the same object as rootView, so getRoot and llRoot give the same view.
   */
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final LinearLayout llTxtToVoice;

  /**
   * Typed as plain View, so the view with id mask may be of any class without failing the cast
   * during lookup.
   */
  @NonNull
  public final View mask;

  /**
   * A RelativeLayout found by child lookup, distinct from the root.
   */
  @NonNull
  public final RelativeLayout musicfragment;

  @NonNull
  public final PreviewFrameLayout pflVideo;

  @NonNull
  public final RelativeLayout rlMusicBg;

  @NonNull
  public final RelativeLayout rlTextEdit;

  @NonNull
  public final RecyclerView rvScene;

  @NonNull
  public final RecyclerView rvSubtitle;

  @NonNull
  public final VirtualVideoView vvpVideo;

  /**
   * Assigns the references without checks; bind, its only caller, has already ensured none is
   * null, and passes the root twice, as rootView and as llRoot.
   */
  private VemultitrackBookVideoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAdd, @NonNull TextView btnDraft, @NonNull TextView btnNextPage,
      @NonNull ImageView btnPlay, @NonNull TextView btnPreviousPage,
      @NonNull DragBorderLineView dblView, @NonNull EditAllDragView dragAllView,
      @NonNull EditDragView dragView, @NonNull EditText etSubtitle, @NonNull LinearLayout fragment,
      @NonNull ExtButton inputSave, @NonNull ImageView ivClear,
      @NonNull FrameLayout linearContainer, @NonNull LinearLayout llAddImage,
      @NonNull LinearLayout llAddPage, @NonNull LinearLayout llAddText,
      @NonNull LinearLayout llChangeBg, @NonNull LinearLayout llDeletePage,
      @NonNull LinearLayout llInput, @NonNull LinearLayout llLongTime,
      @NonNull LinearLayout llMenuFragment, @NonNull RelativeLayout llRoot,
      @NonNull LinearLayout llTxtToVoice, @NonNull View mask,
      @NonNull RelativeLayout musicfragment, @NonNull PreviewFrameLayout pflVideo,
      @NonNull RelativeLayout rlMusicBg, @NonNull RelativeLayout rlTextEdit,
      @NonNull RecyclerView rvScene, @NonNull RecyclerView rvSubtitle,
      @NonNull VirtualVideoView vvpVideo) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDraft = btnDraft;
    this.btnNextPage = btnNextPage;
    this.btnPlay = btnPlay;
    this.btnPreviousPage = btnPreviousPage;
    this.dblView = dblView;
    this.dragAllView = dragAllView;
    this.dragView = dragView;
    this.etSubtitle = etSubtitle;
    this.fragment = fragment;
    this.inputSave = inputSave;
    this.ivClear = ivClear;
    this.linearContainer = linearContainer;
    this.llAddImage = llAddImage;
    this.llAddPage = llAddPage;
    this.llAddText = llAddText;
    this.llChangeBg = llChangeBg;
    this.llDeletePage = llDeletePage;
    this.llInput = llInput;
    this.llLongTime = llLongTime;
    this.llMenuFragment = llMenuFragment;
    this.llRoot = llRoot;
    this.llTxtToVoice = llTxtToVoice;
    this.mask = mask;
    this.musicfragment = musicfragment;
    this.pflVideo = pflVideo;
    this.rlMusicBg = rlMusicBg;
    this.rlTextEdit = rlTextEdit;
    this.rvScene = rvScene;
    this.rvSubtitle = rvSubtitle;
    this.vvpVideo = vvpVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VemultitrackBookVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout_ attributes get no LayoutParams from a container,
    // and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VemultitrackBookVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the call returns the layout root itself, which bind needs;
    // attaching happens afterward by hand.
    View root = inflater.inflate(R.layout.vemultitrack_book_video_layout, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's top view and a RelativeLayout: lookups cover only its
   * descendants, and the casts to RelativeLayout would otherwise throw ClassCastException.
   */
  @NonNull
  public static VemultitrackBookVideoLayoutBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // Leaving the block by break skips the return; id then holds the resource id whose lookup came
    // back null.
    missingId: {
      id = R.id.btn_add;
      // findChildViewById casts unchecked to the variable's type, so a view of the wrong class
      // under this id throws ClassCastException instead of reaching the missing-view message.
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_draft;
      TextView btnDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnDraft == null) {
        break missingId;
      }

      id = R.id.btnNextPage;
      TextView btnNextPage = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPage == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnPreviousPage;
      TextView btnPreviousPage = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousPage == null) {
        break missingId;
      }

      id = R.id.dbl_view;
      DragBorderLineView dblView = ViewBindings.findChildViewById(rootView, id);
      if (dblView == null) {
        break missingId;
      }

      id = R.id.dragAllView;
      EditAllDragView dragAllView = ViewBindings.findChildViewById(rootView, id);
      if (dragAllView == null) {
        break missingId;
      }

      id = R.id.dragView;
      EditDragView dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.et_subtitle;
      // The EditText is bound like any other child; no input listener or text is set here.
      EditText etSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (etSubtitle == null) {
        break missingId;
      }

      id = R.id.fragment;
      LinearLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.input_save;
      ExtButton inputSave = ViewBindings.findChildViewById(rootView, id);
      if (inputSave == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.linear_container;
      FrameLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.ll_add_image;
      LinearLayout llAddImage = ViewBindings.findChildViewById(rootView, id);
      if (llAddImage == null) {
        break missingId;
      }

      id = R.id.ll_add_page;
      LinearLayout llAddPage = ViewBindings.findChildViewById(rootView, id);
      if (llAddPage == null) {
        break missingId;
      }

      id = R.id.ll_add_text;
      LinearLayout llAddText = ViewBindings.findChildViewById(rootView, id);
      if (llAddText == null) {
        break missingId;
      }

      id = R.id.ll_change_bg;
      LinearLayout llChangeBg = ViewBindings.findChildViewById(rootView, id);
      if (llChangeBg == null) {
        break missingId;
      }

      id = R.id.ll_delete_page;
      LinearLayout llDeletePage = ViewBindings.findChildViewById(rootView, id);
      if (llDeletePage == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.ll_long_time;
      LinearLayout llLongTime = ViewBindings.findChildViewById(rootView, id);
      if (llLongTime == null) {
        break missingId;
      }

      id = R.id.ll_menu_fragment;
      LinearLayout llMenuFragment = ViewBindings.findChildViewById(rootView, id);
      if (llMenuFragment == null) {
        break missingId;
      }

      // The root cannot come from findChildViewById, which searches children only, so llRoot is
      // the root itself. This cast runs before the remaining lookups, so a root that is not a
      // RelativeLayout throws ClassCastException even if a later id is also absent.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.ll_txt_to_voice;
      LinearLayout llTxtToVoice = ViewBindings.findChildViewById(rootView, id);
      if (llTxtToVoice == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.musicfragment;
      RelativeLayout musicfragment = ViewBindings.findChildViewById(rootView, id);
      if (musicfragment == null) {
        break missingId;
      }

      id = R.id.pfl_video;
      PreviewFrameLayout pflVideo = ViewBindings.findChildViewById(rootView, id);
      if (pflVideo == null) {
        break missingId;
      }

      id = R.id.rl_music_bg;
      RelativeLayout rlMusicBg = ViewBindings.findChildViewById(rootView, id);
      if (rlMusicBg == null) {
        break missingId;
      }

      id = R.id.rl_text_edit;
      RelativeLayout rlTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlTextEdit == null) {
        break missingId;
      }

      // Ids here mix naming styles, such as rvScene beside rv_subtitle; each R.id constant must
      // match the id written in the layout exactly.
      id = R.id.rvScene;
      RecyclerView rvScene = ViewBindings.findChildViewById(rootView, id);
      if (rvScene == null) {
        break missingId;
      }

      id = R.id.rv_subtitle;
      RecyclerView rvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rvSubtitle == null) {
        break missingId;
      }

      id = R.id.vvp_video;
      VirtualVideoView vvpVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvpVideo == null) {
        break missingId;
      }

      // The root is cast again here; it was already cast for llRoot, so by this point the cast
      // cannot fail.
      return new VemultitrackBookVideoLayoutBinding((RelativeLayout) rootView, btnAdd, btnDraft,
          btnNextPage, btnPlay, btnPreviousPage, dblView, dragAllView, dragView, etSubtitle,
          fragment, inputSave, ivClear, linearContainer, llAddImage, llAddPage, llAddText,
          llChangeBg, llDeletePage, llInput, llLongTime, llMenuFragment, llRoot, llTxtToVoice, mask,
          musicfragment, pflVideo, rlMusicBg, rlTextEdit, rvScene, rvSubtitle, vvpVideo);
    }
    // Example: if only rv_subtitle is absent, every earlier lookup returns a view, the block
    // breaks with id at R.id.rv_subtitle, and getResourceName returns a name of the form
    // package:id/rv_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that resource name; views found before the failure are discarded along
    // with the block's locals.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
