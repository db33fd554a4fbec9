// GEN: written from its callers
package net.pelvovik.model;

import com.alvaza.models.MusicFilterType;

/** A voice effect the voice changer offers: its name and the engine's filter type. */
public class MusicEffectInfo {
    private final java.lang.String mText;
    private final MusicFilterType mType;

    public MusicEffectInfo(java.lang.String text, MusicFilterType type) {
        mText = text;
        mType = type;
    }

    public java.lang.String getText() {
        return mText;
    }

    public MusicFilterType getType() {
        return mType;
    }
}
