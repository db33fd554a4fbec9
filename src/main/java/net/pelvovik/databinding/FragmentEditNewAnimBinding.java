/*
 * Binds the three named children of the fragment_edit_new_anim layout to final fields. The inflate
 * overloads create the view tree and then call bind. bind finds ll_time, rv_anim and sb_anim in
 * that order and builds the instance only if all three are found. Otherwise it throws a
 * NullPointerException whose message ends with the resource name of the first id that was not
 * found.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

public final class FragmentEditNewAnimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llTime;

  @NonNull
  public final RecyclerView rvAnim;

  @NonNull
  public final ExtSeekBar2 sbAnim;

  private FragmentEditNewAnimBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llTime, @NonNull RecyclerView rvAnim, @NonNull ExtSeekBar2 sbAnim) {
    this.rootView = rootView;
    this.llTime = llTime;
    this.rvAnim = rvAnim;
    this.sbAnim = sbAnim;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditNewAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditNewAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned root is the layout's own view. When
    // attachToParent is set, addView attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_edit_new_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditNewAnimBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id whose lookup failed.
    int id;
    missingId: {
      id = R.id.ll_time;
      // If a view with this id exists but is not a RelativeLayout, the generic return is cast on
      // assignment, and this throws ClassCastException instead of taking the missing-id path.
      RelativeLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.rv_anim;
      RecyclerView rvAnim = ViewBindings.findChildViewById(rootView, id);
      if (rvAnim == null) {
        break missingId;
      }

      id = R.id.sb_anim;
      ExtSeekBar2 sbAnim = ViewBindings.findChildViewById(rootView, id);
      if (sbAnim == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed. The ExtSeekBar2 found above is
      // the app's own widget class, so the layout must declare that exact class or a subclass of
      // it.
      return new FragmentEditNewAnimBinding((RelativeLayout) rootView, llTime, rvAnim, sbAnim);
    }
    // Example: if ll_time and rv_anim are found but sb_anim is not, id is still R.id.sb_anim here
    // and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(((StringDecoder.decode("", "")).concat( missingId)));
  }
}
