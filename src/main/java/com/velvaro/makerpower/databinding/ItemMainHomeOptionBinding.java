/*
 * Binds a ConstraintLayout root with three children: an ImageFilterView, an icon and a name label.
 * inflate creates the layout, optionally attaches it, then calls bind. bind looks the children up
 * in a fixed order and either returns a binding or throws on the first one missing.
 */
package com.velvaro.makerpower.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.diflib.videomaker.R;

public final class ItemMainHomeOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView filterImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  public ItemMainHomeOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView filterImage, @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.filterImage = filterImage;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainHomeOptionBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the failing id, which the
    // message below reports.
    missingId: {
      id = R.id.di;
      ImageFilterView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Unlike the two ids above, this one comes from a different R class.
      id = net.dalrivio.lite.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Requires rootView to be a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new ItemMainHomeOptionBinding((ConstraintLayout) rootView, filterImage, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }

  @NonNull
  public static ItemMainHomeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ie, parent, false);
    // parent must be non-null when attaching; the inflater was told not to attach, so the view is
    // added only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
