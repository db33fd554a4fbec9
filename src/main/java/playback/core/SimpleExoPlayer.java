/*
 * Drives one android.media.MediaPlayer per prepare() call and turns its callbacks into Player
 * events. prepare() creates and wires a new MediaPlayer, sets the data source and starts
 * prepareAsync in the buffering state. onPrepared then reads the tracks, asks the track selector
 * for selections, reports the timeline, applies a pending seek and moves to ready. The play flag,
 * the pending seek and the surface are kept here, so calls made before preparation, or before a
 * view's surface exists, take effect later.
 */
package playback.core;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import net.exoplayer2.ExoPlaybackException;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import playback.source.MediaSource;
import playback.source.TrackGroup;

import player.track.select.DefaultTrackSelector;
import player.track.select.TrackSelectionArray;

/**
 * An {@link ExoPlayer} on the platform's {@link MediaPlayer}: it plays the source's uri (file, content or
 * network) on the given view's surface, with two renderers, video then audio.
 */
public final class SimpleExoPlayer implements ExoPlayer {
    /** Track types of the renderers: video, audio. */
    private static final int[] RENDERER_TYPES = {2, 1};

    private final Context context;
    private final DefaultTrackSelector trackSelector;
    private final DefaultLoadControl loadControl;
    /**
     * Copy-on-write, so a listener may add or remove itself during notification without breaking
     * the loop; addIfAbsent keeps each listener at most once.
     */
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private EventListener videoListener;
    private TextOutput textOutput;
    /**
     * Null before the first prepare and after stop or release; every prepare replaces it with a
     * new instance.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The latest surface from the bound view, kept so that a MediaPlayer created later can be
     * given it.
     */
    private Surface surface;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    /**
     * -1 means no seek is waiting. A seek made before preparation is stored here and applied in
     * onPrepared.
     */
    private long pendingSeekMs = -1;
    /**
     * Cleared at each prepare and set in onPrepared. It lets play and seek act during buffering
     * only once the MediaPlayer has finished preparing, because start and seekTo are not valid on
     * it before then.
     */
    private boolean prepared;
    private TrackSelectionArray selections = new TrackSelectionArray(new player.track.select.TrackSelection[RENDERER_TYPES.length]);

