/*
 * Builds an ACTION_OPEN_DOCUMENT intent from a SAFRequst and turns the picker's answer into a
 * SAFResult holding the URIs and the result intent's flags.
 */
package net.pelvovik.contracts;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Picks documents with the system's picker (storage access framework); null when nothing was picked.
 */
public class SAFContract extends ActivityResultContract<SAFRequst, SAFResult> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, SAFRequst request) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = request.getMimeTypes();
        if (types != null && types.length == 1) {
            intent.setType(types[0]);
        } else {
            intent.setType("*/*");
            if (types != null && types.length > 1) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
            }
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, request.isMultiple());
        // Asks for read access that can be made persistable, which the flags returned in SAFResult
        // reflect.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        return intent;
    }

    @Override
    public SAFResult parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = intent.getClipData();
        // Several picks arrive as ClipData, while a single pick may come only as the intent's
        // data, so both are read.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (intent.getData() != null) {
            uris.add(intent.getData());
        }
        // No URIs counts as nothing picked.
        return uris.isEmpty() ? null : new SAFResult(uris, intent.getFlags());
    }
}
