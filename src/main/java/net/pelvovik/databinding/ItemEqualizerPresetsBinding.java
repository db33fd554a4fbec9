/*
 * Wraps the item_equalizer_presets layout, whose RelativeLayout root holds a single TextView found
 * by id. Both inflate overloads end in bind, which throws a NullPointerException naming tvName
 * when that view is missing.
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

public final class ItemEqualizerPresetsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public static ItemEqualizerPresetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEqualizerPresetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Does not attach during inflation so that bind receives the item root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_equalizer_presets, parent, false);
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

  private ItemEqualizerPresetsBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemEqualizerPresetsBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labeled block: the throw sits directly inside the null
    // check.
    int id = R.id.tvName;
    TextView tvName = ViewBindings.findChildViewById(rootView, id);
    if (tvName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // A root that is not a RelativeLayout throws a ClassCastException here, after tvName was
    // found.
    return new ItemEqualizerPresetsBinding((RelativeLayout) rootView, tvName);
  }
}
