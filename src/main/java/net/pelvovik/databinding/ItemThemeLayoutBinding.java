/*
 * Holds typed references to the views of the item_theme_layout resource: a RelativeLayout root
 * with two ShapeableImageView descendants and one TextView. inflate creates the tree and passes
 * its root to bind, and bind can also take a root inflated elsewhere. bind resolves each child by
 * id before calling the private constructor, so a returned instance never holds a null view field.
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

import com.google.android.material.imageview.ShapeableImageView;

import net.pelvovik.R;

public final class ItemThemeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView ivBg;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public static ItemThemeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated item rather than parent, which bind
    // needs as its root; parent still supplies layout params, and the manual addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_theme_layout, parent, false);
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

  private ItemThemeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ShapeableImageView ivBg,
      @NonNull ShapeableImageView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemThemeLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report the resource name.
    int id;
    missingId: {
      // id is set to the view about to be looked up, so if iv_icon and tv_name are both missing
      // the break leaves it at iv_icon and the error names that first failure.
      id = R.id.iv_bg;
      ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemThemeLayoutBinding((RelativeLayout) rootView, ivBg, ivIcon, tvName);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    String missingId = StringDecoder.decodeString("", "").concat(resourceName);
    throw new NullPointerException(missingId);
  }
}
