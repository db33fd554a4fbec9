/*
 * Binds the activity_pip_subtitle layout, exposing its RelativeLayout root and a single required
 * RelativeLayout child with id fragment. Unlike the music binding, no extra field refers to the
 * root.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class ActivityPipSubtitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fragment;

  private ActivityPipSubtitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragment) {
    this.rootView = rootView;
    this.fragment = fragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPipSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPipSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_pip_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPipSubtitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.fragment;
      // The declared type drives the generic cast, so a child with this id that is not a
      // RelativeLayout throws ClassCastException rather than the missing-id error.
      RelativeLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      // The root cast happens only after the child is found, so a wrong root type surfaces here.
      return new ActivityPipSubtitleBinding((RelativeLayout) rootView, fragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a StringDecoder prefix with the resource name of R.id.fragment.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
