/*
 * Binds the fragment_background layout, whose RelativeLayout root holds a RecyclerView and an
 * ExtSeekBar2, to typed public fields. inflate builds the tree and passes it to bind. bind
 * resolves both children by id and returns an immutable binding, or throws for the first id it
 * cannot find.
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

public final class FragmentBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final ExtSeekBar2 sbTransparency;

  private FragmentBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvStyle, @NonNull ExtSeekBar2 sbTransparency) {
    this.rootView = rootView;
    this.rvStyle = rvStyle;
    this.sbTransparency = sbTransparency;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; parent, if any, only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_background, parent, false);
    // With attachToParent true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundBinding bind(@NonNull View rootView) {
    // Looks up each child by id; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rv_style;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.sb_transparency;
      // The assignment to ExtSeekBar2 casts the found view, so an sb_transparency view of another
      // widget class throws ClassCastException rather than the missing-id error.
      ExtSeekBar2 sbTransparency = ViewBindings.findChildViewById(rootView, id);
      if (sbTransparency == null) {
        break missingId;
      }

      return new FragmentBackgroundBinding((RelativeLayout) rootView, rvStyle, sbTransparency);
    }
    // Reached only through break: if rv_style is absent, sb_transparency is never looked up and
    // the message names rv_style.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
