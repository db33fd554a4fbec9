/*
 * Wraps the image crop screen as an activity result contract and builds its intent from the
 * picture's path.
 */
package net.pelvovik.contracts;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import net.pelvovik.activity.ImageClipActivity;

/**
 * Crops a picture: takes its path, gives the cropped picture's path (null when cancelled).
 */
public class ClipImageContract extends ActivityResultContract<String, String> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, String path) {
        return ImageClipActivity.createIntent(context, path);
    }

    @Override
    public String parseResult(int resultCode, Intent intent) {
        // Any result other than RESULT_OK, or one without data, counts as cancelled and gives
        // null. A missing extra also gives null.
        if (resultCode != android.app.Activity.RESULT_OK || intent == null) {
            return null;
        }
        return intent.getStringExtra(ImageClipActivity.PARAM_RESULT);
    }
}
