/*
 * Gives typed access to the fragment_edit_adjust layout: a LinearLayout root with a TextView, an
 * ImageView and a RecyclerView, all required. inflate creates the tree and defers to bind. bind
 * finds the three children by id in order and passes them to the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentEditAdjustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final ImageView btnSure;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public static FragmentEditAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here. The root is attached separately when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentEditAdjustBinding(@NonNull LinearLayout rootView, @NonNull TextView btnReset,
      @NonNull ImageView btnSure, @NonNull RecyclerView rvData) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnSure = btnSure;
    this.rvData = rvData;
  }

  @NonNull
  public static FragmentEditAdjustBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnReset is bound as a TextView and btnSure as an ImageView. A view with either id of an
      // incompatible class throws ClassCastException on assignment.
      id = R.id.btnReset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSure;
      ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      return new FragmentEditAdjustBinding((LinearLayout) rootView, btnReset, btnSure, rvData);
    }
    // Only a break reaches this line. id then holds the first of btnReset, btnSure and rvData that
    // was not found, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
