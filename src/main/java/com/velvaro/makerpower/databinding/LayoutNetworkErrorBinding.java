/*
 * Holds a ConstraintLayout root in a public, non-final field that getRoot returns unchanged,
 * including null if nothing has assigned it.
 */
package com.velvaro.makerpower.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutNetworkErrorBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
