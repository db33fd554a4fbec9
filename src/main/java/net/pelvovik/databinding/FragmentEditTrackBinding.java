package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtSeekBar2;

/**
 * A view binding class for the layout 'fragment_edit_track' to provide direct access to
 * all the view elements with IDs inside the layout.
 */
public final class FragmentEditTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Single ID: tag:net.pelvovik:R.id:sb_bar
   */
  @NonNull
  public final ExtSeekBar2 sbBar;

  /**
   * Single ID: tag:net.pelvovik:R.id:tvStart
   */
  @NonNull
  public final TextView tvStart;

  /**
   * Inflates a new view hierarchy from the specified LayoutInflater and returns the view binding
   * instance. The inflated view is not attached to a parent.
   *
   * @param inflater to use to inflate the view hierarchy.
   * @return a valid view binding instance which provides direct access to the view elements.
   */
  @NonNull
  public static FragmentEditTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the specified LayoutInflater within the specified viewParent
   * and returns the view binding instance. The inflated view is added to viewParent only when
   * viewParentAttached is true.
   *
   * @param inflater to use to inflate the view hierarchy.
   * @param viewParent parent used for inflation and, when requested, attachment.
   * @param viewParentAttached whether to add the inflated view to viewParent.
   * @return a valid view binding instance which provides direct access to the view elements.
   */
  @NonNull
  public static FragmentEditTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewParent, boolean viewParentAttached) {
    View root = inflater.inflate(R.layout.fragment_edit_track, viewParent, false);
    if (viewParentAttached) {
      viewParent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentEditTrackBinding(@NonNull LinearLayout rootView, @NonNull ExtSeekBar2 sbBar,
      @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.sbBar = sbBar;
    this.tvStart = tvStart;
  }

  /**
   * Binds the individual child views of the layout into the fields of this binding instance.
   *
   * @param rootView The root view of the inflated layout. Getting the root view is done in the
   * {@link #getRoot()} method.
   */
  @NonNull
  public static FragmentEditTrackBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.sb_bar;
      ExtSeekBar2 sbBar = ViewBindings.findChildViewById(rootView, id);
      if (sbBar == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      return new FragmentEditTrackBinding((LinearLayout) rootView, sbBar, tvStart);
    }
    String missingId = StringDecoder.decode("", "")
            .concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
