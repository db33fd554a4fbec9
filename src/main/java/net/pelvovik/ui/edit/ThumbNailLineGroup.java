/*
 * Draws the main timeline track. Each scene is a strip whose width is its duration times pixels
 * per second, filled with cached thumbnails one THUMB_WIDTH apart and starting half a screen width
 * in from the left. Thumbnails are decoded on a shared thread pool into ThumbNailCache, and the
 * view redraws on the main thread as each one arrives; loading is triggered by scene changes, zoom
 * and preview position callbacks. Touch goes through a small mode machine: handle drags trim the
 * selected media, a long press drags a scene to reorder it, and taps go to a GestureDetector that
 * hit-tests buttons and scenes. Non-base mode also draws mute, transition and ending buttons that
 * the listener acts on.
 */
package net.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.model.RunnablePriority;
import net.pelvovik.utils.EditThreadPoolUtils;
import net.pelvovik.utils.EditValueUtils;
import net.pelvovik.utils.cache.ThumbNailCache;

/**
 * 主轨缩略图：每个场景按时长画成一段缩略图（每 ITEM_TIME 秒一张，宽 THUMB_WIDTH）。
 * 点击选中场景 → onScene(index)；长按拖动排序 → onLongBegin / onLongSort(新位置, 原位置)；
 * 拖动选中场景的左右把手裁剪 → onLongBegin / onLongUp(是否左边, index)；
 * 非 base 模式下左边的静音按钮 → onMute，封面 → onClickCover，场景之间的转场 → onTransition，末尾片尾 → onEnding。
 */
public class ThumbNailLineGroup extends FrameLayout {

    /**
     * Host callbacks. Besides receiving events, the host is queried for the scroll view, cover,
     * ending and menu state, and the view registers its position listener through it while
     * attached.
     */
    public interface OnThumbNailListener {
        void onMute(boolean mute);

        /** 长按（排序或裁剪）开始；返回 true 表示已处理，不再继续 */
        boolean onLongBegin(int index);

        void onLongSort(int index, int oldIndex);

        void onLongUp(boolean isLeft, int index);

        ThumbHorizontalScrollView getScroll();

        ArrayList<Float> getTimeList();

        int getIndexStartTime(int index);

        CaptionLiteObject getCover();

        boolean isShowMenu();

        boolean isCanvasCover();

        MediaObject getEnding();

        void onEnding();

        void onClickCover();

        void registerPositionListener(PreviewPositionListener listener);

        void unregisterPositionListener(PreviewPositionListener listener);

        void onScene(int index);

        void onTransition(int index);

        void onSaveDraft(int mode);

        void onSeekTo(int position);

        void onLoad(int index, boolean loaded);

        List<Scene> getSceneList();

        void onSaveMediaStep(String step, int mode);
    }

    /**
     * Touch modes: IDLE lets events reach the gesture detector, LEFT and RIGHT trim the selected
     * media, and SORT drags a scene to a new position.
     */
    private static final int MODE_IDLE = 0;
    private static final int MODE_LEFT = 1;
    private static final int MODE_RIGHT = 2;
    private static final int MODE_SORT = 3;
    /** 裁剪后至少保留的时长（秒） */
    private static final float MIN_DURATION = 0.1f;

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mSrcRect = new Rect();
    private final RectF mDstRect = new RectF();
    private final RectF mTmpRect = new RectF();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keys of thumbnails that are queued or decoding. The set is synchronized because pool threads
     * remove keys while the main thread adds them, and add() returning false prevents queuing the
     * same frame twice.
     */
    private final Set<String> mLoading = Collections.synchronizedSet(new HashSet<>());
    private final GestureDetector mGestureDetector;
    private final float mDensity;

    /**
     * Holds the caller's list itself rather than a copy, and addEnding, removeEnding and endSort
     * modify that same list.
     */
    private List<Scene> mSceneList = new ArrayList<>();
    private OnThumbNailListener mListener;
    private int mScreenWidth;
    private boolean mBase = false;
    private boolean mTips = true;
    private boolean mMute = false;
    /**
     * Selected scene index, or -1 for none. setSceneList resets it when it falls outside the new
     * list.
     */
    private int mIndex = -1;
    /**
     * Ending scene added through addEnding. It cannot be picked up for sorting, and sorting keeps
     * it last.
     */
    private Scene mEnding;
    private int mPosition = 0;

