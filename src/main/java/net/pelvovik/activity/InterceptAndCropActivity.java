/*
 * Lets the user choose a fixed-length time window from one clip and crop and rotate its frame,
 * then returns the chosen rectangles, window start and angle to the calling activity. newInstance
 * packs the clip, window length, original media, preview aspect ratio and container size into an
 * Intent. initIntent turns these into normalized starting rectangles and a one-scene list holding
 * a reset copy of the clip. init and initView then wire the timeline scroll, fixed interception
 * view, crop view and player. Playback callbacks keep the position inside [mTrimStart, mTrimStart
 * + mTrimTime], and onSure maps the crop view's result back into the original media's frame
 * through getCropData.
 */
package net.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import strings.StringDecoder;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.pelvovik.R;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.listener.VideoListener;
import net.pelvovik.ui.ExtSeekBar2;
import net.pelvovik.ui.edit.FixedInterceptionView;
import net.pelvovik.ui.edit.ProportionalCropView;
import net.pelvovik.ui.edit.ThumbHorizontalScrollView;
import net.pelvovik.ui.edit.ThumbNailLineGroup;
import net.pelvovik.utils.EditThreadPoolUtils;
import net.pelvovik.utils.EditValueUtils;
import net.pelvovik.utils.Utils;

/**
 * Implements VideoListener so the timeline widgets can ask for play state, duration and position,
 * and can request seeks and pauses.
 */
public class InterceptAndCropActivity extends BaseActivity implements VideoListener {
    /**
     * Intent extra keys shared by newInstance and initIntent, so both sides always use the same
     * key for each value.
     */
    private static final String MEDIA = StringDecoder.decode("", "");
    private static final String TRIM_TIME = StringDecoder.decode("", "");
    private static final String MEDIA_ORIGINAL = StringDecoder.decode("", "");
    private static final String PREVIEW_ASP = StringDecoder.decode("", "");
    private static final String CONTAINER_WIDTH =
            StringDecoder.decode("", "");
    private static final String CONTAINER_HEIGHT =
            StringDecoder.decode("", "");

