/*
 * Keeps a sound's placement and trim in milliseconds, plus its volume, and builds from them the
 * engine Music that plays it. Only setMixFactor and offset pass changes to the Music directly.
 * After other setters, syncMusicLine must be called again before playback sees the new values. Ids
 * come from a counter shared by the class, and copies keep the source's id.
 */
package net.dalrivio.publik.model;

import android.text.TextUtils;

import com.alvaza.Music;

/**
 * A sound placed on the timeline: its file and name, where it sits on the timeline (start, end),
 * the part of the file it plays (trim start, trim end) and the file's length, all in
 * milliseconds, and its volume. {@link #syncMusicLine()} builds the engine's Music from these.
 */
public class SoundInfo implements IndexRange {
    /**
     * Shared by every instance and only ever increased by the no-argument constructor.
     */
    private static int nextId = 1;

    private int id;
    private String name;
    private String path;
    private int start;
    private int end;
    private int trmeStart;
    private int trmeEnd;
    private int duration;
    /**
     * 100 is the starting volume, passed unchanged to Music.setMixFactor.
     */
    private int mixFactor = 100;
    private Music mMusic;

    public SoundInfo() {
        id = nextId++;
    }

    /** A copy of another sound, with the same id. */
    public SoundInfo(SoundInfo other) {
        id = other.id;
        name = other.name;
        path = other.path;
        start = other.start;
        end = other.end;
        trmeStart = other.trmeStart;
        trmeEnd = other.trmeEnd;
        duration = other.duration;
        mixFactor = other.mixFactor;
        // mMusic is still null in the new instance here, so the call builds a separate Music. The
        // copy and the source never share one.
        syncMusicLine();
    }

    public SoundInfo copy() {
        return new SoundInfo(this);
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getTrmeStart() {
        return trmeStart;
    }

    public void setTrmeStart(int trmeStart) {
        this.trmeStart = trmeStart;
    }

    public int getTrmeEnd() {
        return trmeEnd;
    }

    public void setTrmeEnd(int trmeEnd) {
        this.trmeEnd = trmeEnd;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMixFactor() {
        return mixFactor;
    }

    public void setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
        if (mMusic != null) {
            mMusic.setMixFactor(mixFactor);
        }
    }

    public Music getmMusic() {
        return mMusic;
    }

    /**
     * Builds (or updates) the engine's Music: the trim range of the file, placed on the timeline
     * from start to end, at the sound's volume. Without a file there is no Music.
     */
    public void syncMusicLine() {
        if (TextUtils.isEmpty(path)) {
            mMusic = null;
            return;
        }
        if (mMusic == null) {
            mMusic = new Music(path);
        }
        // When the trim end is not past the trim start, the part played is as long as the timeline
        // range. For example, trim start 2000, trim end 0, start 5000, end 8000 gives a trim end
        // of 5000, so the file plays 2.0 to 5.0 s on the timeline at 5.0 to 8.0 s.
        int trimEnd = trmeEnd > trmeStart ? trmeEnd : trmeStart + Math.max(0, end - start);
        mMusic.setTimeRange(trmeStart / 1000f, trimEnd / 1000f);
        mMusic.setTimelineRange(start / 1000f, end / 1000f);
        mMusic.setMixFactor(mixFactor);
    }

    /** Moves the sound along the timeline by the given milliseconds. */
    public void offset(int ms) {
        // Shifts both ends, so the length on the timeline stays the same: start 1000 and end 4000
        // moved by 500 become 1500 and 4500.
        start += ms;
        end += ms;
        // The Music is only refreshed when it already exists. Offsetting never creates one.
        if (mMusic != null) {
            syncMusicLine();
        }
    }

    /** Drops the engine's Music. */
    public void recycle() {
        // Only drops the reference. The next syncMusicLine call builds a new Music if a path is
        // set.
        mMusic = null;
    }
}
