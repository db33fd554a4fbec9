/*
 * Records camera clips over the editor's video preview through a square preview window that the
 * user can move and resize, and keeps each finished clip with the playback position where it
 * started and its rectangle as fractions of the container. applyPermission leads to initStart,
 * which builds the overlay views, configures RecorderCore and registers its callbacks. A tap runs
 * a three-second countdown before startRecorder, and a long press starts or stops at once.
 * onRecordBegin stores the start position and onRecordEnd appends a RecordData. The reset button
 * undoes the newest clip, and onBackPressed either stops a running recording or turns the saved
 * clips into collages through the host listener and tears the recorder down.
 */
package net.pelvovik.fragment.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import app.settings.AppSettings;

import decoder.StringDecoder;

import com.alvaza.BaseVirtual;
import com.alvaza.recorder.api.IRecorderCallBack;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.R;
import net.pelvovik.listener.PreviewListener;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.manager.DataManager;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.IPip;
import net.pelvovik.model.RecordData;
import net.pelvovik.ui.edit.EditDragMediaView;
import net.pelvovik.utils.CheckSDSizeUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.Utils;

public class RecordFragment extends BaseFragment implements PreviewListener {
    private RelativeLayout mRecorderContainer;
    private ActivityResultLauncher<String[]> mPermissionLauncher;
    private GestureDetector mGestureDetector;
    private TextView mTvCountDown;
    /**
     * Next digit the countdown shows. It is set back to 3 before each countdown and on cancel.
     */
    private int mCountDownTime = 3;
    /**
     * The runnable checks this flag, so a run that was already queued does nothing once a tap has
     * cancelled the countdown.
     */
    private boolean mIsCountDown = false;
    private VideoHandlerListener mListener;
    /**
     * Handler on the looper of the thread that builds the fragment. Its callback returns false, so
     * messages get default handling; it is used only to post the countdown. onDestroy sets it to
     * null.
     */
    private Handler mHandler = new Handler(Looper.myLooper(), message -> false);
    /**
     * Clips finished in this session, oldest first. Reset removes the last one and onBackPressed
     * commits them all.
     */
    private final ArrayList<RecordData> mRecordDataList = new ArrayList<>();
    private TextView mTvTip;
    private RadioButton mBtnRecord, mBtnReset;
    /**
     * Output file of the recording in progress. startRecorder sets it, onRecordEnd copies it into
     * the new RecordData, and both end and failure clear it.
     */
    private String mRecorderPath;
    private EditDragMediaView mDragMediaView;
    /**
     * Preview window in container pixels, kept in step by the drag view and turned into fractions
     * when a recording ends.
     */
    private final RectF mShowRect = new RectF();
    /**
     * True after a long press, so lifting the finger stops the recording (press and hold). A
     * single tap clears it.
     */
    private boolean mIsLong = false;
    /**
     * Editor playback position when recording began. It becomes the clip start and is the seek
     * target after a failure.
     */
    private int mStartPosition;

