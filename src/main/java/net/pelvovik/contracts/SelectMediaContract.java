/*
 * Activity result contract around the album picker. The intent is built from an IParam's type,
 * count and hideText, and the result is the chosen paths read from the picker's string list extra.
 */
package net.pelvovik.contracts;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import decoder.StringDecoder;

import net.pelvovik.activity.SelectMediaActivity;

/**
 * Opens the album picker for a result: {@link IParam} says what it lists and how many may be chosen; the result
 * is the list of the chosen paths (null when nothing was chosen).
 */
public class SelectMediaContract extends ActivityResultContract<SelectMediaContract.IParam, List<String>> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, IParam param) {
        return SelectMediaActivity.createIntent(context, param.type, param.count, param.hideText);
    }

    @Override
    public List<String> parseResult(int resultCode, @Nullable Intent intent) {
        // Cancel and missing data give null, as does a missing or empty list, so callers never get
        // an empty list.
        if (resultCode != android.app.Activity.RESULT_OK || intent == null) {
            return null;
        }
        // the picker puts the list under the callers' hidden key
        ArrayList<String> paths = intent.getStringArrayListExtra(StringDecoder.decode("", ""));
        return paths == null || paths.isEmpty() ? null : paths;
    }

    /** What to pick: {@code type} 0 all, 1 video, 2 image; {@code count} media at most. */
    public static class IParam {
        /**
         * Package-private, and read only by createIntent.
         */
        final int type;
        final int count;
        final boolean hideText;

        /** One media; {@code hideText}: no text-picture cell. */
        public IParam(int type, boolean hideText) {
            this(type, 1, hideText);
        }

        /**
         * This form always hides the text-picture cell.
         */
        public IParam(int type, int count) {
            this(type, count, true);
        }

        IParam(int type, int count, boolean hideText) {
            this.type = type;
            this.count = count;
            this.hideText = hideText;
        }
    }
}
