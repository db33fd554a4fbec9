/*
 * Inflates or wraps the activity_template layout and exposes its LinearLayout root plus six child
 * views as final fields, so callers reach them without their own lookups. Both inflate overloads
 * end in bind, which looks up each child by id in a fixed order and builds the instance only once
 * all six are found. If a lookup fails, bind throws a NullPointerException whose message ends with
 * the resource name of the first missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ClearEditText;

public final class ActivityTemplateBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ClearEditText etSearch;

  @NonNull
  public final LinearLayout mainDataLayout;

  @NonNull
  public final RecyclerView rvSort;

  @NonNull
  public final RelativeLayout searchDataLayout;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityTemplateBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull ClearEditText etSearch, @NonNull LinearLayout mainDataLayout,
      @NonNull RecyclerView rvSort, @NonNull RelativeLayout searchDataLayout,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.etSearch = etSearch;
    this.mainDataLayout = mainDataLayout;
    this.rvSort = rvSort;
    this.searchDataLayout = searchDataLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root rather than
    // parent; attaching afterwards with addView keeps the parent's layout params while bind still
    // receives the inflated view. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so after a break it names the view that was not
    // found; e.g. if etSearch is absent, the break happens with id equal to R.id.etSearch, even
    // though btnClose was found.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.etSearch;
      ClearEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.mainDataLayout;
      LinearLayout mainDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainDataLayout == null) {
        break missingId;
      }

      id = R.id.rv_sort;
      RecyclerView rvSort = ViewBindings.findChildViewById(rootView, id);
      if (rvSort == null) {
        break missingId;
      }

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

      // Reached only when all six lookups returned non-null; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityTemplateBinding((LinearLayout) rootView, btnClose, etSearch,
          mainDataLayout, rvSort, searchDataLayout, viewpager);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which forms the end
    // of the message.
    String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
