/*
 * Binds the layout_picture_crop layout, whose RelativeLayout root contains a ColorDragView and a
 * menu-background RelativeLayout. inflate and bind follow the same pattern as the other bindings:
 * bind looks up the two children by id and throws with the missing id's name if either is absent.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ColorDragView;

public final class LayoutPictureCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ColorDragView colorBg;

  @NonNull
  public final RelativeLayout menuBackground;

  /**
   * Refers to the root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlMenuCrop;

  private LayoutPictureCropBinding(@NonNull RelativeLayout rootView,
      @NonNull ColorDragView colorBg, @NonNull RelativeLayout menuBackground,
      @NonNull RelativeLayout rlMenuCrop) {
    this.rootView = rootView;
    this.colorBg = colorBg;
    this.menuBackground = menuBackground;
    this.rlMenuCrop = rlMenuCrop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPictureCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPictureCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_picture_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPictureCropBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color_bg;
      ColorDragView colorBg = ViewBindings.findChildViewById(rootView, id);
      if (colorBg == null) {
        break missingId;
      }

      id = R.id.menu_background;
      RelativeLayout menuBackground = ViewBindings.findChildViewById(rootView, id);
      if (menuBackground == null) {
        break missingId;
      }

      // Only color_bg and menu_background are looked up. This field is just the root cast, so no
      // lookup can fail for it.
      RelativeLayout rlMenuCrop = (RelativeLayout) rootView;

      return new LayoutPictureCropBinding((RelativeLayout) rootView, colorBg, menuBackground,
          rlMenuCrop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the prefix from StringDecoder followed by the resource name, for example the
    // menu_background entry when only that child is absent.
    throw new NullPointerException(StringDecoder.prefix("", "").concat(missingId));
  }
}
