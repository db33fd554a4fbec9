/*
 * Binds the item_directory layout, a RelativeLayout root with two image views and two text views,
 * to typed final fields. Each inflate overload inflates the layout and hands its root to bind.
 * bind resolves iv_selected, sdv_icon, tv_name and tv_size in that order, building the binding
 * only once all four are found. Otherwise it throws a NullPointerException naming the first id it
 * could not find. getRoot returns the root cast to RelativeLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;

public final class ItemDirectoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView sdvIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public static ItemDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value while the parent still supplies
    // layout params. Attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_directory, parent, false);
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

  private ItemDirectoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSelected,
      @NonNull ImageView sdvIcon, @NonNull TextView tvName, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.sdvIcon = sdvIcon;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @NonNull
  public static ItemDirectoryBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds the first missing view; for
    // example, R.id.tv_name if the name view is absent.
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.sdv_icon;
      // sdvIcon is declared as a plain ImageView, so any ImageView subclass under this id is
      // accepted.
      ImageView sdvIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdvIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new ItemDirectoryBinding((RelativeLayout) rootView, ivSelected, sdvIcon, tvName,
          tvSize);
    }
    // For example, a missing tv_size yields "net.pelvovik:id/tv_size" appended to the decoded
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(missingId));
  }
}
