/*
 * Pairs a string resource id with a drawable resource id.
 */
package net.dalrivio.publik.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class ResourcePair {
    @DrawableRes
    public int drawableRes;
    @StringRes
    public int stringRes;

    /**
     * Both ids are plain ints, so only the parameter order separates them: the string id comes
     * first and the drawable id second.
     */
    public ResourcePair(@StringRes int i, @DrawableRes int i2) {
        this.stringRes = i;
        this.drawableRes = i2;
    }

    public int getDrawableRes() {
        return this.drawableRes;
    }

    public int getStringRes() {
        return this.stringRes;
    }
}
