/*
 * Binds item_group_info, a LinearLayout root with four children: a plain View, a RecyclerView, a
 * SwitchButton and a TextView. inflate produces the root detached, adds it to the parent if asked,
 * and then hands it to bind, which resolves each child by id. The first child not found stops the
 * lookups and raises an exception naming that id, so a binding that is returned has all four views
 * non-null.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import StringResolver.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.SwitchButton;

public final class ItemGroupInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final SwitchButton swNarrator;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public static ItemGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the result is the layout root itself, which is what bind expects to
    // cast and search.
    View root = inflater.inflate(R.layout.item_group_info, parent, false);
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

  private ItemGroupInfoBinding(@NonNull LinearLayout rootView, @NonNull View border,
      @NonNull RecyclerView rvMedia, @NonNull SwitchButton swNarrator, @NonNull TextView tvGroup) {
    this.rootView = rootView;
    this.border = border;
    this.rvMedia = rvMedia;
    this.swNarrator = swNarrator;
    this.tvGroup = tvGroup;
  }

  @NonNull
  public static ItemGroupInfoBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in the order border, rv_media, sw_narrator, tv_group; reordering these steps
    // changes which id is reported when several are missing.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.rv_media;
      RecyclerView rvMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvMedia == null) {
        break missingId;
      }

      id = R.id.sw_narrator;
      // The result is assigned to SwitchButton, so a view of another type under sw_narrator throws
      // ClassCastException here instead of breaking out.
      SwitchButton swNarrator = ViewBindings.findChildViewById(rootView, id);
      if (swNarrator == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found.
      return new ItemGroupInfoBinding((LinearLayout) rootView, border, rvMedia, swNarrator, tvGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the id left in id into its full name; an id with no resource name
    // makes this line throw Resources.NotFoundException instead.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
