/*
 * Holds typed references to the views of the activity_live_room layout so callers skip repeated id
 * lookups. Either inflate overload builds the view tree and passes it to bind. bind resolves each
 * child by id in a fixed order, checks it, and only then builds the holder through the private
 * constructor. The root must be a RelativeLayout, and it is stored both as the value of getRoot
 * and as llRoot. If a required child is absent, no holder is made and bind throws with that id's
 * resource name.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

import com.alvaza.base.lib.ui.ExtButton;

import net.pelvovik.R;

public final class ActivityLiveRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddPip;

  @NonNull
  public final Button btnAnim;

  @NonNull
  public final Button btnBottom;

  @NonNull
  public final Button btnEffect;

  @NonNull
  public final Button btnKeyAnim;

  @NonNull
  public final Button btnTop;

  @NonNull
  public final CheckBox cbLive;

  @NonNull
  public final Button delPip;

  @NonNull
  public final EditText etSubtitle;

  @NonNull
  public final ExtButton inputSave;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final FrameLayout maniMenuFragment;

  @NonNull
  public final RelativeLayout menuLevelTwo;

  @NonNull
  public final LinearLayout pushLayout;

  @NonNull
  public final Button restore;

  @NonNull
  public final RecyclerView rvSubtitle;

  @NonNull
  public final TextView tvPlayer;

  @NonNull
  public final EditText tvUrl;

  @NonNull
  public final FrameLayout twoMenuFragment;

  /**
   * Private so that bind is the only way to create an instance, which means each public field has
   * passed bind's null check.
   */
  private ActivityLiveRoomBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAddPip,
      @NonNull Button btnAnim, @NonNull Button btnBottom, @NonNull Button btnEffect,
      @NonNull Button btnKeyAnim, @NonNull Button btnTop, @NonNull CheckBox cbLive,
      @NonNull Button delPip, @NonNull EditText etSubtitle, @NonNull ExtButton inputSave,
      @NonNull ImageView ivClear, @NonNull LinearLayout llInput, @NonNull RelativeLayout llRoot,
      @NonNull FrameLayout maniMenuFragment, @NonNull RelativeLayout menuLevelTwo,
      @NonNull LinearLayout pushLayout, @NonNull Button restore, @NonNull RecyclerView rvSubtitle,
      @NonNull TextView tvPlayer, @NonNull EditText tvUrl, @NonNull FrameLayout twoMenuFragment) {
    this.rootView = rootView;
    this.btnAddPip = btnAddPip;
    this.btnAnim = btnAnim;
    this.btnBottom = btnBottom;
    this.btnEffect = btnEffect;
    this.btnKeyAnim = btnKeyAnim;
    this.btnTop = btnTop;
    this.cbLive = cbLive;
    this.delPip = delPip;
    this.etSubtitle = etSubtitle;
    this.inputSave = inputSave;
    this.ivClear = ivClear;
    this.llInput = llInput;
    this.llRoot = llRoot;
    this.maniMenuFragment = maniMenuFragment;
    this.menuLevelTwo = menuLevelTwo;
    this.pushLayout = pushLayout;
    this.restore = restore;
    this.rvSubtitle = rvSubtitle;
    this.tvPlayer = tvPlayer;
    this.tvUrl = tvUrl;
    this.twoMenuFragment = twoMenuFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent; the caller is responsible for attaching getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params can be generated for the root, but attach is false
    // and addView is done by hand below; when attachToParent is true, parent must not be null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_live_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child fails only after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLiveRoomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // The labeled block has a single exit for failures. Each lookup stores its id in id before
    // searching, so a break leaves id holding exactly the missing one. For example, if btnEffect
    // is absent, the first four lookups succeed and id equals R.id.btnEffect when control reaches
    // the throw.
    missingId: {
      id = R.id.btnAddPip;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment; a view of another type under this id throws ClassCastException here instead of
      // being reported as missing.
      Button btnAddPip = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPip == null) {
        break missingId;
      }

      id = R.id.btnAnim;
      Button btnAnim = ViewBindings.findChildViewById(rootView, id);
      if (btnAnim == null) {
        break missingId;
      }

      id = R.id.btnBottom;
      Button btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.btnEffect;
      Button btnEffect = ViewBindings.findChildViewById(rootView, id);
      if (btnEffect == null) {
        break missingId;
      }

      id = R.id.btnKeyAnim;
      Button btnKeyAnim = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyAnim == null) {
        break missingId;
      }

      id = R.id.btnTop;
      Button btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.cbLive;
      CheckBox cbLive = ViewBindings.findChildViewById(rootView, id);
      if (cbLive == null) {
        break missingId;
      }

      id = R.id.delPip;
      Button delPip = ViewBindings.findChildViewById(rootView, id);
      if (delPip == null) {
        break missingId;
      }

      id = R.id.et_subtitle;
      EditText etSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (etSubtitle == null) {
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

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      // llRoot is not looked up but is the root itself cast, so a root that is not a
      // RelativeLayout fails here with ClassCastException rather than with the missing-id error.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.maniMenuFragment;
      FrameLayout maniMenuFragment = ViewBindings.findChildViewById(rootView, id);
      if (maniMenuFragment == null) {
        break missingId;
      }

      id = R.id.menuLevelTwo;
      RelativeLayout menuLevelTwo = ViewBindings.findChildViewById(rootView, id);
      if (menuLevelTwo == null) {
        break missingId;
      }

      id = R.id.pushLayout;
      LinearLayout pushLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushLayout == null) {
        break missingId;
      }

      id = R.id.restore;
      Button restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.rv_subtitle;
      RecyclerView rvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPlayer;
      TextView tvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayer == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      EditText tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.twoMenuFragment;
      FrameLayout twoMenuFragment = ViewBindings.findChildViewById(rootView, id);
      if (twoMenuFragment == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. Arguments must follow the
      // constructor's parameter order: many share a type such as Button, so swapping two would
      // still compile but bind the wrong views.
      return new ActivityLiveRoomBinding((RelativeLayout) rootView, btnAddPip, btnAnim, btnBottom,
          btnEffect, btnKeyAnim, btnTop, cbLive, delPip, etSubtitle, inputSave, ivClear, llInput,
          llRoot, maniMenuFragment, menuLevelTwo, pushLayout, restore, rvSubtitle, tvPlayer, tvUrl,
          twoMenuFragment);
    }
    // getResourceName turns the numeric id into its full package:type/entry name and throws
    // Resources.NotFoundException if the id is unknown. The message is a prefix from StringDecoder
    // followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
