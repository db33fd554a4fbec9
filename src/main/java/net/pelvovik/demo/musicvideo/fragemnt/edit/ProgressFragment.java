/*
 * Shows a progress overlay panel with two toggles, one for elapsed time and one for countdown,
 * plus a confirm button. onCreateView inflates the layout and calls initView, which looks up the
 * views and then wires the click handlers. Each toggle flips its own flag, swaps the backgrounds
 * of its pair of text views between the _w and _y drawables, and passes both current flags to the
 * registered OnClickListener. The confirm button reports to the host through the
 * VideoHandlerListener that onAttach takes from the context.
 */
package net.pelvovik.demo.musicvideo.fragemnt.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.pelvovik.R;
import net.pelvovik.fragment.edit.BaseFragment;
import net.pelvovik.listener.VideoHandlerListener;

public class ProgressFragment extends BaseFragment {

    private VideoHandlerListener mListener;
    private OnClickListener mOnClickListener;

    private LinearLayout mLlJust;
    private TextView mTvJust;
    private TextView mTvJusts;

    private LinearLayout mLlCountdown;
    private TextView mTvCountdown;
    private TextView mTvCountdowns;

    /**
     * Both toggles start off, and each tap on either toggle reports the pair together, so the
     * receiver sees both states at once.
     */
    private boolean mIsJust = false;
    private boolean mIsCountdown = false;



    private void initView() {
        mLlJust = $(R.id.ll_just);
        mTvJust = $(R.id.tv_just);
        mTvJusts = $(R.id.tv_justs);

        mLlCountdown = $(R.id.ll_countdown);
        mTvCountdown = $(R.id.tv_countdown);
        mTvCountdowns = $(R.id.tv_countdowns);

        // Must come after the lookups above, because the handlers it installs use mLlJust and
        // mLlCountdown directly.
        onClick();
    }

    public static ProgressFragment newInstance() {
        return new ProgressFragment();
    }

    private void onClick() {
        $(R.id.btnSure).setOnClickListener(v -> {
            // Skips the report when no host listener has been stored.
            if (mListener != null) {
                mListener.onSure(false);
            }
        });

        mLlJust.setOnClickListener(v -> {
            // Example: the first tap with mIsJust false sets it true and applies the _y
            // backgrounds, and a second tap sets it back to false with the _w backgrounds.
            if (mIsJust) {
                mIsJust = false;
                mTvJust.setBackgroundResource(R.drawable.music_video_progress_time_bg_w);
                mTvJusts.setBackgroundResource(R.drawable.music_video_progress_tips_bg_w);
            } else {
                mIsJust = true;
                mTvJust.setBackgroundResource(R.drawable.music_video_progress_time_bg_y);
                mTvJusts.setBackgroundResource(R.drawable.music_video_progress_tips_bg_y);
            }

            // The listener is optional, and without one a tap only changes the flag and the look.
            if (mOnClickListener != null) {
                mOnClickListener.onTime(mIsJust, mIsCountdown);
            }
        });

        mLlCountdown.setOnClickListener(v -> {
            if (mIsCountdown) {
                mIsCountdown = false;
                mTvCountdown.setBackgroundResource(R.drawable.music_video_progress_time_bg_w);
                mTvCountdowns.setBackgroundResource(R.drawable.music_video_progress_tips_bg_w);
            } else {
                mIsCountdown = true;
                mTvCountdown.setBackgroundResource(R.drawable.music_video_progress_time_bg_y);
                mTvCountdowns.setBackgroundResource(R.drawable.music_video_progress_tips_bg_y);
            }

            if (mOnClickListener != null) {
                mOnClickListener.onTime(mIsJust, mIsCountdown);
            }

        });


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement VideoHandlerListener, or this cast throws
        // ClassCastException and attaching fails.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false so the container adds the returned view itself, and mRoot is set
        // before initView runs its $ lookups.
        mRoot = inflater.inflate(R.layout.fragment_progress, container, false);
        initView();
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Holds a single listener: a later call replaces it, and null stops the onTime reports.
     */
    public void setOnClickListener(OnClickListener onClickListener){
        mOnClickListener = onClickListener;
    }

    public void setTimeBtn(boolean isJust, boolean isCountdown) {
        mIsJust = isJust;
        mIsCountdown = isCountdown;

        // Before onCreateView the views are still null, so only the flags are stored and no
        // backgrounds change.
        if (mLlJust != null) {
            if (mIsJust) {
                mIsJust = false;
                mTvJust.setBackgroundResource(R.drawable.music_video_progress_time_bg_w);
                mTvJusts.setBackgroundResource(R.drawable.music_video_progress_tips_bg_w);
            } else {
                mIsJust = true;
                mTvJust.setBackgroundResource(R.drawable.music_video_progress_time_bg_y);
                mTvJusts.setBackgroundResource(R.drawable.music_video_progress_tips_bg_y);
            }

            if (mIsCountdown) {
                mIsCountdown = false;
                mTvCountdown.setBackgroundResource(R.drawable.music_video_progress_time_bg_w);
                mTvCountdowns.setBackgroundResource(R.drawable.music_video_progress_tips_bg_w);
            } else {
                mIsCountdown = true;
                mTvCountdown.setBackgroundResource(R.drawable.music_video_progress_time_bg_y);
                mTvCountdowns.setBackgroundResource(R.drawable.music_video_progress_tips_bg_y);
            }

        }

    }

    /**
     * Called after every tap on either toggle with both current states.
     */
    public interface OnClickListener {
        void onTime(boolean isJust, boolean isCountdown);
    }
}