    /**
     * Converts the crop view's rectangle, which is relative to the original media's show
     * rectangle, into the container-normalized frame the caller uses. Index 1 of the result is
     * passed through unchanged from getCropRectF.
     */
    private RectF[] getCropData() {
        RectF[] rects = mPcvView.getCropRectF();
        MediaObject m = mSceneList.get(0).getAllMedia().get(0);
        int temAngle = m.getShowAngle();
        RectF originalRectF = mMediaOriginal.getShowRectF();
        // Only a 90 or 270 degree turn swaps width and height. The rectangle is scaled to pixels
        // first because rotating normalized values on a non-square container would distort it.
        // Example: container 1000x500 and rect (0.1,0.2,0.5,0.6) give pixels (100,100,500,300)
        // with centre (300,200); after a 90 degree turn this becomes (200,0,400,400), which
        // normalizes to (0.2,0,0.4,0.8).
        if (temAngle % 180 != 0 && originalRectF != null) {
            //在没有裁剪的时候，原素材发生了旋转，调整旋转背景的位置
            originalRectF.set(originalRectF.left * mContainerWidth,
                    originalRectF.top * mContainerHeight,
                    originalRectF.right * mContainerWidth,
                    originalRectF.bottom * mContainerHeight);
            Matrix matrix = new Matrix();
            matrix.postRotate(temAngle, originalRectF.centerX(), originalRectF.centerY());
            matrix.mapRect(originalRectF, originalRectF);
            originalRectF.set(originalRectF.left / mContainerWidth,
                    originalRectF.top / mContainerHeight,
                    originalRectF.right / mContainerWidth,
                    originalRectF.bottom / mContainerHeight);
        }
        RectF mCropRectF;
        //根截取的起始点对截取点的归一化数据
        if (rects[0] == null) {
            mCropRectF = new RectF(originalRectF);
        } else if (originalRectF == null || originalRectF.isEmpty()) {
            RectF clipRectF = mMediaOriginal.getClipRectF();
            if (clipRectF != null && !clipRectF.isEmpty()) {
                //计算该轴数据是否裁掉了上下左右的部分数据
                float asp = clipRectF.width() / clipRectF.height();
                // The clip is wider than the preview, so it fills the full width and a centred
                // band of the height. Example: asp 2 and mPreviewAsp 1 give heightScale 0.5 and
                // fixedTop 0.25, so a crop top of 0.2 becomes 0.35 and a bottom of 0.8 becomes
                // 0.65.
                if (asp > mPreviewAsp) {
                    float heightScale = mPreviewAsp / asp;
                    float fixedTop = (1 - heightScale) / 2;
                    mCropRectF =
                            new RectF(rects[0].left, rects[0].top * heightScale + fixedTop, rects[0].right,
                                    rects[0].bottom * heightScale + fixedTop);

                } else {
                    // The clip is narrower than the preview, so it fills a centred band of the
                    // width. Example: asp 0.5 and mPreviewAsp 1 give widthScale 0.5 and fixedLeft
                    // 0.25.
                    float widthScale = asp / mPreviewAsp;
                    float fixedLeft = (1 - widthScale) / 2;
                    mCropRectF =
                            new RectF(rects[0].left * widthScale + fixedLeft, rects[0].top,
                                    rects[0].right * widthScale + fixedLeft, rects[0].bottom);
                }
            } else {
                mCropRectF = new RectF(originalRectF);
            }

        } else {
            // Scales the crop rectangle into the original show rectangle and offsets it. Example:
            // an original of (0.1,0.2,0.5,0.6) has width 0.4, so a crop left of 0.5 maps to
            // 0.5*0.4+0.1 = 0.3.
            mCropRectF = new RectF(rects[0].left * originalRectF.width() + originalRectF.left,
                    rects[0].top * originalRectF.height() + originalRectF.top,
                    rects[0].right * originalRectF.width() + originalRectF.left,
                    rects[0].bottom * originalRectF.height() + originalRectF.top);
        }
        return new RectF[]{mCropRectF, rects[1]};
    }

