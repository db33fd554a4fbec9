/*
 * Binds the activity_template_local layout: a LinearLayout root with one FrameLayout child found
 * under id fragment. Both inflate overloads build the tree and pass it to bind, which looks up
 * that child and throws a NullPointerException naming the id when it is missing.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class ActivityTemplateLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view found under R.id.fragment is assigned to this FrameLayout type through a generic
   * return, so a view of another class there throws ClassCastException in bind.
   */
  @NonNull
  public final FrameLayout fragment;

  private ActivityTemplateLocalBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragment) {
    this.rootView = rootView;
    this.fragment = fragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag keeps the inflated root as the return value; addView then attaches it
    // when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_template_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateLocalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      // Reached only after the child lookup succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityTemplateLocalBinding((LinearLayout) rootView, fragment);
    }
    String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
