/*
 * Binds the item_track layout, a LinearLayout root holding a single ExtTextView, and exposes that
 * view as tvName. inflate produces the root and passes it to bind, which looks tv_name up among
 * the root's descendants and builds the binding only when it is found.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;

public final class ItemTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtTextView tvName;

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_track, parent, false);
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

  private ItemTrackBinding(@NonNull LinearLayout rootView, @NonNull ExtTextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemTrackBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report the resource name.
    int id;
    missingId: {
      id = R.id.tv_name;
      ExtTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException for any root that is not a LinearLayout, so rootView
      // must be the layout's own root.
      return new ItemTrackBinding((LinearLayout) rootView, tvName);
    }
    // Reached only through break, with id still holding tv_name; getResourceName turns it into the
    // package:type/name string carried by the exception.
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = StringDecoder.decodeString("", "").concat(resourceName);
    throw new NullPointerException(missingId);
  }
}
