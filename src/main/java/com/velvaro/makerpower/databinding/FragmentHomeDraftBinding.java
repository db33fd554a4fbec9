/*
 * Holds a RecyclerView as a binding's root; getRoot returns whatever view is currently stored in
 * the public rootView field.
 */
package com.velvaro.makerpower.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomeDraftBinding implements ViewBinding {
  @NonNull
  public RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
