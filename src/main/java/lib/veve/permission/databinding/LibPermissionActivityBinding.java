/*
 * View binding for the permission screen. inflate builds the layout, and bind finds each required
 * child by id, failing at once when one is missing. The resulting object exposes those views as
 * final fields, and getRoot returns the root LinearLayout.
 */
package lib.veve.permission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.diflib.videomaker.R;

/** Views of the permission screen (layout lib_permission_activity). */
public final class LibPermissionActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final LinearLayout permissionButton;

  @NonNull
  public final TextView actionButton;

  private LibPermissionActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView descView,
      @NonNull LinearLayout permissionButton, @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconView = iconView;
    this.titleView = titleView;
    this.descView = descView;
    this.permissionButton = permissionButton;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibPermissionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibPermissionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.lib_permission_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibPermissionActivityBinding bind(@NonNull View rootView) {
    ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.lib_permission_close);
    ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.lib_permission_icon);
    TextView titleView = ViewBindings.findChildViewById(rootView, R.id.lib_permission_title);
    TextView descView = ViewBindings.findChildViewById(rootView, R.id.lib_permission_desc);
    LinearLayout permissionButton = ViewBindings.findChildViewById(rootView, R.id.lib_permission_button);
    TextView actionButton = ViewBindings.findChildViewById(rootView, R.id.lib_permission_action);
    // All six views are required. A layout lacking any of these ids makes bind throw rather than
    // return a binding with null fields.
    if (closeButton == null || iconView == null || titleView == null || descView == null
        || permissionButton == null || actionButton == null) {
      throw new NullPointerException("Missing required view in lib_permission_activity");
    }
    // The root itself must be a LinearLayout, or this cast throws ClassCastException.
    return new LibPermissionActivityBinding((LinearLayout) rootView, closeButton, iconView, titleView,
        descView, permissionButton, actionButton);
  }
}
