/*
 * Builds the picker intent for a single picture, asking for paths, no repeated picks and pictures
 * listed first. The picker's result is read back as a path list. A result other than RESULT_OK, no
 * intent, no list or an empty list all give null, so callers need only one null check.
 */
package net.dalrivio.publik.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.SelectMediaActivity;

import strings.StringDecoder;

/**
 * Opens the media picker for one picture to import as the cover. The result is the list with the
 * picked picture's path, or null when nothing was picked.
 */
public class CoverContact extends ActivityResultContract<Object, List<String>> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Object input) {
        Intent intent = new Intent(context, SelectMediaActivity.class);
        intent.putExtra(SelectMediaActivity.EXTRA_TYPE, SelectMediaActivity.TYPE_IMAGE);
        intent.putExtra(SelectMediaActivity.EXTRA_LIMIT, 1);
        intent.putExtra(SelectMediaActivity.EXTRA_RETURN_PATHS, true);
        intent.putExtra(SelectMediaActivity.EXTRA_REPEAT, false);
        intent.putExtra(SelectMediaActivity.EXTRA_IMAGES_FIRST, true);
        return intent;
    }

    @Override
    public List<String> parseResult(int resultCode, @Nullable Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        // the picker puts the paths under its hidden key
        ArrayList<String> paths = intent.getStringArrayListExtra(StringDecoder.decode("", ""));
        // An empty list becomes null, the same as the cancel case.
        return paths == null || paths.isEmpty() ? null : paths;
    }
}
