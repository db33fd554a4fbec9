/*
 * Binds the novice layout's inflated view tree to typed fields: a RelativeLayout root, an
 * ImageView close, and two TextViews, course and problem. Both inflate overloads lead into bind.
 * bind looks up each child by id and builds the binding only when all three are found. Otherwise
 * it throws, naming the first id it could not find. Callers keep the returned instance and reach
 * the views through its final fields.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class VemultitrackNoviceLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView course;

  @NonNull
  public final TextView problem;

  private VemultitrackNoviceLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull TextView course, @NonNull TextView problem) {
    this.rootView = rootView;
    this.close = close;
    this.course = course;
    this.problem = problem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VemultitrackNoviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from one and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VemultitrackNoviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting LayoutParams. Attaching is done
    // below by addView, so attachToParent true with a null parent throws a NullPointerException
    // there.
    View root = inflater.inflate(R.layout.vemultitrack_novice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VemultitrackNoviceLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.course;
      TextView course = ViewBindings.findChildViewById(rootView, id);
      if (course == null) {
        break missingId;
      }

      id = R.id.problem;
      TextView problem = ViewBindings.findChildViewById(rootView, id);
      if (problem == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException.
      return new VemultitrackNoviceLayoutBinding((RelativeLayout) rootView, close, course, problem);
    }
    // Only reached through a break, so id still holds the failed lookup. For example, it is
    // R.id.course when close was found but course was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
