/*
 * Binds the item_preset layout, whose root is a SpecialItemFrameLayout holding one
 * ExtRoundRectSimpleDraweeView named sdvSrc; inflate creates the tree and bind checks and wraps
 * it.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import net.pelvovik.ui.SpecialItemFrameLayout;

public final class ItemPresetBinding implements ViewBinding {
  @NonNull
  private final SpecialItemFrameLayout rootView;

  @NonNull
  public final ExtRoundRectSimpleDraweeView sdvSrc;

  private ItemPresetBinding(@NonNull SpecialItemFrameLayout rootView,
      @NonNull ExtRoundRectSimpleDraweeView sdvSrc) {
    this.rootView = rootView;
    this.sdvSrc = sdvSrc;
  }

  /**
   * Returns the custom root type rather than plain View, so callers get the SpecialItemFrameLayout
   * without casting.
   */
  @Override
  @NonNull
  public SpecialItemFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetBinding bind(@NonNull View rootView) {
    // The lookup is generic in its result type, so the declared variable type decides the cast. A
    // view with this id but of another class fails with a ClassCastException rather than returning
    // null.
    int id = R.id.sdv_src;
    ExtRoundRectSimpleDraweeView sdvSrc = ViewBindings.findChildViewById(rootView, id);
    if (sdvSrc == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
    // Passing a view whose root is not a SpecialItemFrameLayout ends in a ClassCastException here.
    return new ItemPresetBinding((SpecialItemFrameLayout) rootView, sdvSrc);
  }
}