    @Override
    public boolean isPlaying() {
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public int getCurrentPosition() {
        // The player position is converted with Utils.s2ms into the same unit as mTrimStart and
        // mDuration, which it is compared against.
        return mVirtualVideoView != null ?
                Utils.s2ms(mVirtualVideoView.getCurrentPosition()) : 0;
    }

    @Override
    public EditDataHandler getParamHandler() {
        return null;
    }

    /**
     * 是否显示时间轴
     */
    private boolean mShowNailLine = true;
    //==============控件
    /**
     * 截取界面布局
     */
    private RelativeLayout mLlIntercept;
    /**
     * 视频区域布局
     */
    private RelativeLayout mRlVideo;
    /**
     * 截取宽度控件
     */
    private FixedInterceptionView mFivViw;
    /**
     * 视频播放显示区域
     */
    private VirtualVideoView mVirtualVideoView;
    /**
     * 视频播放展示区域
     */
    private ProportionalCropView mPcvView;
    /**
     * 音量布局,图片时,隐藏
     */
    private LinearLayout mLlVolume;
    /**
     * 播放按钮
     */
    private ImageView mBtnPlay;
    /**
     * 鼠标滑动控制类
     */
    private ThumbHorizontalScrollView mHsvThumb;
    /**
     * 时间轴图片显示
     */
    private ThumbNailLineGroup mNailLine;
    /**
     * 截取时间
     */
    private TextView mTvProgress;


    private VirtualVideo mVirtualVideo;
    /**
     * Starting show and crop rectangles worked out in initIntent and handed to mPcvView.init on
     * the first prepare; either one can stay null.
     */
    private RectF mOldShowRectF, mOldCropRectF;
    /**
     * 监听器
     */
    private final SparseArray<PreviewPositionListener> mPositionListenerList = new SparseArray<>();
    /**
     * Width/height ratio of the video container, measured after layout; it stays 1 until then.
     */
    private float mAsp = 1.0f;

    /**
     * Start of the selected window, in the unit Utils.s2ms returns; onSure converts it back with
     * Utils.ms2s.
     */
    private int mTrimStart;
    /**
     * Full clip length. It is first taken from the copied media, then replaced by the player's
     * duration on prepare.
     */
    private int mDuration;

    /**
     * After initIntent succeeds this holds one scene with one media, and every access reads
     * get(0).getAllMedia().get(0).
     */
    private final ArrayList<Scene> mSceneList = new ArrayList<>();

    /**
     * The caller's original media, whose show rectangle, clip rectangle and angle form the
     * reference frame for the input and output rectangles.
     */
    private MediaObject mMediaOriginal;
    /**
     * Preview aspect ratio; it is 0 when not passed, and initIntent may replace it with the clip's
     * aspect ratio.
     */
    private float mPreviewAsp;
    private float mCropAsp;
    /**
     * Container size in pixels; initIntent finishes the activity if either side is below 2. Used
     * to rotate normalized rectangles without distortion.
     */
    private int mContainerWidth, mContainerHeight;

    private int mTrimTime;
    /**
     * The global item time captured at creation, which onSure and onBackPressed write back because
     * init overwrites it through EditValueUtils.setItemTime.
     */
    private float mItemTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercept_and_crop);
        mItemTime = EditValueUtils.ITEM_TIME;
        // initIntent may finish the activity; in that case mSceneList is empty, and skipping
        // initView and init avoids reading it.
        if (initIntent()) {
            return;
        }
        initView();
        init();
    }

    private void init() {
        // Starts the shared edit thread pool, which onDestroy recycles.
        EditThreadPoolUtils.getInstance().init();
        MediaObject m = mSceneList.get(0).getAllMedia().get(0);
        // An image has no timeline, so the trim bar, volume and play button are hidden and
        // mShowNailLine blocks every playback and timeline path.
        if (m.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            //图片隐藏截取时间的部分
            mLlIntercept.setVisibility(View.GONE);
            mLlVolume.setVisibility(View.GONE);
            mBtnPlay.setVisibility(View.GONE);
            mShowNailLine = false;
        } else {
            mFivViw.setShadowColor(Color.parseColor(StringDecoder.decode("", "")));
            // Posted so the interception view is measured before init(mTrimTime). Its returned
            // item time replaces the global value, and the thumbnail line is sized to twice the
            // view's left offset.
            mFivViw.post(() -> {
                float itemTime = mFivViw.init(mTrimTime);
                EditValueUtils.setItemTime(itemTime);
                mNailLine.setScreenWidth((int) (mFivViw.getLeftValue() * 2));
                mNailLine.zoomChange();
            });
            mShowNailLine = true;
            // Uses the duration from the intent for now; onPlayerPrepared recomputes it with the
            // player's duration.
            setThumbWidth(mDuration);
            mNailLine.setSceneList(mSceneList);
        }

        mPcvView.setShadowColor(Color.parseColor(StringDecoder.decode("", "")));

        // Posted so the container has real dimensions before the aspect ratio is taken and the
        // player is built.
        mRlVideo.post(() -> {
            mAsp = (mRlVideo.getWidth() * 1f) / mRlVideo.getHeight();
            loadVideo();
        });
    }


    /**
     * 初始化控件
     */
    private void initView() {
        $(R.id.ivCancel).setOnClickListener(v -> {
            onBackPressed();
        });
        $(R.id.ivSure).setOnClickListener(v -> {
            onSure();
        });
        mLlIntercept = $(R.id.ll_intercept);
        mFivViw = $(R.id.fiv);
        mHsvThumb = $(R.id.hsv_timeline);
        mNailLine = $(R.id.thumbnail);
        mTvProgress = $(R.id.tv_trim_time);
        showProgress();
        mRlVideo = $(R.id.rl_video);
        mVirtualVideoView = $(R.id.vvp_video);
        // Each scroll of the timeline moves the window start while playback is stopped, seeks the
        // player, and refreshes the thumbnails, label and listeners.
        mHsvThumb.setScrollViewListener((scroll, fromUser, isUp) -> {
            if (fromUser) {
                onVideoPause();
            }
            if (!isPlaying()) {
                //预览时间要在mFirstTime 大于3000毫秒才开始记录
                if (mFirstTime > 0 && (System.currentTimeMillis() - mFirstTime) > 3000 ||
                        Math.abs(mHsvThumb.getProgress() - mTrimStart) < 3000) {
                    mTrimStart = mHsvThumb.getProgress();
                }
                // Keeps the window inside the clip. Example: duration 20000, window 5000 and start
                // 17000 clamp to 15000, and the timeline is also scrolled so the cursor stays at
                // the edge.
                if (mTrimStart + mTrimTime > mDuration) {
                    //取getDuration-trimTime，游标始终在最边缘
                    mTrimStart = mDuration - mTrimTime;
                    onSeekTo(mTrimStart, true);
                } else {
                    onSeekTo(mTrimStart, false);
                }
                if (isUp) {
                    //手指离开时要重新加载图片
                    mNailLine.startLoadPictureSeek();
                } else {
                    //此时不再重新加载每一帧,先处理底部标线
                    mNailLine.startLoadPicture(2);
                }
                // The window start moved, so the interception view's progress returns to the
                // window's beginning.
                mFivViw.setProgress(0);
                showProgress();
                notifyPosition(getCurrentPosition());
            }
        });
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            // Ensures the crop view is set up only on the first prepare, even if the player
            // prepares again.
            boolean first = true;

            @Override
            public void onPlayerPrepared() {
                if (first) {
                    // Posted so the crop view has its size. The show rectangle it returns is
                    // applied to the media and refreshed so the preview matches the crop frame.
                    mPcvView.post(() -> {
                        MediaObject m = mSceneList.get(0).getAllMedia().get(0);
                        RectF showRectF = mPcvView.init(mCropAsp, mOldCropRectF, mOldShowRectF, m);
                        m.setShowRectF(showRectF);
                        m.refresh();
                    });
                }
                first = false;
                // For video only: the player's duration replaces the estimate, thumbnails load,
                // the player seeks to the saved start, and mFirstTime starts the 3000 ms window
                // the scroll listener checks.
                if (mShowNailLine) {
                    mDuration = Utils.s2ms(mVirtualVideo.getDuration());
                    setThumbWidth(mDuration);
                    mNailLine.startLoadPicture(mSceneList);
                    onSeekTo(mTrimStart, true);
                    mFirstTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onGetCurrentPosition(float cp) {
                if (mShowNailLine) {
                    mNailLine.startLoadPicture(1);
                    int second = Utils.s2ms(cp);
                    //当播放时间超出截取范围，seek回起点
                    if (second < mTrimStart) {
                        onSeekTo(mTrimStart, true);
                    } else if (second > mTrimStart + mTrimTime) {
                        onSeekTo(mTrimStart, false);
                    }
                    mFivViw.setProgress(second - mTrimStart);
                    notifyPosition(second);
                }
            }

            @Override
            public void onPlayerCompletion() {

            }
        });
        mNailLine.setBase(true);
        // Most callbacks are no-ops. Seeks are forwarded without scrolling, long presses pause,
        // and the scroll view, scene list and position listener registration are exposed.
        mNailLine.setListener(new ThumbNailLineGroup.OnThumbNailListener() {
            @Override
            public void onSaveDraft(int cur) {
            }

            @Override
            public void onSaveMediaStep(String path, int duration) {

            }

            @Override
            public void onSeekTo(int curTime) {
                InterceptAndCropActivity.this.onSeekTo(curTime, false);

            }

            @Override
            public void onLongSort(int oldPosition, int newPosition) {
                onVideoPause();
            }

            @Override
            public boolean onLongBegin(int position) {
                onVideoPause();
                return false;
            }

            @Override
            public void onLongUp(boolean notify, int old) {

            }

            @Override
            public int getIndexStartTime(int position) {
                return 0;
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
            public void onClickCover() {

            }


            @Override
            public void onLoad(int current, boolean next) {

            }

            @Override
            public void registerPositionListener(PreviewPositionListener listener) {
                if (mPositionListenerList != null) {
                    // Listeners with equal hash codes share one slot, and the later one replaces
                    // the earlier.
                    mPositionListenerList.append(listener.hashCode(), listener);
                }

            }

            @Override
            public void unregisterPositionListener(PreviewPositionListener listener) {
                if (mPositionListenerList != null) {
                    mPositionListenerList.remove(listener.hashCode());
                }
            }

            @Override
            public boolean isShowMenu() {
                return true;
            }

            @Override
            public CaptionLiteObject getCover() {
                return null;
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
            public void onScene(int index) {
            }

            @Override
            public void onTransition(int index) {

            }

            @Override
            public void onMute(boolean mute) {

            }

            @Override
            public List<Scene> getSceneList() {
                return mSceneList;
            }

        });
        mPcvView = $(R.id.pcv);
        mPcvView.setListener(new ProportionalCropView.OnProportionalListener() {
            // Play state captured on touch down, because onDown pauses; onClick uses it to toggle.
            boolean isPlaying;

            @Override
            public void onDown() {
                isPlaying = isPlaying();
                onVideoPause();
            }

            @Override
            public int[] getMediaSize() {
                MediaObject m = mSceneList.get(0).getAllMedia().get(0);
                return new int[]{m.getWidth(), m.getHeight()};
            }

            @Override
            public int getAngle() {
                // Rounds down to a multiple of 90, for example 135 gives 90.
                return (mSceneList.get(0).getAllMedia().get(0).getShowAngle() / 90) * 90;
            }

            // Applies each change of the crop view's show rectangle to the media at once so the
            // preview follows the drag.
            @Override
            public void onChange(RectF rectF) {
                MediaObject o = mSceneList.get(0).getAllMedia().get(0);
                o.setShowRectF(rectF);
                o.refresh();
            }

            @Override
            public void onClick() {
                // A tap resumes playback only if it was stopped at touch down; if it was playing,
                // onDown already paused it.
                if (mShowNailLine) {
                    if (isPlaying) {
                        onVideoPause();
                    } else {
                        onVideoStart();
                    }
                }
            }
        });
        // Rotates the preview media in 90 degree steps, wrapping 270 to 0. onSure adds the
        // original angle back.
        $(R.id.btn_rotate).setOnClickListener(v -> {
            MediaObject m = mSceneList.get(0).getAllMedia().get(0);
            int oldAngle = m.getShowAngle();
            m.setShowAngle((oldAngle + 90) % 360);
            m.refresh();
        });
        mLlVolume = $(R.id.ll_volume);
        ExtSeekBar2 esbVolume = $(R.id.bar_volume);
        esbVolume.setHidePrompt();
        esbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user-driven changes are applied, and only once the player exists; loadVideo
                // starts the factor at 0.
                if (b && mVirtualVideo != null) {
                    mVirtualVideo.setOriginalMixFactor(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mBtnPlay = $(R.id.btn_play);
        mBtnPlay.setOnClickListener(view -> {
            if (mShowNailLine) {
                onVideoStart();
            }
        });
    }

    @Override
    public void onSeekTo(int progress, boolean s) {
        int max = Math.max(0, Math.min(progress, mDuration));
        if (mVirtualVideoView != null) {
            mVirtualVideoView.seekTo(Utils.ms2s(max));
        }
        if (s) {
            seekAndScroll(progress);
        }
    }

    /**
     * Creates the player model on first use and resets it otherwise, applies the measured aspect
     * ratio to both view and model, adds the single scene and builds into the view.
     * onPlayerPrepared runs after this.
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
        mVirtualVideoView.setPreviewAspectRatio(mAsp);
        mVirtualVideo.setPreviewAspectRatio(mAsp);

        mVirtualVideoView.setBackgroundColor(android.graphics.Color.parseColor(StringDecoder.decode("", "")));
        mVirtualVideo.addScene(mSceneList.get(0));
        mVirtualVideo.setOriginalMixFactor(0);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
        }
    }

    /**
     * The context is cast to Activity, so callers must pass one. The result arrives in the
     * caller's onActivityResult with requestCode.
     */
    public static void newInstance(Context context, MediaObject media, int trimTime,
                                   MediaObject mediaOriginal, float previewAsp,
                                   int containerWidth, int containerHeight,
                                   int requestCode) {
        Intent intent = new Intent(context, InterceptAndCropActivity.class);
        intent.putExtra(MEDIA, media);
        intent.putExtra(TRIM_TIME, trimTime);
        intent.putExtra(MEDIA_ORIGINAL, mediaOriginal);
        intent.putExtra(PREVIEW_ASP, previewAsp);
        intent.putExtra(CONTAINER_WIDTH, containerWidth);
        intent.putExtra(CONTAINER_HEIGHT, containerHeight);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    private void notifyPosition(int position) {
        if (mPositionListenerList == null) {
            return;
        }
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            // Sends the position to every registered listener in key order.
            mPositionListenerList.valueAt(i).onGetPosition(position);
        }
    }

    /**
     * 初始化意图
     *
     * @return true:意图错误, false:正常
     */
    private boolean initIntent() {
        Intent intent = getIntent();
        MediaObject mediaObject = intent.getParcelableExtra(MEDIA);

        if (mediaObject == null) {
            finish();
            return true;
        }
        mTrimStart = Utils.s2ms(mediaObject.getTrimStart());
        // Without an explicit length, the window covers the clip's duration without speed.
        mTrimTime = intent.getIntExtra(TRIM_TIME, Utils.s2ms(mediaObject.getDurationNoneSpeed()));
        mMediaOriginal = intent.getParcelableExtra(MEDIA_ORIGINAL);
        mPreviewAsp = intent.getFloatExtra(PREVIEW_ASP, 0);
        mContainerWidth = intent.getIntExtra(CONTAINER_WIDTH, 1);
        mContainerHeight = intent.getIntExtra(CONTAINER_HEIGHT, 1);
        if (mMediaOriginal == null || mContainerWidth < 2 || mContainerHeight < 2) {
            finish();
            return true;
        }

        // The crop aspect ratio comes from the original clip rectangle if there is one. Otherwise
        // it comes from the show rectangle: its normalized width/height times the preview ratio
        // gives the real ratio, for example 0.5/1 * 16/9 ≈ 0.89. Failing both, it uses the pixel
        // size.
        RectF clipRectF = mMediaOriginal.getClipRectF();
        if (clipRectF != null && !clipRectF.isEmpty()) {
            //裁剪区域的新宽高比
            mCropAsp = clipRectF.width() / clipRectF.height();
        } else {
            //没有裁剪过的素材，采用设置的showRectF
            RectF showRectF = mMediaOriginal.getShowRectF();
            if (showRectF != null && !showRectF.isEmpty()) {
                mCropAsp = (showRectF.width() / showRectF.height()) * mPreviewAsp;
            } else {
                mCropAsp = mMediaOriginal.getWidth() * 1f / mMediaOriginal.getHeight();
            }
        }
        int originalAngle = mMediaOriginal.getShowAngle();

        // mOldShowRectF is set only when the incoming clip already has a show rectangle that
        // differs from the original's.
        RectF showRectF = mediaObject.getShowRectF();
        RectF originalRectF;
        if (showRectF != null && !showRectF.isEmpty()) {
            //原始旋转背景相块位置
            originalRectF = mMediaOriginal.getShowRectF();
            //正背景之间的角度
            int temAngle = (mediaObject.getShowAngle() - originalAngle) / 90 * 90;
            if (temAngle % 180 != 0 && originalRectF != null) {
                //在没有裁剪的时候，原素材发生了旋转，调整旋转背景的位置
                originalRectF.set(originalRectF.left * mContainerWidth,
                        originalRectF.top * mContainerHeight,
                        originalRectF.right * mContainerWidth,
                        originalRectF.bottom * mContainerHeight);
                Matrix matrix = new Matrix();
                matrix.postRotate(temAngle, originalRectF.centerX(), originalRectF.centerY());
                matrix.mapRect(originalRectF, originalRectF);
                originalRectF.set(originalRectF.left / mContainerWidth,
                        originalRectF.top / mContainerHeight,
                        originalRectF.right / mContainerWidth,
                        originalRectF.bottom / mContainerHeight);
            }

            if (!showRectF.equals(originalRectF)) {
                // An empty or full-frame original rectangle gives no reference frame, so the show
                // rectangle is unmapped using the letterbox band of the clip rectangle instead.
                if (originalRectF == null || originalRectF.isEmpty()
                        || originalRectF.width() == originalRectF.height() && originalRectF.width() == 1) {
                    //根截取的起始点对截取点的归一化数据
                    //该轴数据有全轴和全背景时为null情况
                    RectF clipRectF1 = mMediaOriginal.getClipRectF();
                    if (clipRectF1 != null && !clipRectF1.isEmpty()) {
                        //计算该轴数据是否裁掉了上下左右的部分数据
                        float asp = clipRectF1.width() / clipRectF1.height();
                        // When no preview ratio was passed, the clip's own ratio is used, so the
                        // mapping scale becomes 1.
                        if (mPreviewAsp == 0) {
                            mPreviewAsp = asp;
                        }
                        // Inverse of the vertical band mapping in getCropData. Example: asp 2 and
                        // mPreviewAsp 1 give fixScale 0.5 and fixedTop 0.25, so a show top of 0.35
                        // returns to 0.2.
                        if (asp > mPreviewAsp) {
                            float fixScale = mPreviewAsp / asp;
                            float fixedTop = (1 - fixScale) / 2;

                            mOldShowRectF =
                                    new RectF(showRectF.left, (showRectF.top - fixedTop) / fixScale,
                                            showRectF.right, (showRectF.bottom - fixedTop) / fixScale);
                        } else {
                            float fixScale = asp / mPreviewAsp;
                            float fixedLeft = (1 - fixScale) / 2;
                            mOldShowRectF =
                                    new RectF((showRectF.left - fixedLeft) / fixScale, showRectF.top,
                                            (showRectF.right - fixedLeft) / fixScale, showRectF.bottom);
                        }
                    }

                } else {
                    //根截取的起始点对截取点的归一化数据
                    mOldShowRectF =
                            new RectF((showRectF.left - originalRectF.left) / originalRectF.width(),
                                    (showRectF.top - originalRectF.top) / originalRectF.height(),
                                    (showRectF.right - originalRectF.left) / originalRectF.width(),
                                    (showRectF.bottom - originalRectF.top) / originalRectF.height());

                }


            }

        }

        //在不考虑原始素材裁剪的情况下，已裁剪的归一化数据
        RectF clipRectF2 = mediaObject.getClipRectF();
        // The clip rectangle is in pixels and is normalized by the media size. Example:
        // (100,0,500,360) on 1000x720 gives (0.1,0,0.5,0.5).
        if (clipRectF2 != null && !clipRectF2.isEmpty()) {
            mOldCropRectF = new RectF(clipRectF2.left / mediaObject.getWidth(),
                    clipRectF2.top / mediaObject.getHeight(),
                    clipRectF2.right / mediaObject.getWidth(),
                    clipRectF2.bottom / mediaObject.getHeight());
        }
        // The preview plays mediaObject.copy() with the clip removed, time ranges set to 0, speed
        // 1 and alpha 1. Its angle is stored relative to the original and rounded to 90.
        MediaObject object = mediaObject.copy();
        object.setClipRectF(null);
        object.setTimeRange(0, 0);
        object.setSpeed(1f);
        object.setAlpha(1.0f);
        object.setTimelineRange(0, 0);
        object.setShowAngle((object.getShowAngle() - originalAngle) / 90 * 90);
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(object);
        mSceneList.add(scene);

        mDuration = Utils.s2ms(object.getDuration());
        return false;
    }

    /**
     * 滑动seek
     */
    private void seekAndScroll(int position) {
        position = Math.max(0, position);
        mHsvThumb.appScrollTo(mHsvThumb.getScrollX(position), false);
    }

    /**
     * Returns both crop rectangles, the window start converted with Utils.ms2s, and the absolute
     * angle. The angle is not wrapped, so 270 + 180 gives 450.
     */
    private void onSure() {
        EditValueUtils.setItemTime(mItemTime);
        Intent intent = new Intent();
        RectF[] cropData = getCropData();
        intent.putExtra(StringDecoder.decode("", ""), cropData[0]);
        intent.putExtra(StringDecoder.decode("", ""), cropData[1]);
        intent.putExtra(StringDecoder.decode("", ""), Utils.ms2s(mTrimStart));
        MediaObject m = mSceneList.get(0).getAllMedia().get(0);
        int temAngle = m.getShowAngle() + mMediaOriginal.getShowAngle();
        intent.putExtra(StringDecoder.decode("", ""), temAngle);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    private void onVideoStart() {
        if (mVirtualVideoView == null) {
            return;
        }
        int currentPosition = getCurrentPosition();
        // When playback sits within 100 of the end, the timeline is scrolled back to 0 before
        // starting.
        if (Math.abs(currentPosition - mDuration) < 100) {
            seekAndScroll(0);
        }
        mVirtualVideoView.start();
        mBtnPlay.setVisibility(View.GONE);

    }

    /**
     * 暂停方法
     */
    @Override
    public void onVideoPause() {
        if (mVirtualVideoView == null) {
            return;
        }
        mVirtualVideoView.pause();
        // The play button reappears only for video, since images never play.
        mBtnPlay.setVisibility(mShowNailLine ? View.VISIBLE : View.GONE);
    }

    /**
     * 停止
     */
    private void stop() {
        // Stops only when both the view and the model exist, meaning a build was attempted.
        if (mVirtualVideoView != null && mVirtualVideo != null) {
            mVirtualVideoView.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Stops playback before the view is cleaned up and the model released. Nulling both lets
        // later callbacks hit the existing null checks.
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
        // Balances the thread pool init made in init.
        EditThreadPoolUtils.getInstance().recycler();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Restores the global item time that init replaced.
        EditValueUtils.setItemTime(mItemTime);
    }

    /**
     * 设置时间轴总长度
     */
    private void setThumbWidth(int duration) {
        // 起点左移半个item距离，那么结束点拉长半个item距离
        int screenWidth = (int) (mFivViw.getLeftValue() * 2);
        mNailLine.setScreenWidth(screenWidth);
        //总长度*缩放级别*每个宽度
        int temZoom = (int) Math.ceil(duration * 1.0f / Utils.s2ms(EditValueUtils.ITEM_TIME) * EditValueUtils.THUMB_WIDTH);
        mHsvThumb.setDuration(duration);
        mHsvThumb.setLineWidth(temZoom);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mNailLine.getLayoutParams();
        layoutParams.width = screenWidth + temZoom;
        mNailLine.setLayoutParams(layoutParams);
    }

    private void showProgress() {
        // Builds the label from the window start and length converted with Utils.ms2s.
        // Locale.CHINA keeps the number format independent of the device locale.
        String s = String.format(Locale.CHINA, StringDecoder.decode("", ""), Utils.ms2s(mTrimStart));
        s += StringDecoder.decode("", "");
        s += String.format(Locale.CHINA, StringDecoder.decode("", ""), Utils.ms2s(mTrimTime));
        mTvProgress.setText(s);
    }

    /**
     * Time of the first prepare. It is 0 until then, and the scroll listener reads it.
     */
    private long mFirstTime = 0;
}