    SimpleExoPlayer(Context context, DefaultTrackSelector trackSelector, DefaultLoadControl loadControl) {
        this.context = context.getApplicationContext();
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setVideoListener(EventListener listener) {
        videoListener = listener;
    }

    @Override
    public void setTextOutput(TextOutput output) {
        textOutput = output;
    }

    @Override
    public void setVideoTextureView(TextureView textureView) {
        // A texture that already exists will get no availability callback, so its surface is taken
        // now; the listener covers the texture being created again later.
        if (textureView.isAvailable()) {
            setSurface(new Surface(textureView.getSurfaceTexture()));
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                setSurface(new Surface(texture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                setSurface(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                setSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                setSurface(null);
            }
        });
    }

    private void setSurface(Surface newSurface) {
        // The surface is kept even when there is no MediaPlayer, so the next prepare applies it;
        // null clears the video output.
        surface = newSurface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(newSurface);
        }
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        releaseMediaPlayer();
        prepared = false;
        // A pending seek survives only when both flags are false. For example, seekTo(0, 5000)
        // before readiness followed by prepare(src, false, false) resumes at 5000 ms.
        if (resetPosition || resetState) {
            pendingSeekMs = -1;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(this::onPrepared);
        player.setOnCompletionListener(mp -> setState(STATE_ENDED));
        // Returning true tells MediaPlayer the error was handled, so its completion listener is
        // not called as well.
        player.setOnErrorListener((mp, what, extra) -> {
            ExoPlaybackException error = new ExoPlaybackException(what, extra);
            for (Player.EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
            setState(STATE_IDLE);
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (videoListener != null) {
                // MediaPlayer reports neither rotation nor pixel aspect here, so 0 degrees and a
                // ratio of 1 are passed.
                videoListener.onVideoSizeChanged(width, height, 0, 1f);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && videoListener != null) {
                videoListener.onRenderedFirstFrame();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setState(STATE_READY);
            }
            return false;
        });
        player.setOnTimedTextListener((mp, text) -> {
            if (textOutput != null) {
                textOutput.onText(text == null ? null : text.getText());
            }
        });
        if (surface != null) {
            player.setSurface(surface);
        }
        try {
            // If the source cannot be set, listeners get an I/O error and no loading or buffering
            // events follow.
            player.setDataSource(mediaSource.getContext(), mediaSource.getUri());
        } catch (IOException | RuntimeException e) {
            ExoPlaybackException error = new ExoPlaybackException(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            for (Player.EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
            return;
        }
        for (Player.EventListener listener : listeners) {
            listener.onLoadingChanged(true);
        }
        setState(STATE_BUFFERING);
        player.prepareAsync();
    }

    private void onPrepared(MediaPlayer player) {
        // Ignores a completion from a MediaPlayer that a later prepare, stop or release has
        // already replaced.
        if (player != mediaPlayer) {
            return;
        }
        // If getTrackInfo throws, the empty array stands and selection runs on no tracks.
        int[] trackTypes = new int[0];
        try {
            MediaPlayer.TrackInfo[] infos = player.getTrackInfo();
            trackTypes = new int[infos.length];
            for (int i = 0; i < infos.length; i++) {
                int type = infos[i].getTrackType();
                // Platform track types become 2 for video, 1 for audio, 3 for timed text and 0 for
                // anything else; one video and one audio track give [2, 1].
                trackTypes[i] = type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO ? 2
                        : type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO ? 1
                        : type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT ? 3 : 0;
            }
        } catch (RuntimeException ignored) {
        }
        TrackGroup groups = new TrackGroup(trackTypes);
        selections = trackSelector.selectTracks(RENDERER_TYPES, groups.getTrackTypes());
        // getDuration is in ms and gives -1 when the media has no duration, which ItemData passes
        // on unchanged.
        ItemData timeline = new ItemData(player.getDuration());
        for (Player.EventListener listener : listeners) {
            listener.onLoadingChanged(false);
            listener.onTimelineChanged(timeline, null);
            listener.onTracksChanged(groups, selections);
        }
        // The pending seek is applied before the ready state is announced, so the first position
        // reported already reflects it.
        if (pendingSeekMs >= 0) {
            player.seekTo((int) pendingSeekMs);
            pendingSeekMs = -1;
        }
        prepared = true;
        setState(STATE_READY);
        // A play request made while preparing is honoured here, because setPlayWhenReady could
        // only store the flag then.
        if (playWhenReady) {
            player.start();
        }
    }

    private void setState(int newState) {
        // A repeated state is not announced again, so two buffering starts in a row notify once.
        if (state == newState) {
            return;
        }
        state = newState;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        // The MediaPlayer is driven only once it is prepared. Otherwise only the flag is stored,
        // and onPrepared acts on it.
        if (mediaPlayer != null && (state == STATE_READY || state == STATE_ENDED || (prepared && state == STATE_BUFFERING))) {
            if (playWhenReady) {
                mediaPlayer.start();
                // start() after completion plays from the beginning, so the state returns to
                // ready, set directly with no separate event.
                if (state == STATE_ENDED) state = STATE_READY;
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        // Listeners hear every change of the flag, even when the state itself stays the same.
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        if (mediaPlayer != null && (state == STATE_READY || state == STATE_ENDED || (prepared && state == STATE_BUFFERING))) {
            mediaPlayer.seekTo((int) positionMs);
            for (Player.EventListener listener : listeners) {
                listener.onPositionDiscontinuity();
            }
        } else {
            // Kept for onPrepared to apply, unless a prepare with a reset flag clears it first; no
            // discontinuity is reported until then.
            pendingSeekMs = positionMs;
        }
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer != null && (state == STATE_READY || state == STATE_ENDED)) {
            return mediaPlayer.getCurrentPosition();
        }
        // Before readiness the position is the pending seek, or 0 when none is waiting.
        return Math.max(0, pendingSeekMs);
    }

    @Override
    public TrackSelectionArray getCurrentTrackSelections() {
        return selections;
    }

    @Override
    public int getRendererType(int index) {
        // Any index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        return RENDERER_TYPES[index];
    }

    @Override
    public void stop() {
        // Listeners stay registered, but a new prepare is needed before playing again.
        releaseMediaPlayer();
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        releaseMediaPlayer();
        listeners.clear();
        videoListener = null;
        textOutput = null;
        // Set directly, so no idle event goes out; the listeners were cleared just before.
        state = STATE_IDLE;
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            // Cleared before release, so the guards elsewhere see null and a late callback from
            // this instance is ignored.
            mediaPlayer = null;
            player.release();
        }
    }
}
