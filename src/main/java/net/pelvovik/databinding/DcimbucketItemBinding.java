/*
 * Binds the dcimbucket_item layout, a RelativeLayout root with one TextView, tvBucketItem. inflate
 * creates the view tree and bind resolves that single child; since only one id is checked, a
 * failure message always names tvBucketItem.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class DcimbucketItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvBucketItem;

  @NonNull
  public static DcimbucketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcimbucketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the new view layout parameters from the parent
    // while still returning the view itself; attachToParent true then requires a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.dcimbucket_item, parent, false);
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

  private DcimbucketItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvBucketItem) {
    this.rootView = rootView;
    this.tvBucketItem = tvBucketItem;
  }

  @NonNull
  public static DcimbucketItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // The labelled block is kept even for one lookup, so a null result jumps to the shared error
    // path after it.
    missingId: {
      id = R.id.tvBucketItem;
      TextView tvBucketItem = ViewBindings.findChildViewById(rootView, id);
      if (tvBucketItem == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, the type getRoot returns.
      return new DcimbucketItemBinding((RelativeLayout) rootView, tvBucketItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
