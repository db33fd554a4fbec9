/*
 * Runs an audio recording screen. The record button checks runtime permissions, prepares an output
 * target, and passes a config built from the current settings to RecordController. The output
 * target is a MediaStore row on Android 10 and later and a file path below that. Recorder
 * callbacks arrive through recordListener, which updates the buttons, keeps the latest mic and app
 * levels and posts duration messages to handler8. While recording runs, handler8 feeds those
 * levels to the waveform every 50 ms. When recording stops, onSuccess writes the duration,
 * registers the result and adds it to AudioRecordStore.
 */
package net.dalrivio.lite.demo.audio;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import audiostore.AudioControlCallback;

import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MusicFilterType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media5.DialogUtils;
import app.media5.MediaRecordHelper;
import app.media5.MediaUtils;
import app.media5.StoragePaths;
import app.media5.TimeFormatter;
import app.media5.UriPathResolver;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.audio.bean.RecordAudioInfo;
import net.dalrivio.lite.demo.audio.fragment.AudioEffectFragment;
import net.dalrivio.lite.demo.audio.fragment.AudioListFragment;
import net.dalrivio.lite.demo.audio.fragment.AudioNSFragment;
import net.dalrivio.lite.demo.audio.fragment.VolumeFragment;
import net.dalrivio.lite.demo.audiorecord.core.AudioRecordConfig;
import net.dalrivio.lite.demo.zishuo.WaveformView;
import net.dalrivio.publik.BaseActivity;
import net.dalrivio.publik.ui.CustomMenuView;

import recordcontrol.RecordController;

import app.media2.AudioRecorder2;

import textcodec.StringDecoder;

public class AudioRecordActivity extends BaseActivity implements AudioControlCallback {
    /**
     * Only read in onCreate, where it must be true, together with an Android 10+ device, for the
     * two extra audio source items to be offered.
     */
    public static boolean allAudioSupported;
    public final int recordMode = 1;
    public ContentValues contentValues;
    /**
     * Both gains start at 80. startRecording copies them into the config, and setMicFactor and
     * setAppFactor also push changes to a recording in progress.
     */
    public int micGain = 80, appGain = 80;
    /**
     * Holds the recorder's source value, not the menu index. setAudioSource maps index 0, 1 and 2
     * to 1, 2 and 3.
     */
    public int audioSource = 1;
    public int effectParam = 0;
    public MusicFilterType filterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    /**
     * The default of -1 is passed to the config unchanged when no level has been set.
     */
    public int nsLevel = -1;
    /**
     * Holds a content Uri string when useMediaStore is true and a file path otherwise.
     * onRecordFailed and onSuccess branch on useMediaStore to read it the right way.
     */
    public String outputPath;
    public ImageView recordButton;
    public ImageView pauseButton;
    public CustomMenuView audioSourceMenu;
    public WaveformView waveformView;
    public TextView durationText;
    public boolean useMediaStore;
    public VolumeFragment volumeFragment;
    public AudioListFragment audioListFragment;
    public AudioEffectFragment effectFragment;
    public AudioNSFragment nsFragment;
    public Fragment currentFragment;
    public AudioRecorder2.RecordListener recordListener = new AudioRecorder2.RecordListener() {
        @Override
        public void onRecordStarted() {
            onRecordingStarted();
        }

        @Override
        public void onRecordStopped() {
            recordButton.setImageResource(R.drawable.velite_ar_start);
            pauseButton.setVisibility(View.GONE);
            onSuccess();
        }

        @Override
        public void onRecordFailed(int error, String msg) {
            // Re-enables the record button that startRecording disabled so the user can retry. It
            // then removes the partial output the same way prepareOutputPath created it: a
            // MediaStore row or a file.
            recordButton.setEnabled(true);
            pauseButton.setVisibility(View.GONE);
            if (useMediaStore) {
                getContentResolver().delete(Uri.parse(outputPath), null, null);
            } else {
                FileUtils.deleteAll(outputPath);
            }
        }

        @Override
        public void onGetRecordStatus(int status) {
            // The status value is treated as elapsed milliseconds. It is stored for the waveform
            // catch-up check in handler8 and sent as arg1 so the label is set on the main looper.
            recordDuration = status;
            handler8.obtainMessage(MSG_DURATION, status, status).sendToTarget();
        }

        @Override
        public void onMICData(short[] data, int length) {
            // volume tracks the microphone stream and peakVolume the app stream; handler8 draws
            // whichever is louder.
            volume = computeVolume(data, length);
        }

        @Override
        public void onAppData(short[] data, int length) {
            peakVolume = computeVolume(data, length);
        }
    };

