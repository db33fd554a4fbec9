/*
 * Binds the fragment_backup layout's views to typed final fields, so callers do not look each one
 * up by id. Both inflate overloads hand the new root to bind. bind checks five child ids in a
 * fixed order and builds the binding only if all five are found. If one is absent, it throws an
 * exception that names the first missing id. getRoot returns the RelativeLayout that bind was
 * given.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.loading.LoadingView;

public final class FragmentBackupBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so a layout with another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llNoneBackup;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private FragmentBackupBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llNoneBackup,
      @NonNull LoadingView loading, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlLoading, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.llNoneBackup = llNoneBackup;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.rlLoading = rlLoading;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attachToRoot false, so it can build the root's layout
    // parameters while this method keeps control of attaching. parent must be non-null whenever
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.ll_none_backup;
      LinearLayout llNoneBackup = ViewBindings.findChildViewById(rootView, id);
      if (llNoneBackup == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      return new FragmentBackupBinding((RelativeLayout) rootView, llNoneBackup, loading,
          recyclerView, rlLoading, swipe);
    }
    // The code only gets here through a break, so id is the first absent view in lookup order. For
    // example, with ll_none_backup present and loading missing, id is R.id.loading, and that id's
    // full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
