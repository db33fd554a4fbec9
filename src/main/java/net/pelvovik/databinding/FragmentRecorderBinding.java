/*
 * Binds the views of the fragment_recorder layout to typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up each of the 23 child views by id in a fixed order and calls the private
 * constructor only after every lookup has succeeded. The first id that cannot be found stops the
 * lookups and is reported by resource name in a NullPointerException. Once built, the holder keeps
 * the same view instances for its whole life, because every field is final.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import codec.StringDecoder;

import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.ui.ExtImageView;
import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;
import net.pelvovik.ui.CustomMenuView;
import net.pelvovik.ui.ExtRadioGroup;

public final class FragmentRecorderBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and reached only through getRoot, which
   * returns it with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ExtImageView, so the view with this id must be that class or a subclass. Otherwise
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ExtImageView btnRecorder;

  @NonNull
  public final ImageView btnSure;

  @NonNull
  public final CustomMenuView cmvRecPhoto;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final ExtButton menuBeauty;

  @NonNull
  public final ImageView menuCancel;

  @NonNull
  public final ImageView menuDelay;

  @NonNull
  public final ExtButton menuFilter;

  @NonNull
  public final ImageView menuFlash;

  @NonNull
  public final LinearLayout menuLeft;

  @NonNull
  public final ImageView menuMusic;

  @NonNull
  public final LinearLayout menuRight;

  @NonNull
  public final ImageView menuSpeed;

  @NonNull
  public final ImageView menuSwitch;

  @NonNull
  public final LinearLayout menuTop;

  @NonNull
  public final ExtRadioGroup rgSpeed;

  @NonNull
  public final RelativeLayout rlRecorder;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final RelativeLayout tmpMenu;

  @NonNull
  public final TextView tvFps;

  @NonNull
  public final ExtTextView tvMusic;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is a
   * non-null view found under rootView. The arguments are stored in the same order as the fields
   * are declared.
   */
  private FragmentRecorderBinding(@NonNull RelativeLayout rootView,
      @NonNull ExtImageView btnRecorder, @NonNull ImageView btnSure,
      @NonNull CustomMenuView cmvRecPhoto, @NonNull LinearLayout llSpeed,
      @NonNull ExtButton menuBeauty, @NonNull ImageView menuCancel, @NonNull ImageView menuDelay,
      @NonNull ExtButton menuFilter, @NonNull ImageView menuFlash, @NonNull LinearLayout menuLeft,
      @NonNull ImageView menuMusic, @NonNull LinearLayout menuRight, @NonNull ImageView menuSpeed,
      @NonNull ImageView menuSwitch, @NonNull LinearLayout menuTop, @NonNull ExtRadioGroup rgSpeed,
      @NonNull RelativeLayout rlRecorder, @NonNull RelativeLayout rlTime,
      @NonNull RecyclerView rvFile, @NonNull RelativeLayout tmpMenu, @NonNull TextView tvFps,
      @NonNull ExtTextView tvMusic, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnRecorder = btnRecorder;
    this.btnSure = btnSure;
    this.cmvRecPhoto = cmvRecPhoto;
    this.llSpeed = llSpeed;
    this.menuBeauty = menuBeauty;
    this.menuCancel = menuCancel;
    this.menuDelay = menuDelay;
    this.menuFilter = menuFilter;
    this.menuFlash = menuFlash;
    this.menuLeft = menuLeft;
    this.menuMusic = menuMusic;
    this.menuRight = menuRight;
    this.menuSpeed = menuSpeed;
    this.menuSwitch = menuSwitch;
    this.menuTop = menuTop;
    this.rgSpeed = rgSpeed;
    this.rlRecorder = rlRecorder;
    this.rlTime = rlTime;
    this.rvFile = rvFile;
    this.tmpMenu = tmpMenu;
    this.tvFps = tvFps;
    this.tvMusic = tvMusic;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached. The
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so that it generates the root's layout params, but attachment is false so
    // that inflate returns the layout's own root for bind. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_recorder, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts the root of a tree inflated from this layout. The root must be a RelativeLayout
   * because of the cast made before constructing.
   */
  @NonNull
  public static FragmentRecorderBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the error path, so no lookup after the first missing one is made. For
    // example, if rl_time is absent, every view up to rl_recorder is found, id is left at
    // R.id.rl_time, and rv_file and the later views are never looked up.
    missingId: {
      id = R.id.btnRecorder;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // Its generic result is cast to the declared type of the variable.
      ExtImageView btnRecorder = ViewBindings.findChildViewById(rootView, id);
      if (btnRecorder == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.cmv_rec_photo;
      CustomMenuView cmvRecPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cmvRecPhoto == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.menu_beauty;
      ExtButton menuBeauty = ViewBindings.findChildViewById(rootView, id);
      if (menuBeauty == null) {
        break missingId;
      }

      id = R.id.menu_cancel;
      ImageView menuCancel = ViewBindings.findChildViewById(rootView, id);
      if (menuCancel == null) {
        break missingId;
      }

      id = R.id.menu_delay;
      ImageView menuDelay = ViewBindings.findChildViewById(rootView, id);
      if (menuDelay == null) {
        break missingId;
      }

      id = R.id.menu_filter;
      ExtButton menuFilter = ViewBindings.findChildViewById(rootView, id);
      if (menuFilter == null) {
        break missingId;
      }

      id = R.id.menu_flash;
      ImageView menuFlash = ViewBindings.findChildViewById(rootView, id);
      if (menuFlash == null) {
        break missingId;
      }

      id = R.id.menu_left;
      LinearLayout menuLeft = ViewBindings.findChildViewById(rootView, id);
      if (menuLeft == null) {
        break missingId;
      }

      id = R.id.menu_music;
      ImageView menuMusic = ViewBindings.findChildViewById(rootView, id);
      if (menuMusic == null) {
        break missingId;
      }

      id = R.id.menu_right;
      LinearLayout menuRight = ViewBindings.findChildViewById(rootView, id);
      if (menuRight == null) {
        break missingId;
      }

      id = R.id.menu_speed;
      ImageView menuSpeed = ViewBindings.findChildViewById(rootView, id);
      if (menuSpeed == null) {
        break missingId;
      }

      id = R.id.menu_switch;
      ImageView menuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (menuSwitch == null) {
        break missingId;
      }

      id = R.id.menu_top;
      LinearLayout menuTop = ViewBindings.findChildViewById(rootView, id);
      if (menuTop == null) {
        break missingId;
      }

      id = R.id.rg_speed;
      ExtRadioGroup rgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rgSpeed == null) {
        break missingId;
      }

      id = R.id.rl_recorder;
      RelativeLayout rlRecorder = ViewBindings.findChildViewById(rootView, id);
      if (rlRecorder == null) {
        break missingId;
      }

      id = R.id.rl_time;
      RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.rv_file;
      RecyclerView rvFile = ViewBindings.findChildViewById(rootView, id);
      if (rvFile == null) {
        break missingId;
      }

      id = R.id.tmp_menu;
      RelativeLayout tmpMenu = ViewBindings.findChildViewById(rootView, id);
      if (tmpMenu == null) {
        break missingId;
      }

      id = R.id.tv_fps;
      TextView tvFps = ViewBindings.findChildViewById(rootView, id);
      if (tvFps == null) {
        break missingId;
      }

      id = R.id.tv_music;
      ExtTextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all 23 lookups found a view. The cast throws a ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new FragmentRecorderBinding((RelativeLayout) rootView, btnRecorder, btnSure,
          cmvRecPhoto, llSpeed, menuBeauty, menuCancel, menuDelay, menuFilter, menuFlash, menuLeft,
          menuMusic, menuRight, menuSpeed, menuSwitch, menuTop, rgSpeed, rlRecorder, rlTime, rvFile,
          tmpMenu, tvFps, tvMusic, tvTime);
    }
    // Converts the numeric id into its package-qualified resource name, in the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException that carries the missing view's name, so a
    // layout without one of the bound ids fails when bound rather than later at first use.
    throw new NullPointerException(StringDecoder.decode("", "") + missingId);
  }
}
