/*
 * Wraps the music selection layout in one object holding typed references to its close button,
 * four radio buttons, radio group and ViewPager2. The inflate overloads build the tree from
 * R.layout.fragment_music_selected, optionally attach it, and pass the root to bind. bind looks up
 * each child id in a fixed order and either returns a binding with all seven views or throws
 * naming the first id it could not find.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentMusicSelectedBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RadioButton rbImportMusic;

  @NonNull
  public final RadioButton rbLocalMusic;

  @NonNull
  public final RadioButton rbLocalVideo;

  @NonNull
  public final RadioButton rbPopularMusic;

  @NonNull
  public final RadioGroup rgMusicGroup;

  @NonNull
  public final ViewPager2 vpMusic;

  private FragmentMusicSelectedBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull RadioButton rbImportMusic, @NonNull RadioButton rbLocalMusic,
      @NonNull RadioButton rbLocalVideo, @NonNull RadioButton rbPopularMusic,
      @NonNull RadioGroup rgMusicGroup, @NonNull ViewPager2 vpMusic) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rbImportMusic = rbImportMusic;
    this.rbLocalMusic = rbLocalMusic;
    this.rbLocalVideo = rbLocalVideo;
    this.rbPopularMusic = rbPopularMusic;
    this.rgMusicGroup = rgMusicGroup;
    this.vpMusic = vpMusic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's root, not the parent; attaching is done by
    // hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_music_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicSelectedBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btnClose;
      // findChildViewById returns null when no view with this id exists under rootView; a view of
      // another type fails at this assignment with ClassCastException instead.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rbImportMusic;
      RadioButton rbImportMusic = ViewBindings.findChildViewById(rootView, id);
      if (rbImportMusic == null) {
        break missingId;
      }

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

      id = R.id.rbPopularMusic;
      RadioButton rbPopularMusic = ViewBindings.findChildViewById(rootView, id);
      if (rbPopularMusic == null) {
        break missingId;
      }

      id = R.id.rgMusicGroup;
      RadioGroup rgMusicGroup = ViewBindings.findChildViewById(rootView, id);
      if (rgMusicGroup == null) {
        break missingId;
      }

      id = R.id.vpMusic;
      ViewPager2 vpMusic = ViewBindings.findChildViewById(rootView, id);
      if (vpMusic == null) {
        break missingId;
      }

      return new FragmentMusicSelectedBinding((LinearLayout) rootView, btnClose, rbImportMusic,
          rbLocalMusic, rbLocalVideo, rbPopularMusic, rgMusicGroup, vpMusic);
    }
    // getResourceName yields the package:type/entry form, so if only rbLocalVideo is missing the
    // message ends in id/rbLocalVideo; with several missing, the first in lookup order is the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
