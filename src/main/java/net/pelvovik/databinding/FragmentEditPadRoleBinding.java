/*
 * Binds the fragment_edit_pad_role layout: bind finds btn_role, mask and rv_role under the given
 * root, in that order, and stores them with the root cast to LinearLayout. Both inflate overloads
 * end in bind, so a layout that lacks any of the three ids fails with a NullPointerException as
 * soon as it is inflated.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;

public final class FragmentEditPadRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtTextView btnRole;

  @NonNull
  public final View mask;

  @NonNull
  public final RecyclerView rvRole;

  @NonNull
  public static FragmentEditPadRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_pad_role, parent, false);
    // Adding the root by hand after inflating with attach false keeps the returned view the layout
    // root; parent must not be null here.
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

  private FragmentEditPadRoleBinding(@NonNull LinearLayout rootView,
      @NonNull ExtTextView btnRole, @NonNull View mask, @NonNull RecyclerView rvRole) {
    this.rootView = rootView;
    this.btnRole = btnRole;
    this.mask = mask;
    this.rvRole = rvRole;
  }

  @NonNull
  public static FragmentEditPadRoleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.btn_role;
      // The assignment casts the found view to ExtTextView, so a view of another class under
      // btn_role throws ClassCastException, not the NullPointerException below.
      ExtTextView btnRole = ViewBindings.findChildViewById(rootView, id);
      if (btnRole == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.rv_role;
      RecyclerView rvRole = ViewBindings.findChildViewById(rootView, id);
      if (rvRole == null) {
        break missingId;
      }

      // Reached only when all three views were found. A root of any class other than LinearLayout
      // fails the cast here.
      return new FragmentEditPadRoleBinding((LinearLayout) rootView, btnRole, mask, rvRole);
    }
    // For example, if btn_role and mask are found but rv_role is not, id is R.id.rv_role and its
    // full resource name is appended to what StringDecoder.decode returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
