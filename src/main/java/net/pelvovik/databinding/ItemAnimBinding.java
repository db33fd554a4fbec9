/*
 * Gives typed access to a layout with a LinearLayout root and four child views: a plain ImageView,
 * a Material ShapeableImageView, a framework TextView and an ExtTextView. Callers either inflate
 * the layout or pass an existing root to bind. bind resolves the four ids in order and throws on
 * the first one that is missing. The resulting object only holds the references.
 */
package net.pelvovik.databinding;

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

import StringResolver.StringDecoder;

import com.google.android.material.imageview.ShapeableImageView;
import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;

/**
 * Built solely by bind, so every public field is guaranteed non-null once an instance exists.
 */
public final class ItemAnimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFailAgain;

  /**
   * Typed as ShapeableImageView, so the view with id iv_icon must be that class or a subclass; a
   * plain ImageView there fails the cast during bind.
   */
  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final TextView tvChangePaint;

  @NonNull
  public final ExtTextView tvItemCaption;

  private ItemAnimBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFailAgain,
      @NonNull ShapeableImageView ivIcon, @NonNull TextView tvChangePaint,
      @NonNull ExtTextView tvItemCaption) {
    this.rootView = rootView;
    this.ivFailAgain = ivFailAgain;
    this.ivIcon = ivIcon;
    this.tvChangePaint = tvChangePaint;
    this.tvItemCaption = tvItemCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnimBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Lookup order is iv_fail_again, iv_icon, tvChangePaint, tvItemCaption, and the first missing
    // one is the only one reported.
    missingId: {
      id = R.id.iv_fail_again;
      ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivFailAgain == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvChangePaint;
      TextView tvChangePaint = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePaint == null) {
        break missingId;
      }

      id = R.id.tvItemCaption;
      ExtTextView tvItemCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCaption == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a root of another type throws
      // ClassCastException after all four lookups pass.
      return new ItemAnimBinding((LinearLayout) rootView, ivFailAgain, ivIcon, tvChangePaint,
          tvItemCaption);
    }
    // Joins the decoded prefix with the resource name of whichever id failed and throws it as a
    // NullPointerException.
    String missingId = StringDecoder.decode("", "");
    missingId = missingId.concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
