/*
 * Runs recording as a started, unbound foreground service driven by integer operation codes in
 * each start Intent, and reports back through local broadcasts. Code 2 stores the config and
 * either records at once or, for sources of 2 and up, opens VerifyActivity. A later start carrying
 * a projection bundle then starts recording or switches source. Other codes change mix factors,
 * filter, source, pause and resume on the live AudioRecord. The recorder's CallBack turns status,
 * PCM data, start, end and failures into broadcasts, notification updates and stopSelf.
 * AudioRecorder2's static flags are shared with other classes.
 */
package net.dalrivio.lite.demo.audiorecord.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import codec.StringDecoder;

import app.media2.AudioRecorder2;
import app.media2.RecordNotification;

import com.alvaza.AudioRecord;
import com.alvaza.CallBack;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.OSUtil;
import com.alvaza.models.MusicFilterType;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.lite.demo.audiorecord.core.activity.VerifyActivity;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RecSdkService extends Service {
    public static final String TAG = StringDecoder.decode("", "");

    public RecSdkService() {
    }

    /**
     * Set from the last bundle start and kept so a later source switch can reuse it. onDestroy
     * stops and clears it.
     */
    public MediaProjection mediaProjection;
    public AudioRecordConfig config;
    public AudioRecord audioRecord;

    /**
     * Holds the last status from the recorder callback, which updateNotification displays.
     */
    public int status;
    /**
     * Makes onRecordStart broadcast the started event (9) only once per service instance.
     */
    public boolean restartOnStart = true;
    public boolean registered;

    /**
     * Holds a source requested while no projection exists. It is applied when the projection
     * bundle arrives.
     */
    public int pendingSource = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Enters the foreground immediately. The registered flag ensures this happens once.
        registerService();
    }

    @Override
    public void onDestroy() {
        new StringBuilder().append(StringDecoder.decode("", "")).append(this);
        // Stops the recorder before dropping the foreground notification and stopping the
        // projection.
        releaseRecorder();
        stopForeground(true);
        registered = false;
        RecordNotification.getInstance().cancelNotification(this);
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, StringDecoder.decode("", "") + this +
                StringDecoder.decode("", "") +
                flags + StringDecoder.decode("", "") + startId +
                StringDecoder.decode("", "") + intent
                + StringDecoder.decode("", "") + registered);
        if (intent == null)
            return START_NOT_STICKY;
        // The bundle carries the screen-capture result. It is rebuilt into an Intent and passed
        // with RESULT_OK to obtain the projection.
        Bundle bundle = intent.getBundleExtra(StringDecoder.decode("", ""));
        if (bundle != null) {
            MediaProjectionManager mediaProjectionManager =
                    (MediaProjectionManager) getSystemService(StringDecoder.decode("", ""));
            try {
                Intent data = new Intent();
                data.putExtras(bundle);
                mediaProjection = mediaProjectionManager
                        .getMediaProjection(Activity.RESULT_OK, data);
                // The flag is set true in onRecordStart and false in onRecordEnd, so true here
                // means a recording is running. In that case the new projection goes to a source
                // switch; otherwise recording starts with it.
                if (AudioRecorder2.isPaused()) {
                    switchAudioSource(pendingSource, mediaProjection);
                } else {
                    startRecording(mediaProjection);
                }
            } catch (Exception ignored) {

            }
            return START_NOT_STICKY;
        }
        // Op -1 shuts everything down. It releases the recorder, reporting error -3 if there was
        // none, then leaves the foreground and stops the service.
        int op = intent.getIntExtra(StringDecoder.decode("", ""), 0);
        if (op == -1) {
            StringDecoder.decode("", "");
            if (!releaseRecorder()) {
                handleError(-3, StringDecoder.decode("", ""));
            }
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        // A second int extra is read as the operation code for the commands below.
        op = intent.getIntExtra(StringDecoder.decode("", ""), 0);

        LogUtil.i(TAG, StringDecoder.decode("", "") + op);
        // Ops 17 and 18 set the mic and app mix factors on the live recorder, defaulting to 50
        // when the extra is absent. They do nothing when there is no recorder.
        if (op == 17) {
            if (audioRecord != null)
                audioRecord.setMICFactor(intent.getIntExtra(StringDecoder.decode("", ""), 50));
        } else if (op == 18) {
            if (audioRecord != null) {
                audioRecord.setAppFactor(intent.getIntExtra(StringDecoder.decode("", ""), 50));
            }
        } else if (op == 14) {
            // Source switches apply only while a recording runs. A source of 2 or more with no
            // projection yet is kept in pendingSource, and VerifyActivity is launched to obtain a
            // projection.
            int audioSrc = intent.getIntExtra(StringDecoder.decode("", ""), 0);
            if (AudioRecorder2.isPaused()) {
                if (mediaProjection == null && audioSrc >= 2) {
                    pendingSource = audioSrc;
                    launchVerifyActivity(this);
                } else {
                    switchAudioSource(audioSrc, mediaProjection);
                }
            } else {
                new StringBuilder().append(StringDecoder.decode("", "")).append(audioSrc);
            }
        } else if (op == 13) {
            int type = intent.getIntExtra(StringDecoder.decode("", ""), 0);
            // Only a valid ordinal is applied. For example, with three filter values only 0, 1 and
            // 2 take effect.
            if (audioRecord != null && type >= 0 && type < MusicFilterType.values().length)
                audioRecord.setFilterType(MusicFilterType.valueOf(type));
        } else if (op == 2) {
            // start recording
            config = (AudioRecordConfig) intent.getSerializableExtra(StringDecoder.decode("", ""));
            // Sources of 2 and up need a projection, so recording waits for the bundle start.
            // Lower sources start immediately without one.
            if (config.getAudioSource() >= 2) {
                // launch VerifyActivity to grab projection
                launchVerifyActivity(this);
            } else {
                startRecording(null);
            }
        } else if (op == 3) {
            // Op 3 stops the recorder but does not stop the service here.
            releaseRecorder();
        } else if (op == 11) {
            // status is reported through the recorder callback
        } else if (op == 7) {
            // Op 7 pauses only a recording that is running and not already paused. A refused or
            // failed pause broadcasts event 6 with state -3, and the in-progress flag records a
            // successful pause.
            if (audioRecord != null && audioRecord.isRecording() && !audioRecord.isPasuing()) {
                if (audioRecord.pauseRecord()) {
                    StringDecoder.decode("", "");
                    AudioRecorder2.setInProgress(true);
                } else {
                    AudioRecorder2.setInProgress(false);
                    broadcastExtras(6, -3);
                }
            } else {
                broadcastExtras(6, -3);
            }
            // The notification is refreshed whatever the outcome.
            updateNotification();
        } else if (op == 8) {
            // Op 8 resumes only a paused recording. Any failure broadcasts event 6 with state -4.
            if (audioRecord != null && audioRecord.isRecording() && audioRecord.isPasuing()) {
                if (audioRecord.continueRecord()) {
                    AudioRecorder2.setInProgress(false);
                    StringDecoder.decode("", "");
                } else {
                    broadcastExtras(6, -4);
                }
            } else {
                //continue fail
                broadcastExtras(6, -4);
            }
            updateNotification();
        }

        return START_NOT_STICKY;
    }

    public final void switchAudioSource(int src, MediaProjection projection) {
        boolean forceSource = audioRecord.swtichAudioSource(src, projection);
        new StringBuilder().append(StringDecoder.decode("", "")).append(forceSource ?
                StringDecoder.decode("", "") : StringDecoder.decode("", ""));
    }

    public final void registerService() {
        if (!registered) {
            RecordNotification.getInstance().showForeground(this, 0);
            registered = true;
        }
    }

    public final void launchVerifyActivity(Context context) {
        Intent intent = new Intent(context, VerifyActivity.class);
        // NEW_TASK is required because the activity is started from a service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void startRecording(MediaProjection projection) {
        // Requires config to have been set by an op 2 start. The mix factors, filter and noise
        // level are copied onto the new recorder before startRecording is called.
        audioRecord = new AudioRecord(this.config.getInSamplerate(),
                this.config.getBitPerSample(),
                this.config.getNumChannels(),
                this.config.getBitrate());
        audioRecord.setCallBack(callBack);
        audioRecord.setMICFactor(this.config.getMICFactor());
        audioRecord.setAppFactor(this.config.getAppFactor());
        audioRecord.setFilterType(this.config.getMusicFilterType());
        audioRecord.setNsLevel(this.config.getNsLevel());
        try {
            audioRecord.startRecording(this,
                    this
                            .config.getPath(), this.config.getAudioSource(), projection);
        } catch (Exception e) {
            // A start failure is reported as -3, which handleError broadcasts as -11 with the
            // message before stopping the service.
            handleError(-3, e.getMessage());
        }

    }

    /**
     * Sends a local broadcast with an event code, a state and optional extras. String values go in
     * as strings, List values as string array lists, and other types are skipped. For example,
     * broadcastError(-11, msg) produces event 6, state -11 and one string extra.
     */
    public void broadcastExtras(int extra, int state, RecSdkService.ExtraItem... items) {
        final Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), extra);
        intent.putExtra(StringDecoder.decode("", ""), state);
        if (items != null && items.length > 0) {
            for (RecSdkService.ExtraItem item : items) {
                if (item.value instanceof String) {
                    intent.putExtra(item.key, (String) item.value);
                } else if (item.value instanceof List) {
                    intent.putStringArrayListExtra(item.key, (ArrayList<String>) item.value);
                }
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public CallBack callBack = new CallBack() {
        // Tracks the last time a status update refreshed the notification.
        private long lastStatusTime = 0;

        @Override
        public void onFailed(int errCode, String msg) {
            // Releases the recorder first, then handleError broadcasts the failure and stops the
            // service.
            releaseRecorder();
            handleError(errCode, msg);
        }

        @Override
        public void onRecordStart() {
            // Sets the shared flag that onStartCommand and onTaskRemoved read as meaning a
            // recording is running.
            AudioRecorder2.setPaused(true);
            if (restartOnStart) {
                broadcastExtras(9, 0);
                restartOnStart = false;
            }
            updateNotification();
        }

        @Override
        public void onRecordEnd() {
            // Clears the shared flag and stops the service, then broadcasts event 6 with state 0.
            AudioRecorder2.setPaused(false);
            stopSelf();
            broadcastExtras(6, 0);
        }

        @Override
        public void onGetRecordStatus(int status) {
            // Every status is broadcast, but the notification refreshes at most once per 600 ms.
            // Updates at 1000, 1300 and 1700 ms refresh only at 1000 (since lastStatusTime starts
            // at 0) and at 1700.
            broadcastStatus(status);
            RecSdkService.this.status = status;
            if (System.currentTimeMillis() - lastStatusTime >= 600) {
                lastStatusTime = System.currentTimeMillis();
                updateNotification();
            }
        }

        @Override
        public void onMICData(short[] data, final int length) {
            // Mic and app PCM buffers are forwarded as they arrive.
            broadcastMicData(data, length);
        }

        @Override
        public void onAppData(short[] data, final int length) {
            broadcastAppData(data, length);
        }
    };

    /**
     * App PCM is tagged 31, while mic PCM uses 30. sendBroadcastSync runs the receivers on this
     * thread before it returns.
     */
    public void broadcastAppData(short[] data, final int length) {
        final Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), 31);
        // indicate PCM_data
        intent.putExtra(StringDecoder.decode("", ""), data);
        intent.putExtra(StringDecoder.decode("", ""), length);
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
    }

    /**
     * Returns whether a recorder existed. Op -1 uses a false result to report an error.
     */
    public final boolean releaseRecorder() {
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord = null;
            return true;
        }
        return false;
    }

    public void broadcastMicData(short[] data, final int length) {
        final Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), 30);
        // indicate PCM_data
        intent.putExtra(StringDecoder.decode("", ""), data);
        intent.putExtra(StringDecoder.decode("", ""), length);
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
    }


    public final void updateNotification() {
        RecordNotification.getInstance().showNotification(this, status);
    }

    /**
     * Code -3 becomes broadcast code -11 carrying the given message, and any other code becomes -1
     * with a fixed message. Either way the service stops.
     */
    public final void handleError(int errCode, String msg) {
        if (-3 == errCode) {
            broadcastError(-11, msg);
        } else {
            broadcastError(-1, StringDecoder.decode("", ""));
        }
        stopSelf();
    }

    public final void broadcastError(int errCode, String msg) {
        // A null or empty message sends the event without the message extra.
        if (!TextUtils.isEmpty(msg)) {
            broadcastExtras(6, errCode, new RecSdkService
                    .ExtraItem(StringDecoder.decode("", ""),
                    msg));
        } else {
            broadcastExtras(6, errCode);
        }
    }

    public final void broadcastStatus(int status) {
        // Each status goes out tagged 11, with the value as the state.
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), 11);
        intent.putExtra(StringDecoder.decode("", ""), status);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        boolean destory;
        // On the vendor systems checked through OSUtil, removing the task during a recording
        // releases the recorder. Elsewhere the recording continues, and with no recording running
        // the service simply stops.
        if (OSUtil.is360() || OSUtil.isEmui() || OSUtil.isMiui() || OSUtil.isSmartisan() ||
                OSUtil.isFlyme() || OSUtil.isOppo() || OSUtil.isVivo()) {
            destory = true;
        } else {
            destory = false;
        }
        new StringBuilder().append(StringDecoder.decode("", "")).append(this)
                .append(StringDecoder.decode("", "")).append(rootIntent)
                .append(StringDecoder.decode("", "")).append(AudioRecorder2.isPaused())
                .append(StringDecoder.decode("", "")).append(destory);
        if (AudioRecorder2.isPaused()) {
            if (destory) {
                releaseRecorder();
            }
        } else {
            stopSelf();
        }
        super.onTaskRemoved(rootIntent);
    }

    /**
     * A key/value pair for broadcastExtras. The constructor accepts only String values, though
     * broadcastExtras also handles Lists.
     */
    public static class ExtraItem {
        public String key;
        public Object value;

        public ExtraItem(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
