/*
 * Holds a recording's file and its recorded range in milliseconds, and turns them into an engine
 * Music in seconds when asked. The Music is derived state: getmMusic builds it lazily, an offset
 * or a copy rebuilds it only when one already exists, and recycle or an empty path drops it. The
 * same start and end serve as the IndexRange bounds and as the sort key, so lists of recordings
 * sort into timeline order.
 */
package net.dalrivio.publik.fragment;

import android.text.TextUtils;

import com.alvaza.Music;

import net.dalrivio.publik.model.IndexRange;

/**
 * A recorded voice-over or a dubbing of a caption: its file, the timeline range it was recorded
 * over (ms), its label, and for a dubbing the caption, voice and font it was made for.
 * {@link #syncMusicLine()} builds the engine's Music that plays it.
 */
public class AudioInfo implements IndexRange, Comparable<AudioInfo> {
    private int id;
    private String audiopath;
    private int startRecordTime;
    private int endRecordTime;
    private String text;
    private String fontName;
    private int audioInfoId;
    private int sepakerId;
    /**
     * Derived from audiopath and the recorded range. It is null until first requested, after
     * recycle, and whenever there is no path.
     */
    private Music mMusic;

    public AudioInfo() {
    }

    public AudioInfo(int id, String audiopath) {
        this.id = id;
        this.audiopath = audiopath;
    }

    /** A copy with the same id, and its own Music. */
    public AudioInfo(AudioInfo other) {
        id = other.id;
        audiopath = other.audiopath;
        startRecordTime = other.startRecordTime;
        endRecordTime = other.endRecordTime;
        text = other.text;
        fontName = other.fontName;
        audioInfoId = other.audioInfoId;
        sepakerId = other.sepakerId;
        // The copy gets its own Music only when the source had one, so copying never creates a
        // Music the source lacked.
        if (other.mMusic != null) {
            syncMusicLine();
        }
    }

    @Override
    public int getId() {
        return id;
    }

    public String getAudiopath() {
        return audiopath;
    }

    public void setAudiopath(String audiopath) {
        this.audiopath = audiopath;
    }

    public int getStartRecordTime() {
        return startRecordTime;
    }

    public void setStartRecordTime(int startRecordTime) {
        this.startRecordTime = startRecordTime;
    }

    public int getEndRecordTime() {
        return endRecordTime;
    }

    public void setEndRecordTime(int endRecordTime) {
        this.endRecordTime = endRecordTime;
    }

    @Override
    public int getStart() {
        return startRecordTime;
    }

    @Override
    public int getEnd() {
        return endRecordTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getAudioInfoId() {
        return audioInfoId;
    }

    public void setAudioInfoId(int audioInfoId) {
        this.audioInfoId = audioInfoId;
    }

    public int getSepakerId() {
        return sepakerId;
    }

    public void setSepakerId(int sepakerId) {
        this.sepakerId = sepakerId;
    }

    /**
     * Builds (or updates) the Music: the whole recording, placed on the timeline over the
     * recorded range. Without a file there is none.
     */
    public void syncMusicLine() {
        if (TextUtils.isEmpty(audiopath)) {
            mMusic = null;
            return;
        }
        if (mMusic == null) {
            mMusic = new Music(audiopath);
        }
        // The clip always starts at 0 in the file and lasts as long as the range. For a range of
        // 2000 to 5500 ms, seconds 0 to 3.5 of the file play at timeline 2.0 to 5.5. An end before
        // the start gives a length of 0.
        float length = Math.max(0, endRecordTime - startRecordTime) / 1000f;
        mMusic.setTimeRange(0, length);
        mMusic.setTimelineRange(startRecordTime / 1000f, endRecordTime / 1000f);
    }

    public Music getmMusic() {
        if (mMusic == null) {
            syncMusicLine();
        }
        return mMusic;
    }

    public Music getAudio() {
        return getmMusic();
    }

    /** Moves the recording along the timeline by the given seconds. */
    public void offset(float seconds) {
        // Seconds are rounded to whole milliseconds: 1.2504 s moves both ends by 1250 ms, which
        // keeps the length the same.
        int delta = Math.round(seconds * 1000);
        startRecordTime += delta;
        endRecordTime += delta;
        if (mMusic != null) {
            syncMusicLine();
        }
    }

    public void recycle() {
        // The next call to getmMusic or getAudio builds a new Music from the current fields.
        mMusic = null;
    }

    /** Timeline order: by start, then by end. */
    @Override
    public int compareTo(AudioInfo other) {
        int byStart = Integer.compare(startRecordTime, other.startRecordTime);
        return byStart != 0 ? byStart : Integer.compare(endRecordTime, other.endRecordTime);
    }
}
