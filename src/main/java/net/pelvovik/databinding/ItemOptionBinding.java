/*
 * Binds item_option, a RelativeLayout root with a single TextView tv_select, and exposes that text
 * view as a final field. inflate builds the tree and optionally attaches it, then bind looks up
 * tv_select and throws NullPointerException naming it when it is absent.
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

import util.StringDecoder;

import net.pelvovik.R;

public final class ItemOptionBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final TextView tvSelect;

   @NonNull
   public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached; the explicit addView below attaches it and needs a non-null parent
      // when attachToParent is true.
      View root = inflater.inflate(R.layout.item_option, parent, false);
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

   private ItemOptionBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvSelect) {
      this.rootView = rootView;
      this.tvSelect = tvSelect;
   }

   @NonNull
   public static ItemOptionBinding bind(@NonNull View rootView) {
      // With only one child to check, bind needs no labeled block: the single failure case throws
      // directly.
      int id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
      }
      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ItemOptionBinding((RelativeLayout) rootView, tvSelect);
   }
}
