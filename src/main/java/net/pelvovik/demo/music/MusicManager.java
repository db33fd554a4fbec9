/*
 * Keeps one shared MusicPlayer together with the key and path it last played. playMusic chooses
 * between pausing, resuming and switching tracks. The player's callbacks feed playState and
 * progress, which pass the events to every listener registered under a tag. stopMusic releases the
 * player, so the next playMusic builds a new one; release also removes all listeners.
 */
package net.pelvovik.demo.music;

import android.content.Context;
import android.text.TextUtils;

import com.alvaza.MusicPlayer;

import java.util.HashMap;

public class MusicManager {

    private String mMusicKey;
    private String mMusicPath;
    private MusicPlayer mMusicPlayer;
    /**
     * Volatile, with the double-checked lock in getInstance, so only one instance is created even
     * when threads race.
     */
    private static volatile MusicManager sInstance;
    /**
     * Keyed by tag: registering a tag again replaces the earlier listener, and unRegisterListener
     * removes by the same tag.
     */
    private final HashMap<String, OnMusicPlayListener> mListenerList = new HashMap<>();

    private MusicManager() {
    }

    public static MusicManager getInstance() {
        if (null == sInstance) {
            synchronized (MusicManager.class) {
                if (null == sInstance) {
                    sInstance = new MusicManager();
                }
            }
        }
        return sInstance;
    }

    private void playState(boolean isPlaying) {
        if (mMusicPlayer == null) {
            return;
        }
        mListenerList.forEach((key, onMusicPlayListener) -> {
            onMusicPlayListener.onPlayState(isPlaying);
        });
    }

    private void progress(float currentPosition) {
        if (mMusicPlayer == null) {
            return;
        }
        // Position as a fraction of the duration; for example 30000 over 120000 gives 0.25.
        float ms = currentPosition / mMusicPlayer.getDuration();
        mListenerList.forEach((key, onMusicPlayListener) -> {
            onMusicPlayListener.onProgress(mMusicKey, mMusicPath, ms);
        });
    }

    public boolean isPlaying() {
        return mMusicPlayer != null && mMusicPlayer.isPlaying();
    }

    public boolean isSelected(String key, String path) {
        // After stopMusic the path is null, so this returns false until playMusic records a track
        // again.
        return !TextUtils.isEmpty(mMusicPath) && !TextUtils.isEmpty(mMusicKey) && mMusicPath.equals(path) && mMusicKey.equals(key) && mMusicPlayer != null;
    }

    public void pauseMusic() {
        if (mMusicPlayer != null) {
            mMusicPlayer.pause();
            playState(false);
        }
    }

    public void playMusic(Context context, String key, String path) {
        // The same track while playing acts as a toggle: it pauses and keeps the stored key and
        // path.
        if (isSelected(key, path) && isPlaying()) {
            pauseMusic();
            return;
        }
        if (mMusicPlayer == null) {
            // First use builds the player: the prepared callback starts playback and reports
            // playing, and completion routes to pauseMusic.
            mMusicPlayer = new MusicPlayer(context);
            mMusicPlayer.setOnPreparedListener(musicPlayer -> {
                musicPlayer.start();
                playState(true);
            });
            mMusicPlayer.setOnCompletionListener(musicPlayer -> pauseMusic());
            mMusicPlayer.setProgressListener((musicPlayer, i) -> progress(i));
            mMusicPlayer.setDataSource(path);
            mMusicPlayer.build();
        } else {
            if (isSelected(key, path)) {
                mMusicPlayer.start();
                playState(true);
            } else {
                // A different track stops and resets the existing player and loads the new source;
                // playback then starts through the prepared listener set when the player was
                // created.
                mMusicPlayer.stop();
                mMusicPlayer.reset();
                mMusicPlayer.setDataSource(path);
                mMusicPlayer.build();
            }
        }
        // Recorded on every path except the pause toggle, so isSelected matches the track just
        // requested.
        mMusicPath = path;
        mMusicKey = key;
    }

    public void registerListener(String tag, OnMusicPlayListener listener) {
        mListenerList.put(tag, listener);
    }

    public void release() {
        stopMusic();
        mListenerList.clear();
    }

    public void stopMusic() {
        if (mMusicPlayer != null) {
            mMusicPlayer.stop();
            mMusicPlayer.release();
            mMusicPlayer = null;
        }
        // Only the path is cleared; the key stays, yet isSelected is still false because the path
        // is empty.
        mMusicPath = null;
    }

    public void unRegisterListener(String tag) {
        mListenerList.remove(tag);
    }
}
