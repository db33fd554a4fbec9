/*
 * Binds the item_pip_text layout, whose RelativeLayout root holds a single TextView exposed as
 * tvWord.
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

public final class ItemPipTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvWord;

  private ItemPipTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPipTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPipTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is built detached and is added to parent afterwards only when requested; parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.item_pip_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPipTextBinding bind(@NonNull View rootView) {
    // With only one child to find, no labelled block is needed: the check and the throw sit
    // inline.
    int id = R.id.tv_word;
    TextView tvWord = ViewBindings.findChildViewById(rootView, id);
    if (tvWord == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // A missing tv_word raises a NullPointerException whose message ends with that id's full
      // resource name.
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
    // The cast requires the inflated root to be a RelativeLayout.
    return new ItemPipTextBinding((RelativeLayout) rootView, tvWord);
  }
}
