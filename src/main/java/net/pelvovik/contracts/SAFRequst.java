/*
 * Immutable request for SAFContract. A null or empty type array makes the picker offer all types,
 * and a single type is used directly.
 */
package net.pelvovik.contracts;

/**
 * What to pick with the system's document picker: the MIME types and whether several may be picked.
 */
public class SAFRequst {

    private final String[] mMimeTypes;
    private final boolean mMultiple;

    public SAFRequst(String[] mimeTypes, boolean multiple) {
        mMimeTypes = mimeTypes;
        mMultiple = multiple;
    }

    public String[] getMimeTypes() {
        return mMimeTypes;
    }

    public boolean isMultiple() {
        return mMultiple;
    }
}
