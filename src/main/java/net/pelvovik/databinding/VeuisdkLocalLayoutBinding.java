/*
 * Gives typed access to the ten views of R.layout.veuisdk_local_layout, whose root is a
 * LinearLayout. The inflate overloads create the tree and delegate to bind, which looks each id up
 * under the root in a fixed sequence. All ten must be present; the first absent one stops the
 * sequence and is reported through a NullPointerException carrying its resource name. An instance
 * only ever comes from bind, so every public field refers to a view that was found.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import strings.StringDecoder;

import com.alvaza.base.lib.ui.ExtButton;

import net.pelvovik.R;

public final class VeuisdkLocalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ExtButton btnLocalMusic;

  @NonNull
  public final ExtButton btnLocalVoice;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final HorizontalScrollView hsvMenu;

  @NonNull
  public final RadioButton rbLocalMusic;

  @NonNull
  public final RadioButton rbLocalVideo;

  @NonNull
  public final RadioGroup rgMusicGroup;

  @NonNull
  public final RelativeLayout rlMenu;

  @NonNull
  public final ViewPager2 vpMusicMain;

  /**
   * Private, so bind is the only caller and each argument has already passed its null check.
   */
  private VeuisdkLocalLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
      @NonNull ExtButton btnLocalMusic, @NonNull ExtButton btnLocalVoice,
      @NonNull ImageView btnMore, @NonNull HorizontalScrollView hsvMenu,
      @NonNull RadioButton rbLocalMusic, @NonNull RadioButton rbLocalVideo,
      @NonNull RadioGroup rgMusicGroup, @NonNull RelativeLayout rlMenu,
      @NonNull ViewPager2 vpMusicMain) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLocalMusic = btnLocalMusic;
    this.btnLocalVoice = btnLocalVoice;
    this.btnMore = btnMore;
    this.hsvMenu = hsvMenu;
    this.rbLocalMusic = rbLocalMusic;
    this.rbLocalVideo = rbLocalVideo;
    this.rgMusicGroup = rgMusicGroup;
    this.rlMenu = rlMenu;
    this.vpMusicMain = vpMusicMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root view, already typed as LinearLayout for callers that need its layout
    // methods.
    return rootView;
  }

  @NonNull
  public static VeuisdkLocalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so layout params from a container are not applied
    // to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VeuisdkLocalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; it always returns the inflated root, which is
    // then added to parent by hand only when requested, so bind always searches the new layout.
    View root = inflater.inflate(R.layout.veuisdk_local_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VeuisdkLocalLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the constructor call and reaches the error path with id set
    // to the last id that was tried.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_local_music;
      ExtButton btnLocalMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnLocalMusic == null) {
        break missingId;
      }

      id = R.id.btn_local_voice;
      ExtButton btnLocalVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnLocalVoice == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.hsvMenu;
      HorizontalScrollView hsvMenu = ViewBindings.findChildViewById(rootView, id);
      if (hsvMenu == null) {
        break missingId;
      }

      // The radio buttons are searched from rootView like every other view, not from rgMusicGroup,
      // so they are found wherever they sit under the root.
      id = R.id.rbLocalMusic;
      RadioButton rbLocalMusic = ViewBindings.findChildViewById(rootView, id);
      if (rbLocalMusic == null) {
        break missingId;
      }

      id = R.id.rbLocalVideo;
      RadioButton rbLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (rbLocalVideo == null) {
        break missingId;
      }

      id = R.id.rgMusicGroup;
      RadioGroup rgMusicGroup = ViewBindings.findChildViewById(rootView, id);
      if (rgMusicGroup == null) {
        break missingId;
      }

      // Example: if rl_menu were absent, the eight earlier lookups succeed, id becomes
      // R.id.rl_menu, this lookup returns null, control breaks out, and the message names rl_menu;
      // vpMusicMain is never looked up.
      id = R.id.rl_menu;
      RelativeLayout rlMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlMenu == null) {
        break missingId;
      }

      id = R.id.vpMusicMain;
      ViewPager2 vpMusicMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMusicMain == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout, otherwise
      // ClassCastException is thrown here after all ten lookups succeeded.
      return new VeuisdkLocalLayoutBinding((LinearLayout) rootView, btnCancel, btnLocalMusic,
          btnLocalVoice, btnMore, hsvMenu, rbLocalMusic, rbLocalVideo, rgMusicGroup, rlMenu,
          vpMusicMain);
    }
    // The id still set at the break is the missing one, and its full resource name becomes the
    // tail of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
