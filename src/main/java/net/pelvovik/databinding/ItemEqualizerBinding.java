/*
 * Wraps the item_equalizer layout: it inflates or takes a LinearLayout tree, finds a
 * VerticalSeekBar and two TextViews by id, and keeps them beside the root. Both inflate overloads
 * end in bind, the only caller of the private constructor. bind throws a NullPointerException
 * naming the first missing id.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.VerticalSeekBar;

public final class ItemEqualizerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticalSeekBar seekBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvValue;

  /**
   * With no parent, no LayoutParams are built for the root.
   */
  @NonNull
  public static ItemEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind always receives the item root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_equalizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ItemEqualizerBinding(@NonNull LinearLayout rootView, @NonNull VerticalSeekBar seekBar,
      @NonNull TextView tvName, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.tvName = tvName;
    this.tvValue = tvValue;
  }

  @NonNull
  public static ItemEqualizerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order seekBar, tvName, tvValue. If tvName is absent, id holds R.id.tvName
    // and tvValue is never looked up.
    missingId: {
      id = R.id.seekBar;
      VerticalSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Casting a root that is not a LinearLayout throws a ClassCastException, but only after all
      // three views were found.
      return new ItemEqualizerBinding((LinearLayout) rootView, seekBar, tvName, tvValue);
    }
    // Gives the full package:type/entry name for the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
