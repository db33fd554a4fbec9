/*
 * Binds the vemultitrack_fragment_pip_text_layout layout, a RelativeLayout root with two
 * LinearLayout children, to typed fields. Inflation feeds bind, which must find both ids or throws
 * a NullPointerException naming the missing one.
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

public final class VemultitrackFragmentPipTextLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragment;

  @NonNull
  public final LinearLayout llFragment;

  private VemultitrackFragmentPipTextLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragment, @NonNull LinearLayout llFragment) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.llFragment = llFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VemultitrackFragmentPipTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since the root is added to it directly
   * after inflating.
   */
  @NonNull
  public static VemultitrackFragmentPipTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vemultitrack_fragment_pip_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VemultitrackFragmentPipTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment;
      LinearLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.ll_fragment;
      LinearLayout llFragment = ViewBindings.findChildViewById(rootView, id);
      if (llFragment == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different root type fails with a
      // ClassCastException.
      return new VemultitrackFragmentPipTextLayoutBinding((RelativeLayout) rootView, fragment, llFragment);
    }
    // If fragment is missing, ll_fragment is never checked and the message names fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
