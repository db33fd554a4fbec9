/*
 * A FrameLayout that inflates a player layout, puts a TextureView at the back of the aspect-ratio
 * content frame and adds a PlaybackControlView on top of it. setUrl builds a media source that
 * reads through a disk cache in the external cache directory. preparePlayer creates the player
 * lazily via initializePlayer and setPlayer, which connect the texture view, the controller and
 * the shared ComponentListener. The host's onStart, onResume, onPause and releasePlayer calls
 * drive the startAutoPlay, paused, currentWindowIndex and contentPosition fields, which keep the
 * play state and resume position across player instances. setUrl must run before preparePlayer,
 * because prepare consumes mediaSource.
 */
package net.dalrivio.lite.ui.exoplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import StringResolver.StringDecoder;

import playback.core.DefaultLoadControl;
import playback.core.ExoPlayer;
import playback.core.ItemData;
import playback.core.MediaEffectHelper;
import playback.core.Player;

import java.io.File;

import playback.source.ExtractorMediaSource;
import playback.source.MediaSource;
import playback.source.TrackGroup;

import playback.bandwidth.DefaultBandwidthMeter;
import playback.cache.CacheLimiter;

import player.track.select.AdaptiveTrackSelection;
import player.track.select.DefaultTrackSelector;
import player.track.select.TrackSelectionArray;

import playback.upstream.DefaultDataSourceFactory;
import playback.upstream.DefaultExtractorsFactory;
import playback.upstream.ImageAssetDelegate;

import app.tokens.Assertions;
import app.tokens.UserAgents;

import net.exoplayer2.ExoPlaybackException;
import net.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import net.exoplayer2.upstream.cache.SimpleCache;
import net.dalrivio.lite.R;

/**
 * A view for {@link ExoPlayer} media playbacks. It displays video in a texture view and displays
 * playback controls using a {@link PlaybackControlView}.
 */
@TargetApi(16)
public class ExtExoPlayerView extends FrameLayout {


    /**
     * Called from ComponentListener.onPlayerStateChanged each time a change reports state 3, so it
     * can fire more than once for the same source.
     */
    public static interface PlaybackReadyListener {
        /**
         * 播放准备完成
         */
        public void onPlaybackReady();
    }

    //ui
    public final View surfaceView;
    /**
     * Created and added in the constructor after the layout is inflated, so it is drawn above the
     * video frame.
     */
    public final PlaybackControlView controller;
    public final AspectRatioFrameLayout contentFrame;
    /**
     * One instance serves as both the video listener and the event listener of the player; it is
     * an inner class so its callbacks can reach contentFrame, listener and the controller logic.
     */
    public final ComponentListener componentListener;
    public MediaSource mediaSource;
    /**
     * Saved by updateResumePosition and replayed by updatePlayWhenReady through seekTo; it is only
     * meaningful while currentWindowIndex is not -1.
     */
    public long contentPosition=0;
    /**
     * -1 means no resume position is saved, so updatePlayWhenReady skips the seek and
     * preparePlayer asks prepare to reset the position.
     */
    public int currentWindowIndex=-1;
    public String userAgent=StringDecoder.decode("", "");
    /**
     * While true, maybePreparePlayer prepares even when nothing is playing; onStart and onPause
     * set it and preparePlayer clears it.
     */
    public boolean startAutoPlay=true;
    /**
     * Set by onPause to the inverse of playWhenReady, so a player the user paused stays paused
     * after resuming; onStart clears it.
     */
    public boolean paused=false;
    public PlaybackReadyListener listener;


    //player
    public boolean useController;
    public ExoPlayer player;
    public Bitmap defaultArtwork;
    public int controllerShowTimeoutMs;

    public ExtExoPlayerView(Context context) {
        this(context, null);
    }

    public ExtExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int playerLayoutId = R.layout.veliteuisdk_uisdk_exo_simple_player_view;

        // Inflating with this view as root attaches the layout's children directly, which is why
        // findViewById can find the content frame on the next lines.
        LayoutInflater.from(context).inflate(playerLayoutId, this);
        componentListener = new ComponentListener();
        // Lets the controller's children take focus before this view does.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        contentFrame = findViewById(R.id.rd_exo_content_frame);
        if (contentFrame != null) {
            setResizeMode(contentFrame,2);
        }



