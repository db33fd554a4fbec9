/*
 * Wraps the item_font_new layout: it inflates or takes a tree rooted at a ProportionFrameLayout,
 * finds a ShapeableImageView, an ImageView and a LoadingView by id, and keeps them beside the
 * root. Both inflate overloads end in bind, the only caller of the private constructor. bind
 * throws a NullPointerException naming the first missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.google.android.material.imageview.ShapeableImageView;

import net.pelvovik.R;
import net.pelvovik.ui.ProportionFrameLayout;
import net.pelvovik.ui.loading.LoadingView;

public final class ItemFontNewBinding implements ViewBinding {
  @NonNull
  private final ProportionFrameLayout rootView;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final ImageView ivFailAgain;

  @NonNull
  public final LoadingView loading;

  /**
   * Without a parent, the root's layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static ItemFontNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Does not attach during inflation so that bind receives the item root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_font_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ProportionFrameLayout getRoot() {
    return rootView;
  }

  private ItemFontNewBinding(@NonNull ProportionFrameLayout rootView,
      @NonNull ShapeableImageView icon, @NonNull ImageView ivFailAgain,
      @NonNull LoadingView loading) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivFailAgain = ivFailAgain;
    this.loading = loading;
  }

  @NonNull
  public static ItemFontNewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order icon, iv_fail_again, loading. If iv_fail_again is absent, id holds
    // R.id.iv_fail_again and loading is never looked up.
    missingId: {
      id = R.id.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_fail_again;
      ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivFailAgain == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // A root of another type throws a ClassCastException here, after all three views were found.
      return new ItemFontNewBinding((ProportionFrameLayout) rootView, icon, ivFailAgain, loading);
    }
    // Gives the full package:type/entry name for the id left by the failed lookup, and that name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
