/*
 * Gives typed access to the views of the fragment_custom_background layout: a RelativeLayout root
 * holding one required LinearLayout. The inflate overloads build the view tree and pass its root
 * to bind. bind finds the child by id and calls the private constructor, and it can also wrap a
 * root that was inflated elsewhere.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentCustomBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llLocalImage;

  @NonNull
  public static FragmentCustomBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent without adding it. attachToParent then adds it, so parent must be non-null when
    // that flag is true.
    View root = inflater.inflate(R.layout.fragment_custom_background, parent, false);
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

  private FragmentCustomBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llLocalImage) {
    this.rootView = rootView;
    this.llLocalImage = llLocalImage;
  }

  @NonNull
  public static FragmentCustomBackgroundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_local_image;
      LinearLayout llLocalImage = ViewBindings.findChildViewById(rootView, id);
      if (llLocalImage == null) {
        break missingId;
      }

      return new FragmentCustomBackgroundBinding((RelativeLayout) rootView, llLocalImage);
    }
    // Only a break reaches this line, so id holds ll_local_image, and its resource name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