    public static void onDialogNegative(final DialogInterface dialog, final int which) {
    }

    /**
     * Stops an active recording before closing the screen.
     */
    private void onDialogConfirm(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        if (RecordController.isRecording()) {
            pauseRecording();
        }
        finish();
    }

    /**
     * The tool and mime menu items currently only hide the audio list container.
     */
    private void onToolMenuClick(final View view) {
        $(R.id.audioListParant).setVisibility(View.GONE);
    }

    private void onMimeMenuClick(final View view) {
        $(R.id.audioListParant).setVisibility(View.GONE);
    }

    private void onAudioSourceChanged(final int i) {
        setAudioSource(i);
    }

    private void showAudioListFragment(final View view) {
        $(R.id.audioListParant).setVisibility(View.VISIBLE);
        if (null == audioListFragment) {
            audioListFragment = AudioListFragment.newInstance();
        }
        changeFragment(R.id.audioListParant, audioListFragment);
        // The refresh is posted 200 ms later on the main looper instead of being called directly
        // after changeFragment.
        handler8.postDelayed(this::refreshAudioList, 200);
    }

    private void refreshAudioList() {
        audioListFragment.updateUI();
    }

    /**
     * Also called from onCreate when a recording is already running. removeMessages comes first so
     * only one 50 ms MSG_VOLUME loop exists; two loops would push waveform samples twice as fast.
     */
    public final void onRecordingStarted() {
        recordButton.setImageResource(R.drawable.velite_ar_stop);
        recordButton.setEnabled(true);
        pauseButton.setImageResource(R.drawable.velite_ar_pause);
        pauseButton.setVisibility(View.VISIBLE);
        durationText.setText(TimeFormatter.formatTimeCompact(0L, true, true));
        handler8.removeMessages(MSG_VOLUME);
        handler8.sendEmptyMessage(MSG_VOLUME);
    }

    public final void startRecording() {
        // Must run before the config is built, because it sets outputPath and useMediaStore, which
        // the config and later callbacks depend on. The record button stays disabled until
        // onRecordingStarted or onRecordFailed re-enables it.
        prepareOutputPath();
        recordButton.setEnabled(false);
        AudioRecordConfig config = new AudioRecordConfig();
        // The config asks for 44100 Hz, 16-bit stereo at a bitrate of 65536.
        config.setInSamplerate(44100);
        config.setBitrate(65536);
        config.setNumChannels(2);
        config.setBitPerSample(16);

        config.setNsLevel(nsLevel);
        config.setPath(outputPath);
        config.setAudioSource(audioSource);
        config.setFilterType(filterType);
        config.setMicFactor(micGain);
        config.setAppFactor(appGain);
        RecordController.startRecording(this, config);
        waveformView.setRecordingPause(false);
    }

    /**
     * Ends the recording through RecordController.stopRecording; the pause and resume toggle is in
     * the pause button listener. Stopping MSG_VOLUME freezes the waveform.
     */
    public final void pauseRecording() {
        handler8.removeMessages(MSG_VOLUME);
        RecordController.stopRecording(this);
        waveformView.setRecordingPause(true);
    }

    /**
     * Example: menu index 1 gives audioSource 2, index 2 gives 3, and index 0 or any other value
     * gives 1.
     */
    public final void setAudioSource(int audioSourceIndex) {
        if (1 == audioSourceIndex) {
            audioSource = 2;
        } else if (2 == audioSourceIndex) {
            audioSource = 3;
        } else {
            audioSource = 1;
        }
        // The change is forwarded only while recording. Otherwise the stored field is used by the
        // next startRecording.
        if (RecordController.isRecording()) {
            RecordController.setAudioSource(this, audioSource);
        }
    }

