/*
 * A mutable subclass that fills the inherited width, height and duration. copy makes a fresh
 * instance of this subclass and lets copyTo fill it, so copies stay settable.
 */
package com.alvaza.models.internal;

import com.alvaza.models.AEFragmentInfo;

/**
 * The engine's own AE fragment: an {@link AEFragmentInfo} whose size and length it sets.
 */
public class InternalAEFragmentInfo extends AEFragmentInfo {

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    @Override
    public AEFragmentInfo copy() {
        InternalAEFragmentInfo copy = new InternalAEFragmentInfo();
        copyTo(copy);
        return copy;
    }
}
