/*
 * Lets the user pick the kept part of a MediaObject passed in the launching Intent, and returns it
 * as an activity result. onMusictTrim starts the screen for a result. onCreate reads the media,
 * converts its intrinsic duration and trim points with Utils.s2ms, and seeds the range bar. Every
 * bar change goes through setRange, which clamps and checks the range and refreshes the three time
 * labels. onSure checks the bar's final values again, writes them back with Utils.ms2s and
 * finishes with RESULT_OK.
 */
package net.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;

import decoder.StringDecoder;

import net.pelvovik.R;
import net.pelvovik.ui.RangeSeekBar;
import net.pelvovik.ui.extrangseekbar.TrimRangeSeekbarPlus;
import net.pelvovik.utils.Utils;

/**
 * Trims a music or media file: the two handles of the range bar choose the kept part (ms); "sure" gives back
 * the media with that time range, "cancel" nothing.
 */
public class TrimMediaActivity extends BaseActivity {

    static final String PARAM_MEDIA = "media";
    /** The least length kept, ms. */
    static final int MIN_DURATION = 1000;

    private MediaObject mMediaObject;
    private TrimRangeSeekbarPlus mRangeSeekBar;
    private TextView mTvFront, mTvBehind, mTvRemain;
    private int mStart, mEnd;

    /**
     * The context must be an Activity, because it is cast to start the screen for a result; the
     * result arrives in that activity's onActivityResult under requestCode.
     */
    public static void onMusictTrim(Context context, MediaObject mediaObject, int requestCode) {
        Intent intent = new Intent(context, TrimMediaActivity.class);
        intent.putExtra(PARAM_MEDIA, mediaObject);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMediaObject = getIntent().getParcelableExtra(PARAM_MEDIA);
        // Without media there is nothing to trim, so the screen closes before inflating its layout
        // and sets no result.
        if (mMediaObject == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_trim_meida);
        mTvFront = $(R.id.tvInterceptFrontTime);
        mTvBehind = $(R.id.tvInterceptBehindTime);
        mTvRemain = $(R.id.tvRemainDuration);
        mRangeSeekBar = $(R.id.m_extRangeSeekBar);
        int duration = Utils.s2ms(mMediaObject.getIntrinsicDuration());
        mStart = Utils.s2ms(mMediaObject.getTrimStart());
        // A trim end of zero or less counts as unset and means the end of the media; for example,
        // trimEnd 0 on media of 8000 ms gives mEnd 8000.
        mEnd = mMediaObject.getTrimEnd() > 0 ? Utils.s2ms(mMediaObject.getTrimEnd()) : duration;
        mRangeSeekBar.setDuration(duration);
        mRangeSeekBar.setHandleValue(mStart, mEnd);
        mRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, int minValue, int maxValue) {
                // A range that setRange refuses is ignored here, so mStart and mEnd keep the last
                // valid range while the bar may show a shorter one.
                setRange(minValue, maxValue);
            }

            @Override
            public void onActionDown(int progress) {
            }

            @Override
            public void onPlay(int progress) {
            }
        });
        // Both cancel buttons leave without calling setResult, so the caller gets RESULT_CANCELED
        // and the media keeps its old range.
        $(R.id.ebtnCancel).setOnClickListener(v -> onBackPressed());
        $(R.id.public_menu_cancel).setOnClickListener(v -> onBackPressed());
        $(R.id.ebtnSure).setOnClickListener(v -> onSure());
        $(R.id.public_menu_sure).setOnClickListener(v -> onSure());
        // Fills the three labels for the starting range; if that range is too short, the labels
        // stay empty until a valid change arrives.
        setRange(mStart, mEnd);
    }

    /** Keeps [start, end] (ms) inside the media and at least {@link #MIN_DURATION} long; false when it can't. */
    boolean setRange(int start, int end) {
        // The least length is the shorter of MIN_DURATION and the media, so media under a second
        // can only be kept whole: for 600 ms, start 0 and end 600 pass, but start 100 fails. For
        // 10000 ms, start -200 and end 700 clamp to 0 and 700, and 700 < 1000 returns false with
        // the state untouched.
        int duration = Utils.s2ms(mMediaObject.getIntrinsicDuration());
        start = Math.max(0, start);
        end = Math.min(duration, end);
        if (end - start < Math.min(MIN_DURATION, duration)) {
            return false;
        }
        mStart = start;
        mEnd = end;
        mTvFront.setText(getTime(mStart));
        mTvBehind.setText(getTime(mEnd));
        mTvRemain.setText(getTime(mEnd - mStart));
        return true;
    }

    int getStart() {
        return mStart;
    }

    int getEnd() {
        return mEnd;
    }

    /** Gives back the media trimmed to the bar's range; a range under {@link #MIN_DURATION} is refused. */
    void onSure() {
        // Reads the bar again instead of trusting mStart and mEnd, because the listener drops
        // invalid ranges while the bar can still show one.
        if (!setRange(mRangeSeekBar.getMinValue(), mRangeSeekBar.getMaxValue())) {
            onToast(getString(R.string.select_media_limit));
            return;
        }
        // The range is written back to the media only after it has passed the check, converted
        // from ms by Utils.ms2s.
        mMediaObject.setTimeRange(Utils.ms2s(mStart), Utils.ms2s(mEnd));
        Intent data = new Intent();
        // the callers read the media under their hidden key
        data.putExtra(StringDecoder.decode("", ""), mMediaObject);
        setResult(RESULT_OK, data);
        finish();
    }
}