    private int mMode = MODE_IDLE;
    private int mTouchIndex = -1;
    private float mDownX;
    private float mLastX;
    /**
     * Pixels the left edge has moved during the current left-handle drag. trim accumulates it, and
     * it is reset at the start and end of the drag.
     */
    private float mTrimLeftLength = 0;
    /**
     * Horizontal offset of the dragged scene from its slot while sorting: current x minus the down
     * x.
     */
    private float mSortOffset = 0;
    private boolean mRegistered = false;

    /**
     * Each preview position update loads thumbnails around the scroll view's current window (mode
     * 1).
     */
    private final PreviewPositionListener mPositionListener = new PreviewPositionListener() {
        @Override
        public void onGetPosition(int position) {
            mPosition = position;
            startLoadPicture(1);
        }
    };

    public ThumbNailLineGroup(Context context) {
        this(context, null);
    }

    public ThumbNailLineGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this enables it so the strips are drawn.
        setWillNotDraw(false);
        mDensity = context.getResources().getDisplayMetrics().density;
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mFillPaint.setColor(0xFF333333);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * mDensity);
        mBorderPaint.setColor(Color.WHITE);
        mHandlePaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(10 * mDensity);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClick(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press only starts sorting when no handle drag is active.
                if (mMode == MODE_IDLE) {
                    beginSort(e.getX());
                }
            }
        });
    }

    // ---------------------------------------------------------------- 设置

    public void setListener(OnThumbNailListener listener) {
        // Switching listeners first unregisters from the old one, so position callbacks never
        // reach two hosts.
        if (mRegistered && mListener != null) {
            mListener.unregisterPositionListener(mPositionListener);
            mRegistered = false;
        }
        mListener = listener;
        registerIfAttached();
    }

    public void setSceneList(List<Scene> sceneList) {
        mSceneList = sceneList == null ? new ArrayList<>() : sceneList;
        if (mIndex >= mSceneList.size()) {
            mIndex = -1;
        }
        invalidate();
    }

    public List<Scene> getSceneList() {
        return mSceneList;
    }

    /** base：只显示缩略图与选中，不画静音、封面、转场、片尾按钮 */
    public void setBase(boolean base) {
        mBase = base;
        invalidate();
    }

    public boolean isBase() {
        return mBase;
    }

    /** 时间轴所在区域的宽度，缩略图从它的一半处开始 */
    public void setScreenWidth(int screenWidth) {
        mScreenWidth = screenWidth;
        invalidate();
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    /** 是否显示时长提示 */
    public void setTips(boolean tips) {
        mTips = tips;
        invalidate();
    }

    public void setIndex(int index) {
        mIndex = index;
        invalidate();
    }

    public int getIndex() {
        return mIndex;
    }

    public void setMute(boolean mute) {
        mMute = mute;
        invalidate();
    }

    public boolean isMute() {
        return mMute;
    }

    /** 片尾场景（已在列表里就只做标记） */
    public void addEnding(Scene scene) {
        mEnding = scene;
        // Adds the scene only when it is missing, so calling twice with the same scene does not
        // duplicate it.
        if (scene != null && !mSceneList.contains(scene)) {
            mSceneList.add(scene);
        }
        invalidate();
    }

    public void removeEnding() {
        if (mEnding != null) {
            mSceneList.remove(mEnding);
            mEnding = null;
            invalidate();
        }
    }

    /** 裁剪左边时，左边界移动的像素 */
    public float getTrimLeftLength() {
        return mTrimLeftLength;
    }

    /** 缩放（ITEM_TIME 改变）后重新排版 */
    public void zoomChange() {
        requestLayout();
        invalidate();
        startLoadPicture(2);
    }

    // ---------------------------------------------------------------- 尺寸

    private float pxPerSecond() {
        // A non-positive ITEM_TIME is treated as 1 to avoid dividing by zero. For example,
        // THUMB_WIDTH 60 and ITEM_TIME 2 give 30 px per second.
        float itemTime = EditValueUtils.ITEM_TIME;
        if (itemTime <= 0) {
            itemTime = 1;
        }
        return EditValueUtils.THUMB_WIDTH / itemTime;
    }

    private float thumbWidth() {
        return Math.max(1f, EditValueUtils.THUMB_WIDTH);
    }

    private float startX() {
        return mScreenWidth / 2f;
    }

    private static MediaObject mediaOf(Scene scene) {
        if (scene == null || scene.getAllMedia() == null || scene.getAllMedia().isEmpty()) {
            return null;
        }
        // Only the first media of a scene supplies thumbnails and trimming.
        return scene.getAllMedia().get(0);
    }

    /** 场景 index 的左、右像素位置 */
    public float[] getItemBounds(int index) {
        // Sums the durations of the preceding scenes. An out-of-range index returns a zero-width
        // pair. For example, scenes of 2 s and 3 s at 30 px/s with startX 540 give index 1 the
        // bounds 600..690.
        float left = startX();
        for (int i = 0; i < index && i < mSceneList.size(); i++) {
            left += mSceneList.get(i).getDuration() * pxPerSecond();
        }
        float right = left;
        if (index >= 0 && index < mSceneList.size()) {
            right = left + mSceneList.get(index).getDuration() * pxPerSecond();
        }
        return new float[]{left, right};
    }

    /** x 所在的场景，没有返回 -1 */
    public int getIndexByX(float x) {
        float left = startX();
        for (int i = 0; i < mSceneList.size(); i++) {
            float right = left + mSceneList.get(i).getDuration() * pxPerSecond();
            // Ranges are half-open, so a point exactly on a boundary belongs to the later scene.
            // Points before startX or after the last scene give -1.
            if (x >= left && x < right) {
                return i;
            }
            left = right;
        }
        return -1;
    }

    private float getLineWidth() {
        float width = 0;
        for (Scene scene : mSceneList) {
            width += scene.getDuration() * pxPerSecond();
        }
        return width;
    }

    // ---------------------------------------------------------------- 缩略图

    /** 加载场景列表的缩略图 */
    public void startLoadPicture(List<Scene> sceneList) {
        if (sceneList != null) {
            mSceneList = sceneList;
        }
        startLoadPicture(0);
    }

    /** 加载可见区域的缩略图（what：0 全部，1 播放中，2 滚动中） */
    public void startLoadPicture(int what) {
        // Mode 0 covers the whole measured width. Other modes load the scroll window widened by
        // half a width on each side, so thumbnails just off screen are ready before they scroll
        // in.
        int[] range = visibleRange(what == 0);
        loadRange(range[0], range[1]);
        // postInvalidate also works when this is called off the main thread.
        postInvalidate();
    }

    /** 拖动时间轴停止后加载 */
    public void startLoadPictureSeek() {
        startLoadPicture(2);
    }

    private int[] visibleRange(boolean all) {
        if (!all && mListener != null && mListener.getScroll() != null) {
            ThumbHorizontalScrollView scroll = mListener.getScroll();
            int w = scroll.getWidth() > 0 ? scroll.getWidth() : mScreenWidth;
            return new int[]{scroll.getScrollX() - w / 2, scroll.getScrollX() + w + w / 2};
        }
        // This full range is also the fallback when no scroll view is available.
        return new int[]{0, (int) (startX() * 2 + getLineWidth())};
    }

    private void loadRange(int from, int to) {
        float left = startX();
        float tw = thumbWidth();
        // Iterates over a copy, so changes to the shared list during the loop do not disturb it.
        for (Scene scene : new ArrayList<>(mSceneList)) {
            float width = scene.getDuration() * pxPerSecond();
            MediaObject media = mediaOf(scene);
            if (media != null) {
                // Steps one thumbnail width at a time, the same as onDraw, so each slot computes
                // the same cache key. Slots lying wholly outside from..to are skipped.
                for (float x = left; x < left + width; x += tw) {
                    if (x + tw < from || x > to) {
                        continue;
                    }
                    final float time = mediaTime(media, (x - left) / pxPerSecond());
                    final String key = cacheKey(media, time);
                    // A frame is queued only when it is neither cached nor already loading. The
                    // key is removed after every attempt, even a failed decode, so a failed frame
                    // is tried again on the next load call.
                    if (getCache(key) == null && mLoading.add(key)) {
                        final String path = media.getMediaPath();
                        final boolean image = media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
                        // 线程池的队列按优先级排序，任务要用 RunnablePriority
                        EditThreadPoolUtils.getInstance().execute(new RunnablePriority(5, () -> {
                            Bitmap bitmap = decode(path, image, time);
                            if (bitmap != null) {
                                try {
                                    // Cache errors are swallowed so that the loading key is still
                                    // released below.
                                    ThumbNailCache.getInstance().addCache(key, bitmap);
                                } catch (RuntimeException ignored) {
                                }
                            }
                            mLoading.remove(key);
                            // The redraw is posted to the main thread, since this runs on a pool
                            // thread.
                            mMainHandler.post(this::invalidate);
                        }));
                    }
                }
            }
            left += width;
        }
    }

    /** 时间轴上相对场景开始 offset 秒处对应的媒体时间（秒） */
    private static float mediaTime(MediaObject media, float offset) {
        // Images use one thumbnail for every slot.
        if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            return 0;
        }
        float speed = media.getSpeed() <= 0 ? 1 : media.getSpeed();
        // Timeline seconds are multiplied by speed: at 2x, 3 s into a scene with trimStart 10
        // reads the frame at 16 s.
        return media.getTrimStart() + offset * speed;
    }

    /**
     * The key combines the path's hash with half-second buckets. Times 3.2 and 3.4 both fall in
     * bucket 6 and share one bitmap, and lookups at draw time rebuild the same key.
     */
    private static String cacheKey(MediaObject media, float time) {
        // 按 0.5 秒取整，相邻缩略图复用
        return String.format(Locale.US, "%d_%d", String.valueOf(media.getMediaPath()).hashCode(),
                (int) (time * 2));
    }

    /**
     * Any runtime error from the cache counts as a miss, so the slot shows the fill colour instead
     * of failing.
     */
    private static Bitmap getCache(String key) {
        try {
            return ThumbNailCache.getInstance().getCache(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Bitmap decode(String path, boolean image, float time) {
        // Target thumbnail width in pixels, used both for sampling images and for scaling video
        // frames.
        int size = (int) thumbWidth();
        if (path == null) {
            return null;
        }
        try {
            if (image) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only pass reads the image size without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sample = 1;
                // Doubles the sample size while a further halving still leaves both sides at least
                // the thumbnail width. A 4000x3000 image with size 60 stops at sample 32, giving
                // about 125x93.
                while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                return BitmapFactory.decodeFile(path, options);
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // Seconds are converted to microseconds. OPTION_CLOSEST_SYNC takes the nearest
                // sync frame rather than an exact one.
                Bitmap frame = retriever.getFrameAtTime((long) (time * 1000000), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // Frames more than twice the thumbnail width are scaled to that width with the
                // height kept in proportion. The full frame is recycled unless createScaledBitmap
                // returned that same bitmap.
                if (frame != null && frame.getWidth() > size * 2) {
                    Bitmap scaled = Bitmap.createScaledBitmap(frame, size, Math.max(1, frame.getHeight() * size / frame.getWidth()), true);
                    if (scaled != frame) {
                        frame.recycle();
                    }
                    return scaled;
                }
                return frame;
            } finally {
                // Released in finally, so the retriever is freed even when setDataSource fails.
                retriever.release();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** 释放 */
    public void recycler() {
        // Pending posted redraws are dropped, and the position listener is unregistered, so
        // position updates stop loading thumbnails.
        mLoading.clear();
        mMainHandler.removeCallbacksAndMessages(null);
        if (mRegistered && mListener != null) {
            mListener.unregisterPositionListener(mPositionListener);
            mRegistered = false;
        }
    }

    // ---------------------------------------------------------------- 绘制

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact width, the view asks for half a screen before the scenes and half a
        // screen after them, so the first and last scenes can scroll to the centre.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = (int) (startX() * 2 + getLineWidth());
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float tw = thumbWidth();
        float left = startX();
        float[] selected = null;
        for (int i = 0; i < mSceneList.size(); i++) {
            Scene scene = mSceneList.get(i);
            float width = scene.getDuration() * pxPerSecond();
            float drawLeft = left;
            // The dragged scene is drawn shifted by the finger offset while the other scenes keep
            // their slots.
            if (mMode == MODE_SORT && i == mTouchIndex) {
                drawLeft = left + mSortOffset;
            }
            MediaObject media = mediaOf(scene);
            int save = canvas.save();
            // Clipping to the strip cuts off the last thumbnail when the duration is not a whole
            // number of thumbnail widths.
            canvas.clipRect(drawLeft, top, drawLeft + width, bottom);
            canvas.drawRect(drawLeft, top, drawLeft + width, bottom, mFillPaint);
            if (media != null) {
                for (float x = drawLeft; x < drawLeft + width; x += tw) {
                    Bitmap bitmap = getCache(cacheKey(media, mediaTime(media, (x - drawLeft) / pxPerSecond())));
                    if (bitmap != null && !bitmap.isRecycled()) {
                        drawCenterCrop(canvas, bitmap, x, top, x + tw, bottom);
                    }
                }
            }
            canvas.restoreToCount(save);
            if (mTips && !mBase && width > 0) {
                canvas.drawText(String.format(Locale.US, "%.1fs", scene.getDuration()), drawLeft + 4 * mDensity,
                        bottom - 4 * mDensity, mTextPaint);
            }
            if (i == mIndex) {
                selected = new float[]{drawLeft, drawLeft + width};
            }
            // Transition buttons sit on the undisplaced boundary after each scene except the last.
            if (!mBase && i < mSceneList.size() - 1) {
                // 转场按钮
                float cx = left + width;
                float r = 8 * mDensity;
                mTmpRect.set(cx - r, (top + bottom) / 2 - r, cx + r, (top + bottom) / 2 + r);
                canvas.drawRoundRect(mTmpRect, 2 * mDensity, 2 * mDensity, mHandlePaint);
            }
            left += width;
        }
        // The selection frame is drawn after all strips, so neighbouring strips cannot paint over
        // it. Its handles sit just outside its edges.
        if (selected != null) {
            canvas.drawRect(selected[0], top, selected[1], bottom, mBorderPaint);
            if (!mBase) {
                float hw = handleWidth();
                canvas.drawRect(selected[0] - hw, top, selected[0], bottom, mHandlePaint);
                canvas.drawRect(selected[1], top, selected[1] + hw, bottom, mHandlePaint);
            }
        }
        if (!mBase) {
            // 左边：静音 / 封面，右边：片尾
            float r = (bottom - top) / 2;
            // The mute circle sits left of startX, its colour showing the mute state. The fill
            // paint's colour is set back afterwards because the strips use the same paint.
            float cx = startX() - r - 8 * mDensity;
            mFillPaint.setColor(mMute ? 0xFFFE5E5E : 0xFF555555);
            canvas.drawCircle(cx, (top + bottom) / 2, r * 0.8f, mFillPaint);
            mFillPaint.setColor(0xFF333333);
            // The add-ending button is drawn only when neither the host nor this view has an
            // ending.
            if (mListener != null && mListener.getEnding() == null && mEnding == null) {
                float ex = startX() + getLineWidth() + r + 8 * mDensity;
                canvas.drawCircle(ex, (top + bottom) / 2, r * 0.6f, mHandlePaint);
            }
        }
    }

    private float handleWidth() {
        return 12 * mDensity;
    }

    private void drawCenterCrop(Canvas canvas, Bitmap bitmap, float l, float t, float r, float b) {
        float dw = r - l, dh = b - t;
        int bw = bitmap.getWidth(), bh = bitmap.getHeight();
        if (bw <= 0 || bh <= 0 || dw <= 0 || dh <= 0) {
            return;
        }
        // Center-crop: the larger scale fills the slot, and the source rect is the centred part of
        // the bitmap that fits. For example, a 120x90 bitmap in a 60x60 slot scales by 0.667 and
        // uses the middle 90x90.
        float scale = Math.max(dw / bw, dh / bh);
        int sw = (int) (dw / scale), sh = (int) (dh / scale);
        int sl = (bw - sw) / 2, st = (bh - sh) / 2;
        mSrcRect.set(sl, st, sl + sw, st + sh);
        mDstRect.set(l, t, r, b);
        canvas.drawBitmap(bitmap, mSrcRect, mDstRect, mBitmapPaint);
    }

    // ---------------------------------------------------------------- 触摸

    private void onClick(float x, float y) {
        if (mListener == null) {
            return;
        }
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float r = (bottom - top) / 2;
        if (!mBase) {
            // Taps before startX only act within two radii plus 8dp of it. The outer part of that
            // band opens the cover when the menu shows and a cover exists; anything else in the
            // band toggles mute. Other taps there are ignored.
            if (x < startX()) {
                if (x >= startX() - 2 * r - 8 * mDensity) {
                    if (mListener.isShowMenu() && mListener.getCover() != null && x < startX() - r - 8 * mDensity) {
                        mListener.onClickCover();
                    } else {
                        mMute = !mMute;
                        invalidate();
                        mListener.onMute(mMute);
                    }
                }
                return;
            }
            float end = startX() + getLineWidth();
            // Past the last scene, only the band next to the end offers the ending, and only when
            // no ending exists yet.
            if (x > end) {
                if (x <= end + 2 * r + 8 * mDensity && mListener.getEnding() == null && mEnding == null) {
                    mListener.onEnding();
                }
                return;
            }
            // 转场按钮
            float left = startX();
            // A tap within 10dp of a boundary between scenes opens that transition and takes
            // priority over selecting the scene.
            for (int i = 0; i < mSceneList.size() - 1; i++) {
                left += mSceneList.get(i).getDuration() * pxPerSecond();
                if (Math.abs(x - left) <= 10 * mDensity) {
                    mListener.onTransition(i);
                    return;
                }
            }
        }
        // In base mode all buttons are skipped. In non-base mode, tapping the selected scene again
        // clears the selection. Taps outside every scene report -1.
        int index = getIndexByX(x);
        if (index == mIndex && index != -1 && !mBase) {
            // 再次点击取消选中
            index = -1;
        }
        mIndex = index;
        invalidate();
        mListener.onScene(index);
    }

    private void beginSort(float x) {
        int index = getIndexByX(x);
        if (mBase || index < 0 || mListener == null) {
            return;
        }
        // The ending scene cannot be picked up for sorting.
        if (mEnding != null && index < mSceneList.size() && mSceneList.get(index) == mEnding) {
            return;
        }
        // The host can veto the drag by returning true.
        if (mListener.onLongBegin(index)) {
            return;
        }
        mMode = MODE_SORT;
        mTouchIndex = index;
        mSortOffset = 0;
        // Stops the parent from intercepting the gesture while a scene is dragged.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
    }

    /** 选中场景的哪个把手：MODE_LEFT / MODE_RIGHT / MODE_IDLE */
    private int hitHandle(float x) {
        if (mBase || mIndex < 0 || mIndex >= mSceneList.size()) {
            return MODE_IDLE;
        }
        float[] b = getItemBounds(mIndex);
        // The hit zone reaches 18dp outside each edge and 6dp inside it, so a handle is easier to
        // grab from outside the selection.
        float hw = handleWidth() * 1.5f;
        if (x >= b[0] - hw && x <= b[0] + hw / 3) {
            return MODE_LEFT;
        }
        if (x >= b[1] - hw / 3 && x <= b[1] + hw) {
            return MODE_RIGHT;
        }
        return MODE_IDLE;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = x;
                mLastX = x;
                int handle = hitHandle(x);
                // A down on a handle starts trimming at once and claims the touch. Any other down
                // falls through to the gesture detector.
                if (handle != MODE_IDLE && mListener != null) {
                    if (mListener.onLongBegin(mIndex)) {
                        return true;
                    }
                    mMode = handle;
                    mTouchIndex = mIndex;
                    mTrimLeftLength = 0;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_LEFT || mMode == MODE_RIGHT) {
                    // Trimming uses per-move deltas; sorting uses the total offset from the down
                    // point.
                    trim(x - mLastX);
                    mLastX = x;
                    return true;
                } else if (mMode == MODE_SORT) {
                    mSortOffset = x - mDownX;
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending a trim reports the side and the scene index. The media were already
                // changed during the moves.
                if (mMode == MODE_LEFT || mMode == MODE_RIGHT) {
                    boolean isLeft = mMode == MODE_LEFT;
                    mMode = MODE_IDLE;
                    int index = mTouchIndex;
                    mTrimLeftLength = 0;
                    invalidate();
                    if (mListener != null) {
                        mListener.onLongUp(isLeft, index);
                    }
                    return true;
                } else if (mMode == MODE_SORT) {
                    endSort(x);
                    return true;
                }
                break;
            default:
                break;
        }
        // Events not consumed by a trim or sort reach the gesture detector, and returning true
        // keeps the rest of the stream coming here.
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /** 拖动把手 dx 像素：改变选中媒体的裁剪范围 */
    public void trim(float dx) {
        if (mTouchIndex < 0 || mTouchIndex >= mSceneList.size()) {
            return;
        }
        MediaObject media = mediaOf(mSceneList.get(mTouchIndex));
        if (media == null) {
            return;
        }
        float speed = media.getSpeed() <= 0 ? 1 : media.getSpeed();
        // Converts pixels to media seconds: 30 px at 30 px/s and 2x speed moves the trim by 2 s.
        float delta = dx / pxPerSecond() * speed;
        float start = media.getTrimStart();
        float end = media.getTrimEnd();
        // An unset end (one not after start) is taken as start plus the scene duration in media
        // time.
        if (end <= start) {
            end = start + media.getDuration() * speed;
        }
        boolean image = media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
        if (mMode == MODE_LEFT) {
            // For images, a left drag changes the end instead of the start, never below
            // MIN_DURATION, and mTrimLeftLength records how far the left edge effectively moved.
            if (image) {
                // 图片：左边向右拖等于缩短
                float newEnd = Math.max(MIN_DURATION, end - delta);
                media.setTimeRange(start, newEnd);
                mTrimLeftLength += (end - newEnd) / speed * pxPerSecond();
            } else {
                // For video, the start stays between 0 and end minus MIN_DURATION.
                float newStart = Math.max(0, Math.min(end - MIN_DURATION, start + delta));
                media.setTimeRange(newStart, end);
                mTrimLeftLength += (newStart - start) / speed * pxPerSecond();
            }
        } else {
            // Right handle: images have no upper bound and video stops at its intrinsic duration.
            // The end always stays at least MIN_DURATION after the start.
            float max = image ? Float.MAX_VALUE : media.getIntrinsicDuration();
            float newEnd = Math.max(start + MIN_DURATION, Math.min(max, end + delta));
            media.setTimeRange(start, newEnd);
        }
        // The width depends on the new durations, so a layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    private void endSort(float x) {
        int oldIndex = mTouchIndex;
        mMode = MODE_IDLE;
        mSortOffset = 0;
        int target = getIndexByX(x);
        // Dropped outside every scene: before the track means first place, after it means last.
        if (target < 0) {
            target = x < startX() ? 0 : mSceneList.size() - 1;
        }
        // With an ending in the list, the target is capped at size - 2 so the ending stays last.
        if (mEnding != null && mSceneList.contains(mEnding)) {
            // 片尾固定在最后
            target = Math.min(target, mSceneList.size() - 2);
        }
        // A lower bound of 0 covers a one-scene list that has an ending, where size - 2 is -1.
        target = Math.max(0, target);
        if (oldIndex >= 0 && oldIndex < mSceneList.size() && target != oldIndex) {
            Scene scene = mSceneList.remove(oldIndex);
            mSceneList.add(target, scene);
        }
        // The moved scene becomes selected. onLongSort fires even when the position did not
        // change, with both indexes equal.
        mIndex = target;
        mTouchIndex = -1;
        invalidate();
        if (mListener != null) {
            mListener.onLongSort(target, oldIndex);
        }
    }

    private void registerIfAttached() {
        // Registration needs both a listener and attachment; whichever arrives second triggers it,
        // and mRegistered prevents a second registration.
        if (!mRegistered && mListener != null && isAttachedToWindow()) {
            mListener.registerPositionListener(mPositionListener);
            mRegistered = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerIfAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching runs the same cleanup as recycler.
        recycler();
    }

    public int getPosition() {
        return mPosition;
    }
}
