/*
 * Binds item_music_square, whose root is a SpecialItemFrameLayout, to eight child views: three
 * ImageViews, a ProgressBar and four TextViews. inflate creates the tree, adds it to a parent only
 * on request, and passes it to bind. bind resolves the ids one after another and either returns a
 * binding holding all eight or throws NullPointerException with the first missing resource name.
 * The fields are final and set once by the private constructor, so a binding always reflects the
 * tree it was made from.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import util.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.SpecialItemFrameLayout;

public final class ItemMusicSquareBinding implements ViewBinding {
   @NonNull
   private final SpecialItemFrameLayout rootView;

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
   public final TextView tvAuthor;

   @NonNull
   public final TextView tvName;

   @NonNull
   public final TextView tvTime;

   @NonNull
   public static ItemMusicSquareBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemMusicSquareBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent supplies layout parameters only. Attaching is done separately below and
      // requires a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.item_music_square, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   @NonNull
   public SpecialItemFrameLayout getRoot() {
      return rootView;
   }

   private ItemMusicSquareBinding(@NonNull SpecialItemFrameLayout rootView, @NonNull ImageView btnDownload,
                                  @NonNull ImageView btnPlay, @NonNull TextView btnUse,
                                  @NonNull ImageView icon, @NonNull ProgressBar progress,
                                  @NonNull TextView tvAuthor, @NonNull TextView tvName,
                                  @NonNull TextView tvTime) {
      this.rootView = rootView;
      this.btnDownload = btnDownload;
      this.btnPlay = btnPlay;
      this.btnUse = btnUse;
      this.icon = icon;
      this.progress = progress;
      this.tvAuthor = tvAuthor;
      this.tvName = tvName;
      this.tvTime = tvTime;
   }

   @NonNull
   public static ItemMusicSquareBinding bind(@NonNull View rootView) {
      // Stops at the first missing child view and reports its resource name.
      int id;
      // Lookups run in the fixed order btnDownload through tvTime, with id updated first, so a
      // break leaves id pointing at the first view not found. If icon and tvTime were both absent,
      // only icon would be reported.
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

         // All eight children exist here; the cast fails with ClassCastException if the root view
         // is not a SpecialItemFrameLayout.
         return new ItemMusicSquareBinding((SpecialItemFrameLayout) rootView, btnDownload, btnPlay, btnUse,
             icon, progress, tvAuthor, tvName, tvTime);
      }
      // Converts the failing id to its resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
   }
}
