package app.media5;

import net.dalrivio.publik.model.CollageInfo;
import net.dalrivio.publik.model.GraffitiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one edit: its filter, its length (ms) and the sound and overlay settings that the
 * panels share. A new edit keeps the video's own sound and the music at full volume.
 */
public class FilterConfig extends FilterItem implements VolumeConfig {
    public static final int DEFAULT_FACTOR = 100;

    private Object tag;
    private int duration;
    private int factor = DEFAULT_FACTOR;
    private int musicFactor = DEFAULT_FACTOR;
    private int musicIndex = -1;
    private String musicName = "";
    private int mvId;
    private int mvVolume;
    private CollageInfo watermark;
    private List<GraffitiInfo> graffitiList = new ArrayList<>();

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int getFactor() {
        return factor;
    }

    @Override
    public void setFactor(int factor) {
        this.factor = clamp(factor);
    }

    @Override
    public void setOriginalFactor(int factor) {
        setFactor(factor);
    }

    @Override
    public int getMusicFactor() {
        return musicFactor;
    }

    @Override
    public void setMusicFactor(int factor) {
        this.musicFactor = clamp(factor);
    }

    private static int clamp(int factor) {
        return Math.max(0, Math.min(DEFAULT_FACTOR, factor));
    }

    @Override
    public int getMusicIndex() {
        return musicIndex;
    }

    @Override
    public String getMusicName() {
        return musicName;
    }

    @Override
    public void setMusicName(int index, String name) {
        this.musicIndex = index;
        this.musicName = name == null ? "" : name;
    }

    @Override
    public void setMusicSelection(int index, String name) {
        setMusicName(index, name);
    }

    @Override
    public int getMVId() {
        return mvId;
    }

    public int getMvVolume() {
        return mvVolume;
    }

    @Override
    public void setMv(int mvId, int volume) {
        this.mvId = mvId;
        this.mvVolume = volume;
    }

    @Override
    public CollageInfo getWatermark() {
        return watermark;
    }

    @Override
    public void setWatermark(CollageInfo watermark) {
        this.watermark = watermark;
    }

    @Override
    public List<GraffitiInfo> getGraffitiList() {
        return graffitiList;
    }

    @Override
    public void setGraffitiList(List<GraffitiInfo> list) {
        this.graffitiList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
