/*
 * Gives typed access to the three required children of the fragment_draft layout under its
 * ConstraintLayout root: a LinearLayout, a RecyclerView and a SwipeRefreshLayout. The inflate
 * overloads create the tree and defer to bind. bind resolves each child by id in a fixed order and
 * builds the instance only when all three are found.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentDraftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llNoneDraft;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public static FragmentDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_draft, parent, false);
    // Attaching happens here rather than inside the inflater call, so the root is still what gets
    // returned. parent is dereferenced, so it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentDraftBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llNoneDraft, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.llNoneDraft = llNoneDraft;
    this.recyclerView = recyclerView;
    this.swipe = swipe;
  }

  @NonNull
  public static FragmentDraftBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the first child not
    // found. For example, if ll_none_draft and recyclerView exist but swipe does not, id ends as
    // R.id.swipe and the exception names it.
    missingId: {
      id = R.id.ll_none_draft;
      LinearLayout llNoneDraft = ViewBindings.findChildViewById(rootView, id);
      if (llNoneDraft == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      return new FragmentDraftBinding((ConstraintLayout) rootView, llNoneDraft, recyclerView,
          swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
