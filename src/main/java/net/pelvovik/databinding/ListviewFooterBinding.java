/*
 * Binds the list footer layout's progress bar and load-more text. inflate builds the tree from
 * R.layout.listview_footer and passes the root to bind. bind checks both ids in order and
 * constructs the binding only when both are present; otherwise it throws, naming the first id it
 * could not find.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

/**
 * Data Binding for layout/listview_footer.xml
 *
 */
public final class ListviewFooterBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout after both lookups succeed, so any other root type fails
   * there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pullToRefreshLoadProgress;

  @NonNull
  public final TextView pullToRefreshLoadmoreText;

  private ListviewFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pullToRefreshLoadProgress,
      @NonNull TextView pullToRefreshLoadmoreText) {
    this.rootView = rootView;
    this.pullToRefreshLoadProgress = pullToRefreshLoadProgress;
    this.pullToRefreshLoadmoreText = pullToRefreshLoadmoreText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters but is attached to only through addView. It must therefore
   * be non-null when attachToParent is true.
   */
  @NonNull
  public static ListviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The progress bar is checked first. If both views are missing, only
    // R.id.pull_to_refresh_load_progress is reported, because the block is left at the first
    // failure.
    missingId: {
      id = R.id.pull_to_refresh_load_progress;
      ProgressBar pullToRefreshLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshLoadProgress == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_loadmore_text;
      TextView pullToRefreshLoadmoreText = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshLoadmoreText == null) {
        break missingId;
      }

      return new ListviewFooterBinding((RelativeLayout) rootView, pullToRefreshLoadProgress,
          pullToRefreshLoadmoreText);
    }
    // getResourceName gives the package:type/entry form of the failing id, which is appended to
    // the decoded prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
