/*
 * Holds an AE fragment's data and duplicates it through the base class copyTo.
 */
package com.alvaza.models.internal;

import com.alvaza.models.AEFragmentInfo;

/**
 * An AE fragment as placed on the editor's timeline.
 */
public class AEFragmentData extends InternalAEFragmentInfo {

    @Override
    public AEFragmentInfo copy() {
        AEFragmentData copy = new AEFragmentData();
        // copyTo fills the new object from this one, so the copy keeps this subclass's type.
        copyTo(copy);
        return copy;
    }
}
