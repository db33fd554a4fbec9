/*
 * Inflates the dropdownlist_popupwindow layout and exposes its single ListView alongside the
 * LinearLayout root. inflate creates the views and passes them to bind. bind throws a
 * NullPointerException naming listView's resource when that child is absent.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class DropdownlistPopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child bound; it is found by R.id.listView among the root's descendants.
   */
  @NonNull
  public final ListView listView;

  @NonNull
  public static DropdownlistPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownlistPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the call passes false, parent only supplies layout params; the addView below does
    // any attaching.
    View root = inflater.inflate(R.layout.dropdownlist_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private DropdownlistPopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @NonNull
  public static DropdownlistPopupwindowBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the label still gives one exit path, so the throw after the block is
    // reached only when listView is null.
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new DropdownlistPopupwindowBinding((LinearLayout) rootView, listView);
    }
    String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
