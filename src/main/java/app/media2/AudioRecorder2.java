/*
 * Static facade that drives the recording service RecSdkService by starting it with intents, and
 * relays the service's local broadcasts to one RecordListener. register keeps the application
 * context and registers recordCallback with LocalBroadcastManager. Each control method then builds
 * an intent to RecSdkService with an integer command code under a decoded extra key, plus an
 * optional payload, and passes it to startService. Events reaching recordCallback update the
 * shared static paused and inProgress flags, then are forwarded to the current listener.
 * unregister stops the service, clears the listener and removes the receiver.
 */
package app.media2;

import StringResolver.StringDecoder;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MusicFilterType;

import java.io.Serializable;

import net.dalrivio.lite.demo.audiorecord.core.AudioRecordConfig;
import net.dalrivio.lite.demo.audiorecord.core.RecSdkService;

public class AudioRecorder2 {
    /**
     * Message for the IllegalStateException that each control method throws when initialized is
     * false.
     */
    public static final String NOT_INITIALIZED_MESSAGE = StringResolver.StringDecoder.decode("", "");
    public static final String EXTRA_COMMAND =  StringResolver.StringDecoder.decode("", "");
    public static final String EXTRA_DATA =  StringResolver.StringDecoder.decode("", "");
    /**
     * Starts true; register sets it true and unregister sets it false. Every control method checks
     * it before sending an intent.
     */
    public static boolean initialized = true;
    /**
     * Written by recordCallback on start, stop and error, and by setInProgress and
     * updateInProgress; read through isInProgress.
     */
    public static boolean inProgress;
    public static boolean paused = false;
    /**
     * Application context stored by register; unregister uses it to reach the
     * LocalBroadcastManager the receiver was registered with.
     */
    public static Context appContext;
    /**
     * Single listener for all events; setListener replaces it and unregister sets it to null,
     * after which recordCallback's null checks drop every event.
     */
    public static RecordListener listener;


    /**
     * Callbacks fed by recordCallback: onAppData gets the buffers from onAudioDataReceived and
     * onMICData gets those from onSamplesReceived, with the sample count passed alongside each
     * array.
     */
    public interface RecordListener {
        void onAppData(short[] samples, int sampleCount);

        void onMICData(short[] samples, int sampleCount);

        void onGetRecordStatus(int status);

        void onRecordFailed(int type, String msg);

        void onRecordStarted();

        void onRecordStopped();
    }