        // Create a surface view and insert it into the content frame, if there is one.
        if (contentFrame != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 in addView puts the texture beneath any other children of the frame;
            // surfaceView is final, so each branch must assign it.
            surfaceView =new TextureView(context);
            surfaceView.setLayoutParams(params);
            contentFrame.addView(surfaceView, 0);
        } else {
            surfaceView = null;
        }

        // Playback control view.
        PlaybackControlView customController =new PlaybackControlView(context, attrs);
        controller = customController;
        addView(controller);
        // The timeout that maybeShowController applies while playback is active and the controller
        // is not pinned open.
        controllerShowTimeoutMs = 1000;



        useController = true;
        // The controls start hidden; a touch, a trackball event or a player state change can show
        // them.
        hideController();

    }


    /**
     * Sets the {@link PlaybackControlView.VisibilityListener}.
     *
     * @param listener The listener to be notified about visibility changes, or null to remove the
     *     current listener.
     */
    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        Assertions.checkState(controller != null);
        controller.setVisibilityListener(listener);
    }


    /**
     * Sets the {@link PlaybackControlView.SeekDispatcher}.
     *
     * @param seekDispatcher The {@link PlaybackControlView.SeekDispatcher}.
     */
    public void setSeekDispatcher(PlaybackControlView.SeekDispatcher seekDispatcher) {
        Assertions.checkState(controller != null);
        controller.setSeekDispatcher(seekDispatcher);
    }

    /**
     * Sets the rewind increment in milliseconds.
     *
     * @param rewindMs The rewind increment in milliseconds.
     */
    public void setRewindIncrementMs(int rewindMs) {
        Assertions.checkState(controller != null);
        controller.setRewindIncrementMs(rewindMs);
    }

    /**
     * Sets the fast forward increment in milliseconds.
     *
     * @param fastForwardMs The fast forward increment in milliseconds.
     */
    public void setFastForwardIncrementMs(int fastForwardMs) {
        Assertions.checkState(controller != null);
        controller.setFastForwardIncrementMs(fastForwardMs);
    }

    /**
     * Returns the playback controls timeout.
     *
     * @return The timeout in milliseconds.
     */
    public int getControllerShowTimeoutMs() {
        return controllerShowTimeoutMs;
    }

    /**
     * Returns the {@link ExoPlayer} associated with this view.
     */
    public ExoPlayer getPlayer() {
        return player;
    }

    /**
     * Returns the video surface view.
     */
    public View getVideoSurfaceView() {
        return surfaceView;
    }



    /**
     * Hides the playback controls.
     */
    public void hideController() {
        if (controller != null) {
            controller.hide();
        }
    }


    public void setUrl(String url){
        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), UserAgents.buildUserAgent(getContext(), getContext().getPackageName()), null);
        // The cache folder is created when missing so SimpleCache has a directory to write into.
        File videoFile = new File(getContext().getExternalCacheDir(), StringDecoder.decode("", ""));
        if (!videoFile.exists()) {
            videoFile.mkdirs();
        }
        // The least-recently-used evictor caps the cache at 100 * 1024 * 1024 = 104,857,600 bytes;
        // each setUrl call builds a new SimpleCache on this folder.
        SimpleCache sSimpleCache =new net.exoplayer2.upstream.cache.SimpleCache(videoFile, new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024));
        CacheLimiter dataLimiter = new CacheLimiter(sSimpleCache, Long.MAX_VALUE);
        net.exoplayer2.upstream.cache.CacheDataSourceFactory cacheDataSourceFactory =
                new net.exoplayer2.upstream.cache.CacheDataSourceFactory(sSimpleCache,dataSourceFactory,new DefaultExtractorsFactory(),dataLimiter,
                        3,null);
        // Only the source is built here; nothing loads until preparePlayer hands mediaSource to
        // prepare.
        mediaSource = new ExtractorMediaSource(Uri.parse(url),cacheDataSourceFactory, bandwidthMeterA, null, null);
    }

    public void setDefaultArtwork(Bitmap defaultArtwork) {
        // The comparison is by reference, so passing the same Bitmap again skips the
        // track-selection refresh.
        if (this.defaultArtwork != defaultArtwork) {
            this.defaultArtwork = defaultArtwork;
            updateForCurrentTrackSelections();
        }
    }

    /**
     * Because startAutoPlay is set to true first, maybePreparePlayer always reaches preparePlayer
     * from here.
     */
    public void onStart() {
        startAutoPlay=true;
        paused=false;
        maybePreparePlayer();
    }

    /**
     * With no player, isPlaying is false, so preparation depends only on startAutoPlay; with an
     * existing player, the saved play state and position are applied again instead of preparing
     * once more.
     */
    public void onResume() {
        if (player==null){
            maybePreparePlayer();
        }else if (startAutoPlay ||isPlaying()){
            updatePlayWhenReady();
        }
    }


    /**
     * paused is read before playWhenReady is forced to false; the other order would record every
     * pause as user-initiated.
     */
    public void onPause() {
        startAutoPlay=true;
        if (player!=null){
            paused=!player.getPlayWhenReady();
            player.setPlayWhenReady(false);
            updateResumePosition();
        }
    }


    /**
     * The position is saved before the player is dropped so a later preparePlayer can seek back to
     * it; the listener is removed first so no callbacks reach the view during stop and release.
     */
    public void releasePlayer() {
        updateResumePosition();
        if (player != null) {
            player.removeListener(componentListener);
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Needs mediaSource from setUrl. The seek in updatePlayWhenReady comes before prepare, and the
     * second prepare argument is true only when no position is saved, so a saved seek is not
     * undone.
     */
    public void preparePlayer(){
        if (player==null){
            initializePlayer();
        }
        boolean haveResumePosition = currentWindowIndex != -1;
        updatePlayWhenReady();
        // Removing before adding keeps a single registration, even though setPlayer already added
        // the listener for a new player.
        player.removeListener(componentListener);
        player.addListener(componentListener);
        player.prepare(mediaSource, !haveResumePosition, false);
        startAutoPlay=false;
    }

    /**
     * Example: onPause saved window 0 at 12000 ms with paused true, so a resume sets playWhenReady
     * to false and seeks to (0, 12000). Needs a non-null player.
     */
    public final void updatePlayWhenReady(){
        boolean haveResumePosition = currentWindowIndex != -1;

        if (paused){
            player.setPlayWhenReady(false);
        }else{
            player.setPlayWhenReady(true);
        }
        if (haveResumePosition) {
            player.seekTo(currentWindowIndex, contentPosition);
        }
    }
    public final void maybePreparePlayer(){
        if ((startAutoPlay || isPlaying())) {
            preparePlayer();
        }
    }
    /**
     * True only when playWhenReady holds and the state is neither 1 nor 4, so state 2 with
     * playWhenReady counts as playing.
     */
    public boolean isPlaying(){
        if(player==null) return false;
        int playbackState = player.getPlaybackState();
        // 1: idle, 4: ended
        boolean playing=playbackState != 4
                && playbackState != 1
                && player.getPlayWhenReady();
        return playing;
    }
    public final void initializePlayer() {
        // The adaptive selection factory feeds the DefaultTrackSelector, which, together with a
        // default load control, goes to MediaEffectHelper.createPlayer.
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(new ImageAssetDelegate());
        DefaultTrackSelector trackSelector=new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultLoadControl loadControl =new DefaultLoadControl();
        setPlayer(MediaEffectHelper.createPlayer(getContext(),trackSelector,loadControl));
    }



    /**
     * Passing the current player is a no-op; otherwise the old player's video listener, event
     * listener and text output are detached before the swap.
     */
    private void setPlayer(ExoPlayer newPlayer) {
        if (player == newPlayer) {
            return;
        }
        if (player != null) {
            player.setVideoListener(null);
            player.removeListener(componentListener);
            player.setTextOutput(null);
        }
        player = newPlayer;
        // The controller is given the player only when useController is set.
        if (useController) {
            controller.setPlayer(newPlayer);
        }
        if (player != null) {
            setSurface(player);
            newPlayer.setVideoListener(componentListener);
            newPlayer.addListener(componentListener);
            // Not forced, so the controls appear only if the new player's state calls for showing
            // them indefinitely.
            maybeShowController(false);
            updateForCurrentTrackSelections();
        } else {
            hideController();
            hideArtwork();
        }
    }

    /**
     * When the content frame is missing, surfaceView is null and matches neither branch, so no
     * video output is attached.
     */
    private void setSurface(ExoPlayer player){
        if (surfaceView instanceof TextureView) {
            player.setVideoTextureView((TextureView) surfaceView);
        } else if (surfaceView instanceof SurfaceView) {
            player.setVideoSurfaceView((SurfaceView) surfaceView);
        }
    }

    /**
     * Sets the playback controls timeout in milliseconds.
     * @param controllerShowTimeoutMs 控制器显示的超时时间（毫秒）
     */
    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        Assertions.checkState(controller != null);
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    public final void updateResumePosition() {
        if (player != null) {
            currentWindowIndex = player.getCurrentWindowIndex();
            // Negative positions are clamped to 0 before they are stored.
            contentPosition = Math.max(0, player.getCurrentPosition());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN toggles the controls; any other action, or having no player or
        // controller, returns false so the event is not consumed.
        if (!useController || player == null || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (!controller.isVisible()) {
            maybeShowController(true);
        } else {
            controller.hide();
        }
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (!useController || player == null) {
            return false;
        }
        maybeShowController(true);
        return true;
    }

    /**
     * A timeout of 0 keeps the controls shown. Example: while playing with the controls already
     * pinned (timeout 0), the timeout becomes 1000 ms and show() runs again so the new timeout
     * takes effect; a paused player gets 0 and is shown.
     */
    public final void maybeShowController(boolean isForced) {
        if (!useController||player==null) {
            return;
        }
        int playbackState = player.getPlaybackState();
        // 1: idle, 4: ended
        boolean showIndefinitely = playbackState == 1
                || playbackState == 4 || !player.getPlayWhenReady();
        boolean wasShowingIndefinitely = controller.isVisible() && controller.getShowTimeoutMs() <= 0;
        controller.setShowTimeoutMs(showIndefinitely ? 0 : controllerShowTimeoutMs);
        if (isForced || showIndefinitely || wasShowingIndefinitely) {
            controller.show();
        }
    }

    public final void updateForCurrentTrackSelections() {
        if (player == null) {
            return;
        }
        // Walks the selection for each renderer index and checks for a video renderer with an
        // active selection.
        TrackSelectionArray selections = player.getCurrentTrackSelections();
        for (int i = 0; i < selections.length; i++) {
            // Renderer type 2 is video.
            if (player.getRendererType(i) == 2 && selections.get(i) != null) {
                // Video enabled so artwork must be hidden. No need to show anything else.
                hideArtwork();
                return;
            }

        }
        hideArtwork();
    }

    public final void hideArtwork() {
    }


    /**
     * A static helper that passes the mode straight to the frame.
     */
    public static void setResizeMode(AspectRatioFrameLayout frame, int resizeMode) {
        frame.setResizeMode(resizeMode);
    }

    public final class ComponentListener implements ExoPlayer.EventListener, Player.EventListener {

        // VideoListener

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                       float pixelWidthHeightRatio) {
            if (contentFrame != null) {
                // Example: 1920x1080 with a pixel ratio of 1 gives about 1.778; a height of 0
                // falls back to 1 to avoid dividing by zero.
                float aspectRatio =
                        height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
                contentFrame.setAspectRatio(aspectRatio);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
        }



        // ExoPlayer.EventListener

        /**
         * Called when the value returned from either {@link ExoPlayer#getPlayWhenReady()} or
         * {@link ExoPlayer#getPlaybackState()} changes.
         * @param playWhenReady Whether playback will proceed when ready.
         * @param playbackState The playback state; 3 means ready.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Every change to the state or to playWhenReady re-evaluates the controls before the
            // ready callback, so a pause pins them open.
            maybeShowController(false);
            switch (playbackState){
                case 3:
                    if (listener!=null){
                        listener.onPlaybackReady();
                    }
                    break;
            }
        }

        @Override
        public void onTimelineChanged(ItemData timeline, Object manifest) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }




        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onPositionDiscontinuity() {

        }

        @Override
        public void onTracksChanged(TrackGroup trackGroups, TrackSelectionArray trackSelections) {
            // Track changes re-run the artwork check against the new selections.
            updateForCurrentTrackSelections();
        }
    }

    /**
     * Holds only one listener, so a second call replaces the first; null stops notifications
     * because onPlayerStateChanged checks for it.
     */
    public void setListener(PlaybackReadyListener listener) {
        this.listener = listener;
    }
}
