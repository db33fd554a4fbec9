/*
 * Lets the user choose where a fixed-length window starts inside a single scene, then hands that
 * scene back with the chosen time range. onCreate reads the scene, window length and start time
 * from the intent and rejects bad input. It then wires the views in initView and loads the video
 * in init, in that order. Scrolling the thumbnail strip seeks the player, and playback scrolls the
 * strip, both meeting in notifyPosition, which colours the time label and feeds registered
 * position listeners. Saving writes the range onto the scene's first media object and returns it
 * as the activity result.
 */
package net.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import strings.StringResolver;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.pelvovik.R;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.ui.edit.ThumbHorizontalScrollView;
import net.pelvovik.ui.edit.ThumbNailLineGroup;
import net.pelvovik.utils.EditThreadPoolUtils;
import net.pelvovik.utils.EditValueUtils;
import net.pelvovik.utils.PathUtils;
import net.pelvovik.utils.ThumbNailDownUtils;
import net.pelvovik.utils.Utils;
import net.pelvovik.utils.WeakDataHolder;
import net.pelvovik.utils.cache.ThumbNailCache;

public class TrimFixedActivity extends BaseActivity {

    /**
     * Intent extra keys shared by newInstance and onCreate: the window length travels as a float,
     * the start time as an int.
     */
    public static final String DURATION = StringResolver.decode("", "");
    public static final String START_TIME = StringResolver.decode("", "");
    /**
     * Keyed by each listener's hashCode, so a listener whose hash matches an existing key replaces
     * it; notifyPosition pushes every position to all entries.
     */
    private final SparseArray<PreviewPositionListener> mPositionListenerList = new SparseArray<>();
    /**
     * Holds only the scene from the intent once onCreate accepts it; onSure reads index 0.
     */
    private final ArrayList<Scene> mSceneList = new ArrayList<>();
    private ThumbHorizontalScrollView mHsvThumb;
    private ThumbNailLineGroup mNailLine;
    private VirtualVideoView mVirtualVideoView;
    /**
     * Length of the window to keep, in the same seconds as Scene.getDuration, which onCreate
     * compares it against.
     */
    private float mTrimDuration;
    private int mStartTime;
    /**
     * Total length in milliseconds: summed by loadVideo, then replaced by the built video's own
     * length in onPlayerPrepared.
     */
    private int mDuration;
    private TextView mTvTrimTime, mTvTotal, mTvCurrent;
    private ImageView mBtnPlay;
    private VirtualVideo mVirtualVideo;

    /**
     * Needs the views bound by initView. The thumbnail cache and thread pool are set up before the
     * strip loads any pictures, then the video is built and sought to the requested start.
     */
    private void init() {
        ThumbNailCache.getInstance().init(PathUtils.getRdThumbNail());
        EditThreadPoolUtils.getInstance().init();
        mTvTrimTime.setText(String.format(Locale.CANADA, StringResolver.decode("", ""), mTrimDuration));
        mNailLine.setSceneList(mSceneList);
        loadVideo();
        seekTo(mStartTime);
        // Posted so the scroll happens after layout, once setThumbWidth has given the strip its
        // width.
        mHsvThumb.post(() -> mHsvThumb.appScrollTo(mHsvThumb.getScrollX(mStartTime), false));
    }

