/*
 * Turns a Request into picker extras and turns the picker's result into a path list. The type
 * passes through unchanged, and the multiple flag chooses a limit of 0 instead of 1. Paths are
 * always requested, repeats are always off, and pictures come first only for the picture type. A
 * cancel, no intent, no list or an empty list all come back as null.
 */
package net.dalrivio.publik.contracts;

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
 * Opens the media picker (SelectMediaActivity) for paths: the {@link Request} says what it lists
 * and whether several may be chosen; the result is the list of chosen paths, null when nothing was
 * chosen.
 */
public class ReplaceMediaContract extends ActivityResultContract<ReplaceMediaContract.Request, List<String>> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Request request) {
        Intent intent = new Intent(context, SelectMediaActivity.class);
        intent.putExtra(SelectMediaActivity.EXTRA_TYPE, request.type);
        // The picker receives only this limit value, not the flag itself: 0 when several may be
        // chosen, 1 otherwise.
        intent.putExtra(SelectMediaActivity.EXTRA_LIMIT, request.multiple ? 0 : 1);
        intent.putExtra(SelectMediaActivity.EXTRA_RETURN_PATHS, true);
        intent.putExtra(SelectMediaActivity.EXTRA_REPEAT, false);
        intent.putExtra(SelectMediaActivity.EXTRA_IMAGES_FIRST, request.type == SelectMediaActivity.TYPE_IMAGE);
        return intent;
    }

    @Override
    public List<String> parseResult(int resultCode, @Nullable Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        // the picker puts the paths under its hidden key
        ArrayList<String> paths = intent.getStringArrayListExtra(StringDecoder.decode("", ""));
        // Returning null instead of an empty list lets callers treat "nothing chosen" and
        // "cancelled" the same way.
        return paths == null || paths.isEmpty() ? null : paths;
    }

    /** What to pick: type 0 all, 1 video, 2 picture; multiple: more than one may be chosen. */
    public static class Request {
        /**
         * Passed to the picker as it is, with no range check here.
         */
        public final int type;
        public final boolean multiple;

        public Request(int type, boolean multiple) {
            this.type = type;
            this.multiple = multiple;
        }
    }
}
