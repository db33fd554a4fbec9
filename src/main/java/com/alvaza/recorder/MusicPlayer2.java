/*
 * Plays one Music inside a recording. setMusic loads and prepares the file, setRecorder attaches
 * the player to a recorder's mix, and the two offsets say when on the recording's timeline the
 * track should sound. stopMusic clears the started flag and the inherited pendingTime together, so
 * the track can be armed again.
 */
package com.alvaza.recorder;

import com.alvaza.Music;
import com.alvaza.utils.MiscUtils;

import java.io.IOException;

/**
 * The player of one music track added to a recording: the track's trimmed part, placed on the
 * recording's timeline from its timeline start to its timeline end, mixed into the recorder.
 */
class MusicPlayer2 extends RecordMediaPlayer {
    /** Set once the player has been armed on a position update (MusicManager2). */
    boolean started;
    private Music music;

    /**
     * Opens the track and starts preparing it.
     *
     * @throws IOException when the track's file does not exist
     */
    public void setMusic(Music music) throws IOException {
        this.music = music;
        setDataSource(music.getMusicPath());
        // With no end after the start, the rest of the file plays: start 2, end 0 and a 30-second
        // file give the range 2 to 30.
        float trimEnd = music.getTrimEnd() > music.getTrimStart() ? music.getTrimEnd() : music.getIntrinsicDuration();
        setTimeRange(music.getTrimStart(), trimEnd);
        // The mix factor is divided by 100, so 50 becomes 0.5.
        native_setMixFactor(music.getMixFactor() / 100f);
        prepare();
    }

    public Music getMusic() {
        return music;
    }

    /** Stops the track and disarms it. */
    public void stopMusic() {
        stop();
        started = false;
        pendingTime = 0;
    }

    /** Mixes the track into the recorder's sound (null: not mixed). */
    public void setRecorder(Recorder recorder) {
        setMixHandle(recorder);
    }

    /** Where (ms of the recording) the track starts. */
    public int getStartOffset() {
        return music != null ? MiscUtils.s2ms(music.getTimelineStart()) : 0;
    }

    /** Where (ms of the recording) the track ends; no end set means it runs on. */
    public int getEndOffset() {
        if (music == null || music.getTimelineEnd() <= music.getTimelineStart()) {
            return Integer.MAX_VALUE;
        }
        return MiscUtils.s2ms(music.getTimelineEnd());
    }
}
