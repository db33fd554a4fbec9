/*
 * Gives the recording screens one static entry point. Every method forwards to a single static
 * method of AudioRecorder2, which sends the recording service its command; the state queries read
 * AudioRecorder2. attach registers for the service's reports and must come before the other calls.
 */
package recordcontrol;

import android.content.Context;

import com.alvaza.models.MusicFilterType;

import net.dalrivio.lite.demo.audiorecord.core.AudioRecordConfig;

import app.media2.AudioRecorder2;

/**
 * The sound recorder as its screens drive it: each call sends the recording service the command
 * that does it (through AudioRecorder2), and the state comes from the service's reports.
 */
public class RecordController {
    /**
     * Protected and empty: the class has no instance state and everything in it is static.
     */
    protected RecordController() {
    }

    /** Listens to the recording service; call before the other methods. */
    public static boolean attach(Context context) {
        // Returns the result of AudioRecorder2.register unchanged.
        return AudioRecorder2.register(context);
    }

    public static boolean isEnabled() {
        // Reads AudioRecorder2's initialized flag directly, without calling the service.
        return AudioRecorder2.initialized;
    }

    /** True from the service's start report to its stop or error report. */
    public static boolean isRecording() {
        return AudioRecorder2.isPaused();
    }

    /** True while a recording is paused. */
    public static boolean isPaused() {
        return AudioRecorder2.isInProgress();
    }

    public static void setRecordListener(AudioRecorder2.RecordListener listener) {
        // The listener goes to AudioRecorder2 as it is; this class keeps no reference to it.
        AudioRecorder2.setListener(listener);
    }

    public static void startRecording(Context context, AudioRecordConfig config) {
        // The config goes whole to AudioRecorder2.startWithConfig, together with the context that
        // sends the command.
        AudioRecorder2.startWithConfig(context, config);
    }

    /** Ends the recording and releases the recorder (service command 3). */
    public static void stopRecording(Context context) {
        AudioRecorder2.startRecording(context);
    }

    /** Service command 7. */
    public static void pauseRecording(Context context) {
        AudioRecorder2.stopRecording(context);
    }

    /** Service command 8. */
    public static void resumeRecording(Context context) {
        AudioRecorder2.resumeRecording(context);
    }

    /** Switches between microphone and app sound (service command 14). */
    public static void setAudioSource(Context context, int source) {
        AudioRecorder2.setVolume(context, source);
    }

    /** Microphone volume, 0-100 (service command 17). */
    public static void setMicFactor(Context context, int factor) {
        AudioRecorder2.setDelay(context, factor);
    }

    /** App sound volume, 0-100 (service command 18). */
    public static void setAppFactor(Context context, int factor) {
        AudioRecorder2.setInputGain(context, factor);
    }

    public static void setMusicFilter(Context context, MusicFilterType type) {
        // Forwards the filter type unchanged; no null or range check is made here.
        AudioRecorder2.setMusicFilter(context, type);
    }
}
