/*
 * Immutable result of SAFContract: the picked document URIs, which SAFContract never builds empty,
 * and the flags of the picker's result intent.
 */
package net.pelvovik.contracts;

import android.net.Uri;

import java.util.List;

/**
 * The documents picked and the permission flags granted on them.
 */
public class SAFResult {

    private final List<Uri> mUriList;
    private final int mFlags;

    public SAFResult(List<Uri> uriList, int flags) {
        mUriList = uriList;
        mFlags = flags;
    }

    public List<Uri> getUriList() {
        return mUriList;
    }

    public int getFlags() {
        return mFlags;
    }
}
