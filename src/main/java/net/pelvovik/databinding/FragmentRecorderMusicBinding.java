/*
 * Binds the four child views of the fragment_recorder_music layout, under a RelativeLayout root,
 * to final fields. inflate builds the tree and passes its root to bind. bind looks up edit_line,
 * loading, rv_sort_sound and viewpager in that order and constructs the holder only if all four
 * exist. A missing id ends the lookups and is reported by resource name in a NullPointerException.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import codec.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.loading.CustomLoadingView;

public final class FragmentRecorderMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so any view class under edit_line is accepted without a cast
   * failure.
   */
  @NonNull
  public final View editLine;

  @NonNull
  public final CustomLoadingView loading;

  @NonNull
  public final RecyclerView rvSortSound;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentRecorderMusicBinding(@NonNull RelativeLayout rootView, @NonNull View editLine,
      @NonNull CustomLoadingView loading, @NonNull RecyclerView rvSortSound,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.editLine = editLine;
    this.loading = loading;
    this.rvSortSound = rvSortSound;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecorderMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecorderMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get layout params but does not attach, so bind receives the
    // layout's own root. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recorder_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecorderMusicBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id. For
    // example, a missing loading view leaves id at R.id.loading, and rv_sort_sound is never looked
    // up.
    missingId: {
      id = R.id.edit_line;
      View editLine = ViewBindings.findChildViewById(rootView, id);
      if (editLine == null) {
        break missingId;
      }

      id = R.id.loading;
      CustomLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rv_sort_sound;
      RecyclerView rvSortSound = ViewBindings.findChildViewById(rootView, id);
      if (rvSortSound == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other type throws a
      // ClassCastException here.
      return new FragmentRecorderMusicBinding((RelativeLayout) rootView, editLine, loading,
          rvSortSound, viewpager);
    }
    // Resource name of the missing id, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "") + missingId);
  }
}
