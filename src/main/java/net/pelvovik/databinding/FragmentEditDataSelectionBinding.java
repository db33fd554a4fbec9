/*
 * Gives typed access to the root and three child views of the fragment_edit_data_selection layout.
 * Both inflate overloads end in bind, and bind also accepts a root that was inflated elsewhere.
 * bind builds the holder only when every child id resolves; otherwise it throws and names the
 * first id it could not find.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.NestedScrollableHost;

public final class FragmentEditDataSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollableHost nestData;

  @NonNull
  public final RelativeLayout relSearchNotFound;

  @NonNull
  public final RecyclerView rvData;

  private FragmentEditDataSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollableHost nestData, @NonNull RelativeLayout relSearchNotFound,
      @NonNull RecyclerView rvData) {
    this.rootView = rootView;
    this.nestData = nestData;
    this.relSearchNotFound = relSearchNotFound;
    this.rvData = rvData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditDataSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditDataSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root instead of parent, and that
    // root is what bind expects. If attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_edit_data_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditDataSelectionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing id. For example, if
    // nestData is found but relSearchNotFound is not, the error names relSearchNotFound and rvData
    // is never looked up.
    missingId: {
      id = R.id.nestData;
      NestedScrollableHost nestData = ViewBindings.findChildViewById(rootView, id);
      if (nestData == null) {
        break missingId;
      }

      id = R.id.relSearchNotFound;
      RelativeLayout relSearchNotFound = ViewBindings.findChildViewById(rootView, id);
      if (relSearchNotFound == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new FragmentEditDataSelectionBinding((RelativeLayout) rootView, nestData,
          relSearchNotFound, rvData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a decoded prefix followed by the full resource name of the missing id.
    throw new NullPointerException(StringDecoder.decode("", "")+missingId);
  }
}
