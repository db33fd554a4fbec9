/*
 * Binds the views of the fragment_edit_pad_freeze layout, whose root is a RelativeLayout, to typed
 * fields. Both inflate overloads build the hierarchy and pass its root to bind. bind looks up the
 * mask view and the rv_freeze RecyclerView, and calls the private constructor only when both are
 * found, so a returned instance never holds a null view. A missing child ends in a
 * NullPointerException naming that child's resource.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentEditPadFreezeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View mask;

  @NonNull
  public final RecyclerView rvFreeze;

  @NonNull
  public static FragmentEditPadFreezeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPadFreezeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, which bind needs, while
    // parent still supplies layout params; attaching is then done by hand, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_pad_freeze, parent, false);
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

  private FragmentEditPadFreezeBinding(@NonNull RelativeLayout rootView, @NonNull View mask,
      @NonNull RecyclerView rvFreeze) {
    this.rootView = rootView;
    this.mask = mask;
    this.rvFreeze = rvFreeze;
  }

  @NonNull
  public static FragmentEditPadFreezeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.rv_freeze;
      RecyclerView rvFreeze = ViewBindings.findChildViewById(rootView, id);
      if (rvFreeze == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // have succeeded.
      return new FragmentEditPadFreezeBinding((RelativeLayout) rootView, mask, rvFreeze);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
