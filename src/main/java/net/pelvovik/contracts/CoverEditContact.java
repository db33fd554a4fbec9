/*
 * Activity result contract for cropping a chosen cover. The request carries the picture path and
 * crop settings, the intent comes from the crop screen's createIntent with the request's path, and
 * the cropped path is read back from the screen's result extra.
 */
package net.pelvovik.contracts;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import net.pelvovik.activity.ImageClipActivity;

/**
 * Crops the picture chosen as a cover: takes the crop request, gives the cropped picture's path (null when
 * cancelled).
 */
public class CoverEditContact extends ActivityResultContract<CoverEditContact.ICrop, String> {

    /** A crop request: the picture, the preview's aspect, the screen's title, a mode and whether to keep the aspect. */
    public static class ICrop {
        public final String path;
        public final float asp;
        public final String title;
        public final int mode;
        public final boolean fixedAsp;

        public ICrop(String path, float asp, String title, int mode, boolean fixedAsp) {
            this.path = path;
            this.asp = asp;
            this.title = title;
            this.mode = mode;
            this.fixedAsp = fixedAsp;
        }
    }

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, ICrop crop) {
        return ImageClipActivity.createIntent(context, crop.path);
    }

    @Override
    public String parseResult(int resultCode, Intent intent) {
        // A cancelled or empty result gives null, so callers only need to check for null.
        if (resultCode != android.app.Activity.RESULT_OK || intent == null) {
            return null;
        }
        return intent.getStringExtra(ImageClipActivity.PARAM_RESULT);
    }
}
