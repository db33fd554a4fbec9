/*
 * Gives typed access to the views of the pad_item_effect layout, where the LinearLayout root also
 * serves as llEffect. bind looks up three children by id and takes llEffect from the root. It
 * throws a NullPointerException carrying the resource name of the first id that is not found. Both
 * inflate overloads always go through bind.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;
import net.pelvovik.ui.ExtRoundRectSimpleDraweeView;

public final class PadItemEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFailAgain;

  @NonNull
  public final ExtRoundRectSimpleDraweeView ivItemImage2;

  /**
   * Refers to the root itself, not a child; it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout llEffect;

  @NonNull
  public final ExtTextView tvItemCaption;

  private PadItemEffectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFailAgain,
      @NonNull ExtRoundRectSimpleDraweeView ivItemImage2, @NonNull LinearLayout llEffect,
      @NonNull ExtTextView tvItemCaption) {
    this.rootView = rootView;
    this.ivFailAgain = ivFailAgain;
    this.ivItemImage2 = ivItemImage2;
    this.llEffect = llEffect;
    this.tvItemCaption = tvItemCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PadItemEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PadItemEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pad_item_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PadItemEffectBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_fail_again;
      // PadFrescoListItemBinding uses the same R.id.iv_fail_again; ids are shared across the app,
      // but each bind searches only within its own root.
      ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivFailAgain == null) {
        break missingId;
      }

      id = R.id.ivItemImage2;
      ExtRoundRectSimpleDraweeView ivItemImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage2 == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so this step has no failure path and leaves id
      // unchanged.
      LinearLayout llEffect = (LinearLayout) rootView;

      id = R.id.tvItemCaption;
      ExtTextView tvItemCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCaption == null) {
        break missingId;
      }

      return new PadItemEffectBinding((LinearLayout) rootView, ivFailAgain, ivItemImage2, llEffect,
          tvItemCaption);
    }
    // Reached only through a break, so id names the lookup that returned null, for example the
    // ivItemImage2 id if that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
