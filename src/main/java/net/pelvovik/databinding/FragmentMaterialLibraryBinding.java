/*
 * Binds the fragment_material_library layout, giving typed access to two RelativeLayouts, a
 * ClearEditText, a RecyclerView and a ViewPager2 under a LinearLayout root. inflate builds the
 * tree and defers to bind, which resolves the five children in declaration order and stops at the
 * first one absent. All fields are final and set once in the private constructor, so a binding
 * always holds every child or is never created.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import strings.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ClearEditText;

public final class FragmentMaterialLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * The lookup result is assigned to ClearEditText, so the etSearch view in the layout must be
   * that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ClearEditText etSearch;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final RelativeLayout searchDataLayout;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentMaterialLibraryBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ClearEditText etSearch,
      @NonNull RecyclerView rvData, @NonNull RelativeLayout searchDataLayout,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.etSearch = etSearch;
    this.rvData = rvData;
    this.searchDataLayout = searchDataLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaterialLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's own root; attaching follows separately and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_material_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialLibraryBinding bind(@NonNull View rootView) {
    // On the first missing child view, fall through and report its resource name.
    int id;
    // Lookups run contentLayout, etSearch, rv_data, searchDataLayout, viewpager; for example, if
    // the first three are found and searchDataLayout is not, id equals R.id.searchDataLayout when
    // the break reaches the throw.
    missingId: {
      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.etSearch;
      ClearEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      // searchDataLayout and contentLayout are separate views with separate ids, so the layout
      // must declare both even though only one may be visible at a time.
      id = R.id.searchDataLayout;
      RelativeLayout searchDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchDataLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new FragmentMaterialLibraryBinding((LinearLayout) rootView, contentLayout, etSearch,
          rvData, searchDataLayout, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoder output followed by the resource name of the id that failed.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
