/*
 * Gives typed access to the eleven named children of item_music_list_layout: a Button, three
 * ImageViews, two LinearLayout containers, an ExpRangeSeekBar and four TextViews. Callers either
 * inflate the layout, optionally attaching it to a parent, or pass an existing view to bind. Both
 * routes reach bind, which fetches each child by id in the same order the fields are declared and
 * stops at the first absent one with a NullPointerException naming it. Only a fully resolved tree
 * produces an instance, so every public field is non-null for the binding's lifetime.
 */
package net.pelvovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import util.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.ExpRangeSeekBar;

public final class ItemMusicListLayoutBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final Button btnUse;

   @NonNull
   public final ImageView image;

   @NonNull
   public final ImageView ivDownload;

   @NonNull
   public final ImageView ivPlay;

   @NonNull
   public final LinearLayout llMusicDetails;

   @NonNull
   public final LinearLayout llOperation;

   @NonNull
   public final ExpRangeSeekBar mrangseekbar;

   @NonNull
   public final TextView tvMusicName;

   @NonNull
   public final TextView tvPlayTime;

   @NonNull
   public final TextView tvSinger;

   @NonNull
   public final TextView tvTotalTime;

   @NonNull
   public static ItemMusicListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      // Form with no parent: the root is inflated without container layout parameters and is not
      // attached anywhere.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemMusicListLayoutBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup parent, boolean attachToParent) {
      // Always inflates unattached so that root is the layout's own top view, which bind then
      // casts. Attaching through the inflater would make it return the parent instead.
      View root = inflater.inflate(R.layout.item_music_list_layout, parent, false);
      // When true, parent must be non-null because addView is invoked on it.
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

   private ItemMusicListLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnUse,
                                      @NonNull ImageView image, @NonNull ImageView ivDownload,
                                      @NonNull ImageView ivPlay, @NonNull LinearLayout llMusicDetails,
                                      @NonNull LinearLayout llOperation,
                                      @NonNull ExpRangeSeekBar mrangseekbar, @NonNull TextView tvMusicName,
                                      @NonNull TextView tvPlayTime, @NonNull TextView tvSinger,
                                      @NonNull TextView tvTotalTime) {
      this.rootView = rootView;
      this.btnUse = btnUse;
      this.image = image;
      this.ivDownload = ivDownload;
      this.ivPlay = ivPlay;
      this.llMusicDetails = llMusicDetails;
      this.llOperation = llOperation;
      this.mrangseekbar = mrangseekbar;
      this.tvMusicName = tvMusicName;
      this.tvPlayTime = tvPlayTime;
      this.tvSinger = tvSinger;
      this.tvTotalTime = tvTotalTime;
   }

   @NonNull
   public static ItemMusicListLayoutBinding bind(@NonNull View rootView) {
      // Stops at the first missing child view and reports its resource name.
      int id;
      // The labeled block lets each failed lookup jump straight to the error path with id already
      // set to the missing id. With eleven lookups, a layout lacking only tvSinger passes nine
      // checks and reports tvSinger at the tenth.
      missingId: {
         id = R.id.btnUse;
         Button btnUse = ViewBindings.findChildViewById(rootView, id);
         if (btnUse == null) {
            break missingId;
         }

         id = R.id.image;
         ImageView image = ViewBindings.findChildViewById(rootView, id);
         if (image == null) {
            break missingId;
         }

         id = R.id.ivDownload;
         ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
         if (ivDownload == null) {
            break missingId;
         }

         id = R.id.ivPlay;
         ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
         if (ivPlay == null) {
            break missingId;
         }

         id = R.id.llMusicDetails;
         LinearLayout llMusicDetails = ViewBindings.findChildViewById(rootView, id);
         if (llMusicDetails == null) {
            break missingId;
         }

         id = R.id.llOperation;
         LinearLayout llOperation = ViewBindings.findChildViewById(rootView, id);
         if (llOperation == null) {
            break missingId;
         }

         id = R.id.mrangseekbar;
         // The generic lookup returns whatever view carries this id; if that view is not an
         // ExpRangeSeekBar, this assignment throws ClassCastException.
         ExpRangeSeekBar mrangseekbar = ViewBindings.findChildViewById(rootView, id);
         if (mrangseekbar == null) {
            break missingId;
         }

         id = R.id.tvMusicName;
         TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
         if (tvMusicName == null) {
            break missingId;
         }

         id = R.id.tvPlayTime;
         TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
         if (tvPlayTime == null) {
            break missingId;
         }

         id = R.id.tvSinger;
         TextView tvSinger = ViewBindings.findChildViewById(rootView, id);
         if (tvSinger == null) {
            break missingId;
         }

         id = R.id.tvTotalTime;
         TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
         if (tvTotalTime == null) {
            break missingId;
         }

         // Reached only after all eleven checks pass; the root must be a LinearLayout or the cast
         // throws.
         return new ItemMusicListLayoutBinding((LinearLayout) rootView, btnUse, image, ivDownload,
             ivPlay, llMusicDetails, llOperation, mrangseekbar, tvMusicName, tvPlayTime, tvSinger,
             tvTotalTime);
      }
      // getResourceName yields the package-qualified name of the missing id, which becomes the
      // tail of the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
   }
}
