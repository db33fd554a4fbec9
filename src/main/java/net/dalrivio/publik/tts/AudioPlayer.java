/*
 * Owns at most one MediaPlayer at a time. play stops and releases the previous player, prepares
 * and starts a new one synchronously, and only then stores it and calls onPlayStart. stop, called
 * directly or from the completion listener, clears the field, releases the player and calls
 * onPlayStop. isPlaying just means a started player is still held.
 */
package net.dalrivio.publik.tts;

import android.media.MediaPlayer;

import java.io.IOException;

import hb.PlaybackCallback;

/** Plays one sound file at a time (a dubbing preview) and tells its callback when it starts and stops. */
public class AudioPlayer {
    public final PlaybackCallback callback;
    public MediaPlayer mediaPlayer;

    public AudioPlayer(PlaybackCallback callback) {
        this.callback = callback;
    }

    /** Plays the file from its start, stopping what played before; false when it can't be read. */
    public boolean play(String path) {
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // When the file ends, stop() releases the player and reports onPlayStop, so the caller
            // needs no action at playback end.
            player.setOnCompletionListener(mp -> stop());
            player.prepare();
            player.start();
        } catch (IOException | IllegalStateException e) {
            // The failed player is never stored, so neither onPlayStart nor onPlayStop follows a
            // false return.
            player.release();
            return false;
        }
        mediaPlayer = player;
        if (callback != null) {
            callback.onPlayStart();
        }
        return true;
    }

    public boolean isPlaying() {
        return mediaPlayer != null;
    }

    public void stop() {
        MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        // Cleared first so that a second stop(), for example from the callback, returns at once
        // instead of releasing twice.
        mediaPlayer = null;
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
            // not started
        }
        player.release();
        if (callback != null) {
            callback.onPlayStop();
        }
    }
}
