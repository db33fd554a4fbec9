package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import net.pelvovik.R;

/**
 * A view binding class for the layout 'fragment_edit_theme' to provide direct access to
 * all the view elements with IDs inside the layout.
 */
public final class FragmentEditThemeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Single ID: tag:net.pelvovik:R.id:btnSure
   */
  @NonNull
  public final ImageView btnSure;

  /**
   * Single ID: tag:net.pelvovik:R.id:rvSort
   */
  @NonNull
  public final RecyclerView rvSort;

  /**
   * Single ID: tag:net.pelvovik:R.id:tvTitle
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Single ID: tag:net.pelvovik:R.id:viewpager
   */
  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Inflates a new view hierarchy from the specified LayoutInflater and returns the view binding
   * instance. The inflated view is not attached to a parent.
   *
   * @param inflater to use to inflate the view hierarchy.
   * @return a valid view binding instance which provides direct access to the view elements.
   */
  @NonNull
  public static FragmentEditThemeBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentEditThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewParent, boolean viewParentAttached) {
    View root = inflater.inflate(R.layout.fragment_edit_theme, viewParent, false);
    if (viewParentAttached) {
      viewParent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private FragmentEditThemeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSure,
      @NonNull RecyclerView rvSort, @NonNull TextView tvTitle, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.rvSort = rvSort;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  /**
   * Binds the individual child views of the layout into the fields of this binding instance.
   *
   * @param rootView The root view of the inflated layout. Getting the root view is done in the
   * {@link #getRoot()} method.
   */
  @NonNull
  public static FragmentEditThemeBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.btnSure;
      ImageView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.rvSort;
      RecyclerView rvSort = ViewBindings.findChildViewById(rootView, id);
      if (rvSort == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentEditThemeBinding((RelativeLayout) rootView, btnSure, rvSort, tvTitle,
          viewpager);
    }
    String missingId = StringDecoder.decode("", "")
            .concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
