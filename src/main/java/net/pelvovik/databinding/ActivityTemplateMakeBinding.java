/*
 * Binds the activity_template_make layout, exposing its LinearLayout root and 28 child views
 * (EditText, TextView, RecyclerView, Spinner, ScrollView, ImageView, layout containers and several
 * custom view classes) as public final fields. The inflate overloads create the view tree and pass
 * it to bind, which looks up each child by id in one fixed sequence and calls the private
 * constructor only after every lookup has succeeded. The first lookup that returns null ends the
 * sequence, and bind throws a NullPointerException whose message ends with that id's resource
 * name. The fields are set once in the constructor and never reassigned.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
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
import net.pelvovik.ui.SwitchButton;

public final class ActivityTemplateMakeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnFullPlay;

  /**
   * Held as a TextView, as is btnGroupCancel; bind looks them up under btn_group and
   * btn_group_cancel.
   */
  @NonNull
  public final TextView btnGroup;

  @NonNull
  public final TextView btnGroupCancel;

  /**
   * The three EditText fields are found under et_description, et_name and et_type; etType is
   * separate from spinnerType, which bind finds under the camel-case id spinnerType.
   */
  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etType;

  @NonNull
  public final TextView mediaInfo;

  /**
   * A library view class; the view under pfl_video must be of this class, since the generic lookup
   * result is assigned without a check and a mismatch throws ClassCastException.
   */
  @NonNull
  public final PreviewFrameLayout pflVideo;

  /**
   * Unlike rlReverse and rlVideo, this one is a LinearLayout; the view with id rl_control must be
   * of that class.
   */
  @NonNull
  public final LinearLayout rlControl;

  @NonNull
  public final RelativeLayout rlReverse;

  @NonNull
  public final RelativeLayout rlVideo;

  /**
   * Three separate RecyclerViews, found under rv_group, rv_track and rv_track_info; the binding
   * holds references only and sets no adapters or layout managers.
   */
  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final RecyclerView rvTrack;

  @NonNull
  public final RecyclerView rvTrackInfo;

  /**
   * The app's own ExtSeekBar2 class from net.pelvovik.ui, looked up under sb_time.
   */
  @NonNull
  public final ExtSeekBar2 sbTime;

  @NonNull
  public final TextView species;

  @NonNull
  public final Spinner spinnerType;

  @NonNull
  public final ScrollView svInfo;

  /**
   * Both SwitchButton fields use the app's own class and are found under sw_draft and sw_reverse.
   */
  @NonNull
  public final SwitchButton swDraft;

  @NonNull
  public final SwitchButton swReverse;

  /**
   * Seven TextViews prefixed tv follow, each found under a snake_case id except tvTypeTip, whose
   * id is the camel-case tvTypeTip.
   */
  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDescriptionNum;

  @NonNull
  public final TextView tvDraft;

  @NonNull
  public final TextView tvNameNum;

  @NonNull
  public final TextView tvReverse;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvTypeTip;

  /**
   * Looked up last in bind, so this lookup runs only after all 27 other children were found.
   */
  @NonNull
  public final VirtualVideoView vvpVideo;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * parameters follow the same order as the lookups.
   */
  private ActivityTemplateMakeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnFullPlay, @NonNull TextView btnGroup,
      @NonNull TextView btnGroupCancel, @NonNull EditText etDescription,
      @NonNull EditText etName, @NonNull EditText etType, @NonNull TextView mediaInfo,
      @NonNull PreviewFrameLayout pflVideo, @NonNull LinearLayout rlControl,
      @NonNull RelativeLayout rlReverse, @NonNull RelativeLayout rlVideo,
      @NonNull RecyclerView rvGroup, @NonNull RecyclerView rvTrack,
      @NonNull RecyclerView rvTrackInfo, @NonNull ExtSeekBar2 sbTime, @NonNull TextView species,
      @NonNull Spinner spinnerType, @NonNull ScrollView svInfo, @NonNull SwitchButton swDraft,
      @NonNull SwitchButton swReverse, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvDescriptionNum, @NonNull TextView tvDraft, @NonNull TextView tvNameNum,
      @NonNull TextView tvReverse, @NonNull TextView tvTotalTime, @NonNull TextView tvTypeTip,
      @NonNull VirtualVideoView vvpVideo) {
    this.rootView = rootView;
    this.btnFullPlay = btnFullPlay;
    this.btnGroup = btnGroup;
    this.btnGroupCancel = btnGroupCancel;
    this.etDescription = etDescription;
    this.etName = etName;
    this.etType = etType;
    this.mediaInfo = mediaInfo;
    this.pflVideo = pflVideo;
    this.rlControl = rlControl;
    this.rlReverse = rlReverse;
    this.rlVideo = rlVideo;
    this.rvGroup = rvGroup;
    this.rvTrack = rvTrack;
    this.rvTrackInfo = rvTrackInfo;
    this.sbTime = sbTime;
    this.species = species;
    this.spinnerType = spinnerType;
    this.svInfo = svInfo;
    this.swDraft = swDraft;
    this.swReverse = swReverse;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDescriptionNum = tvDescriptionNum;
    this.tvDraft = tvDraft;
    this.tvNameNum = tvNameNum;
    this.tvReverse = tvReverse;
    this.tvTotalTime = tvTotalTime;
    this.tvTypeTip = tvTypeTip;
    this.vvpVideo = vvpVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateMakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; attaching through
    // addView afterwards keeps the parent's params while bind receives the right view. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_template_make, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateMakeBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when a lookup breaks out it still holds the failing
    // id; e.g. if the layout lacks media_info, the break happens with id equal to R.id.media_info
    // even though the six earlier views were found.
    int id;
    // The labelled block lets every failed lookup jump straight to the shared throw after the
    // block, skipping the return.
    missingId: {
      id = R.id.btn_full_play;
      ImageView btnFullPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnFullPlay == null) {
        break missingId;
      }

      id = R.id.btn_group;
      TextView btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.btn_group_cancel;
      TextView btnGroupCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupCancel == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_type;
      EditText etType = ViewBindings.findChildViewById(rootView, id);
      if (etType == null) {
        break missingId;
      }

      id = R.id.media_info;
      TextView mediaInfo = ViewBindings.findChildViewById(rootView, id);
      if (mediaInfo == null) {
        break missingId;
      }

      id = R.id.pfl_video;
      PreviewFrameLayout pflVideo = ViewBindings.findChildViewById(rootView, id);
      if (pflVideo == null) {
        break missingId;
      }

      id = R.id.rl_control;
      LinearLayout rlControl = ViewBindings.findChildViewById(rootView, id);
      if (rlControl == null) {
        break missingId;
      }

      id = R.id.rl_reverse;
      RelativeLayout rlReverse = ViewBindings.findChildViewById(rootView, id);
      if (rlReverse == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.rv_track;
      RecyclerView rvTrack = ViewBindings.findChildViewById(rootView, id);
      if (rvTrack == null) {
        break missingId;
      }

      id = R.id.rv_track_info;
      RecyclerView rvTrackInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvTrackInfo == null) {
        break missingId;
      }

      id = R.id.sb_time;
      ExtSeekBar2 sbTime = ViewBindings.findChildViewById(rootView, id);
      if (sbTime == null) {
        break missingId;
      }

      id = R.id.species;
      TextView species = ViewBindings.findChildViewById(rootView, id);
      if (species == null) {
        break missingId;
      }

      // Ids mix styles: this one and tvTypeTip are camel-case while most others are snake_case, so
      // each R.id name must match the layout exactly.
      id = R.id.spinnerType;
      Spinner spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.sv_info;
      ScrollView svInfo = ViewBindings.findChildViewById(rootView, id);
      if (svInfo == null) {
        break missingId;
      }

      id = R.id.sw_draft;
      SwitchButton swDraft = ViewBindings.findChildViewById(rootView, id);
      if (swDraft == null) {
        break missingId;
      }

      id = R.id.sw_reverse;
      SwitchButton swReverse = ViewBindings.findChildViewById(rootView, id);
      if (swReverse == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_description_num;
      TextView tvDescriptionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionNum == null) {
        break missingId;
      }

      id = R.id.tv_draft;
      TextView tvDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvDraft == null) {
        break missingId;
      }

      id = R.id.tv_name_num;
      TextView tvNameNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNameNum == null) {
        break missingId;
      }

      id = R.id.tv_reverse;
      TextView tvReverse = ViewBindings.findChildViewById(rootView, id);
      if (tvReverse == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tvTypeTip;
      TextView tvTypeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTip == null) {
        break missingId;
      }

      id = R.id.vvp_video;
      VirtualVideoView vvpVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvpVideo == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityTemplateMakeBinding((LinearLayout) rootView, btnFullPlay, btnGroup,
          btnGroupCancel, etDescription, etName, etType, mediaInfo, pflVideo, rlControl, rlReverse,
          rlVideo, rvGroup, rvTrack, rvTrackInfo, sbTime, species, spinnerType, svInfo, swDraft,
          swReverse, tvCurrentTime, tvDescriptionNum, tvDraft, tvNameNum, tvReverse, tvTotalTime,
          tvTypeTip, vvpVideo);
    }
    // getResourceName turns the failing id into a package:type/entry name, such as one ending in
    // id/media_info, which forms the end of the exception message.
    String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