    private final Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 3: the digits 3, 2 and 1 each show for about a second, then 0 is set, the
            // count drops to -1, recording starts and the view is hidden in the same run.
            if (mIsCountDown) {
                mTvCountDown.setText(String.valueOf(mCountDownTime));
                mCountDownTime--;
                if (mCountDownTime < 0) {
                    startRecorder();
                    mIsCountDown = false;
                    mTvCountDown.setVisibility(View.GONE);
                } else {
                    mHandler.postDelayed(mCountDownRunnable, 1000);
                }
            }
        }
    };

    public static RecordFragment newInstance() {
        return new RecordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException on attach.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_record, container, false);
        init();
        return mRoot;
    }

    private void init() {
        // The result maps each requested permission to whether it was granted. Any denial leaves
        // through onBackPressed, and an empty result still goes on to initStart.
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    if (!result.isEmpty()) {
                        for (Boolean isGranted : result.values()) {
                            if (!isGranted) {
                                onBackPressed();
                                return;
                            }
                        }
                    }
                    initStart();
                }
        );
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is what lets the detector go on to report long
                // presses and confirmed taps.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press skips the countdown and toggles recording at once. mIsLong then
                // makes the touch listener stop on release.
                if (RecorderCore.isRecording()) {
                    stopRecorder();
                } else {
                    startRecorder();
                }
                mIsLong = true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap stops an active recording, or cancels a countdown in progress, or
                // else starts a new countdown. It fires only after the double-tap timeout has
                // passed.
                if (RecorderCore.isRecording()) {
                    stopRecorder();
                } else if (mIsCountDown) {
                    mIsCountDown = false;
                    mHandler.removeCallbacks(mCountDownRunnable);
                    mCountDownTime = 3;
                    mTvCountDown.setVisibility(View.GONE);
                } else {
                    mHandler.post(mCountDownRunnable);
                    mCountDownTime = 3;
                    mIsCountDown = true;
                    mTvCountDown.setVisibility(View.VISIBLE);
                }
                mIsLong = false;
                return true;
            }
        });
        // initView must run first because applyPermission may call initStart synchronously, and
        // initStart uses the buttons and the tip text.
        initView();
        applyPermission();
    }

    private void initStart() {
        // Registering makes onCompletion and onPlayPause reach this fragment so they can stop
        // recording when playback ends or pauses.
        mListener.registerPositionListener(this);
        // addContainer sizes the window from the host container's current size, so that container
        // must already be laid out.
        addContainer();
        mBtnRecord.setEnabled(true);
        mBtnReset.setEnabled(false);
        // Each start begins a fresh session. Clips not committed by onBackPressed are dropped from
        // the list here.
        mRecordDataList.clear();
        mTvTip.setText(getString(R.string.edit_audio_start));
        BaseVirtual.Size size = AppSettings.getPreviewSize(1);
        // Video size, bitrate and mic factor come from AppSettings. The frame rate, beautify level
        // and key frame time are fixed values.
        RecorderCore.setRecorderConfig(new RecorderConfig().
                setVideoSize(size.getWidth(), size.getHeight()).
                setVideoFrameRate(24).
                setVideoBitrate(AppSettings.getMinSize() * 1000).
                setEnableFront(true).
                setEnableBeautify(true).
                setBeauitifyLevel(5).
                setKeyFrameTime(1));
        RecorderCore.setMicFactor(AppSettings.getMaxItems());
        // prepare places the camera preview inside mRecorderContainer and reports later events
        // through the callback below.
        RecorderCore.prepare(mRecorderContainer, new IRecorderCallBack() {
            @Override
            public void onCamera(int event, String msg) {
                // Only event -2 is shown as a toast, and other camera events are ignored.
                if (event == -2) {
                    onToast(msg);
                }
            }

            @Override
            public void onGetRecordStatus(int i, int j, int time) {
                // The tip shows the first argument formatted by Utils.stringForTime.
                mTvTip.setText(Utils.stringForTime(i, false, false));
            }

            @Override
            public void onPermissionFailed(int event, String msg) {
                onToast(msg);
            }

            @Override
            public void onPrepared(int event, String msg) {
                // The message is shown only when the event is not 1.
                if (event != 1) {
                    onToast(msg);
                }
            }

            @Override
            public void onRecordBegin(int event, String msg) {
                // Playback starts with the recording, and its position then is stored so the clip
                // lines up with the video.
                mListener.onVideoStart();
                mStartPosition = mListener.getCurrentPosition();
            }

            @Override
            public void onRecordEnd(int event, String msg) {
                // The drag view, hidden in startRecorder, comes back so the window can be moved
                // before the next clip.
                mBtnReset.setEnabled(true);
                mDragMediaView.setVisibility(View.VISIBLE);
                mBtnRecord.setButtonDrawable(R.drawable.ic_pip_recorder_start);
                View v = mListener.getContainer();
                // Dividing by the container size stores the rectangle as fractions. For a 1000x600
                // container with the default window 380,180,620,420 this gives 0.38,0.3,0.62,0.7.
                RecordData data = new RecordData(mRecorderPath, mStartPosition, new RectF(
                        mShowRect.left / v.getWidth(),
                        mShowRect.top / v.getHeight(),
                        mShowRect.right / v.getWidth(),
                        mShowRect.bottom / v.getHeight()
                ));
                mRecordDataList.add(data);
                mRecorderPath = null;
            }

            @Override
            public void onRecordFailed(int event, String msg) {
                // If the storage check on the video path fails, the message is about space.
                // Otherwise it shows the error code.
                if (!CheckSDSizeUtils.getSDIsThanCurrentSize(PathUtils.getRdVideoPath())) {
                    onToast(getString(R.string.sd_not_enough_record));
                } else {
                    onToast(getString(R.string.error_code, event));
                }
                mRecorderPath = null;
                mBtnReset.setEnabled(false);
                mBtnRecord.setButtonDrawable(R.drawable.ic_pip_recorder_start);
                // Seeking back to the start position lets a retry cover the same part of the
                // video.
                mListener.onSeekTo(mStartPosition, true);
                mTvTip.setText(getString(R.string.edit_audio_start));
            }
        });
        RecorderCore.setMute(false);
    }

    private void addContainer() {
        FrameLayout container = mListener.getContainer();
        // The window is a square of 40% of the shorter side, centred. For 1000x600 this is
        // min(400, 240) = 240, with left (1000-240)/2 = 380 and top (600-240)/2 = 180.
        int size = (int) Math.min(container.getWidth() * 0.4f, container.getHeight() * 0.4f);
        int left = (container.getWidth() - size) / 2;
        int top = (container.getHeight() - size) / 2;
        mShowRect.set(left, top, left + size, top + size);
        mRecorderContainer = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.width = size;
        lp.height = size;
        lp.leftMargin = left;
        lp.topMargin = top;
        mRecorderContainer.setLayoutParams(lp);
        // FrameLayout.addView replaces layout params it does not accept with its own generated
        // ones. That is what lets onDown cast them to FrameLayout.LayoutParams.
        container.addView(mRecorderContainer);

        // The drag view covers the same square, and its listener copies each rectangle change into
        // mShowRect and the preview container's size and margins.
        mDragMediaView = new EditDragMediaView(getContext(), null);
        mDragMediaView.setLockAngle(true);
        mDragMediaView.setLimitArea(true);
        RectF showRect = new RectF(left, top, left + size, top + size);
        mDragMediaView.setData(showRect, 0);
        mDragMediaView.setListener(new EditDragMediaView.OnDragListener() {
            // Captured on the first touch down. Until then onRectChange changes nothing but still
            // returns true.
            FrameLayout.LayoutParams layoutParams;

            @Override
            public float getWidth() {
                return mListener.getContainer().getWidth();
            }

            @Override
            public float getHeight() {
                return mListener.getContainer().getHeight();
            }

            @Override
            public void onDown() {
                layoutParams = (FrameLayout.LayoutParams) mRecorderContainer.getLayoutParams();
            }

            @Override
            public boolean onPointFChange(ArrayList<PointF> pointFList, float angle) {
                return false;
            }

            @Override
            public boolean onRectChange(RectF rf, float angle) {
                if (layoutParams != null) {
                    mShowRect.set(rf);
                    layoutParams.width = (int) rf.width();
                    // Both sides come from rf.width(), so the preview stays square whatever height
                    // rf has.
                    layoutParams.height = (int) rf.width();
                    layoutParams.leftMargin = (int) rf.left;
                    layoutParams.topMargin = (int) rf.top;
                    mRecorderContainer.setLayoutParams(layoutParams);
                }
                return true;
            }

            @Override
            public void onTouchUp() {

            }

            @Override
            public void onClick(float x, float y) {

            }

            @Override
            public void onDelete() {

            }
        });
        // Added after the preview container, so it draws on top and gets touches first.
        mListener.getContainer().addView(mDragMediaView);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mBtnRecord = $(R.id.btnRecord);
        mBtnReset = $(R.id.btnReset);
        mTvTip = $(R.id.tvTip);
        mTvCountDown = $(R.id.tvCountDown);
        mBtnReset.setOnClickListener(v -> {
            // Undo removes the newest clip, deletes its file and seeks back to its start. The
            // button stays enabled only while clips remain.
            int size = mRecordDataList.size();
            if (size > 0) {
                RecordData data = mRecordDataList.remove(mRecordDataList.size() - 1);
                PathUtils.deleteFile(data.getPath());
                mListener.onSeekTo(data.getStart(), true);
            }
            mBtnReset.setEnabled(mRecordDataList.size() > 0);
            mTvTip.setText(getString(R.string.edit_audio_start));
        });
        // Saving goes through onBackPressed, which commits the clips as collages.
        $(R.id.btnSave).setOnClickListener(v -> onBackPressed());
        mBtnRecord.setOnTouchListener((v, event) -> {
            // Releasing after a long press stops recording, and the event still goes on to the
            // gesture detector.
            if ((event.getAction() == MotionEvent.ACTION_UP ||
                    event.getAction() == MotionEvent.ACTION_CANCEL) &&
                    mIsLong && RecorderCore.isRecording()) {
                stopRecorder();
            }
            return mGestureDetector.onTouchEvent(event);
        });
    }

    private void applyPermission() {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        List<String> permissions = new ArrayList<>();
        // Each permission name from StringDecoder is checked, and only the ones not granted are
        // requested. With none missing, initStart runs directly.
        if (context.checkSelfPermission(StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode("", ""));
        }
        if (context.checkSelfPermission(StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode("", ""));
        }
        if (!permissions.isEmpty()) {
            String[] strings = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                strings[i] = permissions.get(i);
            }
            mPermissionLauncher.launch(strings);
        } else {
            initStart();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment again repeats the permission check and, through initStart,
            // rebuilds the overlay and prepares the recorder again.
            applyPermission();
        }
    }

    private void startRecorder() {
        mBtnRecord.setButtonDrawable(R.drawable.ic_pip_recorder_pause);
        // Each attempt gets a new output path. Recording begins only if the host accepts the
        // current playback position.
        mRecorderPath = PathUtils.getMp4FileNameForSdcard();
        mDragMediaView.setVisibility(View.GONE);
        if (mListener.isCanAdd(mListener.getCurrentPosition())) {
            RecorderCore.setOrientation(0);
            try {
                RecorderCore.startRecord(mRecorderPath, null, 1d);
            } catch (Exception e) {
            }
        }
    }

    private void stopRecorder() {
        // Playback pauses first. RecorderCore then ends the clip and reports it through
        // onRecordEnd or onRecordFailed.
        mListener.onVideoPause();
        RecorderCore.stopRecord();
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {
        // Playback reaching its end stops any recording in progress.
        if (RecorderCore.isRecording()) {
            RecorderCore.stopRecord();
            mListener.onVideoPause();
        }
    }

    @Override
    public void onGetPosition(int position) {

    }

    @Override
    public void onPlayPause(boolean isVisible) {
        // When the player reports it is not visible, a running recording is stopped and playback
        // paused.
        if (!isVisible) {
            if (RecorderCore.isRecording()) {
                RecorderCore.stopRecord();
                mListener.onVideoPause();
            }
        }
    }

    @Override
    public int onBackPressed() {
        // While recording, back only stops the recording. A later back commits the clips.
        if (RecorderCore.isRecording()) {
            stopRecorder();
            return -1;
        }
        // Each clip with collage info is added through the param handler, stored via DataManager
        // and selected. Clips without collage info are skipped.
        if (mRecordDataList.size() > 0) {
            for (RecordData data : mRecordDataList) {
                CollageInfo mCollageInfo = data.getCollageInfo();
                if (null == mCollageInfo) {
                    continue;
                }
                IPip collageInfo = mListener.getParamHandler().addCollage(mCollageInfo, true);
                DataManager.upInsertCollage(mListener.getEditorVideo(), mCollageInfo, collageInfo);
                mListener.onSelectData(mCollageInfo.getId());
            }
        }
        // Teardown clears every view in the host container, including both overlays. It then
        // unregisters this listener, reports onSure(false) and resets and releases RecorderCore.
        mBtnRecord.setEnabled(false);
        mRecordDataList.clear();
        mListener.getContainer().removeAllViews();
        mListener.unregisterPositionListener(this);
        mListener.onSure(false);
        RecorderCore.resetPrepared();
        RecorderCore.onDestory();
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks keeps a queued countdown from starting a recording after
        // destroy.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }
}
