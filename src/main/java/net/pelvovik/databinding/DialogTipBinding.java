/*
 * Inflates the dialog_tip layout and exposes btnClose, its SlideContentLayout slideView and
 * textContent as typed fields over a RelativeLayout root. Either inflate overload creates the
 * views and passes them to bind. bind finds each child by id, then either builds the binding or
 * throws naming the first id it could not find.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.SlideContentLayout;

public final class DialogTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final SlideContentLayout slideView;

  @NonNull
  public final TextView textContent;

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets parent supply layout params during inflation, while attaching is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private DialogTipBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnClose,
      @NonNull SlideContentLayout slideView, @NonNull TextView textContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.slideView = slideView;
    this.textContent = textContent;
  }

  @NonNull
  public static DialogTipBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so when a break leaves this block, id names the
    // missing view; the checks run btnClose, slideView, textContent, and the first absent one is
    // reported.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.slideView;
      SlideContentLayout slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new DialogTipBinding((RelativeLayout) rootView, btnClose, slideView, textContent);
    }
    String missingId = StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
