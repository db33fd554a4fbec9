/*
 * Plays a media file through RecordMediaPlayer into a preview layer (Frame) and keeps it in step
 * with the recorder's timeline. updatePosition calls applyPosition with seek enabled.
 * updateRecording pauses or resumes the player and, when recording has started, re-anchors it and
 * calls applyPosition with seek disabled. player.pendingTime holds the timeline millisecond that
 * counts as the file's zero. A setLooping(true) call marks that the next in-range update must
 * realign the player, and the flag is then cleared. Visibility turns the renderer on or off and
 * pauses playback when hidden.
 */
package com.alvaza.recorder;

import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.TimeParamUtils;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.recorder.modal.Frame;

import java.io.IOException;

class MediaFileController implements ResourceController {
    private final String tag;
    private final Frame renderer;
    private final RecorderPreviewUtil previewUtil;
    private RecordMediaPlayer player;

    /**
     * When false, position updates pause playback instead of driving it.
     */
    private boolean visible = true; // 调用SDK接口的开关
    /**
     * Milliseconds on the anchored timeline where the clip becomes active.
     */
    private long startOffset;
    private long endOffset;

    private long position;
    private boolean paused;

    private float speed;


    /**
     * Converts seconds to milliseconds; an end of zero or less means no end, e.g. (1.5, 0) gives
     * 1500 and Long.MAX_VALUE.
     */
    public void setRange(float startTime, float endTime) {
        this.startOffset = (int) (startTime * 1000.f);
        this.endOffset = (int) (endTime * 1000.f);
        if (endOffset <= 0) {
            endOffset = Long.MAX_VALUE;
        }
    }

    /**
     * Stores the float speed used only by the time-param progress calculation; the player's rate
     * is set by setSpeed(double).
     */
    public MediaFileController setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public MediaFileController setTimeParam(AEFragmentInfo.FlexibleTimeParam timeParam) {
        this.timeParam = timeParam;
        return this;
    }

    private AEFragmentInfo.FlexibleTimeParam timeParam;

    @Override
    public void updatePosition(long timestamp) {
        applyPosition(timestamp, true);
    }

    private void applyPosition(long timestamp, boolean seek) {
        // While recording has paused this controller, periodic updates are ignored; internal calls
        // with seek disabled still pass.
        if (paused && seek) {
            return;
        }

        position = timestamp;
        if (visible) {
            // The first visible update enables the renderer, marks the player for realignment and,
            // if the recorder hasn't started, anchors playback at this timestamp.
            if (!renderer.isReady()) {
                renderer.setEnabled(true);
                if (player != null && player.isPrepared()) {
                    player.setLooping(true);
                    if (!RecorderManager.getInstance().isStarted()) {
                        player.pendingTime = timestamp;
                    }
                }
            }

            if (player != null && player.isPrepared()) {
                // Example: position 5000 and pendingTime 2000 give pos 3000; the player pauses
                // whenever pos falls outside [startOffset, endOffset].
                long pos = (int) (this.position - player.pendingTime);
                if (pos < startOffset || pos > endOffset) {
                    if (player.isNativePlaying()) {
                        player.pause();
                    }
                } else {
                    long mediaPosition = pos - startOffset;
                    // Wraps into the file's length, e.g. startOffset 1000, pos 3000 and duration
                    // 1500 give mediaPosition 2000 and pts 500.
                    long pts = mediaPosition % player.getDuration();
                    if (player.isLooping()) {
                        // Realigns when the update forces a seek or when the player has drifted
                        // 200 ms or more, then clears the marker so later ticks don't seek.
                        if (seek || Math.abs(player.getCurrentPosition() - pts) >= 200/*skip when time less than 200ms*/) {
                            EditorLog.log(tag, "Player seek, current:" + player.getCurrentPosition() + ", update pts:" + pts + ",speed:" + player.getPlaySpeed() + ",duration:" + player.getDuration());
                            player.seekTo((int) pts);
                        }
                        player.setLooping(false);
                    }

                    // Playback only starts on seek updates; while the recorder is recording, it
                    // starts only if the preview's frame limit exceeds the file duration plus 200.
                    if (seek && !player.isNativePlaying()) {
                        if (RecorderCore.isRecording()) {
                            if (previewUtil != null && (previewUtil.getMaxFrames() > (player.getDuration() + 200))) {
                                player.start();
                            }
                        } else {
                            player.start();
                        }
                    }
                }
            }

            if (timeParam != null && player != null && player.isPrepared() && !Float.isInfinite(getSpeed())) {
                long currentPos = position - startOffset;
                // Runs only with a time param, a prepared player and a finite stored speed. The player is moved to
                // the computed progress when it is more than 500 ms off.
                float progress = TimeParamUtils.computeProgress(timeParam, player.getDuration() / 1000.f, getSpeed(), currentPos / 1000f);
                // The progress fraction scales to milliseconds, e.g. 0.5 of an 8000 ms file is
                // 4000.
                int pts = (int) (progress * (float) player.getDuration());
                if (Math.abs(pts - player.getCurrentPosition()) > 500) {
                    player.seekTo(pts);
                }
            }

        } else {
            // When hidden, the player is paused only once the renderer is ready, and pausePlayer
            // also disables the renderer.
            if (renderer.isReady()) {
                pausePlayer();
            }
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        renderer.removeFromPreview();
        renderer.release();
    }

    @Override
    public void updateRecording(boolean recording, boolean started) {
        // A true recording flag means this controller is paused, and updatePosition ignores ticks.
        this.paused = recording;
        if (player != null && player.isPrepared()) {
            // On start, the anchor is reset to 0 and the player is realigned to the recorder's
            // current duration without starting it.
            if (started) {
                player.pendingTime = 0;
                player.setLooping(true);
                applyPosition(RecorderManager.getInstance().getDurationMillis(), false);
            }
            if (recording) {
                player.pause();
            } else {
                player.start();
            }
        }
    }

    @Override
    public void setSpeed(double speed) {
        if (player != null) {
            // The player rate is the reciprocal of the recorder speed, e.g. speed 2.0 gives 0.5.
            player.setSpeed(1.0 / speed);
        }
    }

    /**
     * The renderer stays disabled until the first visible update. A null srcPath leaves player
     * null, so the layer is added with nothing to play.
     */
    public MediaFileController(String tag, RecorderPreviewUtil previewUtil, String srcPath, Frame renderer, int layerIndex, boolean useSoftDecode) throws IOException {
        this.previewUtil = previewUtil;
        this.tag = tag;
        this.renderer = renderer;
        this.renderer.setEnabled(false);
        previewUtil.addLayer(renderer, layerIndex);

        if (srcPath != null) {
            player = new RecordMediaPlayer(previewUtil);
            player.setDataSource(srcPath);
            player.enableHWDecoder(!useSoftDecode);
            player.setOutputFrame(renderer);
            player.setAutoRepeat(false);
            player.pause();
        }
    }

    private float getSpeed() {
        return this.speed;
    }


    @Override
    public void rewind() {
        renderer.setEnabled(false);

        position = 0;
        paused = false;
        if (player != null) {
            player.seekTo(0);
            player.start();
        }
    }

    public void pausePlayer() {
        renderer.setEnabled(false);
        if (player != null && player.isNativePlaying()) {
            player.pause();
        }
    }

    @Override
    public boolean isVisibility() {
        return visible;
    }

    @Override
    public void setVisibility(boolean enable) {
        visible = enable;
        if (!visible) {
            renderer.setEnabled(false);
        }

    }
}
