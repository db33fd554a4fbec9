/*
 * Binds the item_music_effect_layout tree, a LinearLayout root holding an ExtListItemStyle border,
 * an icon ImageView and a name TextView, to final fields. inflate builds the tree and optionally
 * attaches it to a parent before delegating to bind. bind looks up the three ids in order and
 * constructs the binding only if every one resolves; otherwise it throws NullPointerException
 * naming the first missing resource.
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

import util.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExtListItemStyle;

public final class ItemMusicEffectLayoutBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ExtListItemStyle itemBorder;

   @NonNull
   public final ImageView ivIcon;

   @NonNull
   public final TextView tvName;

   @NonNull
   public static ItemMusicEffectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemMusicEffectLayoutBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is given only for layout parameters. Attaching, when asked for, is the separate
      // addView call below, which needs a non-null parent.
      View root = inflater.inflate(R.layout.item_music_effect_layout, parent, false);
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

   private ItemMusicEffectLayoutBinding(@NonNull LinearLayout rootView,
                                        @NonNull ExtListItemStyle itemBorder, @NonNull ImageView ivIcon,
                                        @NonNull TextView tvName) {
      this.rootView = rootView;
      this.itemBorder = itemBorder;
      this.ivIcon = ivIcon;
      this.tvName = tvName;
   }

   @NonNull
   public static ItemMusicEffectLayoutBinding bind(@NonNull View rootView) {
      // Stops at the first missing child view and reports its resource name.
      int id;
      // id is overwritten before each search, so after a break it identifies the view that failed.
      // If iv_icon is absent, item_border was found and the error names iv_icon.
      missingId: {
         id = R.id.item_border;
         ExtListItemStyle itemBorder = ViewBindings.findChildViewById(rootView, id);
         if (itemBorder == null) {
            break missingId;
         }

         id = R.id.iv_icon;
         ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
         if (ivIcon == null) {
            break missingId;
         }

         id = R.id.tv_name;
         TextView tvName = ViewBindings.findChildViewById(rootView, id);
         if (tvName == null) {
            break missingId;
         }

         // The cast requires the bound view to be a LinearLayout, or ClassCastException is thrown.
         return new ItemMusicEffectLayoutBinding((LinearLayout) rootView, itemBorder, ivIcon, tvName);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
   }
}
