package net.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.utils.AudioRecorder;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import decoder.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.databinding.FragmentEditAudioBinding;
import net.pelvovik.fragment.helper.AudioTipHelper;
import net.pelvovik.listener.VideoHandlerListener;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.SysAlertDialog;
import net.pelvovik.utils.Utils;

/**
 * Voice-over (A3): the record button asks first ({@link SysAlertDialog#showDubbingDialog}), counts down {@link #COUNT_DOWN} seconds, then records the microphone while the
 * project plays; a second tap stops, and the recording lies on the project from where it began. "Revoke" takes the
 * last recording of the panel away; the switch shows a teleprompter ({@link AudioTipHelper}) over the preview.
 */
public class AudioFragment extends BaseFragment {

    /** Seconds counted down before the recording starts. */
    public static final int COUNT_DOWN = 3;

    private VideoHandlerListener mListener;
    private FragmentEditAudioBinding mBinding;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AudioTipHelper mTipHelper;
    private AudioRecorder mRecorder;
    private String mPath;
    private int mStartPosition;
    private long mStartTime;
    private int mCount;
    private SoundInfo mLast;

    public static AudioFragment newInstance() {
        return new AudioFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = FragmentEditAudioBinding.inflate(inflater, container, false);
        mRoot = mBinding.getRoot();
        mBinding.tvCountDown.setVisibility(View.GONE);
        mBinding.ivRevoke.setVisibility(View.GONE);
        mBinding.btnAudio.setOnClickListener(v -> {
            if (mRecorder != null) {
                stop();
            } else if (mCount == 0) {
                SysAlertDialog.showDubbingDialog(getContext(), (dialog, which) -> countDown(COUNT_DOWN));
            }
        });
        mBinding.ivRevoke.setOnClickListener(v -> {
            if (mLast != null) {
                mListener.getParamHandler().getAudioInfoList().remove(mLast);
                mLast = null;
                mBinding.ivRevoke.setVisibility(View.GONE);
                mListener.freshDataGroup();
            }
        });
        mTipHelper = new AudioTipHelper(mListener.getContainer());
        mBinding.swAudioTip.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                mTipHelper.open(false, () -> mBinding.swAudioTip.setChecked(false));
            } else {
                mTipHelper.close();
            }
        });
        return mRoot;
    }

    /** Shows {@code count}, then the next second, and records after the last. */
    private void countDown(int count) {
        mCount = count;
        if (count == 0) {
            mBinding.tvCountDown.setVisibility(View.GONE);
            start();
            return;
        }
        mBinding.tvCountDown.setVisibility(View.VISIBLE);
        mBinding.tvCountDown.setText(String.valueOf(count));
        mHandler.postDelayed(() -> countDown(count - 1), 1000);
    }

    private void start() {
        mPath = PathUtils.getTempFileNameForSdcard(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        mRecorder = new AudioRecorder(new File(mPath));
        try {
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            mRecorder = null;
            Utils.autoToastNormal(getContext(), R.string.unknown_mistake);
            return;
        }
        mStartPosition = mListener.getCurrentPosition();
        mStartTime = SystemClock.uptimeMillis();
        mBinding.btnAudio.setSelected(true);
        mListener.onVideoStart();
        mHandler.post(mTicker);
    }

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            long ms = SystemClock.uptimeMillis() - mStartTime;
            mBinding.tvTime.setText(String.format(Locale.US, "%d:%02d", ms / 60000, ms / 1000 % 60));
            mHandler.postDelayed(this, 200);
        }
    };

    /** Ends the recording and lays it on the project from where it began. */
    private void stop() {
        mHandler.removeCallbacks(mTicker);
        mRecorder.stop();
        mRecorder = null;
        mBinding.btnAudio.setSelected(false);
        mListener.onVideoPause();
        int length = (int) (SystemClock.uptimeMillis() - mStartTime);
        int end = Math.min(mStartPosition + length, mListener.getDuration());
        if (end > mStartPosition) {
            SoundInfo sound = new SoundInfo();
            sound.setId(Utils.getRandomId());
            sound.setPath(mPath);
            sound.setTrimStart(0);
            sound.setTrimEnd(end - mStartPosition);
            sound.setLineTime(mStartPosition, end);
            mListener.getParamHandler().addAudio(sound, true);
            mLast = sound;
            mBinding.ivRevoke.setVisibility(View.VISIBLE);
            mListener.freshDataGroup();
        }
    }

    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        return -1;
    }

    /** However the panel closes, a count down or a recording ends with it. */
    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        mCount = 0;
        if (mRecorder != null) {
            stop();
        }
        mTipHelper.close();
        super.onDestroyView();
    }
}