    @Override
    public void setMicFactor(int factor) {
        micGain = factor;
        if (RecordController.isRecording()) {
            RecordController.setMicFactor(this, factor);
        }
    }

    @Override
    public void setAppFactor(int factor) {
        appGain = factor;
        if (RecordController.isRecording()) {
            RecordController.setAppFactor(this, factor);
        }
    }

    @Override
    public int getAppFactor() {
        return appGain;
    }

    /**
     * A visible settings fragment is closed first, and back goes no further. Otherwise a
     * confirmation dialog is shown, with its message depending on whether recording is active; the
     * negative button does nothing extra.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment instanceof AudioEffectFragment && effectFragment.isVisible()) {
            removeCurrentFragment();
            return;
        } else if (currentFragment instanceof AudioNSFragment && nsFragment.isVisible()) {
            removeCurrentFragment();
            return;
        } else if (currentFragment instanceof VolumeFragment && volumeFragment.isVisible()) {
            removeCurrentFragment();
            return;
        }
        String title = getString(R.string.veliteuisdk_dialog_tips);
        String message = getString(RecordController.isRecording() ? R.string.velite_stop_record : R.string.veliteuisdk_cancel_all_changed);
        DialogUtils.createConfirmDialog(this, title, message, getString(R.string.veliteuisdk_cancel),
                AudioRecordActivity::onDialogNegative, getString(R.string.veliteuisdk_sure),
                this::onDialogConfirm, false, null)
                .show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store is initialized with the application context before anything can add records to
        // it in onSuccess.
        audiostore.AudioRecordStore.init(getApplicationContext());
        RecordController.attach(this);
        setContentView(R.layout.velite_audio_recorder_layout);
        $(R.id.btnLeft).setOnClickListener(v -> onBackPressed());
        ((TextView) $(R.id.tvTitle)).setText(R.string.velite_audiorecord);

        pauseButton = (ImageView) $(R.id.btnAudioPause);
        waveformView = (WaveformView) $(R.id.recording_track);
        waveformView.setTimelineInBottom(true);
        recordButton = (ImageView) $(R.id.btnAudioRecorder);
        recordButton.setOnClickListener(v -> {
            if (RecordController.isRecording()) {
                pauseRecording();
            } else {
                // One permission is requested only below Android 10, where output goes to a plain
                // file path; the other is always checked. Only missing permissions are requested,
                // with request code 1, which onRequestPermissionsResult matches. If none are
                // missing, recording starts at once.
                int API = Build.VERSION.SDK_INT;
                List<String> permissions = new ArrayList<>();
                if (API < Build.VERSION_CODES.Q) {
                    if (checkSelfPermission(StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
                        permissions.add(StringDecoder.decode("", ""));
                    }
                }
                if (checkSelfPermission(StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(StringDecoder.decode("", ""));
                }
                if (!permissions.isEmpty()) {
                    requestPermissions(permissions.toArray(new String[permissions.size()]), 1);
                } else {
                    startRecording();
                }
            }
        });
        // Acts only while recording. Pausing stops the MSG_VOLUME loop so the waveform does not
        // advance, and resuming restarts it.
        pauseButton.setOnClickListener(v -> {
            if (RecordController.isRecording()) {
                if (RecordController.isPaused()) {
                    RecordController.resumeRecording(this);
                    pauseButton.setImageResource(R.drawable.velite_ar_pause);
                    handler8.sendEmptyMessage(MSG_VOLUME);
                } else {
                    RecordController.pauseRecording(this);
                    pauseButton.setImageResource(R.drawable.velite_ar_continue);
                    handler8.removeMessages(MSG_VOLUME);
                }
            }
        });
        durationText = (TextView) $(R.id.tvDuration);

        audioSourceMenu = (CustomMenuView) $(R.id.cvAudioSource);
        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.velite_audio_mic));
        // Menu indices 1 and 2, and with them audio sources 2 and 3, can only be chosen when these
        // two items are added.
        if (CoreUtils.hasQ() && allAudioSupported) {
            items.add(getString(R.string.velite_audio_all));
            items.add(getString(R.string.velite_audio_mic_all));
        }

        audioSourceMenu.setUserPoint(false);
        audioSourceMenu.setItems(items, 0);
        audioSourceMenu.setListener(this::onAudioSourceChanged);
        // The listener is registered on shared controller state and cleared in onDestroy.
        RecordController.setRecordListener(recordListener);


        $(R.id.btnNs).setOnClickListener(v -> {
            if (null == nsFragment) {
                nsFragment = AudioNSFragment.newInstance();
            }
            showFragment(nsFragment);
        });
        $(R.id.btnEffect).setOnClickListener(v -> {
            if (null == effectFragment) {
                effectFragment = AudioEffectFragment.newInstance();
            }
            // Preselects the effect chosen last time, which setEffectFilter stored.
            effectFragment.setSelectedIndex(effectParam);
            showFragment(effectFragment);
        });

        // RecordController state is static, so a recording can already be running when this
        // activity is created. Its UI is restored here.
        if (RecordController.isRecording()) {
            onRecordingStarted();
        }
        Button rightButton = (Button) $(R.id.btnRight);
        rightButton.setText("");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.velite_config, 0);
        rightButton.setBackgroundResource(0);
        rightButton.setOnClickListener(v -> {
            if (volumeFragment == null) {
                volumeFragment = VolumeFragment.newInstance();
            }
            showFragment(volumeFragment);
        });

        $(R.id.cbRecord).setOnClickListener(v -> {
            $(R.id.audioListParant).setVisibility(View.GONE);
        });
        $(R.id.cbFiles).setOnClickListener(v -> showAudioListFragment(v));
        $(R.id.cbTool).setOnClickListener(v -> onToolMenuClick(v));
        $(R.id.cbMime).setOnClickListener(v -> onMimeMenuClick(v));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        waveformView.release();
        RecordController.setRecordListener(null);
        AudioRecorder2.unregister(this);
        volumeFragment = null;
        audioListFragment = null;
        effectFragment = null;
        nsFragment = null;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // If any requested permission is denied, the screen shows a toast and closes. An empty
        // grantResults, as on an interrupted request, falls through to super.
        if (1 == requestCode && grantResults.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (PackageManager.PERMISSION_GRANTED != grantResults[i]) {
                    onToast(R.string.permission_audio_error);
                    finish();
                    return;
                }
            }
            startRecording();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The duration comes from the recorded file, converted to milliseconds. On the MediaStore
     * path, the row inserted by prepareOutputPath gets the duration plus a second value changed
     * from 1 to 0, and the Uri is resolved to a real path for the display name. Otherwise the file
     * is registered through MediaRecordHelper.
     */
    public final void onSuccess() {
        int duration = MediaUtils.floatToMillis(BaseVirtual.createMusic(outputPath).getDuration());
        String realPath = outputPath;
        if (useMediaStore) {
            contentValues.put(StringDecoder.decode("", ""), Integer.valueOf(duration));
            contentValues.put(StringDecoder.decode("", ""), Integer.valueOf(0));
            getContentResolver().update(Uri.parse(outputPath), contentValues, null, null);
            realPath = UriPathResolver.resolvePath(this, outputPath);
        } else {
            MediaRecordHelper.saveAudioFile(this, realPath, 0, 0, 3,
                    BaseSdkEntry.getSdkService().getExportConfig().getArtist(), duration);
        }
        waveformView.clear();

        audiostore.AudioRecordStore.addRecord(new RecordAudioInfo(outputPath, duration, new File(realPath).getName(), System.currentTimeMillis()));
        // Calling the listener directly resets recordDuration to 0 and posts MSG_DURATION, so the
        // label shows zero again.
        recordListener.onGetRecordStatus(0);
    }

