/*
 * Wraps a list row whose ConstraintLayout root holds an icon ImageView and a name TextView, giving
 * typed references to both. bind finds the two children under a given root, casts the root and
 * builds the holder, and getRoot hands that root back as the row's view.
 */
package com.velvaro.makerpower.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import util.StringDecoder;

import net.diflib.videomaker.R;

public final class LayoutItemLanguageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView languageIcon;

  @NonNull
  public final TextView languageName;

  public LayoutItemLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView languageIcon, @NonNull TextView languageName) {
    this.rootView = rootView;
    this.languageIcon = languageIcon;
    this.languageName = languageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to ConstraintLayout without a check, so any other root type throws
   * ClassCastException. The icon is searched first, so if both children are absent the icon's id
   * is the one reported.
   */
  @NonNull
  public static LayoutItemLanguageBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.a2s;
      ImageView languageIcon = ViewBindings.findChildViewById(rootView, id);
      if (languageIcon == null) {
        break missingId;
      }

      id = R.id.a8b;
      TextView languageName = ViewBindings.findChildViewById(rootView, id);
      if (languageName == null) {
        break missingId;
      }

      return new LayoutItemLanguageBinding((ConstraintLayout) rootView, languageIcon,
          languageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a layout lacking either child fails at bind time rather
    // than later, when a field is first used.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
