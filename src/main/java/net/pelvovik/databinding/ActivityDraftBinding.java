/*
 * Binds the activity_draft layout, whose root is a FrameLayout. inflate creates the layout and
 * passes its root to bind. bind looks up the descendants fragment, rv_name and viewpager in that
 * order. The first one missing stops binding with a NullPointerException naming its id; otherwise
 * the private constructor stores the root and the three views.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class ActivityDraftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final RecyclerView rvName;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, so only bind creates instances, and only after all three views were found.
   */
  private ActivityDraftBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragment,
      @NonNull RecyclerView rvName, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.rvName = rvName;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDraftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root is returned; attaching afterwards calls addView
    // on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDraftBinding bind(@NonNull View rootView) {
    // Each child view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any failed lookup jumps past the return to the throw, with id left at the id that was not
    // found. For example, a layout lacking only viewpager reports R.id.viewpager.
    missingId: {
      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.rv_name;
      RecyclerView rvName = ViewBindings.findChildViewById(rootView, id);
      if (rvName == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityDraftBinding((FrameLayout) rootView, fragment, rvName, viewpager);
    }
    // The message is the decoded string followed by the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", ""
        ).concat(missingId));
  }
}
