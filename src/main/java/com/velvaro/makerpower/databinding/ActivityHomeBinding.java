/*
 * Wraps an inflated layout rooted at a ConstraintLayout and exposes eighteen views besides the
 * root as final fields, among them an app bar, a collapsing toolbar, a fragment container, a
 * recycler view and five ImageFilterView images. inflate creates the tree and delegates to bind.
 * bind resolves children one id at a time and stops at the first absent one, turning that id's
 * resource name into the exception message. Only when every lookup succeeds is the constructor
 * called, so a returned binding never holds a null field.
 */
package com.velvaro.makerpower.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.divider.MaterialDivider;

import net.diflib.videomaker.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView actionImage;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageFilterView backImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageFilterView closeImage;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageFilterView filterImage;

  /**
   * bind does not look this view up by id; it stores the root view here, so mainLayout and
   * rootView refer to the same object.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as plain View, so whatever view class the layout uses under this id is accepted as it
   * is.
   */
  @NonNull
  public final View placeholder;

  @NonNull
  public final ImageFilterView shareImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow bind's lookup order, not the field order. Several share a type (five
   * ImageFilterView, three ConstraintLayout, two TextView), so type checking will not catch two
   * swapped arguments; only their position ties each view to its field.
   */
  public ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView imageView, @NonNull ImageFilterView filterImage,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageFilterView closeImage,
      @NonNull MaterialDivider divider, @NonNull FragmentContainerView fragmentContainer,
      @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout mainLayout, @NonNull RecyclerView recyclerView,
      @NonNull View placeholder, @NonNull ImageFilterView actionImage,
      @NonNull ConstraintLayout footerLayout, @NonNull ImageFilterView backImage,
      @NonNull ImageFilterView shareImage, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.appBarLayout = appBarLayout;
    this.backImage = backImage;
    this.contentLayout = contentLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.footerLayout = footerLayout;
    this.frameLayout = frameLayout;
    this.fragmentContainer = fragmentContainer;
    this.closeImage = closeImage;
    this.divider = divider;
    this.imageView = imageView;
    this.filterImage = filterImage;
    this.mainLayout = mainLayout;
    this.recyclerView = recyclerView;
    this.placeholder = placeholder;
    this.shareImage = shareImage;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent to layout parameters only. If attachToParent is true while
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.a_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.bs;
      // Lookups run in constructor-argument order, and id is assigned before each one. If R.id.cp
      // is absent, frameLayout was found, the break leaves id equal to R.id.cp, and the exception
      // path reports that id.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.cp;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cq;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This id and the one for closeImage come from other packages' R classes. findChildViewById
      // compares only the integer value, so the declaring class does not affect the lookup.
      id = net.dalrivio.publik.R.id.close;
      ImageFilterView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.uy;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = net.dalrivio.lite.R.id.delete;
      ImageFilterView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.x1;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.x9;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.zy;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.a1k;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Reusing the root means this step cannot fail on a missing id. It throws ClassCastException
      // instead if the root is not a ConstraintLayout, the same cast applied when the binding is
      // built.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.aj2;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.am1;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.arf;
      ImageFilterView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.arl;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.b0h;
      ImageFilterView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.b0o;
      ImageFilterView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.bf_;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new ActivityHomeBinding((ConstraintLayout) rootView, frameLayout, appBarLayout,
          imageView, filterImage, collapsingToolbar, closeImage, divider, fragmentContainer,
          titleText, contentLayout, mainLayout, recyclerView, placeholder, actionImage,
          footerLayout, backImage, shareImage, statusText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // If the id is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
        + missingId);
  }
}
