/*
 * Binds the music_video_menu_layout layout. inflate reads it and passes the root to bind, which
 * finds seven EditMenuView children by id in a fixed order and casts the root to LinearLayout. If
 * any child is missing, bind stops at the first one and throws a NullPointerException naming its
 * resource; otherwise it returns one holder with final fields.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.EditMenuView;

public final class MusicVideoMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditMenuView emAddLyrics;

  @NonNull
  public final EditMenuView emColorfulBorder;

  @NonNull
  public final EditMenuView emLyricsAnimation;

  @NonNull
  public final EditMenuView emProgressBar;

  @NonNull
  public final EditMenuView emThemeAndMap;

  @NonNull
  public final EditMenuView emTitleAnimation;

  @NonNull
  public final EditMenuView rbEdiemSelectBackgroundt;

  /**
   * Private so that bind is the only way in, and bind calls it only once all seven children have
   * been found.
   */
  private MusicVideoMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditMenuView emAddLyrics, @NonNull EditMenuView emColorfulBorder,
      @NonNull EditMenuView emLyricsAnimation, @NonNull EditMenuView emProgressBar,
      @NonNull EditMenuView emThemeAndMap, @NonNull EditMenuView emTitleAnimation,
      @NonNull EditMenuView rbEdiemSelectBackgroundt) {
    this.rootView = rootView;
    this.emAddLyrics = emAddLyrics;
    this.emColorfulBorder = emColorfulBorder;
    this.emLyricsAnimation = emLyricsAnimation;
    this.emProgressBar = emProgressBar;
    this.emThemeAndMap = emThemeAndMap;
    this.emTitleAnimation = emTitleAnimation;
    this.rbEdiemSelectBackgroundt = rbEdiemSelectBackgroundt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicVideoMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a container
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicVideoMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the parent only resolves layout params. When
    // attachToParent is true the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.music_video_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicVideoMenuLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing child can be reported by resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return so control falls
    // through to the exception below.
    missingId: {
      id = R.id.em_add_lyrics;
      EditMenuView emAddLyrics = ViewBindings.findChildViewById(rootView, id);
      if (emAddLyrics == null) {
        break missingId;
      }

      id = R.id.em_colorful_border;
      EditMenuView emColorfulBorder = ViewBindings.findChildViewById(rootView, id);
      if (emColorfulBorder == null) {
        break missingId;
      }

      id = R.id.em_lyrics_animation;
      EditMenuView emLyricsAnimation = ViewBindings.findChildViewById(rootView, id);
      if (emLyricsAnimation == null) {
        break missingId;
      }

      id = R.id.em_progress_bar;
      EditMenuView emProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (emProgressBar == null) {
        break missingId;
      }

      id = R.id.em_theme_and_map;
      EditMenuView emThemeAndMap = ViewBindings.findChildViewById(rootView, id);
      if (emThemeAndMap == null) {
        break missingId;
      }

      id = R.id.em_title_animation;
      EditMenuView emTitleAnimation = ViewBindings.findChildViewById(rootView, id);
      if (emTitleAnimation == null) {
        break missingId;
      }

      id = R.id.rb_ediem_select_backgroundt;
      EditMenuView rbEdiemSelectBackgroundt = ViewBindings.findChildViewById(rootView, id);
      if (rbEdiemSelectBackgroundt == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If it is not a LinearLayout this throws
      // ClassCastException even though every child was found.
      return new MusicVideoMenuLayoutBinding((LinearLayout) rootView, emAddLyrics, emColorfulBorder,
          emLyricsAnimation, emProgressBar, emThemeAndMap, emTitleAnimation,
          rbEdiemSelectBackgroundt);
    }
    // id holds the last id assigned, which is the one whose lookup failed. For example, if
    // em_progress_bar is missing, the first three checks pass and the message ends with
    // em_progress_bar's resource name.
    String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