    public static void setListener(RecordListener listener) {
        AudioRecorder2.listener = listener;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void setPaused(boolean paused) {
        AudioRecorder2.paused = paused;
    }

    /**
     * Registers recordCallback for one decoded action only when CoreUtils.hasL() returns true.
     * Otherwise it decodes a string and discards it, leaves appContext untouched, and returns
     * whatever initialized already holds.
     */
    public static boolean register(final Context forApp) {
        boolean hasJ =  CoreUtils.hasL();
        if (!hasJ) {
            StringResolver.StringDecoder.decode("", "");
        } else {
            // The application context outlives any activity passed in as forApp, and unregister
            // uses this same context to reach the LocalBroadcastManager.
            appContext = forApp.getApplicationContext();
            LocalBroadcastManager.getInstance(appContext).registerReceiver(recordCallback, new IntentFilter( StringResolver.StringDecoder.decode("", "")));
            initialized = true;
        }
        return initialized;
    }

    public static void unregister(Context applicationContext) {
        // Stops RecSdkService, then marks the facade uninitialized so later control calls throw,
        // drops the listener and removes the receiver.
        Context applicationContext2 = applicationContext.getApplicationContext();
        applicationContext2.stopService(new Intent(applicationContext2, RecSdkService.class));
        initialized = false;
        listener = null;
        // Any exception from removing the receiver is ignored, so unregister still finishes when
        // register never registered it.
        try {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(recordCallback);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends command code 3 with no payload; when initialized is false it throws instead of
     * sending.
     */
    public static void startRecording(Context context) {
        if (initialized) {
            Intent intent = new Intent(context, RecSdkService.class);
            intent.putExtra( StringResolver.StringDecoder.decode("", ""), 3);
            startService(context, intent);
            return;
        }
        throw new IllegalStateException(NOT_INITIALIZED_MESSAGE);
    }

    /**
     * Same pattern as startRecording, with command code 2 and the AudioRecordConfig attached under
     * a second decoded key.
     */
    public static void startWithConfig(Context context, AudioRecordConfig audioRecordConfig) {
        if (initialized) {
            Intent intent = new Intent(context, RecSdkService.class);
            intent.putExtra( StringResolver.StringDecoder.decode("", ""), 2);
            intent.putExtra( StringResolver.StringDecoder.decode("", ""), audioRecordConfig);
            startService(context, intent);
            return;
        }
        throw new IllegalStateException(NOT_INITIALIZED_MESSAGE);
    }

    /**
     * Command code 7, with no payload.
     */
    public static void stopRecording(Context context) {
        if (initialized) {
            Intent intent = new Intent(context, RecSdkService.class);
            intent.putExtra( StringResolver.StringDecoder.decode("", ""), 7);
            startService(context, intent);
            return;
        }
        throw new IllegalStateException(NOT_INITIALIZED_MESSAGE);
    }

    /**
     * Command code 8, with no payload.
     */
    public static void resumeRecording(Context context) {
        if (initialized) {
            Intent intent = new Intent(context, RecSdkService.class);
            intent.putExtra( StringResolver.StringDecoder.decode("", ""), 8);
            startService(context, intent);
            return;
        }
        throw new IllegalStateException(NOT_INITIALIZED_MESSAGE);
    }

    /**
     * Sets the flag directly; updateInProgress does the same and also returns the value.
     */
    public static void setInProgress(boolean z) {
        inProgress = z;
    }

    /**
     * Sends command code 18 with i as an int extra; i is passed as given, with no range check
     * here.
     */
    public static void setInputGain(Context context, int i) {
        if (initialized) {
            Intent intent = new Intent(context, RecSdkService.class);
            intent.putExtra( StringResolver.StringDecoder.decode("", ""), 18);
            intent.putExtra( StringResolver.StringDecoder.decode("", ""), i);
            startService(context, intent);
            return;
        }
        throw new IllegalStateException(NOT_INITIALIZED_MESSAGE);
    }

    /**
     * Receiver registered by register. Each event reaches the listener only when getListener() is
     * non-null, and the error, stop and start events set the paused and inProgress flags before
     * forwarding.
     */
    public static final RecordEventReceiver recordCallback = new RecordEventReceiver() {
        @Override
        public void onAudioDataReceived(short[] samples, int sampleCount) {
            if (getListener() != null) {
                getListener().onAppData(samples, sampleCount);
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // Errors and stops both clear both flags before the listener is called, so a listener
            // that reads isPaused or isInProgress sees false.
            updatePaused(false);
            updateInProgress(false);

            if (getListener() != null) {
                getListener().onRecordFailed(errorCode, errorMessage);
            }
        }

        @Override
        public void onRecordStopped() {
            updatePaused(false);
            updateInProgress(false);

            if (getListener() != null) {
                getListener().onRecordStopped();
            }
        }

        @Override
        public void onSamplesReceived(short[] samples, int sampleCount) {
            if (getListener() != null) {
                getListener().onMICData(samples, sampleCount);
            }
        }

        @Override
        public void onStart() {
            updatePaused(true);
            updateInProgress(false);

            if (getListener() != null) {
                getListener().onRecordStarted();
            }
        }

        @Override
        public void onStatusChanged(int status) {
            if (getListener() != null) {
                getListener().onGetRecordStatus(status);
            }
        }
    };

    /**
     * Command code 14 with i as an int extra.
     */
    public static void setVolume(Context context, int i) {
        if (initialized) {
            Intent intent = new Intent(context, RecSdkService.class);
            intent.putExtra( StringResolver.StringDecoder.decode("", ""), 14);
            intent.putExtra( StringResolver.StringDecoder.decode("", ""), i);
            startService(context, intent);
            return;
        }
        throw new IllegalStateException(NOT_INITIALIZED_MESSAGE);
    }

    /**
     * Command code 13; a null musicFilterType sends MusicFilterType.MUSIC_FILTER_NORMAL, and any
     * other value sends its ordinal.
     */
    public static void setMusicFilter(Context context, MusicFilterType musicFilterType) {
        if (initialized) {
            Intent intent = new Intent(context, RecSdkService.class);
            intent.putExtra( StringResolver.StringDecoder.decode("", ""), 13);
            intent.putExtra( StringResolver.StringDecoder.decode("", ""), musicFilterType == null ? MusicFilterType.MUSIC_FILTER_NORMAL :  (Serializable) musicFilterType.ordinal());
            startService(context, intent);
            return;
        }
        throw new IllegalStateException(NOT_INITIALIZED_MESSAGE);
    }

    /**
     * Command code 17 with i as an int extra.
     */
    public static void setDelay(Context context, int i) {
        if (initialized) {
            Intent intent = new Intent(context, RecSdkService.class);
            intent.putExtra( StringResolver.StringDecoder.decode("", ""), 17);
            intent.putExtra( StringResolver.StringDecoder.decode("", ""), i);
            startService(context, intent);
            return;
        }
        throw new IllegalStateException(NOT_INITIALIZED_MESSAGE);
    }
    /**
     * Every command goes through startForegroundService, which needs API 26 or later and requires
     * RecSdkService to call startForeground within the platform's time limit;
     * RecordNotification.showForeground makes that call.
     */
    public static void startService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
    /**
     * Returns its argument so a caller can set the flag and use the value in one expression.
     */
    public static boolean updatePaused(boolean z) {
        paused = z;
        return z;
    }

    public static boolean isInProgress() {
        return inProgress;
    }

    public static boolean updateInProgress(boolean z) {
        inProgress = z;
        return z;
    }

    public static RecordListener getListener() {
        return listener;
    }
}
