package net.pelvovik.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import java.util.ArrayList;

import net.dalrivio.publik.SelectMediaActivity;

/**
 * Picks media from the album: takes the media type and whether several may be picked, gives their paths (null
 * when cancelled).
 */
public class SelectMediaContract extends ActivityResultContract<SelectMediaContract.IParam, ArrayList<String>> {

    /** The media type ({@link SelectMediaActivity#TYPE_ALL}, TYPE_VIDEO, TYPE_IMAGE) and whether several are picked. */
    public static class IParam {
        public final int type;
        public final boolean multiple;

        public IParam(int type, boolean multiple) {
            this.type = type;
            this.multiple = multiple;
        }
    }

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, IParam param) {
        Intent intent = new Intent(context, SelectMediaActivity.class);
        intent.putExtra(SelectMediaActivity.EXTRA_TYPE, param.type);
        intent.putExtra(SelectMediaActivity.EXTRA_LIMIT, param.multiple ? 0 : 1);
        intent.putExtra(SelectMediaActivity.EXTRA_RETURN_PATHS, true);
        intent.putExtra(SelectMediaActivity.EXTRA_IMAGES_FIRST, param.type == SelectMediaActivity.TYPE_IMAGE);
        return intent;
    }

    /** The paths the picker returns (the list of texts among its extras). */
    @Override
    @SuppressWarnings("unchecked")
    public ArrayList<String> parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null || intent.getExtras() == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof ArrayList && !((ArrayList<?>) value).isEmpty()
                    && ((ArrayList<?>) value).get(0) instanceof String) {
                return (ArrayList<String>) value;
            }
        }
        return null;
    }
}
