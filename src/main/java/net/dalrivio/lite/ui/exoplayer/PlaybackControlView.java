/*
 * Shows a single centred play/pause button over the player; a click inverts the player's
 * play-when-ready flag. Every show restarts a delayed hide on the view's message queue, and hide
 * and detach cancel it. A visibility listener hears each real change between VISIBLE and GONE.
 * Seeking by the rewind or fast-forward step goes to an optional dispatcher first and falls back
 * to seeking the player directly; all player calls are skipped while no player is set.
 */
package net.dalrivio.lite.ui.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import playback.core.ExoPlayer;

/**
 * The controls over the template preview: a play/pause button that hides after a timeout
 * ({@link #setShowTimeoutMs}: 0 or less keeps it shown). Seeks go through the seek dispatcher.
 */
public class PlaybackControlView extends FrameLayout {

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    public interface SeekDispatcher {
        /** @return whether the seek was dispatched */
        boolean dispatchSeek(ExoPlayer player, int windowIndex, long positionMs);
    }

    public static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;

    public ExoPlayer player;
    public VisibilityListener visibilityListener;
    public SeekDispatcher seekDispatcher;
    /**
     * Steps in milliseconds used by seekBy.
     */
    public int rewindMs = 5000;
    public int fastForwardMs = 15000;
    public int showTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS;
    public final ImageButton playButton;
    /**
     * A single Runnable instance is kept so that removeCallbacks can find and cancel the same
     * posted hide.
     */
    public final Runnable hideAction = this::hide;

    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playButton = new ImageButton(context);
        playButton.setBackground(null);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        // A click toggles play and then calls show, which refreshes the icon and restarts the hide
        // timer.
        playButton.setOnClickListener(v -> togglePlay());
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
        // Refreshes the icon at once to match the new player, or shows play when the player is
        // null.
        updatePlayButton();
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setSeekDispatcher(SeekDispatcher seekDispatcher) {
        this.seekDispatcher = seekDispatcher;
    }

    public void setRewindIncrementMs(int rewindMs) {
        this.rewindMs = rewindMs;
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
    }

    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    public void setShowTimeoutMs(int showTimeoutMs) {
        // Takes effect on the next show; a hide already posted keeps its old delay.
        this.showTimeoutMs = showTimeoutMs;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        // The listener is told only when visibility actually changes, so repeated show calls while
        // visible do not repeat the callback.
        if (!isVisible()) {
            setVisibility(VISIBLE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(VISIBLE);
            }
        }
        updatePlayButton();
        // Cancelling the old hide before posting a new one keeps only one pending, so each show
        // gives the full timeout from now. With a timeout of 0 or less nothing is posted and the
        // controls stay until hide is called.
        removeCallbacks(hideAction);
        if (showTimeoutMs > 0) {
            postDelayed(hideAction, showTimeoutMs);
        }
    }

    public void hide() {
        if (isVisible()) {
            // GONE rather than INVISIBLE, so the control takes no space in layout while hidden.
            setVisibility(GONE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(GONE);
            }
        }
        // Clears any pending hide so none stays queued after an explicit hide.
        removeCallbacks(hideAction);
    }

    public final void togglePlay() {
        if (player != null) {
            // Inverts the play-when-ready flag; the following show refreshes the icon through
            // updatePlayButton.
            player.setPlayWhenReady(!player.getPlayWhenReady());
        }
        show();
    }

    /** Seeks the player by the rewind (negative) or fast forward increment. */
    public final void seekBy(boolean forward) {
        if (player == null) {
            return;
        }
        // Clamped at 0: from 3000 ms a rewind of 5000 gives 0, not -2000. No upper clamp against
        // the duration is applied here.
        long position = Math.max(0, player.getCurrentPosition() + (forward ? fastForwardMs : -rewindMs));
        int window = player.getCurrentWindowIndex();
        // Only when the dispatcher is missing or returns false does the view call seekTo on the
        // current window itself.
        if (seekDispatcher == null || !seekDispatcher.dispatchSeek(player, window, position)) {
            player.seekTo(window, position);
        }
    }

    public final void updatePlayButton() {
        // The icon follows the play-when-ready flag; with no player it shows play.
        boolean playing = player != null && player.getPlayWhenReady();
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a posted hide from running after the view leaves the window.
        removeCallbacks(hideAction);
    }
}
