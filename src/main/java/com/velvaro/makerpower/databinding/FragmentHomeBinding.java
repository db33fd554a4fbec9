/*
 * Holds direct references to a ConstraintLayout root and eleven child views, four of them
 * HomePageItem instances, so a screen can reach each one without searching. inflate creates the
 * tree from a layout resource and optionally attaches it. bind then looks up each child in a fixed
 * order and returns a complete binding or throws on the first missing one. The ids are drawn from
 * three different R classes.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import com.velvaro.makerpower.ui.HomePageItem;

import net.diflib.videomaker.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final HomePageItem firstHomeItem;

  @NonNull
  public final HomePageItem secondHomeItem;

  @NonNull
  public final HomePageItem thirdHomeItem;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ConstraintLayout secondInnerLayout;

  @NonNull
  public final HomePageItem fourthHomeItem;

  /**
   * Parameter order must match the call in bind: several parameters share a type, so a swap would
   * still compile but would store views under the wrong fields.
   */
  public FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull FragmentContainerView fragmentContainer, @NonNull HomePageItem firstHomeItem,
      @NonNull HomePageItem secondHomeItem, @NonNull HomePageItem thirdHomeItem,
      @NonNull ImageView imageView, @NonNull TextView textView,
      @NonNull ConstraintLayout innerLayout, @NonNull ImageView secondImageView,
      @NonNull ConstraintLayout secondInnerLayout, @NonNull HomePageItem fourthHomeItem) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.fragmentContainer = fragmentContainer;
    this.firstHomeItem = firstHomeItem;
    this.secondHomeItem = secondHomeItem;
    this.thirdHomeItem = thirdHomeItem;
    this.imageView = imageView;
    this.textView = textView;
    this.innerLayout = innerLayout;
    this.secondImageView = secondImageView;
    this.secondInnerLayout = secondInnerLayout;
    this.fourthHomeItem = fourthHomeItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id whose lookup failed, and the error message reports it.
    int id;
    // Lookups run in field order; the first null jumps past the return, so later children are
    // never searched.
    missingId: {
      id = R.id.bo;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.a10;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.a8y;
      HomePageItem firstHomeItem = ViewBindings.findChildViewById(rootView, id);
      if (firstHomeItem == null) {
        break missingId;
      }

      id = R.id.ak8;
      HomePageItem secondHomeItem = ViewBindings.findChildViewById(rootView, id);
      if (secondHomeItem == null) {
        break missingId;
      }

      id = R.id.ar6;
      HomePageItem thirdHomeItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdHomeItem == null) {
        break missingId;
      }

      id = R.id.b0m;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This id and the next come from a different R class than the ones above.
      id = net.dalrivio.lite.R.id.v1;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = net.dalrivio.lite.R.id.v2;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      // A third R class supplies this id.
      id = net.pelvovik.R.id.v3;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.bfa;
      ConstraintLayout secondInnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInnerLayout == null) {
        break missingId;
      }

      id = R.id.bg9;
      HomePageItem fourthHomeItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthHomeItem == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast also requires rootView to be a
      // ConstraintLayout, or ClassCastException is thrown.
      return new FragmentHomeBinding((ConstraintLayout) rootView, frameLayout, fragmentContainer,
          firstHomeItem, secondHomeItem, thirdHomeItem, imageView, textView, innerLayout,
          secondImageView, secondInnerLayout, fourthHomeItem);
    }
    // For example, if no child has the v1 id, id equals that value and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false uses parent only for layout parameters; attaching, if
    // requested, happens below.
    View root = inflater.inflate(R.layout.gb, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