    private void initView() {
        TextView tvSure = $(R.id.btnExport);
        tvSure.setVisibility(View.VISIBLE);
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(getString(R.string.preview_trim));
        tvTitle.setVisibility(View.VISIBLE);
        $(R.id.btnClose).setOnClickListener(v -> onBackPressed());
        tvSure.setText(getString(R.string.save));
        $(R.id.btnExport).setOnClickListener(v -> onSure());
        mHsvThumb = $(R.id.hsv_timeline);
        mNailLine = $(R.id.thumbnail);
        mVirtualVideoView = $(R.id.vvp_video);
        mTvTrimTime = $(R.id.tv_trim_time);
        mTvTotal = $(R.id.tv_total_time);
        mTvCurrent = $(R.id.tv_current_time);
        mBtnPlay = $(R.id.btn_play);
        mBtnPlay.setOnClickListener(v -> play());
        // A user scroll pauses playback first, so the seek below runs for it; while the video
        // plays, scroll events do not seek.
        mHsvThumb.setScrollViewListener((x, scrollStart, scrollEnd) -> {
            if (scrollStart) {
                pause();
            }
            if (!isPlaying()) {
                seekTo(mHsvThumb.getProgress());
                // A finished scroll triggers the seek-specific picture load; intermediate scroll
                // steps request loading with mode 2.
                if (scrollEnd) {
                    mNailLine.startLoadPictureSeek();
                } else {
                    mNailLine.startLoadPicture(2);
                }
                notifyPosition(getCurrentPosition());
            }
        });
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {

            @Override
            public void onPlayerPrepared() {
                // The built video's duration overrides the loadVideo sum and fills the total-time
                // label.
                mDuration = Utils.s2ms(mVirtualVideo.getDuration());
                mNailLine.startLoadPicture(mSceneList);
                mTvTotal.setText(getTime(mDuration));
            }

            @Override
            public void onGetCurrentPosition(float currentPosition) {
                // During playback the strip follows the video: the position is converted to
                // milliseconds, mapped to a scroll offset, then reported through notifyPosition.
                mNailLine.startLoadPicture(1);
                int mseconds = Utils.s2ms(currentPosition);
                mHsvThumb.appScrollTo(mHsvThumb.getScrollX(mseconds), false);
                notifyPosition(mseconds);
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                return super.onPlayerError(what, extra);
            }

            @Override
            public void onPlayerCompletion() {
                // Only the icon resets here; start() rewinds when playback is within 100 ms of the
                // end.
                mBtnPlay.setImageResource(R.drawable.btn_edit_play);
            }
        });
        // Of these callbacks only long-press pauses, seek requests and listener registration act;
        // the rest return fixed values or do nothing.
        mNailLine.setBase(true);
        mNailLine.setListener(new ThumbNailLineGroup.OnThumbNailListener() {

            @Override
            public void onMute(boolean mute) {

            }

            @Override
            public boolean onLongBegin(int curIndex) {
                pause();
                return false;
            }

            @Override
            public void onLongSort(int from, int to) {
                pause();
            }

            @Override
            public void onLongUp(boolean change, int width) {

            }

            @Override
            public ThumbHorizontalScrollView getScroll() {
                return mHsvThumb;
            }

            @Override
            public ArrayList<Float> getTimeList() {
                return null;
            }

            @Override
            public int getIndexStartTime(int index) {
                return 0;
            }

            @Override
            public CaptionLiteObject getCover() {
                return null;
            }

            @Override
            public boolean isShowMenu() {
                return true;
            }

            @Override
            public boolean isCanvasCover() {
                return false;
            }

            @Override
            public MediaObject getEnding() {
                return null;
            }

            @Override
            public void onEnding() {

            }

            @Override
            public void onClickCover() {

            }

            @Override
            public void registerPositionListener(PreviewPositionListener positionListener) {
                if (mPositionListenerList != null) {
                    mPositionListenerList.append(positionListener.hashCode(), positionListener);
                }
            }

            @Override
            public void unregisterPositionListener(PreviewPositionListener positionListener) {
                if (mPositionListenerList != null) {
                    mPositionListenerList.remove(positionListener.hashCode());
                }
            }

            @Override
            public void onScene(int index) {

            }

            @Override
            public void onTransition(int index) {

            }

            @Override
            public void onSaveDraft(int interval) {

            }

            @Override
            public void onSeekTo(int position) {
                seekTo(position);
            }

            @Override
            public void onLoad(int index, boolean loaded) {

            }

            @Override
            public List<Scene> getSceneList() {
                return mSceneList;
            }

            @Override
            public void onSaveMediaStep(String path, int step) {

            }
        });
    }

    /**
     * A VirtualVideo is reused by resetting it, every scene is added and its duration summed, the
     * result is built into the view, and the strip is sized from the sum.
     */
    private void loadVideo() {
        if (mVirtualVideoView == null) {
            return;
        }
        if (mVirtualVideo == null) {
            mVirtualVideo = new VirtualVideo();
        } else {
            mVirtualVideo.reset();
        }
        mVirtualVideoView.reset();
        // Cleared before summing so a repeated load does not add onto the previous total.
        mDuration = 0;
        for (Scene scene : mSceneList) {
            mVirtualVideo.addScene(scene);
            mDuration += Utils.s2ms(scene.getDuration());
        }
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {

        }
        setThumbWidth(mDuration);
    }

    /**
     * The context is cast to Activity to start for a result; onSure answers under the same
     * requestCode.
     */
    public static void newInstance(Context context, Scene scene, float trimDuration, int startTime, int requestCode) {
        Intent intent = new Intent(context, TrimFixedActivity.class);
        intent.putExtra(StringResolver.decode("", ""), scene);
        intent.putExtra(DURATION, trimDuration);
        intent.putExtra(START_TIME, startTime);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * The label turns red when a window starting here would pass the end, e.g. a 3 s window at 8 s
     * of a 10 s scene ends at 11 s, while at 7 s it ends exactly at 10 s and stays white.
     */
    private void notifyPosition(int position) {
        mTvCurrent.setText(getTime(position));
        //检测当前位置是否合法
        if (Utils.ms2s(position) + mTrimDuration > Utils.ms2s(mDuration)) {
            mTvCurrent.setTextColor(Color.RED);
        } else {
            mTvCurrent.setTextColor(Color.WHITE);
        }
        if (mPositionListenerList == null) {
            return;
        }
        // Every registered listener gets the same millisecond position.
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener listener = mPositionListenerList.valueAt(i);
            listener.onGetPosition(position);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The window runs from the current position to that plus mTrimDuration, in seconds; e.g. at
     * 2.5 s with a 3 s window the media gets the range 2.5 to 5.5. A window past the end is
     * refused with a toast and the activity stays open.
     */
    private void onSure() {
        float end = Utils.ms2s(getCurrentPosition()) + mTrimDuration;
        if (end > Utils.ms2s(mDuration)) {
            onToast(getString(R.string.fixed_short));
            return;
        }
        // Only the first media object of the first scene receives the range, and that scene is
        // returned with RESULT_OK.
        Scene media = mSceneList.get(0);
        MediaObject mediaObject = media.getAllMedia().get(0);
        mediaObject.setTimeRange(Utils.ms2s(getCurrentPosition()), end);
        Intent intent = new Intent();
        intent.putExtra(StringResolver.decode("", ""), media);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    private void pause() {
        if (mVirtualVideoView == null) {
            return;
        }
        mVirtualVideoView.pause();
        mBtnPlay.setImageResource(R.drawable.btn_edit_play);
    }

    private void play() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    private void seekTo(int msec) {
        // Clamped to the known length, e.g. -200 becomes 0 and 12000 becomes 10000 when mDuration
        // is 10000.
        msec = Math.max(0, Math.min(msec, mDuration));
        if (mVirtualVideoView != null) {
            mVirtualVideoView.seekTo(Utils.ms2s(msec));
        }
    }

    /**
     * The line is THUMB_WIDTH pixels per ITEM_TIME seconds of video, rounded up; the thumbnail
     * group is one screen width wider than that line.
     */
    private void setThumbWidth(int duration) {
        DisplayMetrics metric = CoreUtils.getMetrics();
        int screenWitdh = metric.widthPixels;
        int width = (int) Math.ceil(
                EditValueUtils.THUMB_WIDTH * (Utils.ms2s(duration) / EditValueUtils.ITEM_TIME));
        mHsvThumb.setDuration(duration);
        mHsvThumb.setLineWidth(width);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mNailLine.getLayoutParams();
        params.width = width + screenWitdh;
        mNailLine.setLayoutParams(params);
    }

    private void start() {
        if (mVirtualVideoView == null) {
            return;
        }
        // Starting within 100 ms of the end first rewinds the player and the strip to zero.
        if (Math.abs(getCurrentPosition() - mDuration) < 100L) {
            seekTo(0);
            mHsvThumb.appScrollTo(mHsvThumb.getScrollX(0), false);
        }
        mVirtualVideoView.start();
        mBtnPlay.setImageResource(R.drawable.btn_edit_pause);
    }

    private void stop() {
        if (mVirtualVideoView != null && mVirtualVideo != null) {
            mVirtualVideoView.stop();
        }
    }

    /**
     * A missing scene, a missing window length (read as -1) or a window longer than the scene
     * finishes the activity before any view is bound, e.g. a 5 s window on a 4 s scene.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_fixed);
        Intent intent = getIntent();
        Scene scene = intent.getParcelableExtra(StringResolver.decode("", ""));
        mTrimDuration = intent.getFloatExtra(DURATION, -1);
        mStartTime = intent.getIntExtra(START_TIME, 0);
        if (scene == null || mTrimDuration < 0 || mTrimDuration > scene.getDuration()) {
            finish();
            return;
        }
        // initView binds the views that init and its callbacks use, so it must come first.
        mSceneList.add(scene);
        initView();
        init();
    }

    /**
     * The view and the video are released and nulled so later pause or seek calls return early;
     * the shared pool, caches and holder set up for this screen are then recycled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        if (mNailLine != null) {
            mNailLine.recycler();
        }
        EditThreadPoolUtils.getInstance().recycler();
        ThumbNailCache.getInstance().recycler();
        ThumbNailDownUtils.getInstance().recycler();
        WeakDataHolder.getInstance().clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also resets the play icon, so returning to the screen shows the paused state.
        pause();
    }

    /**
     * Player position in milliseconds, or 0 once the view has been released.
     */
    public int getCurrentPosition() {
        return mVirtualVideoView != null ?
                Utils.s2ms(mVirtualVideoView.getCurrentPosition()) : 0;
    }

    public boolean isPlaying() {
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }

}
