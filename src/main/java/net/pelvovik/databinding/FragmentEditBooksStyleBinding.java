/*
 * Gives typed access to a RelativeLayout root and three views inside it: a TextView, a
 * RecyclerView and a ViewPager2. Instances come only from bind, reached directly or through
 * inflate, and exist only when all three views were found.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentEditBooksStyleBinding implements ViewBinding {
  /**
   * bind casts the given root to RelativeLayout, so the layout's top-level view must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ivNone;

  @NonNull
  public final RecyclerView rvSort;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentEditBooksStyleBinding(@NonNull RelativeLayout rootView, @NonNull TextView ivNone,
      @NonNull RecyclerView rvSort, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.ivNone = ivNone;
    this.rvSort = rvSort;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditBooksStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditBooksStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root even when
    // a parent is given; attaching is done by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_edit_books_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditBooksStyleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first id that yields null leaves the block with id still set
    // to it, so the error names that view, for example rv_sort when only the RecyclerView is
    // absent.
    missingId: {
      id = R.id.ivNone;
      TextView ivNone = ViewBindings.findChildViewById(rootView, id);
      if (ivNone == null) {
        break missingId;
      }

      id = R.id.rv_sort;
      RecyclerView rvSort = ViewBindings.findChildViewById(rootView, id);
      if (rvSort == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentEditBooksStyleBinding((RelativeLayout) rootView, ivNone, rvSort,
          viewpager);
    }
    // Converts the int id to its resource name and places it at the end of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }
}
