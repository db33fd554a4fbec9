/*
 * Holds typed references to the ten child views of the item_music layout and its RelativeLayout
 * root, so callers reach them without repeated lookups. Both inflate overloads build the view tree
 * from the layout, optionally add it to a parent, and hand it to bind. bind resolves each child by
 * id in a fixed order and calls the private constructor only when all ten are found. Every field
 * is final and assigned once in that constructor, so a binding never changes after it is built.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import util.StringDecoder;

import net.pelvovik.R;

public final class ItemMusicBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final ImageView btnDownload;

   @NonNull
   public final ImageView btnPlay;

   @NonNull
   public final TextView btnUse;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final ProgressBar progress;

   @NonNull
   public final RelativeLayout rlCover;

   @NonNull
   public final RelativeLayout rlDownload;

   @NonNull
   public final TextView tvAuthor;

   @NonNull
   public final TextView tvName;

   @NonNull
   public final TextView tvTime;

   @NonNull
   public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater) {
      // Passes a null parent and false, so the inflated view is attached nowhere and gets no
      // layout parameters from a container.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
          boolean attachToParent) {
      // Inflates with attachToRoot false even when attachToParent is true, because the parent only
      // supplies layout parameters here. The addView below does the attaching, so root is always
      // the item's own top view rather than the parent.
      View root = inflater.inflate(R.layout.item_music, parent, false);
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      if (attachToParent) {
         parent.addView(root);
      }
      // Every inflate path ends here, so a layout missing any expected id fails in bind with the
      // same exception.
      return bind(root);
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   private ItemMusicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnDownload,
                            @NonNull ImageView btnPlay, @NonNull TextView btnUse, @NonNull ImageView icon,
                            @NonNull ProgressBar progress, @NonNull RelativeLayout rlCover,
                            @NonNull RelativeLayout rlDownload, @NonNull TextView tvAuthor,
                            @NonNull TextView tvName, @NonNull TextView tvTime) {
      this.rootView = rootView;
      this.btnDownload = btnDownload;
      this.btnPlay = btnPlay;
      this.btnUse = btnUse;
      this.icon = icon;
      this.progress = progress;
      this.rlCover = rlCover;
      this.rlDownload = rlDownload;
      this.tvAuthor = tvAuthor;
      this.tvName = tvName;
      this.tvTime = tvTime;
   }

   @NonNull
   public static ItemMusicBinding bind(@NonNull View rootView) {
      // Stops at the first missing child view and reports its resource name.
      int id;
      // Each lookup writes its id into id before searching, so when a break leaves this block, id
      // still holds the id that was not found. For example, a layout lacking rlCover passes five
      // checks and exits at the sixth with id equal to R.id.rlCover.
      missingId: {
         id = R.id.btnDownload;
         ImageView btnDownload = ViewBindings.findChildViewById(rootView, id);
         if (btnDownload == null) {
            break missingId;
         }

         id = R.id.btnPlay;
         ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
         if (btnPlay == null) {
            break missingId;
         }

         id = R.id.btnUse;
         TextView btnUse = ViewBindings.findChildViewById(rootView, id);
         if (btnUse == null) {
            break missingId;
         }

         id = R.id.icon;
         ImageView icon = ViewBindings.findChildViewById(rootView, id);
         if (icon == null) {
            break missingId;
         }

         id = R.id.progress;
         ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
         if (progress == null) {
            break missingId;
         }

         id = R.id.rlCover;
         RelativeLayout rlCover = ViewBindings.findChildViewById(rootView, id);
         if (rlCover == null) {
            break missingId;
         }

         id = R.id.rlDownload;
         RelativeLayout rlDownload = ViewBindings.findChildViewById(rootView, id);
         if (rlDownload == null) {
            break missingId;
         }

         id = R.id.tvAuthor;
         TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
         if (tvAuthor == null) {
            break missingId;
         }

         id = R.id.tvName;
         TextView tvName = ViewBindings.findChildViewById(rootView, id);
         if (tvName == null) {
            break missingId;
         }

         id = R.id.tvTime;
         TextView tvTime = ViewBindings.findChildViewById(rootView, id);
         if (tvTime == null) {
            break missingId;
         }

         // Reached only when all ten lookups returned non-null; the cast throws ClassCastException
         // if rootView is not a RelativeLayout.
         return new ItemMusicBinding((RelativeLayout) rootView, btnDownload, btnPlay, btnUse, icon,
             progress, rlCover, rlDownload, tvAuthor, tvName, tvTime);
      }
      // Turns the numeric id into its resource name, so the exception message names the missing
      // view rather than an integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
   }
}
