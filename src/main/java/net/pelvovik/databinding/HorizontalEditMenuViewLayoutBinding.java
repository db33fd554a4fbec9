/*
 * Gives typed access to a layout whose RelativeLayout root holds an icon image and a name label,
 * and it also exposes the root itself as rlBg. inflate builds the layout and passes it to bind.
 * bind checks the two child lookups and then wraps the result.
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

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class HorizontalEditMenuViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Refers to the same object as rootView, because bind passes that one view for both.
   */
  @NonNull
  public final RelativeLayout rlBg;

  private HorizontalEditMenuViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull RelativeLayout rlBg) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.rlBg = rlBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalEditMenuViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalEditMenuViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_edit_menu_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalEditMenuViewLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root carries the rl_bg role itself, so it is taken by cast instead of by lookup.
      // findChildViewById searches below the root and would not return the root itself.
      RelativeLayout rlBg = (RelativeLayout) rootView;

      return new HorizontalEditMenuViewLayoutBinding((RelativeLayout) rootView, icon, name, rlBg);
    }
    String missingId = StringDecoder.decode("", "");
    missingId = missingId.concat(rootView.getResources().getResourceName(id));
    // Only icon or name can lead here, since rlBg is never looked up.
    throw new NullPointerException(missingId);
  }
}
