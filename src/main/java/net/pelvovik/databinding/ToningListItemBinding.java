/*
 * Connects the views of the toning_list_item layout to typed fields. inflate builds the view tree
 * from the layout resource and hands its root to bind, which looks up each child by id, and the
 * private constructor stores the results. A binding is created only when every child is found, so
 * callers can use icon, name, position and sbarRange without null checks. Otherwise bind throws
 * with the missing view's resource name.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import strings.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtFilterSeekBar;

public final class ToningListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView position;

  @NonNull
  public final ExtFilterSeekBar sbarRange;

  @NonNull
  public static ToningListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout params from a container and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToningListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the root itself and returns the layout's own
    // root rather than the parent; attaching happens below only when asked.
    View root = inflater.inflate(R.layout.toning_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private ToningListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull TextView position, @NonNull ExtFilterSeekBar sbarRange) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.position = position;
    this.sbarRange = sbarRange;
  }

  @NonNull
  public static ToningListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId:
    {
      // id is set before each lookup, so after a break it still holds the id that failed. Lookups
      // run icon, name, position, sbar_range and stop at the first missing one.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.sbar_range;
      ExtFilterSeekBar sbarRange = ViewBindings.findChildViewById(rootView, id);
      if (sbarRange == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ToningListItemBinding((LinearLayout) rootView, icon, name, position, sbarRange);
    }
    // Reached only through a break. A missing sbar_range view, for example, yields a resource name
    // of the form package:id/sbar_range, which is appended to the decoded text in the message.
    String name1 = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("","").concat(name1));
  }
}
