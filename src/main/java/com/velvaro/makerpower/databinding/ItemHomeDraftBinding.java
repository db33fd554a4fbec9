/*
 * Holds direct references to a ConstraintLayout root and eight of its child views, including an
 * ImageFilterView thumbnail. inflate creates the layout and attaches it only if asked, then calls
 * bind. bind finds each child by id in a fixed order and either returns a full binding or throws,
 * naming the first child that is missing. Fields are final and set only through the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.diflib.videomaker.R;

public final class ItemHomeDraftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View view;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageFilterView thumbnail;

  @NonNull
  public final TextView secondTextView;

  /**
   * Assigns the views as passed; argument order matters because several parameters share a type,
   * so bind must pass them in exactly this order.
   */
  public ItemHomeDraftBinding(@NonNull ConstraintLayout rootView, @NonNull View view,
      @NonNull TextView textView, @NonNull ImageView imageView, @NonNull TextView name,
      @NonNull FrameLayout frameLayout, @NonNull ImageView secondImageView,
      @NonNull ImageFilterView thumbnail, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.view = view;
    this.textView = textView;
    this.imageView = imageView;
    this.name = name;
    this.frameLayout = frameLayout;
    this.secondImageView = secondImageView;
    this.thumbnail = thumbnail;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeDraftBinding bind(@NonNull View rootView) {
    // When a lookup breaks out, id still holds the id that failed, so the message below can name
    // it.
    int id;
    missingId: {
      id = R.id.x1;
      // Typed as plain View, so any view class with this id satisfies the lookup.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.xy;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.agr;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This id and the thumbnail id below come from a different R class than the rest.
      id = net.dalrivio.lite.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.aj0;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.b0l;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = net.dalrivio.lite.R.id.thumbnail;
      ImageFilterView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.beq;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after every
      // child was found.
      return new ItemHomeDraftBinding((ConstraintLayout) rootView, view, textView, imageView,
          name, frameLayout, secondImageView, thumbnail, secondTextView);
    }
    // For example, a missing thumbnail leaves id at the thumbnail id, and that resource's name is
    // appended to the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }

  @NonNull
  public static ItemHomeDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i8, parent, false);
    // parent must be non-null here; the view is added before bind, so a failing bind leaves it
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
