/*
 * Holds typed references to the views of the fragment_edit_music layout. Either inflate overload
 * builds the view tree, adds it to a parent when asked, and passes the root to bind. bind looks up
 * six children by id, stops at the first lookup that returns null, and otherwise hands all six to
 * the private constructor. A missing view makes bind throw a NullPointerException whose message
 * ends with that view's resource name, so no instance ever holds a null field.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentEditMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSure;

  @NonNull
  public final View editLine;

  @NonNull
  public final RecyclerView rvSortSound;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, which is what keeps
   * the NonNull promise on each field.
   */
  private FragmentEditMusicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSure,
      @NonNull View editLine, @NonNull RecyclerView rvSortSound, @NonNull RelativeLayout title,
      @NonNull TextView tvTitle, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.editLine = editLine;
    this.rvSortSound = rvSortSound;
    this.title = title;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true, so the inflater returns the layout root
    // and not the parent. The parent still supplies layout params, and addView below attaches the
    // root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_edit_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditMusicBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id whose lookup failed.
    int id;
    // Ids are checked in alphabetical order of their names. If both edit_line and title were
    // absent, only edit_line would be reported, because the block exits before title is looked up.
    missingId: {
      id = R.id.btnSure;
      ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout, and any other root type throws
      // ClassCastException here.
      return new FragmentEditMusicBinding((RelativeLayout) rootView, btnSure, editLine, rvSortSound,
          title, tvTitle, viewpager);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the crash message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(((StringDecoder.decode("", "")).concat( missingId)));
  }
}
