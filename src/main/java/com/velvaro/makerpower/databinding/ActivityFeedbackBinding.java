/*
 * Holds typed references to the views of one inflated layout whose root is a ConstraintLayout: an
 * EditText, a TextView and a Toolbar. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up each child by id in a fixed order. It either returns a binding over all
 * three or throws, naming the first id it could not find. The constructor sets every field once,
 * and the fields are final.
 */
package com.velvaro.makerpower.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.diflib.videomaker.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Toolbar toolbar;

  public ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText contentInput, @NonNull TextView messageView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentInput = contentInput;
    this.messageView = messageView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout parameters and
    // attaching is done below. With attachToParent true the parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.a9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.z3;
      EditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.b31;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = net.pelvovik.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, even after every child was found.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, contentInput, messageView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
        + missingId);
  }
}