    /**
     * The filter is only stored and takes effect on the next startRecording; unlike the gains, it
     * is not forwarded to a running recording.
     */
    @Override
    public void setEffectFilter(final MusicFilterType type, final int param) {
        effectParam = param;
        filterType = type;
    }

    @Override
    public int getNsLevel() {
        return nsLevel;
    }

    @Override
    public int getMicFactor() {
        return micGain;
    }

    /**
     * Like the filter, the level is used only when the next recording starts.
     */
    @Override
    public void setNsLevel(final int level) {
        nsLevel = level;
    }

    /**
     * All three settings fragments share fragmentParent. currentFragment is tracked so
     * onBackPressed and removeCurrentFragment know which one to remove.
     */
    public final void showFragment(Fragment fragment) {
        currentFragment = fragment;
        changeFragment(R.id.fragmentParent, fragment);
    }

    public final void removeCurrentFragment() {
        if (currentFragment != null) {
            // commitAllowingStateLoss lets the removal go ahead even after the activity state has
            // been saved.
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
            currentFragment = null;
        }
    }

    public final int MSG_VOLUME = 201;
    public final int MSG_DURATION = 202;
    public int volume;
    public int peakVolume;
    public int recordDuration;
    /**
     * Bound to the main looper, so its view updates run on the UI thread whichever thread posts
     * the messages.
     */
    public Handler handler8 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_VOLUME: {
                    // Each tick pushes the louder of the mic and app levels. If the recorder's
                    // duration runs more than 50 ms ahead of what the waveform has drawn, a second
                    // sample is pushed to catch up. Example: recordDuration 1000 and pushed 920
                    // give a gap of 80, so two samples are pushed.
                    waveformView.pushVolume(Math.max(volume, peakVolume));
                    int duration = waveformView.getPushedDuration();
                    int gap = recordDuration - duration;
                    if (gap > 50) {
                        waveformView.pushVolume(Math.max(volume, peakVolume));
                    }
                    // The loop reschedules itself every 50 ms until a removeMessages call for
                    // MSG_VOLUME ends it.
                    handler8.sendEmptyMessageDelayed(MSG_VOLUME, 50);
                }
                break;
                case MSG_DURATION:
                    durationText.setText(TimeFormatter.formatTimeCompact(msg.arg1, true, true));
                    break;
            }
        }
    };

    /**
     * Returns ten times log10 of the mean squared sample, a decibel-like level. Example: every
     * sample 100 gives a mean of 10000, log10 of 4, and a result of 40. A zero sum returns 0 so
     * log10 is never given zero. Each product fits in an int, since 32768 squared is 2^30.
     */
    public final int computeVolume(short[] buffer, int length) {
        long v = 0;
        for (int i = 0; i < buffer.length; i++) {
            v += buffer[i] * buffer[i];
        }
        double mean = (double) v / length;
        return (v > 0) ? (int) (Math.log10(mean) * 10) : 0;
    }

    /**
     * On Android 10 and later, a MediaStore audio row is inserted and its content Uri becomes
     * outputPath. contentValues is kept so onSuccess can update the same row. Below that,
     * outputPath is the root path for the export config's save directory.
     */
    public final void prepareOutputPath() {
        useMediaStore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        contentValues = null;
        ExportConfiguration configuration = BaseSdkEntry.getSdkService().getExportConfig();
        if (useMediaStore) {
            contentValues = MediaRecordHelper.createInsertValues(0, 0, 3, configuration.getArtist(), StoragePaths.createPreviewName(), 0);
            new StringBuilder().append(StringDecoder.decode("", "")).append(configuration.getRelative_path_audio());
            contentValues.put(StringDecoder.decode("", ""), configuration.getRelative_path_audio());
            // This value is set to 1 on insert and reset to 0 by onSuccess once recording
            // finishes.
            contentValues.put(StringDecoder.decode("", ""), Integer.valueOf(1));
            final Uri insertUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
            outputPath = insertUri.toString();
        } else {
            outputPath = StoragePaths.getRootPath(configuration.saveDir);
        }
    }
}
