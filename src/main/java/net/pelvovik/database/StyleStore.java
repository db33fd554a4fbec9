/*
 * Adds to ResourceStore, for StyleInfo records, a key taken from pid, a filter for downloaded
 * entries, and a check that removes a stored style's files and row when its nTime differs from the
 * server's. StickerData, SubData and WordData each use it with their own database file.
 */
package net.pelvovik.database;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import net.pelvovik.model.StyleInfo;

/**
 * Downloaded sticker or subtitle styles, keyed by style id.
 */
abstract class StyleStore extends ResourceStore<StyleInfo> {

    StyleStore(Context context, String name) {
        super(context, name, StyleInfo.class);
    }

    @Override
    protected String keyOf(StyleInfo item) {
        // String.valueOf never returns null, so every non-null style passes the base class's key
        // check and is stored under the text form of pid.
        return String.valueOf(item.pid);
    }

    /** The stored styles: every one, or ({@code all} false) only the downloaded ones. */
    public ArrayList<StyleInfo> getAll(boolean all) {
        ArrayList<StyleInfo> list = queryAll();
        // The filtered list keeps queryAll's save-time order.
        if (!all) {
            ArrayList<StyleInfo> downloaded = new ArrayList<>();
            for (StyleInfo style : list) {
                if (style.isdownloaded) {
                    downloaded.add(style);
                }
            }
            return downloaded;
        }
        return list;
    }

    /**
     * When the server's style is newer than the stored one, the stored one's files and record are deleted so it
     * is downloaded again; returns whether that happened.
     */
    public boolean checkDelete(StyleInfo server, StyleInfo local) {
        // Any difference in nTime counts, in either direction; equal times, or a null on either
        // side, leave the files and the row in place.
        if (server == null || local == null || server.nTime == local.nTime) {
            return false;
        }
        if (!TextUtils.isEmpty(local.mlocalpath)) {
            deleteFiles(new File(local.mlocalpath));
        }
        // Deleted by the stored style's key; true is returned even when no row or file was
        // actually removed.
        delete(keyOf(local));
        return true;
    }

    private static void deleteFiles(File file) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion there.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFiles(f);
            }
        }
        // A directory is deleted only after its contents, because File.delete fails on a non-empty
        // directory; failures are not reported.
        file.delete();
    }
}
