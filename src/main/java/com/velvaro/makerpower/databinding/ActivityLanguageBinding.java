/*
 * Binds a layout rooted at a ConstraintLayout to four child views: a FrameLayout, a TextView, a
 * RecyclerView and a Toolbar. inflate builds the tree without attaching it, adds it to the parent
 * only on request, then calls bind. bind searches the children in the constructor's argument order
 * and throws at the first missing id, so a returned binding has all four fields set.
 */
package com.velvaro.makerpower.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.diflib.videomaker.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order (frame, button, list, toolbar) differs from the field order. bind passes
   * values by position, so keeping the two aligned is what puts each view in its field.
   */
  public ActivityLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TextView okButton,
      @NonNull RecyclerView languageList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.languageList = languageList;
    this.okButton = okButton;
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent fails at addView with a NullPointerException. With
    // false, parent may be null and only affects layout parameters.
    View root = inflater.inflate(R.layout.ab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.bo;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The button and toolbar ids come from net.pelvovik.R while the others come from the
      // imported R; the lookups compare only the integer id.
      id = net.pelvovik.R.id.btnOk;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ara;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = net.pelvovik.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityLanguageBinding((ConstraintLayout) rootView, frameLayout, okButton,
          languageList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
        + missingId);
  }
}
