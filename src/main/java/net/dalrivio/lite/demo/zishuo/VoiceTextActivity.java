/*
 * Records voice in pausable segments, or takes one imported clip, sends the audio to a speech
 * recognizer and turns the result into timed text nodes for a follow-up editing screen. A
 * main-thread Handler drives a three-second countdown, 50 ms waveform sampling, player setup and
 * panel changes. recordState (0 idle, 1 paused, 2 recording) and countdownSeconds decide which
 * clicks and back presses take effect. Each stopped segment becomes a Music placed right after the
 * previous one on the timeline, so musicList stays contiguous for audition and recognition. Typed
 * or library text can instead be split into two-second nodes and handed to SpeechFragment, whose
 * returned music is stored before moving on. Results from either follow-up screen are passed back
 * as this activity's own result.
 */
package net.dalrivio.lite.demo.zishuo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

import app.watermark.SpeechRecognizer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.editor.model.EditorState;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.SdkService;
import net.dalrivio.api.manager.UIConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.zishuo.fragment.SpeechFragment;
import net.dalrivio.publik.BaseActivity;
import net.dalrivio.publik.fragment.BaseFragment;
import net.dalrivio.publik.model.CloudAuthorizationInfo;
import net.dalrivio.publik.model.bean.TextNode;

import resolver.StringDecoder;

import app.media5.StoragePaths;
import app.media5.MediaUtils;
import app.media5.AppConfigStore;
import app.media5.DialogUtils;
import app.media5.TimeFormatter;

import listener.LayoutWatcher;

/**
 * 口播识别
 */
