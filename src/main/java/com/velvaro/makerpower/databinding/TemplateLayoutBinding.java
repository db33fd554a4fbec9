/*
 * Binds a screen with a LinearLayout root made of a header image, a ClearEditText search field, an
 * included loading panel, a content container, a RecyclerView list, a RelativeLayout bottom bar
 * and a ViewPager2. inflate creates the tree and calls bind. bind finds each child by id in a
 * fixed order and passes the loading panel's view to LoadingPublicBinding.bind, which wraps that
 * included subtree. The holder keeps final references to all of them.
 */
package com.velvaro.makerpower.databinding;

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

import util.StringDecoder;

import net.diflib.videomaker.R;
import net.pelvovik.databinding.LoadingPublicBinding;
import net.dalrivio.lite.ui.ClearEditText;

public final class TemplateLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final ImageView headerImage;

  /**
   * This field is a nested binding for the included loading layout rather than a View, built from
   * the child found under its id.
   */
  @NonNull
  public final LoadingPublicBinding loadingView;

  @NonNull
  public final ClearEditText searchInput;

  @NonNull
  public final RecyclerView sortList;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameter order follows the lookup order in bind, not the field order. rootView and
   * contentLayout are both LinearLayout, so swapping them still compiles.
   */
  public TemplateLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView headerImage,
      @NonNull ClearEditText searchInput, @NonNull LoadingPublicBinding loadingView,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView sortList,
      @NonNull RelativeLayout bottomBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.bottomBar = bottomBar;
    this.headerImage = headerImage;
    this.loadingView = loadingView;
    this.searchInput = searchInput;
    this.sortList = sortList;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ml, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateLayoutBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.gd;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.z5;
      ClearEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.ad4;
      // Fetched as a plain View, since only the nested binding knows the included layout's own
      // child types.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so the nested layout is bound even if a later
      // child is missing and the whole call throws.
      LoadingPublicBinding binding_loadingView = LoadingPublicBinding.bind(loadingView);

      id = R.id.ae2;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This id and the viewpager id below come from a library module's R class rather than the
      // app's, so they refer to ids declared in that module's resources.
      id = net.dalrivio.lite.R.id.rv_sort;
      RecyclerView sortList = ViewBindings.findChildViewById(rootView, id);
      if (sortList == null) {
        break missingId;
      }

      id = R.id.b00;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = net.dalrivio.lite.R.id.viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TemplateLayoutBinding((LinearLayout) rootView, headerImage, searchInput,
          binding_loadingView, contentLayout, sortList, bottomBar, viewPager);
    }
    // The id left from the step that failed becomes a resource name and is appended to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
