/*
 * Inflates the fragment_edit_pad_music layout, or wraps an existing tree, and keeps typed
 * references to its RelativeLayout root and four child views. Both inflate overloads end in bind,
 * and bind is the only caller of the private constructor. A binding therefore exists only when
 * edit_line, rv_sort_sound, title and viewpager were all found. If any is absent, bind throws, and
 * no partly filled object is returned.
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

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentEditPadMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View editLine;

  @NonNull
  public final RecyclerView rvSortSound;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ViewPager2 viewpager;

  @NonNull
  public static FragmentEditPadMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached, so the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build matching layout
    // params while the add happens separately below. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_edit_pad_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private FragmentEditPadMusicBinding(@NonNull RelativeLayout rootView, @NonNull View editLine,
      @NonNull RecyclerView rvSortSound, @NonNull RelativeLayout title,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.editLine = editLine;
    this.rvSortSound = rvSortSound;
    this.title = title;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentEditPadMusicBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.edit_line;
      View editLine = ViewBindings.findChildViewById(rootView, id);
      if (editLine == null) {
        break missingId;
      }

      id = R.id.rv_sort_sound;
      RecyclerView rvSortSound = ViewBindings.findChildViewById(rootView, id);
      if (rvSortSound == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast fixes the root type: a layout whose top view is not a RelativeLayout fails here
      // with ClassCastException, even though every child was found.
      return new FragmentEditPadMusicBinding((RelativeLayout) rootView, editLine, rvSortSound, title,
          viewpager);
    }
    // For example, if edit_line is found but rv_sort_sound is not, id still holds
    // R.id.rv_sort_sound at the break. The message then names that resource, and title and
    // viewpager are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
