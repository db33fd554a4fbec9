/*
 * Shows the trim range of one media object as a thumbnail strip with a range seek bar and keeps
 * start, end and length labels in step with the user's drag. The media object comes from the
 * fragment arguments in onAttach; onCreateView binds the views and then runs init, which backs out
 * when no media was given. init reads the stored trim start and end, converts them with
 * MediaUtils.floatToMillis, and after layout hands the seek bar the speed-adjusted duration and
 * the selected range. The seek bar listener tracks the touch state from beginTouch and refreshes
 * the labels from the seek bar's selected minimum and maximum.
 */
package net.dalrivio.publik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import StringResolver.StringDecoder;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import net.dalrivio.publik.R;
import net.dalrivio.publik.ui.VideoThumbNailAlterView;
import net.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;
import net.dalrivio.publik.ui.extrangseekbar.TrimRangeSeekbarPlus;

import app.media5.MediaUtils;
import app.media5.TimeFormatter;

/**
 * ================================================
 * 裁剪
 * <p>
 */
public class MediaTrimFragment extends BaseFragment {
    /**
     * Argument key under which the media object is stored.
     */
    private static final String MEDIA_ARG_KEY = StringDecoder.decode("", "");

    private MediaObject mediaObject;
    /**
     * Length the seek bar spans: intrinsic duration divided by speed, converted by floatToMillis.
     */
    private int duration = 0;
    /**
     * 按下seekbar之后是否正在拖动，单独处理
     */
    private boolean dragging;
    // 裁剪开始和结束时间
    public float trimStart = 0.0f;
    /**
     * Both are read from the media in init and converted by floatToMillis before reaching the seek
     * bar and labels.
     */
    public float trimEnd = 0.0f;
    private TextView startText;
    private TextView endText;
    private TextView durationText;
    private VideoThumbNailAlterView thumbnailView;
    private TrimRangeSeekbarPlus rangeSeekBar;

    public interface TrimListener2 {
    }

    @Override
    public int onBackPressed() {
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vepub_fragment_media_trim, container, false);
        initView();
        init();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // When the key is absent this leaves mediaObject null, and init then backs out.
            mediaObject = getArguments().getParcelable(MEDIA_ARG_KEY);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the thumbnail view's resources; nulling it keeps a repeat call from releasing
        // twice.
        if (thumbnailView != null) {
            thumbnailView.release();
            thumbnailView = null;
        }
    }


    /**
     * The length label is end minus start, e.g. 2000 and 5500 give 3500.
     */
    public void updateTimeTexts(long start, long end) {
        startText.setText(formatTime(start));
        endText.setText(formatTime(end));
        durationText.setText(formatTime(end - start));
    }

    private String formatTime(long time) {
        // Negative values, such as an end before the start, show as 0.
        time = Math.max(0, time);
        return TimeFormatter.formatTimeCompact(time, true, true);
    }

    private void initView() {
        ((TextView) $(R.id.tvBottomTitle)).setText(getString(R.string.preview_trim));
        $(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        $(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        startText = $(R.id.tv_start);
        endText = $(R.id.tv_end);
        durationText = $(R.id.tv_duration);
        thumbnailView = $(R.id.split_videoview);
        rangeSeekBar = $(R.id.m_extRangeSeekBar);
    }

    private void init() {
        // Without media nothing can be loaded, so the fragment closes and the rest of setup is
        // skipped.
        if (mediaObject == null) {
            onBackPressed();
            return;
        }
        trimStart = mediaObject.getTrimStart();
        trimEnd = mediaObject.getTrimEnd();
        // Posted so the thumbnail view has its size before media is loaded into it.
        thumbnailView.post(new Runnable() {
            @Override
            public void run() {
                loadMedia(mediaObject);
            }
        });
        updateTimeTexts(MediaUtils.floatToMillis(trimStart), MediaUtils.floatToMillis(trimEnd));
        // E.g. an intrinsic duration of 10 at speed 2.0 gives 5 before conversion.
        float isduration = (float) mediaObject.getIntrinsicDuration() / mediaObject.getSpeed();
        duration = MediaUtils.floatToMillis(isduration);

        rangeSeekBar.setHorizontalFadingEdgeEnabled(false);
        rangeSeekBar.setMoveMode(true);
        rangeSeekBar.setOnRangSeekBarChangeListener(new RangSeekBarBase.RangeSeekBarListener() {
            // Action from the last beginTouch; it is reset to 0 after each values-changed event.
            private int mTouchState;

            @Override
            public boolean beginTouch(int action) {
                mTouchState = action;
                // Any nonzero action counts as handled.
                return mTouchState != 0;
            }

            @Override
            public void rangeSeekBarValuesChanged(long minValue, long maxValue, long currentValue) {
                // States 1 and 2 refresh the labels, 2 also marks dragging and 3 clears it; the
                // reset stops a stale state from applying to the next event.
                switch (mTouchState) {
                    case 1:
                        updateTimeTexts(rangeSeekBar.getSelectedMinValue(), rangeSeekBar.getSelectedMaxValue());
                        break;
                    case 2:
                        dragging = true;
                        updateTimeTexts(rangeSeekBar.getSelectedMinValue(), rangeSeekBar.getSelectedMaxValue());
                        break;
                    case 3:
                        dragging = false;
                        break;
                    default:
                        break;
                }
                mTouchState = 0;
            }

            @Override
            public void rangeSeekBarValuesChanging(long value) {
                // Labels follow the thumbs live only in states 1 and 2, and the state is kept for
                // the final values-changed call.
                switch (mTouchState) {
                    case 1:
                    case 2:
                        long start = rangeSeekBar.getSelectedMinValue();
                        long end = rangeSeekBar.getSelectedMaxValue();
                        updateTimeTexts(start, end);
                        break;
                    default:
                        break;
                }
            }
        });
        // Posted so the seek bar is laid out before it gets the duration, the selected range and
        // the progress at the trim start.
        rangeSeekBar.post(new Runnable() {
            @Override
            public void run() {
                rangeSeekBar.setDuration(duration);
                rangeSeekBar.setSelectedRange(MediaUtils.floatToMillis(trimStart),
                        MediaUtils.floatToMillis(trimEnd));
                rangeSeekBar.setProgress(MediaUtils.floatToMillis(trimStart));
            }
        });

    }

    /**
     * Wraps the single media object in a scene inside a new VirtualVideo so the thumbnail view can
     * render it at 1.0.
     */
    private void loadMedia(MediaObject mediaObject) {
        thumbnailView.setPreviewEnabled(true);
        VirtualVideo virtualVideo = new VirtualVideo();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(mediaObject);
        virtualVideo.addScene(scene);
        thumbnailView.setVideo(1.0f, virtualVideo);
        thumbnailView.refresh();

    }
}
