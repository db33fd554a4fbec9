/*
 * Reads and sets what the recorder's panels change: the microphone and app sound factors, the
 * noise suppression level, and the voice effect together with its place in the effect list.
 */
package b9;

import com.alvaza.models.MusicFilterType;

/** The sound recorder screen as its volume, noise and voice effect panels see it. */
public interface AudioControlCallback {
    int getMicFactor();

    void setMicFactor(int factor);

    int getAppFactor();

    void setAppFactor(int factor);

    /** Noise suppression level; -1 for off. */
    int getNsLevel();

    void setNsLevel(int level);

    /** @param position the effect's place in the panel's list */
    void setEffectFilter(MusicFilterType type, int position);
}
