/*
 * Wraps the engine's effect so the editor can treat it as a layer-order item. The id comes from
 * the engine's key, and start and end come from its times in seconds, converted to whole
 * milliseconds. The effect is its own Pip, and its tag is read back as an EffectsTag or null.
 * Copies go through the EffectInfo copy constructor rather than a Parcel.
 */
package net.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.models.Pip;

/**
 * An effect of the editor: the engine's effect plus its place in the layer order ({@link IPip}); the time
 * range in ms and the editor's {@link EffectsTag}.
 */
public class ExtEffectInfo extends EffectInfo implements IPip {

    public ExtEffectInfo() {
        super();
    }

    public ExtEffectInfo(int filterId) {
        super(filterId);
    }

    @SuppressWarnings("deprecation")
    public ExtEffectInfo(EffectType type) {
        super(type);
    }

    /** A copy of {@code info} (its values and tag). */
    public ExtEffectInfo(EffectInfo info) {
        super();
        // A null source leaves a default effect with no tag, the same as the no-argument
        // constructor.
        if (info != null) {
            copyValue(info);
            setTag(info.getTag());
            setPIPMediaobject(info.getPIPMediaobject());
        }
    }

    protected ExtEffectInfo(Parcel in) {
        super(in);
    }

    @Override
    public int getId() {
        return getKey();
    }

    @Override
    public int getStart() {
        // Multiplying seconds by 1000 and rounding gives ms. For example, 2.5 s becomes 2500 and
        // 0.0016 s becomes 2.
        return Math.round(getStartTime() * 1000);
    }

    @Override
    public int getEnd() {
        return Math.round(getEndTime() * 1000);
    }

    @Override
    public Pip getPip() {
        // Returns this, because EffectInfo is itself a Pip.
        return this;
    }

    @Override
    public EffectsTag getTag() {
        Object tag = super.getTag();
        // Any other tag type, or no tag, gives null, so callers must check for null.
        return tag instanceof EffectsTag ? (EffectsTag) tag : null;
    }

    @Override
    public ExtEffectInfo copy() {
        return new ExtEffectInfo(this);
    }

    public static final Parcelable.Creator<ExtEffectInfo> CREATOR = new Parcelable.Creator<ExtEffectInfo>() {
        @Override
        public ExtEffectInfo createFromParcel(Parcel in) {
            return new ExtEffectInfo(in);
        }

        @Override
        public ExtEffectInfo[] newArray(int size) {
            return new ExtEffectInfo[size];
        }
    };
}
