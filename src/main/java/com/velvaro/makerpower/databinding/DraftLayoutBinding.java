/*
 * Holds direct references to a FrameLayout root and eight of its child views so callers reach them
 * without repeated lookups. inflate builds the tree from a layout resource, optionally attaches it
 * to a parent, then passes it to bind. bind resolves each child by id in a fixed order and either
 * returns a complete binding or throws. Every field is final and set once by the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import StringResolver.StringDecoder;

import com.velvaro.makerpower.ui.TabView;

import net.diflib.videomaker.R;

public final class DraftLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TabView tabView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout secondFrameLayout;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Stores the views as given, with no lookup or check; bind calls it only after every child was
   * found.
   */
  public DraftLayoutBinding(@NonNull FrameLayout rootView, @NonNull TabView tabView,
      @NonNull TextView textView, @NonNull ImageView imageView, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout secondFrameLayout, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.tabView = tabView;
    this.textView = textView;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.secondFrameLayout = secondFrameLayout;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraftLayoutBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id whose lookup failed, which names the missing child in
    // the error below.
    int id;
    // The first null lookup breaks out of this labeled block and skips the later ids, so only the
    // first absent child in this order is reported.
    missingId: {
      id = R.id.dj;
      TabView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.eb;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.ed;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ec;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.a0x;
      FrameLayout secondFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondFrameLayout == null) {
        break missingId;
      }

      id = R.id.ad8;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.ait;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      // Unlike the lookups above, this id comes from a different R class.
      id = net.dalrivio.lite.R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // rootView itself must be a FrameLayout, or this cast throws ClassCastException even though
      // all children were found.
      return new DraftLayoutBinding((FrameLayout) rootView, tabView, textView, imageView,
          frameLayout, secondFrameLayout, secondTextView, thirdTextView, viewpager);
    }
    // For example, if the child with id ed is absent, id still holds R.id.ed and its resource name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }

  @NonNull
  public static DraftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.c9, parent, false);
    // With attachToParent true, parent must be non-null or addView throws; the view is attached
    // before bind runs, so a bind failure leaves it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
