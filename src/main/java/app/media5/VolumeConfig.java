/*
 * Declares the sound and overlay state that an edit's panels share: the two volumes, the music
 * pick with its tab index, the MV and its volume, the watermark, the doodle list and an aspect
 * ratio. Every member is abstract except the aspect ratio, which has a default.
 */
package app.media5;

import net.dalrivio.publik.model.CollageInfo;
import net.dalrivio.publik.model.GraffitiInfo;

import java.util.List;

/**
 * The sound and overlay settings of an edit that its panels share: the volume (0-100) of the
 * video's own sound and of the music, the chosen music, MV, watermark and doodles.
 */
public interface VolumeConfig {
    /** Volume of the video's own sound. */
    int getFactor();

    void setFactor(int factor);

    /** Same value as {@link #setFactor(int)}: the volume of the video's own sound. */
    void setOriginalFactor(int factor);

    int getMusicFactor();

    void setMusicFactor(int factor);

    /** Index of the tab the music was chosen from, -1 for none. */
    int getMusicIndex();

    String getMusicName();

    void setMusicName(int index, String name);

    void setMusicSelection(int index, String name);

    int getMVId();

    /** @param mvId 0 for no MV */
    void setMv(int mvId, int volume);

    CollageInfo getWatermark();

    void setWatermark(CollageInfo watermark);

    List<GraffitiInfo> getGraffitiList();

    void setGraffitiList(List<GraffitiInfo> list);

    /** The edit's aspect ratio (width / height); 0 keeps the media's own. */
    default float getProportionAsp() {
        return 0f;
    }
}
