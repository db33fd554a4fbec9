/*
 * Binds the activity_music layout, whose RelativeLayout root holds one required FrameLayout with
 * id fragment. The inflate overloads build the tree and delegate to bind, which either returns the
 * holder or throws with the missing id's resource name.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class ActivityMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final RelativeLayout llRoot;

  private ActivityMusicBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fragment,
      @NonNull RelativeLayout llRoot) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up, so llRoot and getRoot() return the same
      // object.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      return new ActivityMusicBinding((RelativeLayout) rootView, fragment, llRoot);
    }
    // Reached only through the break, so id still holds R.id.fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
