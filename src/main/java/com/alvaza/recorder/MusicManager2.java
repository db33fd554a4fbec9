/*
 * Manages background music players and keeps them in step with the recorder's timeline. Each
 * MusicPlayer2 is anchored by pendingTime on its first update after it is prepared and plays from
 * the following update. Tracks are paused outside their start and end offsets and wrap modulo the
 * track duration inside them. updateRecording pauses, resumes or re-anchors all players. A
 * setLooping(true) call marks a player for a one-time seek.
 */
package com.alvaza.recorder;

import com.alvaza.Music;
import com.alvaza.utils.Log;
import effects.EffectController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class MusicManager2 implements EffectController  {

    private final List<MusicPlayer2> players = new ArrayList<>();
    private RecorderPreviewUtil previewUtil;

    public void setPreviewUtil(RecorderPreviewUtil util) {
        previewUtil = util;
    }

    /**
     * Matches by reference: adding the same Music twice returns true without a second player, and
     * a failed load returns false and adds nothing.
     */
    public synchronized boolean addMusic(Music music) {
        for (MusicPlayer2 player : players) {
            if (player.getMusic() == music) {
                return true;
            }
        }
        MusicPlayer2 music2 = new MusicPlayer2();
        try {
            music2.setMusic(music);
            players.add(music2);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized boolean removeMusic(Music music) {
        for (int i = 0; i < players.size(); i++) {
            MusicPlayer2 player = players.get(i);
            if (player.getMusic() == music) {
                player.stopMusic();
                player.release();
                // Removes by index after stopping and releasing; only the first matching player is
                // removed.
                players.remove(i);
                return true;
            }
        }
        return false;
    }

    public synchronized boolean clearMusic() {
        if (players.size() > 0) {
            for (MusicPlayer2 player : players) {
                player.stopMusic();
                player.release();
            }
            players.clear();
            return true;
        }
        return false;
    }

    public synchronized void updateRecorder(Recorder recorder) {
        for (MusicPlayer2 player : players) {
            // Players get the recorder only while audio is enabled, otherwise null.
            player.setRecorder(RecorderManager.getInstance().isAudioEnabled() ? recorder : null);
        }
    }

    public synchronized void updatePosition(long timestamp) {
        // Ticks are ignored while recording has paused the manager.
        if (paused) return;
        position = timestamp;
        for (MusicPlayer2 player : players) {
            if (!player.isPrepared()) continue;
            // A player's first prepared tick only marks it started, flags a seek and anchors it if
            // the recorder hasn't started; playback begins on the next tick.
            if (!player.started) {
                player.started = true;
                player.setLooping(true);
                if (!RecorderManager.getInstance().isStarted()) {
                    player.pendingTime = timestamp;
                }
            } else {
                // Example: position 7000 and pendingTime 2000 give pos 5000; with start offset
                // 1000 and duration 3000, pts is 4000 % 3000 = 1000.
                int pos = (int) (this.position - player.pendingTime);
                if (pos < player.getStartOffset() || pos > player.getEndOffset()) {
                    if (player.isNativePlaying()) {
                        player.pause();
                    }
                    continue;
                }

                int mediaPosition = pos - player.getStartOffset();
                int pts = mediaPosition % player.getDuration();
                // Seeks only when a seek is flagged and the drift exceeds 1000 ms; the flag is
                // cleared only when the seek happens.
                if (player.isLooping() && Math.abs(player.getCurrentPosition() - pts) > 1000) {
                    Log.d("RecorderCore(Music)", "Player seek, current:" + player.getCurrentPosition() + ", update pts:" + pts);
                    player.seekTo(pts);
                    player.setLooping(false);
                }
                if (!player.isNativePlaying()) {
                    player.start();
                }
            }
        }
    }

    private boolean paused;
    private long position;

    @Override
    public synchronized void updateRecording(boolean recording, boolean started) {
        // A true recording flag means music is paused: every playing player is paused and
        // updatePosition ignores ticks.
        this.paused = recording;
        if (paused) {
            for (MusicPlayer2 player : players) {
                if (player.isNativePlaying()) {
                    player.pause();
                }
            }
        } else {
            // On start, every player is re-anchored from 0 and updated at once with the recorder's
            // current duration, which only marks it started again.
            if (started) {
                for (MusicPlayer2 player : players) {
                    player.started = false;
                    player.pendingTime = 0;
                    this.position = 0;
                }
                updatePosition(RecorderManager.getInstance().getDurationMillis());
            } else {
                for (MusicPlayer2 player : players) {
                    if (!player.isNativePlaying()) {
                        player.start();
                    }
                }
            }
        }
    }

    @Override
    public void setSpeed(double speed) {
        // Each player runs at the reciprocal rate, e.g. speed 0.5 gives 2.0.
        for (MusicPlayer2 player : players) {
            player.setSpeed(1.0 / speed);
        }
    }

    /**
     * Leaves pendingTime alone; the next tick marks each player started again.
     */
    public synchronized void reset() {
        this.position = 0;
        this.paused = false;
        for (MusicPlayer2 player : players) {
            player.started = false;
        }
    }
}
