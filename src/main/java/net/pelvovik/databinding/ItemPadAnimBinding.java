/*
 * Binds item_pad_anim, a LinearLayout root containing an ImageView, a Material ShapeableImageView,
 * a TextView and an ExtTextView, to final public fields. Both inflate overloads produce the tree
 * and delegate to bind. bind looks the four ids up in order and builds the binding only if all are
 * present. The first missing id is reported by resource name in a NullPointerException.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.alvaza.base.lib.ui.ExtTextView;

import net.pelvovik.R;

public final class ItemPadAnimBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ImageView ivFailAgain;

   @NonNull
   public final ShapeableImageView ivIcon;

   @NonNull
   public final TextView tvChangePaint;

   @NonNull
   public final ExtTextView tvItemCaption;

   @NonNull
   public static ItemPadAnimBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemPadAnimBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false, so the returned root is the item's LinearLayout. With
      // attachToParent true, the parent must be non-null for addView.
      View root = inflater.inflate(R.layout.item_pad_anim, parent, false);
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

   private ItemPadAnimBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFailAgain,
                              @NonNull ShapeableImageView ivIcon, @NonNull TextView tvChangePaint,
                              @NonNull ExtTextView tvItemCaption) {
      this.rootView = rootView;
      this.ivFailAgain = ivFailAgain;
      this.ivIcon = ivIcon;
      this.tvChangePaint = tvChangePaint;
      this.tvItemCaption = tvItemCaption;
   }

   @NonNull
   public static ItemPadAnimBinding bind(@NonNull View rootView) {
      // Stops at the first missing child view and reports its resource name.
      int id;
      // id is reassigned before each lookup, so on break it names the failing view. A layout
      // missing tvChangePaint passes the first two checks and reports tvChangePaint.
      missingId: {
         id = R.id.iv_fail_again;
         ImageView ivFailAgain = ViewBindings.findChildViewById(rootView, id);
         if (ivFailAgain == null) {
            break missingId;
         }

         id = R.id.iv_icon;
         // The found view must be a ShapeableImageView, otherwise this assignment throws
         // ClassCastException.
         ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
         if (ivIcon == null) {
            break missingId;
         }

         id = R.id.tvChangePaint;
         TextView tvChangePaint = ViewBindings.findChildViewById(rootView, id);
         if (tvChangePaint == null) {
            break missingId;
         }

         id = R.id.tvItemCaption;
         ExtTextView tvItemCaption = ViewBindings.findChildViewById(rootView, id);
         if (tvItemCaption == null) {
            break missingId;
         }

         // Reached only when all four children were found; the root is cast to LinearLayout.
         return new ItemPadAnimBinding((LinearLayout) rootView, ivFailAgain, ivIcon, tvChangePaint,
             tvItemCaption);
      }
      // Converts the failing id into its resource name, which ends the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
   }
}