public class VoiceTextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 动画参数
     */
    public static final String EXTRA_USE_TEXT_ANIM = StringDecoder.decode("", "");
    public View mContentView;
    /**
     * Non-null only while registered on mContentView's view tree observer; attachLayoutWatcher and
     * removeLayoutWatcher keep at most one registered at a time.
     */
    public LayoutWatcher mLayoutWatcher;
    public RelativeLayout mTopMenu, mBottomMenu, menuLayout;
    public ExtButton rightButton;
    public TextView durationText, countdownText;    // 录制中计时，倒计时
    public ExtTextView importButton, deleteButton, nextButton;
    public ImageView continueButton;
    public LinearLayout recordedLayout, recordingLayout;    // 录制前和录制中的布局，二选一
    public WaveformView waveformView; // 波形view
    public ImageView auditionButton;
    public ListTextView textListView;    // 文字列表
    public LinearLayout customTextLayout;    // 自定义文字布局
    public RelativeLayout customInputLayout;
    public EditText customEditText;
    /**
     * Created by prepareRecorder and set back to null by stopRecording, so each resumed segment
     * gets a fresh recorder that writes to a new outputFile.
     */
    public MediaRecorder recorder = null;
    public AudioManager audioManager;    // 系统音频管理
    /**
     * Built on first audition from the current musicList; beginRecord releases it, so the next
     * audition rebuilds it with the newly recorded segments included.
     */
    public VirtualAudio audioPlayer;
    /**
     * Created in initHandler; every delayed step (countdown, amplitude sampling, player build,
     * panel changes) goes through handleMessage on this handler.
     */
    public Handler handler;
    public Animation countdownAnimation;    // 倒计时动画
    /**
     * Created and committed on the first opening of the library, then reused; its container is
     * shown or hidden instead of the fragment being removed.
     */
    public InscriptionLibraryFragment inscriptionFragment;
    /**
     * Fragment placed by showFragment and cleared by hideFragment; onBackPressed offers back
     * presses to it before finishing.
     */
    public BaseFragment currentFragment;
    /**
     * Waveform position in milliseconds, as the 180000 and 2000 comparisons treat it; set by the
     * waveform listener and used by startPlayback as the resume point.
     */
    public long playbackPosition = 0L;
    public int recordState = 0;    // 录制状态 0 未开始; 1暂停; 2录制中;
    /**
     * File the current recorder writes to; replaced whenever prepareRecorder runs and added to
     * recordedFiles when that segment stops.
     */
    public File outputFile = null;
    /**
     * 每段录制的音频文件路径
     */
    public final ArrayList<Music> musicList = new ArrayList<>();
    /**
     * Every file produced by recording, including a segment that stopRecording rejects, kept so
     * resetRecording can delete them all from disk.
     */
    public final ArrayList<File> recordedFiles = new ArrayList<>();
    /**
     * Wall-clock start of the current segment; stopRecording turns the elapsed time into the
     * segment's timeline length.
     */
    public long recordStartTime;
    public SpeechRecognizer speechRecognizer;
    /**
     * Set when recognition reports the server-error description; nothing in this class clears it,
     * and while it is set the record and import buttons only show a toast.
     */
    public boolean serverError = false;
    // Flag to indicate whether to use text animation
    public boolean useTextAnim = false;
    /**
     * what codes handled by handleMessage; they only need to differ from one another within this
     * handler.
     */
    public final int COUNT_DOWN = 500;
    public final int SHOW_AMPLITUDE = 501;
    public final int INI_PLAYER = 502;
    public final int HIDE_INSCRIPTION_LIBRARY = 503;
    public final int SHOW_USER_INPUT = 504;

    /**
     * 启动页面
     *
     * @param activity    主Context
     * @param useTextAnim true为合成页使用RC文字动画
     * @param requestCode 请求码
     */
    public static void newInstance(Activity activity, boolean useTextAnim, int requestCode) {
        Intent intent = new Intent(activity, VoiceTextActivity.class);
        // The flag travels as an intent extra that init reads back; onNext uses it to choose
        // between TextAnimActivity and ZiShuoActivity.
        intent.putExtra(EXTRA_USE_TEXT_ANIM, useTextAnim);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veliteuisdk_activity_voice_text);
        // Views and listeners are wired first; their callbacks reach handler and audioManager only
        // when events arrive, by which time init and initHandler have run.
        initView();
        init();
        initHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recordedFiles.clear();
        musicList.clear();
        waveformView.release();
        // Drops pending countdown, amplitude and panel messages so none runs against released
        // views or the recorder after destruction.
        handler.removeCallbacksAndMessages(null);
        recorder = null;
        audioManager = null;
        releasePlayer();

        removeLayoutWatcher();
        InputUtls.hideKeyboard(customEditText);
        if (null != speechRecognizer) {
            speechRecognizer.release();
        }
    }

    public final void initView() {
        mContentView = findViewById(android.R.id.content);
        mTopMenu = findViewById(R.id.rl_top_menu);    // 上标题栏
        mBottomMenu = findViewById(R.id.rl_bottom_menu);    // 底部菜单
        rightButton = findViewById(R.id.btnRight);    // 识别按钮
        durationText = findViewById(R.id.tv_recording_duration);    // 已录制时长
        countdownText = findViewById(R.id.tv_countdown);    // 开始录制前的倒计时
        importButton = findViewById(R.id.btn_import);    // 导入按钮
        deleteButton = findViewById(R.id.btn_delete);    // 删除音频
        nextButton = findViewById(R.id.btn_next);    // 完成音频录制，开始识别
        continueButton = findViewById(R.id.btn_continue);    // 继续/暂停录制

        recordedLayout = findViewById(R.id.ll_recorded);    // 音频试听布局
        recordingLayout = findViewById(R.id.ll_recording);    // 录音中布局
        waveformView = findViewById(R.id.recording_track);    // 音频预览图
        auditionButton = findViewById(R.id.btn_recording_audition);    // 音频试听按钮

        textListView = findViewById(R.id.ltv_text);
        customTextLayout = findViewById(R.id.rl_text_custom);
        customInputLayout = findViewById(R.id.rl_custom_input);
        customEditText = findViewById(R.id.et_text_custom);

        menuLayout = findViewById(R.id.rlMenu);

        rightButton.setOnClickListener(this);
        findViewById(R.id.btn_inscription_library).setOnClickListener(this);

        importButton.setOnClickListener(this);
        auditionButton.setOnClickListener(this);
        findViewById(R.id.btn_recording).setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        findViewById(R.id.btn_et_save).setOnClickListener(this);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        waveformView.setListener(new WaveformView.WaveformListener() {
            @Override
            public void onPositionChanged(long position) {
                playbackPosition = position;
                durationText.setText(TimeFormatter.formatFullWithTenths(position));
                // Reaching 180000 ms, three minutes, pauses recording through toggleRecording, the
                // same path as the pause button.
                if (position >= 180000L) {
                    toggleRecording();
                }
            }

            @Override
            public void onClickableChanged(boolean valid) {
                // The waveform decides when resuming is allowed; the icon switches between the
                // continue and prohibited images to match.
                continueButton.setClickable(valid);
                if (valid) {
                    continueButton.setImageResource(R.drawable.veliteuisdk_voice_text_btn_recording_continue);
                } else {
                    continueButton.setImageResource(R.drawable.veliteuisdk_voice_text_btn_continue_prohibited);
                }
            }

            @Override
            public void onPauseRequested() {
                pausePlayback();
            }
        });
        textListView.setListener(new ListTextView.TextListener() {
            @Override
            public void onEmptyChanged(boolean hasText) {
                // When the listener reports true the title-bar button that opens SpeechFragment is
                // hidden; otherwise it is shown.
                if (hasText) {
                    rightButton.setVisibility(View.INVISIBLE);
                } else {
                    rightButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEditRequested(String text) {
                // The keyboard watcher is attached before the input is shown so the layout change
                // is observed; the cursor is placed after the existing text.
                attachLayoutWatcher();
                InputUtls.showInput(customEditText);
                customEditText.setText(text);
                customEditText.setSelection(text.length());
            }
        });
    }

    public final void init() {
        // Defaults to false when the activity is launched without the extra.
        useTextAnim = getIntent().getBooleanExtra(EXTRA_USE_TEXT_ANIM, false);
        audioManager = (AudioManager) getSystemService(StringDecoder.decode("", "")); // 获取系统音频管理器
        countdownAnimation = AnimationUtils.loadAnimation(VoiceTextActivity.this, R.anim.veliteuisdk_alpha_countdown);    // 动画转场
    }

    /**
     * 初始化handler
     */
    public final void initHandler() {
        // handleMessage serves as the Handler.Callback; because it returns false, the Handler's
        // own handleMessage also runs for each message.
        handler = new Handler(this::handleMessage);
    }

    /**
     * 检测输入法显示隐藏
     */
    public final void attachLayoutWatcher() {
        // Removing any earlier watcher first means repeated calls never register two listeners;
        // the watcher treats layout changes beyond 200 dp as keyboard changes.
        removeLayoutWatcher();
        if (null != mContentView) {
            mLayoutWatcher = new LayoutWatcher(mContentView, customInputLayout, customTextLayout);
            mLayoutWatcher.setThreshold(CoreUtils.dpToPixel(200.0F));
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutWatcher);
        }
    }

    public final void removeLayoutWatcher() {
        if (null != mContentView && null != mLayoutWatcher) {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutWatcher);
            mLayoutWatcher.detach();
            mLayoutWatcher = null;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnLeft) {    // 返回上一页
            // Leaving with unsaved list text asks for confirmation through onShowAlert; otherwise
            // the activity finishes at once.
            if (!textListView.hasUnsavedText()) {
                finish();
            } else {
                onShowAlert();
            }
        } else if (id == R.id.btnRight) {    // 标题栏中右侧完成按钮
            openSpeechFragment();
        } else if (id == R.id.btn_inscription_library) {    // 铭文库按钮
            // With unsaved text the user picks keep, clear and type, or clear from a list dialog;
            // otherwise the library opens directly.
            if (textListView.hasUnsavedText())
                showInscriptionOptions();
            else {
                showInscriptionLibrary();
            }
        } else if (id == R.id.btn_et_save) {    // 保存输入内容
            textListView.setCustomText(customEditText.getText().toString());
            removeLayoutWatcher();
            InputUtls.hideKeyboard(customEditText);
        } else if (id == R.id.btn_recording) {    // 开始录制
            // After a server error, recording and importing are refused with a toast for the rest
            // of this activity's life.
            if (serverError) {
                onToast(R.string.auto_server_error);
                return;
            }
            beginRecording();
        } else if (id == R.id.btn_import) {    // 导入音频
            if (serverError) {
                onToast(R.string.auto_server_error);
                return;
            }
            // The button stays disabled until onActivityResult receives request code 10, so
            // repeated taps open one picker; configureAlbumPicker runs first so the picker allows
            // a single item.
            importButton.setEnabled(false);
            configureAlbumPicker();
            BaseSdkEntry.selectMedia(this, true, 10);
        } else if (id == R.id.btn_delete) {    // 删除录制音频
            showDiscardDialog();
        } else if (id == R.id.btn_continue) {    // 继续录制
            toggleRecording();
        } else if (id == R.id.btn_next) {    // 完成录制
            startRecognition();
        } else if (id == R.id.btn_recording_audition) {    // 试听
            // The first audition builds the player through INI_PLAYER, then
            // PlaybackListener.onPlayerPrepared calls startPlayback, which dismisses the loading
            // dialog; later taps toggle between pause and play.
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
            } else {
                // 先准备，后试听，异步处理
                DialogUtils.showLoading(VoiceTextActivity.this, R.string.veliteuisdk_isloading);
                // 初始化音频
                handler.sendEmptyMessage(INI_PLAYER);
            }
        }
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case COUNT_DOWN:    // 倒计时
                // With countdownSeconds starting at 3, the first three messages show 3, 2 and 1
                // one second apart; the fourth sees 0, hides the text, resets the counter to 3 and
                // starts the recorder. While the counter is below 3, toggleRecording and
                // onBackPressed ignore input.
                if (countdownSeconds <= 0) {
                    countdownText.setText("");
                    countdownText.setVisibility(View.GONE);
                    countdownSeconds = 3;
                    beginRecord();
                    // Starting at 1 makes the first clickable point fall after 19 increments,
                    // roughly 950 ms of 50 ms samples.
                    amplitudeTicks = 1;
                } else {
                    countdownText.setVisibility(View.VISIBLE);
                    countdownText.setText(String.valueOf(countdownSeconds--));
                    countdownText.startAnimation(countdownAnimation);
                    Message rogerThat = handler.obtainMessage();
                    rogerThat.what = COUNT_DOWN;
                    handler.sendMessageDelayed(rogerThat, 1000);
                }
                break;
            case SHOW_AMPLITUDE:    // 显示波形图
                if (recordState == 2) {
                    // Rescheduled first so sampling repeats every 50 ms until recordState leaves
                    // 2. MediaRecorder.getMaxAmplitude gives the peak since the previous call,
                    // converted to decibels; for example 1000 gives 20 × 3 = 60.
                    handler.sendEmptyMessageDelayed(SHOW_AMPLITUDE, 50);
                    double ratio = recorder.getMaxAmplitude();
                    double db = 20 * Math.log10(ratio);// 分贝
                    waveformView.setAmplitude((int) db);
                    // Each time the counter reaches 20 the continue button becomes clickable and
                    // the counter restarts from 0; resuming a paused recording does not reset it.
                    if (amplitudeTicks == 20) {
                        continueButton.setClickable(true);
                        amplitudeTicks = 0;
                    } else {
                        amplitudeTicks++;
                    }
                }
                break;
            case INI_PLAYER:    // 初始化播放器
                // An existing player is kept and the segments are added in musicList order. On
                // InvalidArgumentException the player is released, which also dismisses the
                // loading dialog; on success the prepared callback starts playback.
                if (audioPlayer == null) {
                    audioPlayer = new VirtualAudio(VoiceTextActivity.this);
                    audioPlayer.setOnPlaybackListener(new PlaybackListener(this));
                }
                try {
                    for (Music music : musicList) {
                        audioPlayer.addMusic(music);
                    }
                    audioPlayer.build();
                } catch (InvalidArgumentException e) {
                    releasePlayer();
                }
                break;
            case HIDE_INSCRIPTION_LIBRARY:
                findViewById(R.id.ll_inscription).setVisibility(View.GONE);
                break;
            case SHOW_USER_INPUT:
                // Arrives 100 ms after the request from the options dialog or the library
                // fragment; it clears the list and opens the custom input with an empty field and
                // the keyboard watcher attached.
                findViewById(R.id.ll_inscription).setVisibility(View.GONE);
                textListView.clear();
                attachLayoutWatcher();
                InputUtls.showInput(customEditText);
                customEditText.setText("");
                break;
        }
        return false;
    }

    public static void onExitDialogCancelled(DialogInterface dialog, int which) {
    }

    private void onConfirmExit(DialogInterface dialog, int id) {
        dialog.dismiss();
        finish();
    }
    /**
     * 试听录制内容
     */
    public final void startPlayback() {
        // Near the end restarts from the beginning: with a duration that floatToMillis gives as
        // 10000 and a position of 9000, the difference 1000 is under 2000, so playback seeks to 0;
        // otherwise it resumes at the waveform position.
        if (Math.abs(playbackPosition - MediaUtils.floatToMillis(audioPlayer.getDuration())) < 2000) {
            audioPlayer.seekTo(0f);
        } else {
            audioPlayer.seekTo(MediaUtils.millisToSeconds(playbackPosition));
        }
        audioPlayer.start();
        auditionButton.setImageResource(R.drawable.veliteuisdk_voice_text_btn_pause);
        // Dismissing here ends the loading dialog shown for the first audition, whose playback
        // starts from this method.
        DialogUtils.dismissLoading();
    }

    /**
     * 暂停试听
     */
    public final void pausePlayback() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        // With no player built, only the icon changes back to play.
        auditionButton.setImageResource(R.drawable.veliteuisdk_voice_text_btn_play);
    }

    /**
     * 释放音频播放器
     */
    public final void releasePlayer() {
        if (audioPlayer != null) {
            // The listener is detached before reset so later player callbacks no longer reach the
            // activity; the loading dialog is dismissed only when a player existed.
            audioPlayer.setOnPlaybackListener(null);
            audioPlayer.reset();
            audioPlayer = null;
            DialogUtils.dismissLoading();
        }
    }

    /**
     * Equals 3 except while the countdown runs; toggleRecording and onBackPressed rely on that to
     * ignore input mid-countdown.
     */
    public int countdownSeconds = 3;
    /**
     * Counts amplitude samples toward re-enabling the continue button; see SHOW_AMPLITUDE in
     * handleMessage.
     */
    public int amplitudeTicks = 0;

    /**
     * 开始录制音频
     */
    public final void beginRecording() {
        // On first run the record permission is checked; if it is missing it is requested with
        // code 1, the state is reset, and onRequestPermissionsResult calls this method again once
        // it is granted.
        if (AppConfigStore.isFirstRun()) {
            // 检查是否已经录音权限
            int recordCheck = checkSelfPermission(StringDecoder.decode("", ""));

            List<String> permissions = new ArrayList<>();
            if (!(recordCheck == PackageManager.PERMISSION_GRANTED))
                permissions.add(StringDecoder.decode("", ""));
            if (!permissions.isEmpty()) {
                String[] params = permissions.toArray(new String[0]);
                requestPermissions(params, 1);
                resetRecording();
                return;
            }
        }

        // Only an idle session starts: menus hide, the recording layout shows with the pause icon
        // and the countdown begins. recordState becomes 2 immediately, while the recorder itself
        // starts when the countdown ends.
        if (recordState == 0) {
            mTopMenu.setVisibility(View.INVISIBLE);
            mBottomMenu.setVisibility(View.INVISIBLE);
            recordedLayout.setVisibility(View.GONE);
            countdownSeconds = 3;
            continueButton.setClickable(false);
            handler.sendEmptyMessage(COUNT_DOWN);
            recordingLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            continueButton.setVisibility(View.VISIBLE);
            continueButton.setImageResource(R.drawable.veliteuisdk_voice_text_btn_recording_pause);
            recordState = 2;
        }
    }

    public synchronized void setMuted(boolean isMuted) {
        // Calls the system audio manager only when the requested state differs from the stored
        // one, so repeated calls with the same value do nothing.
        if (this.isMuted != isMuted) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, isMuted);
            this.isMuted = isMuted;
        }
    }

    public boolean isMuted;

    public final void toggleRecording() {
        if (countdownSeconds != 3) return;    // 避免未开始继续录音时连续点击
        // Paused (1) resumes unless the waveform already holds 180000 ms, in which case resuming
        // is disabled. Recording (2) pauses and reveals the delete and next buttons, which stay
        // hidden while recording.
        if (recordState == 1) {
            if (waveformView.getDuration() >= 180000L) {
                // 滑动条达到最长录制时间，禁用继续录制
                continueButton.setEnabled(false);
                continueButton.setImageResource(R.drawable.veliteuisdk_voice_text_btn_continue_prohibited);
                return;
            }
            deleteButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            continueButton.setImageResource(R.drawable.veliteuisdk_voice_text_btn_recording_pause);
            recordState = 2;
            beginRecord();
        } else if (recordState == 2) {
            deleteButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            continueButton.setImageResource(R.drawable.veliteuisdk_voice_text_btn_recording_continue);
            recordState = 1;
            stopRecording();
        }
    }

    /**
     * 开始录制音频
     */
    public final void beginRecord() {
        // Mutes the music stream and drops any audition player before starting; the next audition
        // rebuilds the player with the new segment.
        setMuted(true);
        releasePlayer();
        auditionButton.setVisibility(View.GONE);
        try {
            // Any failure in setup, prepare or start shows a retry dialog and returns with the
            // waveform still paused; SHOW_AMPLITUDE is sent only after start succeeds.
            prepareRecorder();
            recorder.prepare();
            recorder.start();
            recordStartTime = System.currentTimeMillis();
            handler.sendEmptyMessage(SHOW_AMPLITUDE);
        } catch (Exception e) {
            DialogUtils.showErrorDialog(this, null, getString(R.string.veliteuisdk_error_record_audio_retry), 0);
            return;
        }
        waveformView.setRecordingPause(false);
    }

    /**
     * 录制音频
     */
    public final void prepareRecorder() {
        // A new temp path is generated on every call, but the recorder is configured only when it
        // is null, which stopRecording ensures, so each segment gets its own file. The settings
        // are 44.1 kHz AAC at 96 kbps in an MPEG-4 container.
        outputFile = new File(StoragePaths.buildTempPath(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        if (recorder == null) {
            recorder = new MediaRecorder();
            recorder.reset();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(96000);
            recorder.setOutputFile(outputFile.getAbsolutePath());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Request code 1 matches beginRecording; only the first result is read, since a single
            // permission is requested.
            if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                beginRecording();
            } else {
                Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 停止录制音频
     */
    public final void stopRecording() {
        if (recorder == null) return;
        recorder.stop();
        long endTime = System.currentTimeMillis();
        // Nulling the recorder makes prepareRecorder build a fresh one for the next segment; the
        // file is tracked for deletion whether or not the segment is kept.
        recorder = null;
        recordedFiles.add(outputFile);
        // A segment is kept when the waveform reports a recording or earlier segments exist. It
        // starts at the previous segment's timeline end, or at 0 for the first; for example, a
        // previous end of 5.0 and 3200 ms elapsed give 5.0 to 5.0 plus millisToSeconds(3200). This
        // keeps musicList contiguous.
        if (waveformView.hasRecording() || musicList.size() != 0) {
            Music music = BaseVirtual.createMusic(outputFile.getAbsolutePath());
            float timelineStart = 0f;
            if (musicList.size() > 0)
                timelineStart = musicList.get(musicList.size() - 1).getTimelineEnd();
            music.setTimelineRange(timelineStart, timelineStart + MediaUtils.millisToSeconds(endTime - recordStartTime));
            musicList.add(music);
            setMuted(false);
            auditionButton.setImageResource(R.drawable.veliteuisdk_voice_text_btn_play);
            auditionButton.setVisibility(View.VISIBLE);
            waveformView.setRecordingPause(true);
        } else {
            Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            // Otherwise a toast is shown and everything recorded so far is discarded.
            resetRecording();
        }
    }

    public final void showDiscardDialog() {
        DialogUtils.createConfirmDialog(VoiceTextActivity.this,
                VoiceTextActivity.this.getString(R.string.veliteuisdk_dialog_tips),
                VoiceTextActivity.this.getString(R.string.veliteuisdk_cancel_all_changed),
                VoiceTextActivity.this.getString(R.string.veliteuisdk_cancel),
                (dialog, which) -> {
                    // 取消后的响应事件
                    onDialogIgnored(dialog, which);
                }, VoiceTextActivity.this.getString(R.string.veliteuisdk_sure),
                (dialog, which) -> {
                    // 确定消失后的响应事件
                    onDiscardConfirmed(dialog, which);
                }, false, null).show();
    }

    /**
     * 恢复录制，回到初始状态
     */
    public final void resetRecording() {
        // Deletes every recorded file, then returns the UI to the pre-recording layout with
        // recordState 0. An imported clip is never in recordedFiles, so its file is left alone.
        for (File file : recordedFiles) {
            if (file.exists()) {
                file.delete();
            }
        }
        recordedFiles.clear();
        musicList.clear();
        outputFile = null;
        waveformView.clearRecording();
        recordState = 0;
        mTopMenu.setVisibility(View.VISIBLE);
        mBottomMenu.setVisibility(View.VISIBLE);
        recordedLayout.setVisibility(View.VISIBLE);
        recordingLayout.setVisibility(View.GONE);
        auditionButton.setVisibility(View.GONE);
    }

    public static void onDialogIgnored(DialogInterface dialog, int which) {
    }

    private void onDiscardConfirmed(DialogInterface dialog, int id) {
        resetRecording();
        dialog.dismiss();
    }

    /**
     * Handles the recognition result. If it's successful, updates the editor state with the recognized text
     * nodes. Otherwise, displays an error message.
     *
     * @param nodes            The list of recognized text nodes.
     * @param errorDescription The description of the error, if recognition fails.
     */
    private void onRecognitionResult(List nodes, String errorDescription) {
        if (null != nodes && nodes.size() > 0) {
            ArrayList<TextNode> mTextNodeModels = new ArrayList<>();
            for (Object object : nodes) {
                TextNode TextNode = (TextNode) object;
                String text = TextNode.getText();
                float startTime = TextNode.getStartTime();
                // Gaps between recognized nodes become text-less nodes: if one node ends at 3.0
                // and the next starts at 3.5, a silent node from 3.0 to 3.5 is inserted.
                if (mTextNodeModels.size() > 0 && startTime > mTextNodeModels.get(mTextNodeModels.size() - 1).getEndTime()) {
                    // 补充静音部分以保证识别结果的时间连续
                    TextNode silence = new TextNode();
                    silence.setStartTime(mTextNodeModels.get(mTextNodeModels.size() - 1).getEndTime());
                    silence.setEndTime(startTime);
                    mTextNodeModels.add(silence);
                }
                // Time is shared by character count minus the number of countPunctuation matches.
                // Each piece from splitByPunctuation is cut into chunks of at most 8 characters,
                // and each chunk gets time in proportion to its length. For example, 20 characters
                // with no matches from 1.0 to 3.0 give chunks of 8, 8 and 4 at 1.0–1.8, 1.8–2.6
                // and 2.6–3.0.
                int textLength = text.length() - countPunctuation(text);
                for (String subText : splitByPunctuation(text)) {
                    // 处理换行
                    while (subText.length() > 8) {
                        TextNode subEntity = new TextNode();
                        subEntity.setText(subText.substring(0, 8));
                        subEntity.setStartTime(startTime);
                        subEntity.setEndTime(startTime + (subEntity.getText().length() + 0.0F) / textLength * (TextNode.getEndTime() - TextNode.getStartTime()));
                        mTextNodeModels.add(subEntity);
                        subText = subText.substring(8);
                        startTime = subEntity.getEndTime();
                    }
                    TextNode subEntity = new TextNode();
                    subEntity.setText(subText);
                    subEntity.setStartTime(startTime);
                    subEntity.setEndTime(startTime + (subEntity.getText().length() + 0.0F) / textLength * (TextNode.getEndTime() - TextNode.getStartTime()));
                    mTextNodeModels.add(subEntity);
                    //更新startTime
                    startTime = subEntity.getEndTime();
                }
            }
            // The built list replaces the editor's text nodes before moving on; onNext also
            // dismisses the loading dialog.
            EditorState.getInstance().setTextNodes(mTextNodeModels);
            onNext();
        } else {
            // A match with the server-error description also blocks further recording and
            // importing through serverError; any other failure, including a null description, only
            // shows the recognition-failed toast.
            if (StringDecoder.decode("", "").equals(errorDescription)) {    // 识别失败——服务器问题
                onToast(R.string.auto_server_error);
                serverError = true;    // 设置上次识别的服务器状态错误
            } else {    // 识别失败——无法识别或其他问题(错误信息errorDescription值为null)
                onToast(R.string.auto_recognition_failed);
            }
            DialogUtils.dismissLoading();
        }
    }

    /**
     * 选中文字列表中的文本后，选择合首页面
     */
    public final void onNext() {
        DialogUtils.dismissLoading();
        // Both follow-up screens use request code 102, and onActivityResult forwards their
        // exported path.
        if (useTextAnim) {
            startActivityForResult(new Intent(this, TextAnimActivity.class), 102);
        } else {
            startActivityForResult(new Intent(this, ZiShuoActivity.class), 102);
        }
    }

    public final void onShowAlert() {
        DialogUtils.createConfirmDialog(VoiceTextActivity.this,
                VoiceTextActivity.this.getString(R.string.veliteuisdk_dialog_tips),
                VoiceTextActivity.this.getString(R.string.veliteuisdk_cancel_all_changed),
                VoiceTextActivity.this.getString(R.string.veliteuisdk_cancel),
                (dialog, which) -> {
                    // 取消后的响应事件
                    onExitDialogCancelled(dialog, which);
                }, VoiceTextActivity.this.getString(R.string.veliteuisdk_sure),
                (dialog, which) -> {
                    // 确定消失后的响应事件
                    onConfirmExit(dialog, which);
                }, false, null).show();
    }

    @Override
    public void onBackPressed() {
        if (countdownSeconds != 3) return;    // 避免未开始继续录音时连续点击
        // Order matters: the countdown ignores back, paused asks to discard, recording pauses,
        // then the library, the current fragment, and finally leaving with or without
        // confirmation.
        if (recordState == 1) {
            showDiscardDialog();
        } else if (recordState == 2) {
            toggleRecording();
        } else if (findViewById(R.id.ll_inscription).getVisibility() == View.VISIBLE) {
            inscriptionFragment.onBackPressed();
        } else if (currentFragment != null && currentFragment.onBackPressed() != 0) {
            // 返回事件已由当前fragment处理
        } else if (!textListView.hasUnsavedText()) {
            finish();
        } else {
            onShowAlert();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            // The import button is re-enabled for any result of the picker opened with request
            // code 10.
            importButton.setEnabled(true);
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<MediaObject> mediaList = data.getParcelableArrayListExtra(StringDecoder.decode("", ""));

                if (mediaList != null && mediaList.size() > 0) {
                    // Only the first selected item is used; it replaces any recorded segments in
                    // musicList, trimmed to the picker's trim range, and recognition starts at
                    // once.
                    MediaObject media = mediaList.get(0);
                    if (media == null) return;
                    Music music = BaseVirtual.createMusic(media.getMediaPath());
                    music.setTimeRange(media.getTrimStart(), media.getTrimEnd());
                    musicList.clear();
                    musicList.add(music);
                    startRecognition();
                }
            }
        } else if (requestCode == 102) {    // 文字列表中点击文字，选择后续操作页面后，导出后
            if (resultCode == Activity.RESULT_OK) {
                // The output path from the follow-up screen is passed back as this activity's
                // result, and the activity closes.
                String outputPath = data.getStringExtra(StringDecoder.decode("", ""));
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode("", ""), outputPath);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    public final void showFragment(BaseFragment fragment) {
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, fragment)
                .commitAllowingStateLoss();
        menuLayout.setVisibility(View.VISIBLE);
    }

    public final void hideFragment() {
        if (currentFragment != null)
            getSupportFragmentManager().beginTransaction()
                    .remove(currentFragment).commitAllowingStateLoss();
        menuLayout.setVisibility(View.GONE);
        currentFragment = null;
    }

    public final void openSpeechFragment() {
        ArrayList<TextNode> mTextNodeModels = new ArrayList<>();
        // Custom text takes precedence over the local list and is laid out from time 0.
        if (!TextUtils.isEmpty(textListView.getCustomText())) {
            splitTextIntoNodes(mTextNodeModels, textListView.getCustomText(), 0);
        } else {
            ArrayList<String> textArrayList = textListView.getLocalTextList();
            for (int i = 0; i < textArrayList.size(); i++) {
                if (i == 0) {
                    // 第一个从字幕开始处开始
                    splitTextIntoNodes(mTextNodeModels, textArrayList.get(i), 0);
                } else {
                    // Each list entry starts where the last node ends; if earlier entries were
                    // empty and produced no nodes, the entry starts at 0 instead.
                    if (mTextNodeModels.size() <= 0) {
                        splitTextIntoNodes(mTextNodeModels, textArrayList.get(i), 0);
                    } else {
                        // 后续字幕从上一个字幕结束处开始
                        splitTextIntoNodes(mTextNodeModels, textArrayList.get(i), mTextNodeModels.get(mTextNodeModels.size() - 1).getEndTime());
                    }
                }
            }
        }
        EditorState.getInstance().setTextNodes(mTextNodeModels);
        // Music is cleared so only what SpeechFragment returns ends up in the editor.
        EditorState.getInstance().clearMusic();
        SpeechFragment speechFragment = SpeechFragment.create();
        speechFragment.setListener(new SpeechFragment.SpeechFragmentListener() {
            @Override
            public ArrayList<TextNode> getTextNodes() {
                return mTextNodeModels;
            }

            @Override
            public void onFinished(ArrayList<Music> musicPathList) {
                EditorState.getInstance().setMusic(musicPathList);
                // A null or empty list counts as failure; confirming the failure dialog still
                // proceeds to onNext with what was stored.
                boolean success = musicPathList != null && musicPathList.size() > 0;
                hideFragment();
                if (!success) {
                    showSpeedFailDialog();
                } else {
                    onNext();
                }
            }

            @Override
            public void onClosed() {
                hideFragment();
            }
        });
        showFragment(speechFragment);
    }

    public final void showSpeedFailDialog() {
        DialogUtils.createConfirmDialog(VoiceTextActivity.this,
                VoiceTextActivity.this.getString(R.string.veliteuisdk_dialog_tips),
                VoiceTextActivity.this.getString(R.string.veliteuisdk_speed_fail_prompt),
                VoiceTextActivity.this.getString(R.string.veliteuisdk_cancel),
                (dialog, which) -> {
                    // 取消后的响应事件
                    onSpeedFailIgnored(dialog, which);
                }, VoiceTextActivity.this.getString(R.string.veliteuisdk_sure),
                (dialog, which) -> {
                    // 确定，消失后的响应事件
                    onSpeedFailConfirmed(dialog, which);
                }, false, null).show();
    }

    public static void onSpeedFailIgnored(DialogInterface dialog, int which) {
    }

    private void onSpeedFailConfirmed(DialogInterface dialog, int id) {
        dialog.dismiss();
        onNext();
    }

    public final void splitTextIntoNodes(ArrayList<TextNode> mTextNodeModels,
                                         String string, float startTime) {
        // Null or empty text adds no nodes.
        if (TextUtils.isEmpty(string))
            return;
        String[] subs = splitByPunctuation(string);
        int index = 0;    // 索引
        for (int i = 0; i < subs.length; i++) {
            string = subs[i];
            // Pieces longer than 8 characters are cut into chunks. Under 10.4 characters (8 × 1.3)
            // the piece stays whole, so 10 characters make one node; 12 make an 8-character chunk
            // plus a 4-character remainder; 20 make 8, 8 and 4. A piece of exactly 8 goes straight
            // to the remainder branch.
            while (string != null && string.length() > 8) {    // maxLength
                TextNode entity = new TextNode();
                if (string.length() < 8 * 1.3f) {
                    entity.setText(string);
                    string = null;
                } else {
                    entity.setText(string.substring(0, 8));
                    string = string.substring(8);

                }
                // index runs across all pieces, so nodes take consecutive 2-second slots from
                // startTime: 0–2, 2–4 and 4–6 when startTime is 0.
                entity.setStartTime(index * 2 + startTime);    // duration
                entity.setEndTime(entity.getStartTime() + 2);
                // Chunks cut by the loop get spacing 0.3, and remainders get 0.4.
                entity.setSpacing(0.3f);    //spacing
                mTextNodeModels.add(entity);
                ++index;
            }
            if (!TextUtils.isEmpty(string)) {
                TextNode entity = new TextNode();
                entity.setText(string);
                entity.setStartTime(index * 2 + startTime);
                entity.setEndTime(entity.getStartTime() + 2);
                entity.setSpacing(0.4f);
                mTextNodeModels.add(entity);
                ++index;
            }
        }
    }

    public final String[] splitByPunctuation(String text) {
        // The pattern is compiled on each call; Pattern.split drops trailing empty strings and
        // returns the whole text when nothing matches.
        return Pattern.compile(StringDecoder.decode("", "")).split(text);
    }

    public final int countPunctuation(String text) {
        // Counts non-overlapping matches of the decoded pattern; onRecognitionResult subtracts
        // this count from the text length before sharing out time.
        Matcher matcher = Pattern.compile(StringDecoder.decode("", "")).matcher(text);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    /**
     * 生成识别结果
     */
    public final void startRecognition() {
        // Does nothing with no segments. musicList is stored in EditorState before the network
        // check; with no network (state 0) a tip is shown and recognition is skipped.
        if (musicList.size() > 0) {
            EditorState.getInstance().setMusic(musicList);
            int recognitionState = CoreUtils.checkNetworkInfo(this);
            if (recognitionState == 0) {
                DialogUtils.showTipToast(this, 0, R.string.veliteuisdk_please_check_network, 0);
                return;
            }
            // The recognizer is created once and reused across attempts; onDestroy releases it.
            if (speechRecognizer == null) {
                speechRecognizer = new SpeechRecognizer();
            }
            DialogUtils.showLoading(VoiceTextActivity.this, R.string.veliteuisdk_isloading);
            speechRecognizer.recognize(this, musicList, (nodes, errorDescription) -> {
                // 识别结果回调
                onRecognitionResult(nodes, errorDescription);
            });
        }
    }

    /**
     * 铭文库点击操作弹出框
     */
    public final void showInscriptionOptions() {
        DialogUtils.showListDialog(VoiceTextActivity.this, null,
                getResources().getStringArray(R.array.veliteuisdk_inscription_library),
                (dialog, which) -> onInscriptionOptionSelected(dialog, which));
    }

    private void onInscriptionOptionSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {    // 保留已填写内容，进入铭文库页面
            showInscriptionLibrary();
        } else if (which == 1) {    // 清除已填写内容，输入框获得焦点，显示软键盘
            handler.sendEmptyMessageDelayed(SHOW_USER_INPUT, 100);
        } else if (which == 2) {    // 直接清除已填写内容
            textListView.clear();
        }
    }

    /**
     * 打开铭文库列表
     */
    public final void showInscriptionLibrary() {
        // The fragment and its listener are created and committed into the container once; later
        // calls only make the container visible.
        if (inscriptionFragment == null) {
            inscriptionFragment = new InscriptionLibraryFragment();
            inscriptionFragment.setListener(new InscriptionLibraryFragment.InscriptionLibraryListener() {
                @Override
                public void onInputRequested() {
                    handler.sendEmptyMessageDelayed(SHOW_USER_INPUT, 100);
                }

                @Override
                public void onConfirmed() {
                    handler.sendEmptyMessage(HIDE_INSCRIPTION_LIBRARY);
                    // Confirming hides the library and fills the text list with EditorState's
                    // labels.
                    textListView.setStringList(EditorState.getInstance().getLabels());
                }

                @Override
                public void cancel() {
                    handler.sendEmptyMessage(HIDE_INSCRIPTION_LIBRARY);
                }
            });
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.ll_inscription, inscriptionFragment);
            fragmentTransaction.commit();
        }
        findViewById(R.id.ll_inscription).setVisibility(View.VISIBLE);
    }

    /**
     * 对于录制 或 导入的音频，设置调用的媒体面板启动属性
     */
    public final void configureAlbumPicker() {
        UIConfiguration config = BaseSdkEntry.getSdkService().getUIConfig();
        CloudAuthorizationInfo info = config.mCloudAuthorizationInfo;
        // The picker is limited to album format 1 and a single item, with clip editing modules and
        // the album camera turned off. Resource and music URLs are copied from the current
        // configuration, and each cloud authorization field falls back to "" when no info is set.
        UIConfiguration mMediaExportConfig = new UIConfiguration.Builder()
                .setAlbumSupportFormat(1)
                .setMediaCountLimit(1)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SORT, false)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.PROPORTION, false)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL, false)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRANSITION, false)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.EDIT, false)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.COPY, false)
                .enableAlbumCamera(false)
                .setResouceTypeUrl(config.mResTypeUrl)
                .setNewCloudMusicUrl(config.newCloudMusicTypeUrl, config.newCloudMusicUrl, info != null ? info.getArtist() : ""
                        , info != null ? info.getHomeTitle() : ""
                        , info != null ? info.getHomeUrl() : ""
                        , info != null ? info.getAuthorizationTitle() : ""
                        , info != null ? info.getAuthorizationUrl() : ""
                )
                .setSoundUrl(config.soundTypeUrl, config.soundUrl).setNewMusicUrl(config.newMusicUrl).get();
        SdkService sdkService = BaseSdkEntry.getSdkService();
        if (null != sdkService) {
            // The picker configuration is installed as the service's UI configuration, passing
            // null as the first argument, only when a service is available.
            sdkService.initConfiguration(null, mMediaExportConfig);
        }
    }
}
