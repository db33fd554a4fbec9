/*
 * Binds item_language, a LinearLayout root with a single TextView whose id is language. inflate
 * either uses a null parent or inflates against the given one, attaches the view only if asked,
 * and calls bind. bind looks up that one child and throws an exception naming the id if it is not
 * found.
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

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView language;

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.item_language, parent, false);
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

  private ItemLanguageBinding(@NonNull LinearLayout rootView, @NonNull TextView language) {
    this.rootView = rootView;
    this.language = language;
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    int id = R.id.language;
    TextView language = ViewBindings.findChildViewById(rootView, id);
    // Only one lookup is made, so the reported name is always that of R.id.language.
    if (language == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new ItemLanguageBinding((LinearLayout) rootView, language);
  }
}
