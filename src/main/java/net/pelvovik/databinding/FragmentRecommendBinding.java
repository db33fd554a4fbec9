/*
 * Wraps the fragment_recommend layout in a binding with a LinearLayout root, whose one required
 * child is a ViewPager2. With only one view there is no labeled block: bind checks the single
 * lookup and throws at once if it fails.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import net.pelvovik.R;

public final class FragmentRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentRecommendBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    // findChildViewById returns null when no view under rootView has this id, which sends control
    // to the throw below.
    int id = R.id.viewpager;
    ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
    if (viewpager == null) {
      // The message is a decoded prefix followed by the full resource name of the pager's id.
      throw new NullPointerException(StringDecoder.decode(
              "",
              "").concat(rootView.getResources().getResourceName(id)));
    }

    // The root cast means the layout's top element must be a LinearLayout; otherwise this throws
    // ClassCastException even after the pager was found.
    return new FragmentRecommendBinding((LinearLayout) rootView, viewpager);
  }
}
