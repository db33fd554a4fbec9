package net.dalrivio.publik.ui.edit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;

import androidx.core.content.ContextCompat;

import app.dialog.TouchProgressListener;
import app.editor.EditData;
import app.media5.AppInitializer;
import app.media5.BitmapTools;
import app.media5.MediaUtils;
import app.media5.Scale;
import app.media5.TimeFormatter;

import cache.BitmapCache;

import codec.StringDecoder;

import com.alvaza.VirtualVideo;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import listener.LineCallback;
import listener.SceneCallback;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.ThumbnailRequest;
import net.dalrivio.publik.ui.SubInfo;
import net.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;
import net.dalrivio.publik.widgets.TimelineHorizontalScrollView;

import video.loader.PrioritizedTask;
import video.loader.VideoLoader;

public class ThumbNailLines extends RangSeekBarBase {
    /**
     * Created lazily by animateSelection as a 0 to 1 run over 500 ms; its fraction is copied into
     * animFraction, which onDraw turns into the vertical slide of the selected item.
     */
    public ValueAnimator animator;
    /**
     * Obtained on the first event of a touch only when needOverall is set; onTouchRelease and
     * onDetachedFromWindow recycle it and set it back to null so the next touch obtains a fresh
     * one.
     */
    public VelocityTracker velocityTracker;
    /**
     * When non-null, onDraw paints a strip in selectionColor across this item's rect, from its top
     * down to trackPadding.
     */
    public SubInfo focusInfo;
    public float touchDownY;
    /**
     * A separate SubInfo built from the list entry with new SubInfo(item, getHeight()); each edit
     * writes the same start, end and timeline to both this copy and the entry found by id, so the
     * two stay in step.
     */
    public SubInfo selectedInfo;
    public int progress;//当前时间滑动线位移
    public float touchDownRawX;
    /**
     * Index of activePointerId in the current event; a negative value on ACTION_MOVE makes the
     * handle path return false without moving anything.
     */
    public int pointerIndex;
    public TimelineHorizontalScrollView scrollView;
    public TouchProgressListener subtitleListener;
    public LineCallback callBack;
    public float touchDownX;
    public String blankText = StringDecoder.decode("", "");
    public boolean autoScroll = false;
    public boolean isAudio = false;
    public boolean hasSelection = false;/**是否有字幕滑块显示*/
    public Rect backgroundRect = new Rect();/**绘制背景块*/
    public Rect textRect = new Rect();/**标签文字的背景矩形*/
    /**
     * Set on each ACTION_DOWN by checkPressedThumb from the handle rects of the last draw.
     */
    public int pressedThumb = 0; // 0：移动  1：左  2：右
    public boolean touchable = false;
    public boolean draggingSub = false;
    public boolean moveItem = false;
    /**
     * Replaced on every ACTION_DOWN by the id of the last pointer of the event.
     */
    public int activePointerId = 255;
    public boolean dragMode = false;
    public Paint selectedPaint = new Paint();
    public Paint strokePaint = new Paint();
    public Paint textPaint = new Paint();
    public Paint bgPaint = new Paint();
    public Paint timePaint = new Paint();
    public Paint labelPaint = new Paint();
    public Paint maskPaint = new Paint();
    public Paint bitmapPaint = new Paint();
    public Rect leftThumbRect = new Rect();
    public Rect rightThumbRect = new Rect();
    /**
     * Pixel position of the trim end (EditData trim duration scaled over contentSize[0]); -1 until
     * updateBounds runs, and subtracted in getMaxRight.
     */
    public int lastPx = -1;
    /**
     * Pixel position of the EditData offset, filled by updateBounds; added to getpadding() as the
     * leftmost limit in findLimitLeft when no other item lies to the left.
     */
    public int headerPx = -1;
    /**
     * Height of the thin bar drawn for unselected items and the vertical inset of the background
     * and of the duration label.
     */
    public int trackPadding = 10;
    public Rect thumbRect = new Rect();
    public boolean needOverall = false;//是否需要整体移动
    public boolean showMask = true;
    public Rect selRect = new Rect();
    /**
     * Timeline length in milliseconds and the divisor of every time and pixel conversion; the
     * layout methods keep it at least 100.
     */
    public int totalDuration = 1000;//毫秒
    public boolean enableAnim = true;
    public boolean enableRepeat = false;
    /**
     * Items with start and end in view pixels that include getpadding(); onDraw adds the handle
     * width when painting them.
     */
    public ArrayList<SubInfo> subInfos = new ArrayList<>();
    public List<Scene> scenes = new ArrayList<>();
    public final int minWidth = 100;
    public RectF sceneRect = new RectF();
    public boolean hasVirtualVideo = false;
    /**
     * Sample times (ms) of the scene being drawn; setScene rebuilds the list for each scene on
     * every draw, so it only holds data for the scene in progress.
     */
    public ArrayList<Integer> frameTimes = new ArrayList<>();
    public int animOffsetY = 0;
    public float animFraction = 0.0F;
    public boolean animReverse = false;
    public int currentTime = 0;
    public boolean firstMove = true;
    /**
     * Captured on the first move of a drag so the dragged edge keeps its distance to the finger
     * instead of jumping under it.
     */
    public int dragOffset = 0;/**拖拽游标的偏移量*/
    public int scrollOffset = 0;
    public boolean canFastMove = true;/**悬停状态下是否能进行快速移动，默认为可以*/
    public boolean autoScrolling = false;
    public boolean autoScrollPending = false;
    public float scrollSpeed = 0.0F;/**移动速率*/
    public boolean dragging = false;
    public boolean flingRight = false;
    public final int minThumbWidth = 60;
    public boolean downOnSelection = false;
    public boolean isMoved = true;/**是否可拖动*/
    public ArrayList<Integer> highlightIds = new ArrayList<>();
    public boolean isEffect = false;
    /**
     * [0] is the strip width in pixels including one handle width on each side, [1] its height;
     * layoutWithSizes stores the caller's array itself.
     */
    public int[] contentSize = new int[2];
    /**
     * Time used for the thumbnail of the last, partial segment: total minus 30% of a segment, e.g.
     * 10500 ms with 1000 ms segments gives 10200.
     */
    public int tailDuration = -1;//最后一段毫秒
    /**
     * Number of thumbnail segments drawn in virtual video mode: whole segments plus one when a
     * partial tail remains.
     */
    public int segmentCount = 0;
    public int visibleCount = 2;//当前可以显示的图片数量
    public int maxSegment = 40;
    /**
     * Segment length in milliseconds, Scale.factor times 1000; each segment is drawn
     * AppInitializer.frameSize pixels wide.
     */
    public int segmentMs = 100;
    public boolean virtualVideoSet = false;
    /**
     * Message codes for handler; MSG_SCROLL_LEFT and MSG_SCROLL_RIGHT drive the auto-scroll loop,
     * MSG_INVALIDATE and MSG_REDRAW coalesce repaints from background loads.
     */
    public final int MSG_INVALIDATE = 6;
    public final int MSG_SCROLL_LEFT = 7;
    public final int MSG_SCROLL_RIGHT = 8;
    public final int MSG_REDRAW = 9;
    /**
     * Bound to the main looper so loads finishing on loader threads can request invalidate on the
     * UI thread.
     */
    public Handler handler;
    public final VideoLoader thumbLoader;
    public final int maskColor;
    public final int themeColor;
    public Context context;
    public final int screenWidth;
    public int baseDuration;
    public int frameWidth;
    public int frameHeight;
    /**
     * Frames needed to cover the screen, rounded up: a 1080 px screen with 120 px frames gives 9;
     * drawVideoScene uses it to size the window of frames it draws.
     */
    public final int thumbCount;
    public Bitmap handleBitmap;
    public final int selectionColor;
    public final int strokeWidth = 6;
    public Bitmap placeholderBitmap;
    public Bitmap leftHandleActive;
    public Bitmap rightHandleActive;
    public Bitmap leftHandle;
    public Bitmap rightHandle;
    public int textHeight;/**时长标签的文字高度*/
    public Drawable dragHandleDrawable;
    public int dragHandleWidth;
    public int dragHandleOffsetY;
    public float screenWidthF;
    public DrawFilter drawFilter;/**抗锯齿*/
    public GestureDetector gestureDetector;

    public ThumbNailLines(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the handler, reads frame size and interval from AppInitializer, decodes and scales
     * the handle and placeholder bitmaps, sets up paints and sizes the drag bubble from a
     * dimension resource.
     */
    public ThumbNailLines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each code calls back into this view on the main thread; the scroll codes re-enter the
        // step methods, which post the same code again while autoScrolling is true.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_INVALIDATE:
                        invalidate();
                        break;
                    case MSG_SCROLL_LEFT:
                        postScrollLeft(ThumbNailLines.this);
                        break;
                    case MSG_SCROLL_RIGHT:
                        postScrollRight(ThumbNailLines.this);
                        break;
                    case MSG_REDRAW:
                        redraw();
                        break;
                    default:
                        break;
                }
            }
        };
        thumbLoader = new VideoLoader();
        maskColor = ContextCompat.getColor(context, R.color.transparent_black);
        themeColor = ContextCompat.getColor(context, R.color.theme_color);
        this.context = context;
        // Full physical screen width, used to decide which thumbnails are near the scroll position
        // and therefore drawn.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        baseDuration = MediaUtils.floatToMillis(AppInitializer.frameInterval);
        frameWidth = AppInitializer.frameSize;
        frameHeight = AppInitializer.frameHeight;
        // Divides as double so a partial frame still counts as one more.
        thumbCount = (int) Math.ceil(screenWidth / (double) frameWidth);
        handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ve_hand_right);
        // Inherited lower limit used when enableRepeat allows items to overlap.
        leftLimit = 0;
        selectionColor = Color.parseColor(StringDecoder.decode("", ""));
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        sceneRect.set(0.0F, 0.0F, 0.0F, frameHeight);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.theme_color));
        selectedPaint.setAntiAlias(true);
        initStrokePaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_14));
        timePaint.setColor(Color.WHITE);
        timePaint.setAntiAlias(true);
        timePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_12));
        // The placeholder is scaled so its width equals frameWidth, keeping its aspect ratio.
        Bitmap placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_placeholder);
        float scale = frameWidth * 1.0F / placeholder.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        placeholderBitmap = Bitmap.createBitmap(placeholder, 0, 0, placeholder.getWidth(), placeholder.getHeight(), matrix, false);
        // createBitmap may return the source itself when the matrix changes nothing, so the
        // original is recycled only when a new bitmap was made.
        if (placeholder != placeholderBitmap && !placeholder.isRecycled()) {
            placeholder.recycle();
        }
        leftHandleActive = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ve_hand_left);
        rightHandleActive = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ve_hand_right);
        leftHandle = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ve_hand_left);
        rightHandle = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ve_hand_right);
        bgPaint.setColor(Color.BLACK);
        bgPaint.setAntiAlias(true);
        textHeight = (int) getTextHeight(timePaint);
        setCantouch(true);
        dragHandleDrawable = getResources().getDrawable(R.drawable.vepub_edit_duration_bg_white);
        // 拖拽提示框按 84x52 的比例缩放
        double ratio = getResources().getDimensionPixelSize(R.dimen.preview_intercept_margintop) / 52.0;
        // Example: a 104 px dimension gives ratio 2, a bubble 168 px wide and raised 104 px above
        // the view, and a 36 px label.
        dragHandleWidth = (int) (84.0 * ratio);
        dragHandleOffsetY = (int) (52.0 * ratio);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize((int) (ratio * 18.0));
        // Float copy of the screen width used for the 20% and 80% edge zones and the auto-scroll
        // speed.
        screenWidthF = CoreUtils.getMetrics().widthPixels + 0.0F;
        // Flag 3 is ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG, added to every paint used while this
        // filter is set on the canvas.
        drawFilter = new PaintFlagsDrawFilter(0, 3);
        gestureDetector = new GestureDetector(context, new ThumbGestureListener());
    }

    /**
     * Static entry used by handler to run one right or whole-item auto-scroll step on the given
     * view.
     */
    public static void postScrollRight(ThumbNailLines layout) {
        layout.scrollRightStep();
    }

    /**
     * Static entry used by handler to run one handle auto-scroll step on the given view.
     */
    public static void postScrollLeft(ThumbNailLines layout) {
        layout.scrollLeftStep();
    }

    /**
     * Runs inside the task queued by loadThumbAsync; i is the task position (offset plus sample
     * time) and key the cache key. Media of the first effect type is decoded from its file at
     * frame size; anything else is a snapshot taken by the loader into a new ARGB bitmap.
     */
    private void loadBitmap(MediaObject mediaObject, int i, String key) {
        Bitmap bitmap;
        boolean result;
        if (mediaObject != null && MediaUtils.isFirstEffectType(mediaObject)) {
            bitmap = BitmapTools.loadScaledBitmap(getContext(), mediaObject.getMediaPath(), frameWidth, frameHeight);
            result = bitmap != null;
        } else {
            bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
            result = thumbLoader.getSnapshot(getContext(), i, bitmap, virtualVideoSet);
        }
        // On success the bitmap is cached and a single invalidate is queued, replacing any pending
        // one so many finished loads cause one repaint.
        if (result) {
            cacheBitmap(key, bitmap, !hasVirtualVideo);
            handler.removeMessages(MSG_INVALIDATE);
            handler.sendEmptyMessage(MSG_INVALIDATE);
        } else {
            // On failure the request is stored with requested false, so a later draw calling
            // loadThumbAsync queues the frame again; the unused bitmap is recycled.
            ThumbnailRequest re = new ThumbnailRequest(null);
            re.setRequested(false);
            BitmapCache.getInstance().putRequest(key, re);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Removing before sending keeps at most one pending redraw however often the loader reports
     * progress.
     */
    private void onSceneListChanged() {
        handler.removeMessages(MSG_REDRAW);
        handler.sendEmptyMessage(MSG_REDRAW);
    }

    private void onSceneLoaded() {
        handler.removeMessages(MSG_REDRAW);
        handler.sendEmptyMessage(MSG_REDRAW);
    }

    /**
     * Stores the animated fraction and repaints; onDraw derives animOffsetY from it.
     */
    private void onAnimationUpdate(ValueAnimator animator) {
        animFraction = animator.getAnimatedFraction();
        invalidate();
    }

    private int getHeaderPx() {
        return headerPx;
    }

    private int getLastPx() {
        return lastPx;
    }

    /**
     * Rightmost pixel an item end may reach: strip width minus the trim end position, plus
     * padding, minus both handles. Example: width 1240, lastPx 1000, padding 20, handles 20 gives
     * 220.
     */
    private int getMaxRight() {
        return contentSize[0] - getLastPx() + getpadding() - getSelectedBmpWidth() * 2;
    }

    /**获取最小值，最大允许移动至少多少帧的毫秒*/
    private int getMin() {
        // Example: 1200 px of thumbs for 30000 ms gives 12 px as the shortest length an item may
        // be shrunk to.
        return timeToPx(300L);
    }

    private int getThumbWidthPx() {
        return contentSize[0] - getSelectedBmpWidth() * 2;
    }

    /**
     * Rebuilds frameTimes from the first media of the scene: one 100 ms sample for a still image,
     * otherwise one per full second at i*1000+100 plus the midpoint of any remainder. Example:
     * 2500 ms gives 100, 1100 and 2250; 800 ms gives only 400.
     */
    private void setScene(Scene scene) {
        if (scene == null) {
            return;
        }
        final List<MediaObject> mediaObjects = scene.getAllMedia();
        MediaObject mediaObject = mediaObjects.get(0);
        frameTimes.clear();
        if (MediaUtils.isStaticImage(mediaObject)) {
            frameTimes.add(100);
        } else {
            int duration = MediaUtils.floatToMillis(scene.getAllMedia().get(0).getIntrinsicDuration());
            int count = duration / 1000;
            for (int i = 0; i < count; i++) {
                frameTimes.add((i * 1000 + 100));
            }
            int temp = duration % 1000;
            if (temp > 0) {
                frameTimes.add(duration - (int) (temp * 0.5));
            }
        }
    }

    /**
     * Does nothing when enableAnim is false. reverse true slides the selected item down into
     * place; reverse false slides it up, and onDraw clears the selection once the fraction reaches
     * 1.
     */
    public final void animateSelection(final boolean reverse) {
        if (enableAnim) {
            cancelAnimation();
            // Checked after cancelling so a running animation is stopped even when there is
            // nothing to animate.
            if (!hasSelection) return;
            animReverse = reverse;
            if (animator == null) {
                animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator.setDuration(500L);
                animator.setInterpolator(new DecelerateInterpolator());
            }
            animator.addUpdateListener(animation -> onAnimationUpdate(animation));
            animator.start();
        }
    }

    public void redraw() {
        invalidate();
    }

    /**
     * Stops the animator, which leaves animFraction at its last value, and clears any view
     * animation.
     */
    public final void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            clearAnimation();
        }
    }

    /**
     * Converts the millisecond range to pixels with timeToPosition and writes it into the item
     * with id i, if present. The selection copy, if any, receives the same range and timeline.
     * Returns the updated item or null when the id is not found.
     */
    public SubInfo updateSubInfo(int i, int timeFrom, int timeTo) {
        int index = indexOfId(i);
        int start = timeToPosition(timeFrom);
        int end = timeToPosition(timeTo);
        SubInfo subInfo = null;
        if (index > -1 && index <= subInfos.size() - 1) {
            subInfo = subInfos.get(index);
            subInfo.setStart(start);
            subInfo.setEnd(end);
            subInfo.setTimeLine(timeFrom, timeTo);
            subInfos.set(index, subInfo);
        }
        if (selectedInfo != null) {
            selectedInfo.setStart(start);
            selectedInfo.setEnd(end);
            selectedInfo.setTimeLine(timeFrom, timeTo);
        }
        invalidate();
        return subInfo;
    }

    /**
     * Narrows both longs to int before delegating, so values beyond the int range wrap.
     */
    public SubInfo updateSubInfoMs(int id, long start, long endTimeMillions) {
        return updateSubInfo(id, (int) start, (int) endTimeMillions);
    }

    /**
     * Reports the selected id with its range converted back to milliseconds; subtitleListener must
     * be set before a selection is edited.
     */
    public final void notifySubInfoChanged() {
        if (selectedInfo != null) {
            subtitleListener.onProgressUpdate(selectedInfo.getId(), pxToTime(selectedInfo.getStart()), pxToTime(selectedInfo.getEnd()));
        }
    }

    /**
     * Reset first so no earlier state of the paint survives.
     */
    public final void initStrokePaint() {
        strokePaint.reset();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
    }

    /**
     * Converts milliseconds to strip pixels at frameSize per segment: whole segments (at least
     * one) times frameSize plus the remainder in proportion. Example: factor 1 and frameSize 120,
     * 2500 ms gives 2*120 + 500/1000*120 = 300. When there is a remainder it also resets
     * tailDuration from totalDuration.
     */
    public final int durationToPx(int realDuration) {
        realDuration = Math.max(100, realDuration);
        int mf = (int) (Scale.factor * 1000.0F);
        int mPixel = Math.max(1, realDuration / mf);
        int frameSize = AppInitializer.frameSize;
        int i = mPixel * frameSize;
        int rest = realDuration % mf;//剩余偏移
        if (rest > 0) {
            tailDuration = totalDuration - (int) (mf * 0.3);
            i = (int) (i + rest * 1.0F / mf * frameSize);
        }
        return i;
    }

    public final void updateBounds() {
        // Divides as double; example: total 10000 ms, offset 2000 ms and width 1200 px give
        // headerPx 240.
        headerPx = (int) (EditData.getInstance().getOffset() / (totalDuration + 0.0) * contentSize[0]);
        lastPx = (int) (EditData.getInstance().getTrimDuration() / (totalDuration + 0.0) * contentSize[0]);
    }

    /**
     * Ends a touch in one of three ways: a handle drag reports the range when a handle was held; a
     * whole-item drag in dragMode reports it; any other drag flings the grandparent scroll view if
     * the release was fast enough.
     */
    public final void onTouchRelease() {
        autoScrolling = false;
        downOnSelection = false;
        if (draggingSub) {
            if (pressedThumb != 0) {
                notifySubInfoChanged();
                subtitleListener.onTouchUp();
                pressedThumb = 0;
            }
            invalidate();
        } else if (dragging && dragMode) {
            notifySubInfoChanged();
            subtitleListener.onTouchUp();
            dragging = false;
            invalidate();
        } else if (dragging && velocityTracker != null) {
            // Velocity in px per second, capped at 8000; the fling is twice that, capped again,
            // e.g. 1500 px/s flings by 3000.
            velocityTracker.computeCurrentVelocity(1000, 8000.0F);
            float velocity = Math.abs(velocityTracker.getXVelocity());
            final int minV = 50;//最小速度
            if (velocity > minV) {
                HorizontalScrollView scrollView = (HorizontalScrollView) getParent().getParent();
                float x = Math.min(velocity * 2.0F, 8000.0F);
                // Direction comes from flingRight, which the autoScroll branch of onTouchEvent
                // latches from the last non-zero move.
                if (flingRight) {
                    scrollView.fling((int) x);
                } else {
                    scrollView.fling((int) -x);
                }
            }
            // Recycled here so needOverall touches start with a fresh tracker obtained in
            // onTouchEvent.
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }

    /**
     * True when no handle is held, or when a handle is held outside dragMode.
     */
    public boolean canDragThumb() {
        return ((pressedThumb == 2 || pressedThumb == 1) && !dragMode) || pressedThumb == 0;
    }

    /**
     * reuse is passed through to BitmapCache; loadBitmap passes false in virtual video mode.
     */
    public final void cacheBitmap(String key, Bitmap bmp, boolean reuse) {
        BitmapCache.getInstance().putBitmap(key, bmp, reuse);
    }

    /**
     * Recomputes the rect from the item's timeline only when its end time is non-zero; otherwise
     * the rect the item already has is kept. The item object itself is stored.
     */
    public void addSubInfo(SubInfo info) {
        if (info.getTimelineTo() != 0) {
            int start = timeToPosition(info.getTimelinefrom());
            int end = timeToPosition(info.getTimelineTo());
            info.getRect().set((start), 0, end, getHeight());
        }
        subInfos.add(info);
    }

    /** Adds an item over its time range (ms), kept inside the strip, without selecting it. */
    public void addSubtitle(int timeFrom, int timeTo, String text, int id) {
        int start = timeToPosition(timeFrom);
        // Only the end is clipped, to getMaxRight, and the stored end time to totalDuration; the
        // start is taken as given.
        int end = Math.min(timeToPosition(timeTo), getMaxRight());
        SubInfo info = new SubInfo(start, end, getHeight(), text, id);
        info.setTimeLine(timeFrom, Math.min(timeTo, totalDuration));
        subInfos.add(info);
        invalidate();
    }

    /**
     * Adds an item and makes a selection copy of it. Without enableRepeat its end is clipped to
     * the start of the next item to its right, so items do not overlap; with it, only to the strip
     * end.
     */
    public void addSubInfoAndSelect(int timeFrom, int timeTo, String text, int id) {
        int start = timeToPosition(timeFrom);
        int end = timeToPosition(timeTo);
        int maxRight;
        if (enableRepeat) {
            maxRight = getMaxRight();
        } else {
            maxRight = findLimitRight(start);
        }
        int right = end >= maxRight ? maxRight : end;
        SubInfo info = new SubInfo(start, right, getHeight(), text, id);
        info.setTimeLine(timeFrom, timeTo > totalDuration ? totalDuration : timeTo);
        subInfos.add(info);
        selectedInfo = new SubInfo(info, getHeight());
        hasSelection = true;
        invalidate();
    }

    /**
     * Linear search under the view's lock; returns the first index with the id, or -1.
     */
    public final int indexOfId(int id) {
        int i = 0;
        synchronized (this) {
            for (int size = subInfos.size(); i < size; i++) {
                if (id == subInfos.get(i).getId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final int roundDown100(int second) {
        // Integer division truncates toward zero: 1234 gives 1200, -150 gives -100.
        return second / 100 * 100;
    }

    public final Bitmap getCachedBitmap(MediaObject object, Integer time) {
        String key = buildCacheKey(object, time);
        return getBitmapByKey(key);
    }

    /**
     * Returns false when maxStep is 0. currentLeft/maxStep is integer division before scaling by
     * 10, doubled when i >= 0. Example: max 200, currentLeft 250, maxStep 100, i 1 gives offset
     * 40, so the result is true because 200 < 250 - 40; with i < 0 it is true unless max equals
     * currentLeft.
     */
    public boolean checkFrame(int max, int currentLeft, int maxStep, int i, int start) {
        if (maxStep == 0) {
            return false;
        }
        double offset = currentLeft / maxStep * 10.0;
        if (i >= 0) {
            offset *= 2.0;
        } else {
            start = 0;
        }
        return max > currentLeft || !(max >= currentLeft - (i < 0 ? start : offset));
    }

    public final Bitmap getBitmapByKey(String key) {
        return BitmapCache.getInstance().getBitmap(key);
    }

    /**
     * Returns new SubInfo objects holding time, pixel position and text of each item. Times come
     * from pxToTimeNoHandle, which divides by the full width including handles, so they can differ
     * slightly from pxToTime values.
     */
    public ArrayList<SubInfo> getData() {
        ArrayList<SubInfo> infos = new ArrayList<>();
        for (int i = 0; i < subInfos.size(); i++) {
            SubInfo rangeSubInfo = subInfos.get(i);
            SubInfo subInfo = new SubInfo(pxToTimeNoHandle(rangeSubInfo.getStart()), pxToTimeNoHandle(rangeSubInfo.getEnd()), rangeSubInfo.getId());
            subInfo.setStart(rangeSubInfo.getStart());
            subInfo.setEnd(rangeSubInfo.getEnd());
            subInfo.setStr(rangeSubInfo.getStr());
            infos.add(subInfo);
        }
        return infos;
    }

    public int getPressedThumb() {
        return pressedThumb;
    }

    /**
     * The right-hand handle bitmap fixes the inset used on both sides of the strip and in all
     * pixel conversions.
     */
    public int getSelectedBmpWidth() {
        return handleBitmap.getWidth();
    }

    /**
     * Width available to time: strip width minus a handle width on each side.
     */
    public double getThumbWidth() {
        return contentSize[0] - getSelectedBmpWidth() * 2;
    }

    /**
     * 获取字体的高度
     */
    public float getTextHeight(Paint paint) {
        if (paint == null) return 0.0F;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so the difference is the full line height.
        return (metrics.descent - metrics.ascent);
    }

    /**
     * Handles are hit-tested only when moveItem allows editing; draggingSub becomes true only when
     * a handle was hit.
     */
    public final void checkPressedThumb(float touchDownX, float touchDownY) {
        pressedThumb = 0;
        if (moveItem) {
            pressedThumb = hitTestThumb(touchDownX, touchDownY);
        }
        draggingSub = moveItem && pressedThumb != 0;
    }

    public int pxToTimeNoHandle(int startPx) {
        // Divides by the full strip width; example: width 1240, padding 20, total 10000 ms, 640 px
        // gives 10000*620/1240 = 5000 ms.
        return (int) (totalDuration * ((startPx - getpadding()) / (contentSize[0] + 0.0)));
    }

    /**
     * Draws a still image across its scene by repeating one frame from the scene's start pixel to
     * the scene's right edge. Frames whose centre lies farther than one screen width from the
     * scroll position l are skipped but still counted. Returns the bitmap used so onDraw can fill
     * the remaining width, or null when no frame was placed.
     */
    public final Bitmap drawImageScene(Canvas canvas, MediaObject media, int sum, int l, int sceneP, int pixelWidth, int startTime) {
        if (media == null) {
            StringDecoder.decode("", "");
            return null;
        }
        int left = getSelectedBmpWidth();
        int[] range = getSceneRange(sceneP);
        // Right edge of the scene in pixels, measured from the strip's left handle.
        int numberLeft = durationToPx(range[1]) + getSelectedBmpWidth();//当前段的宽度
        int _start = (int) ((float) range[0] / totalDuration * pixelWidth);
        int sceneEnd = (int) (pixelWidth * ((float) range[1] / totalDuration));
        int count = sceneEnd / frameWidth;
        // Adds one frame when the scene width is not a whole number of frames.
        if ((sceneEnd - _start) % frameWidth != 0) {
            count++;
        }
        int second = frameTimes.get(0);
        // Only the first sample is used for an image; on a miss it is queued and the placeholder
        // drawn meanwhile.
        Bitmap bm = getCachedBitmap(media, second);
        if (bm == null) {
            loadThumbAsync(media, second, sum, startTime);
            bm = placeholderBitmap;
        }
        Bitmap drawn = null;
        for (int i = 0; i < count && frameTimes.size() > 0; i++) {
            int frameLeft = left + _start;
            // Stops at the scene's right edge so frames never spill into the next scene.
            if (frameLeft >= numberLeft) {
                break;
            }
            sceneRect.left = frameLeft;
            sceneRect.right = sceneRect.left + frameWidth;
            if (sceneRect.right > numberLeft) {//尾部填充条件
                sceneRect.right = numberLeft;
            }
            // Frames near the visible area are drawn; the rest are skipped to save work but still
            // recorded as drawn.
            boolean visible = Math.abs(l - sceneRect.centerX()) < screenWidth;
            if (bm != null) {
                if (visible) {
                    canvas.drawBitmap(bm, null, sceneRect, bitmapPaint);
                }
                drawn = bm;
            }
            left += frameWidth;
        }
        return drawn;
    }

    public final int timeToPx(long currentTime) {
        // Example: 1240 px strip with 20 px handles leaves 1200 px; 2500 ms of 10000 gives 300 px,
        // without padding.
        return (int) (getThumbWidth() * currentTime / totalDuration);
    }

    public final String buildCacheKey(MediaObject mo, int time) {
        // Media path plus time, or the loader's string form plus time when media is null (virtual
        // video segments), digested by MD5.getMD5.
        String key = ((mo != null ? mo.getMediaPath() : "" + thumbLoader) + time);
        key = MD5.getMD5(key);
        return key;
    }

    /**
     * One step of auto-scroll while a handle is held near a screen edge. The step is
     * scrollSpeed*60 px from the current scroll position, clamped to the strip; the handle is
     * moved with moveSubInfo, the scroll view follows, and the step is posted again while
     * autoScrolling stays true.
     */
    public final void scrollLeftStep() {
        if (!autoScrolling) {
            autoScrollPending = false;
            return;
        }
        // Example: finger at 100 px of a 1000 px screen gives speed 100*5/1000 - 1 = -0.5, a step
        // of -30 px; at 900 px, 0.5 and +30 px.
        float offset = scrollSpeed * 60.0F;
        int left = (int) (scrollView.getScrollX() + getpadding() - screenWidthF / 2.0F) + scrollOffset;
        if (left + offset < 0.0F) {
            left = (int) -offset;
        } else if (left + offset > contentSize[0] + screenWidthF / 2.0F) {
            left = (int) (contentSize[0] + screenWidthF / 2.0F - offset);
        }
        // The loop only advances while the item is longer than getMin; otherwise it ends without
        // posting another step.
        if (selectedInfo.getStart() < selectedInfo.getEnd() - getMin()) {
            float o = left + offset;
            if (o != 0.0F && !(o >= contentSize[0] + screenWidthF / 2.0F)) {
                moveSubInfo(scrollSpeed, (int) o);
                if (canFastMove) {
                    int padding = (int) (o - getpadding() - scrollOffset + screenWidthF / 2.0F);
                    if (padding > getWidth() - scrollView.getHalfParentWidth()) {/*滑块移动到最边界时结束递归*/
                        autoScrolling = false;
                        autoScrollPending = false;
                    } else {
                        // Moves the scroll view along with the handle so the edited edge stays
                        // under the finger.
                        scrollView.scrollToPosition(padding, true);
                        postInvalidate();
                    }
                } else {
                    autoScrolling = false;
                    autoScrollPending = false;
                }
                if (autoScrolling) {
                    handler.removeMessages(MSG_SCROLL_LEFT);
                    handler.sendEmptyMessage(MSG_SCROLL_LEFT);
                }
                return;
            }
        }
        autoScrollPending = false;
    }

    /**
     * One step of auto-scroll while the whole item is dragged in dragMode near a screen edge. It
     * moves the item by scrollSpeed*60 px with no minimum-length check, scrolls the view by half
     * its parent width past the new position, and posts the next step while autoScrolling is true.
     */
    public final void scrollRightStep() {
        if (!autoScrolling) {
            autoScrollPending = false;
            return;
        }
        float offset = scrollSpeed * 60.0F;
        int left = (int) (scrollView.getScrollX() + getpadding() - screenWidthF / 2.0F) + scrollOffset;
        if (left + offset < 0.0F) {
            left = (int) -offset;
        } else if (left + offset > contentSize[0] + screenWidthF / 2.0F) {
            left = (int) (contentSize[0] + screenWidthF / 2.0F - offset);
        }
        float o = left + offset;
        // Ends the loop once the target lies before the padding or past the strip end plus half a
        // screen.
        if (o <= -getpadding() || o >= contentSize[0] + screenWidthF / 2.0F) {
            autoScrollPending = false;
            return;
        }
        moveSubInfo(scrollSpeed, (int) o);
        if (canFastMove) {
            int padding = (int) (o - getpadding() - scrollOffset + scrollView.getHalfParentWidth());
            scrollView.scrollToPosition(padding, true);
            postInvalidate();
        } else {
            autoScrolling = false;
            autoScrollPending = false;
        }
        if (autoScrolling) {
            handler.removeMessages(MSG_SCROLL_RIGHT);
            handler.sendEmptyMessage(MSG_SCROLL_RIGHT);
        }
    }

    /**
     * Applies one drag position pX (view pixels) to the selection: pressedThumb 1 moves the start,
     * 2 the end, 0 the whole item in the direction of speed's sign. Each branch writes the result
     * to the list entry found by id and to selectedInfo. Returns true whenever pressedThumb is 0,
     * 1 or 2 or nothing is selected, which keeps draggingSub set in onTouchEvent.
     */
    public final boolean moveSubInfo(float speed, int pX) {
        if (selectedInfo == null) {
            return true;
        }
        if (1 == pressedThumb) {// left
            if (firstMove) {
                // Example: start 300 and first pX 310 give dragOffset -10, so a later pX of 350
                // sets the start to 340.
                dragOffset = selectedInfo.getStart() - pX;
                firstMove = false;
            }
            pX = pX + dragOffset;
            if (pX < selectedInfo.getStart()) {
                firstMove = false;
                int left = leftLimit;
                // Without enableRepeat the start may not pass the end of the nearest item to the
                // left, or the header position.
                if (!enableRepeat) {
                    left = findLimitLeft(false, selectedInfo.getEnd());
                }
                if (pX < left) {
                    // An item already shorter than getMin keeps its start rather than jumping to
                    // the limit.
                    if (selectedInfo.getEnd() - selectedInfo.getStart() < getMin()) {
                        //不可移动，光标放在原地
                        pX = selectedInfo.getStart();
                    } else {
                        pX = left;
                    }
                }
                int i = indexOfId(selectedInfo.getId());
                SubInfo info = getSubInfoAt(i);
                if (info != null) {
                    info.setStart(pX);
                    info.setTimeLine(pxToTimeNoHandle(pX), info.getTimelineTo());
                    subInfos.set(i, info);
                    selectedInfo.setStart(pX);
                    selectedInfo.setTimeLine(pxToTimeNoHandle(pX), selectedInfo.getTimelineTo());
                }
            } else if (pX > selectedInfo.getStart()) {
                // The start may move right only up to getMin before the end; example: end 500 and
                // min 30 give 470.
                int limit = selectedInfo.getEnd() - getMin();
                if (selectedInfo.getStart() <= limit) {//有可以移动的空间
                    if (pX > limit) {
                        pX = limit;
                    }
                    int i = indexOfId(selectedInfo.getId());
                    SubInfo info = getSubInfoAt(i);
                    if (info != null) {
                        info.setStart(pX);
                        info.setTimeLine(pxToTimeNoHandle(pX), info.getTimelineTo());
                        subInfos.set(i, info);
                        selectedInfo.setStart(pX);
                        selectedInfo.setTimeLine(pxToTimeNoHandle(pX), selectedInfo.getTimelineTo());
                    }
                }
            }
            return true;
        }
        if (2 == pressedThumb) {// right
            if (firstMove) {
                dragOffset = pX - selectedInfo.getEnd();
                firstMove = false;
            }
            pX = pX - dragOffset;
            if (pX > selectedInfo.getEnd()) {
                int right = selectedInfo.getStart();
                // With enableRepeat the end may reach the strip limit; otherwise only the start of
                // the next item to the right.
                if (enableRepeat) {
                    right = getMaxRight();
                } else {
                    right = findLimitRight(right);
                }
                if (right > selectedInfo.getStart()) {
                    pX = Math.min(right, pX);
                }
                int i = indexOfId(selectedInfo.getId());
                SubInfo info = getSubInfoAt(i);
                if (info != null) {
                    info.setEnd(pX);
                    info.setTimeLine(info.getTimelinefrom(), pxToTimeNoHandle(pX));
                    subInfos.set(i, info);
                    selectedInfo.setEnd(pX);
                    selectedInfo.setTimeLine(selectedInfo.getTimelinefrom(), pxToTimeNoHandle(pX));
                }
            } else if (pX < selectedInfo.getEnd() && selectedInfo.getEnd() - selectedInfo.getStart() >= getMin()) {
                int i = indexOfId(selectedInfo.getId());
                SubInfo info = getSubInfoAt(i);
                if (info != null) {
                    pX = Math.max(pX, selectedInfo.getStart() + getMin());
                    info.setEnd(pX);
                    info.setTimeLine(info.getTimelinefrom(), pxToTimeNoHandle(pX));
                    subInfos.set(i, info);
                    selectedInfo.setEnd(pX);
                    selectedInfo.setTimeLine(selectedInfo.getTimelinefrom(), pxToTimeNoHandle(pX));
                }
            }
            return true;
        }
        if (pressedThumb == 0) {//中间整体移动，速率为正向右，为负向左
            // Moving right keeps the item length: the end follows the finger, clamped to the right
            // limit, and the start is end minus the old length.
            if (speed > 0) {
                if (firstMove) {
                    dragOffset = pX - selectedInfo.getEnd();
                    firstMove = false;
                }
                pX = pX - dragOffset;
                int right;
                if (enableRepeat) {
                    right = getMaxRight();
                } else {
                    right = findLimitRight(selectedInfo.getStart());
                }
                if (right > selectedInfo.getStart()) {
                    pX = Math.min(right, pX);
                }
                int i = indexOfId(selectedInfo.getId());
                SubInfo info = getSubInfoAt(i);
                if (info != null) {
                    int duration = info.getEnd() - info.getStart();
                    info.setEnd(pX);
                    int start = pX - duration;
                    info.setStart(start);
                    info.setTimeLine(pxToTimeNoHandle(info.getStart()), pxToTimeNoHandle(info.getEnd()));
                    subInfos.set(i, info);
                    selectedInfo.setEnd(pX);
                    selectedInfo.setStart(start);
                    selectedInfo.setTimeLine(pxToTimeNoHandle(selectedInfo.getStart()), pxToTimeNoHandle(selectedInfo.getEnd()));
                }
            } else if (speed < 0) {
                if (firstMove) {
                    dragOffset = selectedInfo.getStart() - pX;
                    firstMove = false;
                }
                pX = pX + dragOffset;
                // With enableRepeat the left limit is fixed at 50 px.
                int left = 50;
                if (!enableRepeat) {
                    left = findLimitLeft(false, selectedInfo.getEnd());
                }
                if (pX < left) {
                    pX = selectedInfo.getEnd() - selectedInfo.getStart() < getMin() ? selectedInfo.getStart() : left;
                }
                int i = indexOfId(selectedInfo.getId());
                SubInfo info = getSubInfoAt(i);
                if (info != null) {
                    int duration = info.getEnd() - info.getStart();
                    // The start is kept at or after getpadding(), and the end keeps the old length
                    // from there.
                    int start = Math.max(getpadding(), pX);
                    int end = duration + start;
                    info.setEnd(end);
                    info.setStart(start);
                    info.setTimeLine(pxToTimeNoHandle(info.getStart()), pxToTimeNoHandle(info.getEnd()));
                    subInfos.set(i, info);
                    selectedInfo.setEnd(end);
                    selectedInfo.setStart(start);
                    selectedInfo.setTimeLine(pxToTimeNoHandle(selectedInfo.getStart()), pxToTimeNoHandle(selectedInfo.getEnd()));
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the list and adds each given item through addSubInfo, so rects are rebuilt from their
     * times.
     */
    public void setSubInfos(ArrayList<SubInfo> subInfos) {
        this.subInfos.clear();
        for (SubInfo s2 : subInfos) {
            addSubInfo(s2);
        }
        invalidate();
    }

    /**
     * Resets time and animation and drops pending messages but keeps the handle bitmaps.
     */
    public void reset() {
        release(false);
    }

    /**
     * Draws the item's text inside its width at 14 sp on one line when it fits; otherwise at 12 sp
     * on two lines, truncated when the text is more than twice the width. Nothing is drawn for
     * audio tracks.
     */
    public final void drawSubtitleText(SubInfo selectedInfo2, Canvas canvas) {
        if (!isAudio) {
            textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_14));
            int textWidth = (int) textPaint.measureText(selectedInfo2.getStr());
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            int offset = selectedInfo2.getEnd() - selectedInfo2.getStart();
            if (textWidth > offset) {//分两行显示
                textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_12));
                textWidth = (int) textPaint.measureText(selectedInfo2.getStr());
                String text = selectedInfo2.getStr();
                // Keeps as many characters as fit in two lines, based on the measured width of a
                // sample string; example: 100 px item and 20 px sample width keep 10 characters.
                if (offset * 2 < textWidth) {//只显示其中的部分字体
                    int singleTextWidth = (int) textPaint.measureText(StringDecoder.decode("", ""));
                    int number = offset * 2 / singleTextWidth;
                    if (number > text.length()) {
                        number = text.length() - 1;
                    }
                    // If the substring bounds fail the full text is used.
                    try {
                        text = text.substring(0, number);
                    } catch (Exception e) {
                        text = selectedInfo2.getStr();
                    }
                }

                // Splits at half the length; odd lengths give the extra character to the second
                // line, e.g. 7 characters become 3 and 4.
                int partion = text.length() / 2;
                for (int i = 0; i < 2; i++) {
                    String lineText;
                    if (i == 1) {
                        lineText = text.substring(i * partion);
                    } else {
                        lineText = text.substring(i * partion, (i + 1) * partion);
                    }
                    int textOffsetX = selectedInfo2.getRect().centerX() - (int) textPaint.measureText(lineText) / 2;
                    textOffsetX = getSelectedBmpWidth() + textOffsetX;
                    // Lines sit at one and two thirds of the view height, moved with the selection
                    // animation.
                    canvas.drawText(lineText, textOffsetX, (int) (getHeight() * (i + 1) / 3 + Math.abs(fm.ascent) / 2.0F) - (int) Math.abs(fm.descent) + animOffsetY, textPaint);
                }
            } else {//单行显示
                // Centres the single line between the item's start and end, shifted by the handle
                // width like all item drawing.
                int offsetX = selectedInfo2.getStart() + (offset - textWidth) / 2;
                int textX = getSelectedBmpWidth() + offsetX;
                int textY = (int) (getHeight() / 2 + Math.abs(fm.ascent) / 2.0F) - (int) Math.abs(fm.descent) / 2 + animOffsetY;
                canvas.drawText(selectedInfo2.getStr(), textX, textY, textPaint);
            }
        }
    }

    /**
     * destroy recycles the four handle bitmaps; in both cases time and animation state are reset,
     * every pending handler message, including a running auto-scroll loop, is dropped and the
     * loader is released asynchronously.
     */
    public void release(boolean destroy) {
        if (destroy) {
            if (leftHandleActive != null && !leftHandleActive.isRecycled()) {
                leftHandleActive.recycle();
                leftHandleActive = null;
            }
            if (rightHandleActive != null && !rightHandleActive.isRecycled()) {
                rightHandleActive.recycle();
                rightHandleActive = null;
            }
            if (leftHandle != null && !leftHandle.isRecycled()) {
                leftHandle.recycle();
                leftHandle = null;
            }
            if (rightHandle != null && !rightHandle.isRecycled()) {
                rightHandle.recycle();
                rightHandle = null;
            }
        }
        currentTime = 0;
        animFraction = 0.0F;
        animReverse = false;
        handler.removeCallbacksAndMessages(null);
        thumbLoader.releaseAsync();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int scrollX = 0;
        try {
            HorizontalScrollView scrollView = (HorizontalScrollView) getParent().getParent();
            scrollX = scrollView.getScrollX();
        } catch (Exception e) {
        }
        int current;
        if (callBack != null) {
            current = callBack.getCurrentPosition();
            PrioritizedTask.setCurrent(current);
        } else {
            current = -1;
        }
        canvas.setDrawFilter(drawFilter);
        canvas.drawRect(backgroundRect, bgPaint);
        // Virtual video mode: segment i shows the frame at segmentMs*i, the last partial segment
        // the frame at tailDuration, each drawn frameSize wide and clipped at the strip's right
        // handle. Example: 10500 ms in 1000 ms segments gives 11 segments, the last sampled at
        // 10200 ms.
        if (hasVirtualVideo) {
            int left = getSelectedBmpWidth();
            boolean hasAfterTime = (totalDuration % segmentMs) > 0;
            int total = contentSize[0] - getSelectedBmpWidth();
            for (int i = 0; i < segmentCount; i++) {
                int time;
                if (hasAfterTime && i == (segmentCount - 1)) {
                    time = tailDuration;
                } else {
                    time = segmentMs * i;
                }
                final Bitmap bmp = getBitmapByKey(buildCacheKey(null, time));
                boolean hasLoaded = bmp != null && !bmp.isRecycled();
                int next = AppInitializer.frameSize + left;
                final Rect rect = new Rect(left, 0, Math.min(next, total), contentSize[1]);
                if (hasLoaded) {
                    canvas.drawBitmap(bmp, null, rect, bitmapPaint);
                } else if (current >= 0) {
                    // 只加载当前位置附近的帧
                    if (Math.abs(time - current) < 30000) {
                        loadThumbAsync(null, time, 0, 0);
                    }
                } else {
                    loadThumbAsync(null, time, 0, 0);
                }
                left = next;
            }
        } else {
            int width = getThumbWidthPx();
            int headerOffset = 0;
            int totalOffset = 0;
            for (int i = 0; i < scenes.size(); i++) {
                final Scene scene = scenes.get(i);
                setScene(scene);
                final MediaObject media = scene.getAllMedia().get(0);
                Bitmap bitmap;
                if (MediaUtils.isStaticImage(media)) {
                    bitmap = drawImageScene(canvas, media, headerOffset, scrollX, i, width, totalOffset);
                } else {
                    bitmap = drawVideoScene(canvas, media, headerOffset, totalOffset, scrollX, i, width);
                }
                headerOffset += MediaUtils.floatToMillis(media.getIntrinsicDuration());
                totalOffset += MediaUtils.floatToMillis(media.getDuration());
                // Fills from the right edge of the last frame to the scene's end, or to the strip
                // end for the last scene, by repeating the returned bitmap.
                if (bitmap != null) {
                    // 用最后一帧填满当前段剩余的宽度
                    float curX = sceneRect.right;
                    int[] range = getSceneRange(i);
                    int right = getSelectedBmpWidth() + width;
                    if (i != scenes.size() - 1) {
                        right = (int) (width * ((float) range[1] / totalDuration));
                        right = getSelectedBmpWidth() + right;
                    }
                    float end = right;
                    int space = (int) (end - curX);
                    if (space > 0) {
                        int count = space / frameWidth;
                        if (space % frameWidth != 0) {
                            count++;
                        }
                        for (int n = 0; n < count; n++) {
                            RectF rectF = new RectF(curX, sceneRect.top, Math.min(frameWidth + curX, end), sceneRect.bottom);
                            canvas.drawBitmap(bitmap, null, rectF, bitmapPaint);
                            curX = rectF.right;
                        }
                    }
                }
            }
        }

        // Unselected items are drawn as bars of height trackPadding ending at the top of their
        // rect, every bar filled with themeColor.
        int size = subInfos.size();
        Rect rect = new Rect();
        for (int i = 0; i < size; i++) {
            SubInfo subInfo = subInfos.get(i);
            // The selected item is skipped here because it is drawn below with its border and
            // handles.
            if (hasSelection && selectedInfo != null && selectedInfo.getId() == subInfo.getId()) {
                continue;
            }
            int top = subInfo.getRect().top - trackPadding;
            int bottom = trackPadding + top;
            rect.set(subInfo.getRect().left + getSelectedBmpWidth(), top, subInfo.getRect().right + getSelectedBmpWidth(), bottom);
            if (highlightIds.contains(subInfo.getId())) {
                selectedPaint.setColor(themeColor);
            } else if ((subInfo.getTimelinefrom() <= currentTime && subInfo.getTimelineTo() >= currentTime) || isEffect) {
                selectedPaint.setColor(themeColor);
            } else {
                selectedPaint.setColor(themeColor);
            }
            canvas.drawRect(rect, selectedPaint);
        }
        if (focusInfo != null) {
            selRect.set(focusInfo.getRect().left, focusInfo.getRect().top, focusInfo.getRect().right, trackPadding);
            selectedPaint.setColor(selectionColor);
            canvas.drawRect(selRect, selectedPaint);
        }
        // Nothing more is drawn without a selection.
        if (!hasSelection || selectedInfo == null) return;
        Rect selectedRect = selectedInfo.getRect();
        if (selectedRect != null) {
            // Reverse runs move the item from one view height above to its place; forward runs
            // move it up by the height, and when the fraction reaches 1 the selection is cleared
            // and the view redrawn.
            if (animReverse) {
                animOffsetY = (int) ((animFraction - 1.0F) * getHeight());
            } else {
                if (animFraction >= 1.0F) {
                    hasSelection = false;
                    selectedInfo = null;
                    animFraction = 0.0F;
                    invalidate();
                    return;
                }
                animOffsetY = (int) (-animFraction * getHeight());
            }

            // The border is widened outward by half the stroke horizontally and moved inward
            // vertically, so the stroke stays within the view height.
            int offset = (int) (strokeWidth * 0.5);
            Rect iborderRect = new Rect(
                    selectedRect.left - offset + getSelectedBmpWidth(),
                    selectedRect.top + offset + animOffsetY,
                    selectedRect.right + offset + getSelectedBmpWidth(),
                    selectedRect.bottom - offset + animOffsetY);
            // draw border
            strokePaint.setStrokeWidth(strokeWidth);
            RectF _itborderRect = new RectF();
            _itborderRect.left = iborderRect.left;
            _itborderRect.right = iborderRect.right;
            _itborderRect.top = iborderRect.top;
            _itborderRect.bottom = iborderRect.bottom;
            if (showMask) {
                maskPaint.setColor(maskColor);
                maskPaint.setStrokeWidth(1.0F);
                maskPaint.setAntiAlias(true);
                canvas.drawRect(_itborderRect, maskPaint);
            }
            canvas.drawRect(_itborderRect, strokePaint);
            // Duration label only for items without text, and only if it fits with 25 px to spare;
            // it sits at the left edge while the left handle is dragged, otherwise at the right
            // edge.
            if (TextUtils.isEmpty(selectedInfo.getStr())) {
                // duration
                int duration = pxToTime(selectedInfo.getEnd()) - pxToTime(selectedInfo.getStart());
                if (duration > 0) {
                    String durationText = TimeFormatter.formatDuration(duration) + StringDecoder.decode("", "");
                    int txtWidth = (int) timePaint.measureText(durationText) + 25;
                    int spaceWidth = iborderRect.right - iborderRect.left;
                    if (txtWidth < spaceWidth) {//够放下才绘制
                        if (moveItem && draggingSub && pressedThumb == 1) {
                            textRect.set(iborderRect.left + offset + 5, iborderRect.top + trackPadding, iborderRect.left + txtWidth + offset + 5, iborderRect.top + trackPadding + textHeight + 10);
                        } else {
                            textRect.set(iborderRect.right - txtWidth - 5 - offset, iborderRect.top + trackPadding, iborderRect.right - 5 - offset, iborderRect.top + trackPadding + textHeight + 10);
                        }
                        canvas.drawText(durationText, textRect.left + 10, textRect.top + 5 - timePaint.getFontMetrics().ascent, timePaint);
                    }
                }
            }
            // Handles are drawn when moveItem allows editing, except during a whole-item drag in
            // dragMode with needOverall set.
            if ((!needOverall || !dragging || !dragMode) && moveItem) {
                // draw left thumb
                int leftWidth = leftHandle.getWidth();
                // The left handle sits just outside the border's left edge; its rect is kept for
                // hitTestThumb on the next touch.
                int pL = iborderRect.left - leftWidth + offset;
                int pT = iborderRect.top - offset;
                int pR = pL + leftWidth - offset;
                int pB = iborderRect.bottom + offset;
                leftThumbRect.set(pL, pT, pR, pB);
                // In dragMode the held handle uses the active bitmap plus a bubble above the view,
                // between -dragHandleOffsetY and 0, showing the time at the handle.
                if (pressedThumb == 1 && dragMode) {
                    canvas.drawBitmap(leftHandleActive, null, leftThumbRect, null);
                    int handleLeft = leftThumbRect.right - dragHandleWidth / 2;
                    thumbRect.set(handleLeft, -dragHandleOffsetY, dragHandleWidth + handleLeft, 0);
                    dragHandleDrawable.setBounds(thumbRect);
                    dragHandleDrawable.draw(canvas);
                    drawTimeLabel(canvas, leftThumbRect.left + leftWidth);
                } else {
                    canvas.drawBitmap(leftHandle, null, leftThumbRect, null);
                }
                // draw right thumb
                int dValue = iborderRect.width() - offset * 2;
                rightThumbRect.set(leftThumbRect.left + leftWidth + dValue + offset,
                        leftThumbRect.top,
                        leftThumbRect.right + dValue + leftWidth,
                        leftThumbRect.bottom);
                if (pressedThumb == 2 && dragMode) {
                    canvas.drawBitmap(rightHandleActive, null, rightThumbRect, null);
                    int handleLeft = rightThumbRect.left + offset - dragHandleWidth / 2;
                    thumbRect.set(handleLeft, -dragHandleOffsetY, dragHandleWidth + handleLeft, 0);
                    dragHandleDrawable.setBounds(thumbRect);
                    dragHandleDrawable.draw(canvas);
                    drawTimeLabel(canvas, rightThumbRect.left + offset);
                } else {
                    canvas.drawBitmap(rightHandle, null, rightThumbRect, null);
                }
            }
        }
        // Text is drawn last so it stays above the border and mask.
        drawSubtitleText(selectedInfo, canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        final int action = motionEvent.getAction();
        if (needOverall) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(motionEvent);
        }
        // With isMoved false the view neither scrolls nor edits.
        if (!isMoved) {
            return draggingSub;
        }
        int curX = 0;
        int vX = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = motionEvent.getPointerId(motionEvent.getPointerCount() - 1);
                pointerIndex = motionEvent.findPointerIndex(activePointerId);
                touchDownX = motionEvent.getX(pointerIndex);
                touchDownY = motionEvent.getY(pointerIndex);
                touchDownRawX = motionEvent.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                pointerIndex = motionEvent.findPointerIndex(activePointerId);
                if (pointerIndex >= 0) {
                    curX = (int) motionEvent.getX(pointerIndex);
                    vX = -(int) (curX - touchDownX);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                performClick();
                if (!touchable || !hasSelection) {
                    onTouchRelease();
                }
                break;
            default:
                break;
        }
        // Nothing to edit: horizontal movement is passed to the scroll view and the event is not
        // consumed.
        if (!touchable || !hasSelection) {//不可以点击
            HorizontalScrollView parent = (HorizontalScrollView) getParent().getParent();
            if (vX != 0) {
                parent.smoothScrollBy(vX, 0);
            }
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (subtitleListener != null) {
                    subtitleListener.onDown();
                }
                // Each down resets drag and scroll state and stops a running fling before
                // hit-testing the handles.
                canFastMove = true;
                autoScrolling = false;
                dragMode = false;
                autoScroll = false;
                firstMove = true;
                dragOffset = 0;
                dragging = false;
                scrollView.fling(0);
                checkPressedThumb(touchDownX, touchDownY);
                // downOnSelection decides in onLongPress whether dragMode may start: the press
                // must be inside the selection or on a handle.
                if (hasSelection && needOverall && selectedInfo != null) {
                    downOnSelection = (selectedInfo.getStart() < touchDownX && selectedInfo.getEnd() > touchDownX) ||
                            (draggingSub);
                } else {
                    downOnSelection = false;
                }
                // In overall mode a press inside the selection starts a drag and consumes the
                // gesture.
                if (!draggingSub && needOverall && selectedInfo != null) {
                    if (touchDownX < selectedInfo.getEnd() && touchDownX > selectedInfo.getStart()) {
                        dragging = true;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerIndex < 0) {
                    return false;
                }
                if (!draggingSub) {
                    if (!dragging) {//需要滑动block
                        ((HorizontalScrollView) getParent().getParent()).smoothScrollBy(vX, 0);
                        return false;
                    }
                    // Before dragMode, a move of 50 px or more turns the gesture into scrolling,
                    // which also blocks a later long press from starting dragMode.
                    if (!dragMode && !autoScroll) {
                        if (Math.abs(vX) >= 50) {
                            autoScroll = true;
                            dragMode = false;
                            return false;
                        }
                        autoScroll = false;
                    }
                    if (dragMode) {
                        int i = indexOfId(selectedInfo.getId());
                        SubInfo info = getSubInfoAt(i);
                        if (info != null) {
                            int rawXPx = (int) motionEvent.getRawX();
                            float rawX = rawXPx;
                            float moveX = rawX - touchDownRawX;//正负可判断方向
                            float downX = motionEvent.getX(pointerIndex);
                            float downY = motionEvent.getY(pointerIndex);
                            // Inside the left 20% of the screen the whole item is moved by the
                            // step loop; example: raw x 100 of 1000 gives speed -0.5, a 30 px step
                            // to the left.
                            if (rawX < 0.2F * screenWidthF) {
                                autoScrolling = true;
                                scrollSpeed = rawXPx * 5 / (screenWidthF + 0.0F) - 1.0F;
                                scrollOffset = 0;
                                if (!autoScrollPending) {
                                    firstMove = true;
                                    autoScrollPending = true;
                                    scrollRightStep();
                                }
                            } else if (rawX > 0.8F * screenWidthF) {
                                scrollSpeed = rawXPx * 5 / (0.0F + screenWidthF) - 4.0F;
                                scrollOffset = (int) (screenWidthF * 1.0F);//触发UI滚动
                                autoScrolling = true;
                                if (!autoScrollPending) {
                                    autoScrollPending = true;
                                    firstMove = true;
                                    scrollRightStep();
                                }
                            } else {
                                autoScrolling = false;
                                int left;
                                int right;
                                // Moves by the raw finger delta and keeps the length; example:
                                // start 200, end 400 and +30 px give 230 to 430 unless getMaxRight
                                // is smaller.
                                if (moveX > 0) {
                                    right = (int) Math.min(info.getEnd() + moveX, getMaxRight());
                                    left = info.getStart() + right - info.getEnd();
                                } else if (moveX < 0) {
                                    left = (int) Math.max(getpadding(), info.getStart() + moveX);
                                    right = info.getEnd() + left - info.getStart();
                                } else {
                                    right = 0;
                                    left = 0;
                                }
                                if (moveX != 0) {
                                    autoScrolling = false;
                                    info.setStart(left);
                                    info.setEnd(right);
                                    info.setTimeLine(pxToTimeNoHandle(left), pxToTimeNoHandle(right));
                                    subInfos.set(i, info);
                                    selectedInfo.setStart(left);
                                    selectedInfo.setEnd(right);
                                    selectedInfo.setTimeLine(pxToTimeNoHandle(left), pxToTimeNoHandle(right));
                                }
                            }
                            // The down point is moved to the current position so the next move
                            // applies only its own delta.
                            touchDownRawX = rawX;
                            touchDownX = downX;
                            touchDownY = downY;
                            notifySubInfoChanged();
                            invalidate();
                        }
                    } else if (autoScroll) {
                        ((HorizontalScrollView) getParent().getParent()).scrollBy(vX, 0);
                        // vX > 0 sets flingRight, vX < 0 clears it and 0 keeps the previous value
                        // for onTouchRelease.
                        flingRight = vX > 0 || (vX >= 0 && flingRight);
                        return false;
                    }
                    return true;
                }
                // The raw screen x is reused here as the edge test value for handle dragging.
                scrollOffset = (int) motionEvent.getRawX();
                if (!dragMode && !autoScroll) {
                    if (Math.abs(vX) >= 50) {
                        autoScroll = true;
                        dragMode = false;
                        return false;
                    }
                    autoScroll = false;
                }
                if (scrollView != null && selectedInfo != null) {
                    // A held handle within 20% of either screen edge starts auto-scroll, with
                    // speed below 0 at the left edge and above 0 at the right.
                    if (1 == pressedThumb || 2 == pressedThumb) {
                        if (scrollOffset < 0.2F * screenWidthF) {
                            autoScrolling = true;
                            scrollSpeed = scrollOffset * 5 / screenWidthF - 1.0F;
                        } else if (scrollOffset > 0.8F * screenWidthF) {
                            autoScrolling = true;
                            scrollSpeed = scrollOffset * 5 / (screenWidthF + 0.0F) - 4.0F;
                        } else {
                            autoScrolling = false;
                        }
                    } else {
                        autoScrolling = false;
                    }
                } else {
                    autoScrolling = false;
                }
                // scrollLeftStep serves both edges for handles; the sign of scrollSpeed chooses
                // the direction. Without auto-scroll the handle follows the finger directly.
                if (autoScrolling && canFastMove) {
                    if (!autoScrollPending) {
                        autoScrollPending = true;
                        scrollLeftStep();
                    }
                } else if (Math.abs(vX) > 0) {
                    draggingSub = moveSubInfo(0.0F, curX);
                }
                if (draggingSub) {
                    notifySubInfoChanged();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchRelease();
                draggingSub = false;
                break;
            // Other actions, such as extra pointers, end any handle drag.
            default:
                draggingSub = false;
                break;
        }
        return draggingSub;
    }

    /**
     * Removing the selected item starts the slide-out animation, which clears the selection when
     * it finishes; otherwise the view is just redrawn.
     */
    public void removeSubInfo(int id) {
        int index = indexOfId(id);
        if (-1 < index && index <= subInfos.size() - 1) {
            SubInfo info = subInfos.remove(index);
            if (info != null && selectedInfo != null && info.getId() == selectedInfo.getId()) {
                stopSelectAnim();
            } else {
                invalidate();
            }
        } else {
            invalidate();
        }
    }

    public int pxToTime(int startPx) {
        // Inverse of timeToPosition; example: padding 20, width 1240, handles 20 leave 1200 px, so
        // 320 px gives 10000*300/1200 = 2500 ms.
        return (int) (totalDuration * ((startPx - getpadding()) / (contentSize[0] + 0.0 - getSelectedBmpWidth() * 2)));
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The time range (ms) of an item, or null when none has the id. */
    public int[] getSubInfoRange(int id) {
        return getTimeRange(id);
    }

    /**
     * While a selection exists its range is returned whatever id is passed; otherwise the item
     * with the id is looked up and its rect edges converted. Any exception yields null.
     */
    public int[] getTimeRange(int currentId) {
        int[] offsets = null;
        try {
            if (selectedInfo != null) {
                offsets = new int[2];
                offsets[0] = pxToTime(selectedInfo.getStart());
                offsets[1] = pxToTime(selectedInfo.getEnd());
                return offsets;
            }
            SubInfo item = getSubInfoAt(indexOfId(currentId));
            if (item == null) return null;
            Rect itemRect = item.getRect();
            offsets = new int[2];
            offsets[0] = pxToTime(itemRect.left);
            offsets[1] = pxToTime(itemRect.right);
        } catch (Exception e) {
            offsets = null;
        }
        return offsets;
    }

    /**
     * Returns the smallest start among other items that begin after move, or getMaxRight when none
     * do; example: starts at 500 and 800 with move 300 give 500.
     */
    public final int findLimitRight(int move) {
        int size = subInfos.size();
        SubInfo subInfo = null;
        for (int i = 0; i < size; i++) {
            SubInfo right = subInfos.get(i);
            if (selectedInfo == null || selectedInfo.getId() != right.getId()) {
                if (move < right.getStart()) {
                    if (subInfo == null || subInfo.getStart() > right.getStart()) {
                        subInfo = right;
                    }
                }
            }
        }

        if (subInfo != null) {
            return subInfo.getStart();
        }
        return getMaxRight();
    }

    public final void drawTimeLabel(Canvas canvas, int x) {
        // The time is taken at x minus the left handle width and clamped to 0.
        String durationText = TimeFormatter.formatTimeCompact(Math.max(0, pxToTime(x - leftHandle.getWidth())), true, true);/*时间有可能为负数*/
        int txtWidth = (int) labelPaint.measureText(durationText);
        // Centred horizontally in the bubble, with the baseline at its vertical middle.
        float x0 = thumbRect.left + thumbRect.width() / 2.0F - txtWidth / 2.0F;
        canvas.drawText(durationText, x0, thumbRect.top + thumbRect.height() / 2.0F, labelPaint);
    }

    /**
     * Same update as updateSubInfo, without returning the item.
     */
    public void updateTimeRange(int i, int timeFrom, int timeTo) {
        int index = indexOfId(i);
        int start = timeToPosition(timeFrom);
        int end = timeToPosition(timeTo);
        SubInfo subInfo = null;
        if (index > -1 && index <= subInfos.size() - 1) {
            subInfo = subInfos.get(index);
            subInfo.setStart(start);
            subInfo.setEnd(end);
            subInfo.setTimeLine(timeFrom, timeTo);
            subInfos.set(index, subInfo);
        }
        if (selectedInfo != null) {
            selectedInfo.setStart(start);
            selectedInfo.setEnd(end);
            selectedInfo.setTimeLine(timeFrom, timeTo);
        }
        invalidate();
    }

    /**
     * Sets the text of the item with the id, if found, and of the selection copy, if any.
     */
    public void updateSubText(int i, String text) {
        int index = indexOfId(i);
        SubInfo subInfo = null;
        if (index > -1 && index <= subInfos.size() - 1) {
            subInfo = subInfos.get(index);
            subInfo.setStr(text);
            subInfos.set(index, subInfo);
        }
        if (selectedInfo != null) {
            selectedInfo.setStr(text);
        }
        invalidate();
    }

    /**
     * Draws the frames of a trimmed video scene. t is the source time per frame (baseDuration
     * times speed); sample times are roundDown100(i*t+100), and only those inside the trim range
     * are drawn. With a playback callback only a window of three times thumbCount frames, starting
     * thumbCount frames before the current position, is drawn. Returns the last bitmap used when
     * the loop stopped before the window end, otherwise null.
     */
    public final Bitmap drawVideoScene(Canvas canvas, MediaObject vvObject, int duration, int totalOffset, int l, int sceneP, int pixelWidth) {
        if (vvObject == null) {
            StringDecoder.decode("", "");
            return null;
        }
        int s = MediaUtils.floatToMillis(vvObject.getTrimStart());
        int un = MediaUtils.floatToMillis(vvObject.getIntrinsicDuration());
        int[] range = getSceneRange(sceneP);
        int numberLeft = durationToPx(range[1]) + getSelectedBmpWidth();//当前段的宽度
        int limit = frameTimes.size() - 1;
        int e = MiscUtils.s2ms(vvObject.getTrimEnd());
        int left = getSelectedBmpWidth();
        int _start = (int) (pixelWidth * ((float) range[0] / totalDuration));
        int t = (int) (baseDuration * vvObject.getSpeed());
        int frameCount = (int) (frameTimes.size() / vvObject.getSpeed() / Scale.factor);
        int i;
        int end;
        if (callBack != null) {
            // 只绘制当前播放位置附近的帧
            int givebirth = Math.max(0, (callBack.getCurrentPosition() - totalOffset) / baseDuration - thumbCount * 1);
            i = givebirth + s / baseDuration;
            left += (i - s / baseDuration) * frameWidth;
            end = thumbCount * 3 + i;
        } else {
            i = 0;
            end = frameCount;
        }
        Bitmap bm = null;
        for (; i < frameCount && i < end; i++) {
            // Example: baseDuration 1000 and speed 2 give t 2000, so frame 3 samples
            // roundDown100(6100) = 6100 ms.
            int second = roundDown100(i * t + 100);
            if (s <= second && second <= e) {//在区间
                // Samples within a second of the media end use the last frameTimes entry instead.
                if (un - second < 1000) {
                    second = frameTimes.get(limit);
                }
                int mOffset = left + _start;
                if (mOffset >= numberLeft) {
                    new StringBuilder().append(StringDecoder.decode("", "")).append(mOffset).append(StringDecoder.decode("", "")).append(numberLeft).append(StringDecoder.decode("", "")).append(i).append(StringDecoder.decode("", "")).append(frameCount);
                    break;
                }
                sceneRect.left = mOffset;
                sceneRect.right = sceneRect.left + frameWidth;
                if (sceneRect.right > numberLeft) {//尾部填充条件
                    sceneRect.right = numberLeft;
                }
                Bitmap tempBm = getCachedBitmap(vvObject, second);
                // The first frame is always drawn; others only near the visible area.
                boolean visble = Math.abs(l - sceneRect.centerX()) < screenWidth || i == 0;
                // A miss queues the exact frame, then shows the scene's first sample if cached,
                // else the placeholder.
                if (tempBm == null) {
                    loadThumbAsync(vvObject, second, duration, totalOffset);
                    tempBm = getCachedBitmap(vvObject, roundDown100(t * 0 + 100));
                    if (tempBm == null || tempBm.isRecycled()) {
                        tempBm = placeholderBitmap;
                    }
                }
                if (tempBm != null) {
                    if (visble) {
                        canvas.drawBitmap(tempBm, null, sceneRect, bitmapPaint);
                    }
                    bm = tempBm;
                }
                left += frameWidth;
            }
        }
        return i < end ? bm : null;
    }

    /**
     * Lays out the strip for a duration: one frameSize per segment, a proportional part for a
     * partial tail, plus a handle width on each side. Example: 10500 ms, factor 1, frameSize 120
     * and 20 px handles give 1200 + 60 + 40 = 1300 px and 11 segments. offSet is not read. Returns
     * the stored size array.
     */
    public int[] layoutSize(int duration, @Deprecated int offSet) {
        this.totalDuration = Math.max(100, duration);
        segmentMs = (int) (Scale.factor * 1000.0F);
        int p = Math.max(1, totalDuration / segmentMs);
        maxSegment = p;
        int h = AppInitializer.frameSize * p;
        contentSize[0] = h;
        contentSize[1] = AppInitializer.frameHeight;
        int lastTime = totalDuration % segmentMs;
        if (lastTime > 0) {/*最后一个缩略间隔可能是浮点*/
            tailDuration = totalDuration - (int) (segmentMs * 0.3);
            contentSize[0] = (int) (h + lastTime * 1.0F / segmentMs * AppInitializer.frameSize);
            segmentCount = p + 1;
        } else {
            segmentCount = p;
        }
        visibleCount = CoreUtils.getMetrics().widthPixels / AppInitializer.frameSize + 1;
        contentSize[0] += getSelectedBmpWidth() * 2;
        // Background spans between the handles, inset vertically by trackPadding plus 2.
        backgroundRect.set(getSelectedBmpWidth(), trackPadding + 2, contentSize[0] - getSelectedBmpWidth(), AppInitializer.frameSize - trackPadding - 2);
        // Run after the width is known, since the bounds scale with contentSize[0].
        updateBounds();
        return contentSize;
    }

    /**
     * -1 clears the selection; otherwise currentTime is set to the item's midpoint and the item is
     * selected without animation.
     */
    public void setBelongId(int id) {
        if (id == -1) {
            hasSelection = false;
            selectedInfo = null;
        } else {
            SubInfo item = getSubInfoAt(indexOfId(id));
            if (item != null) {
                currentTime = (item.getTimelinefrom() + item.getTimelineTo()) / 2;
            }
            selectSubInfoById(id);
        }
        invalidate();
    }

    public void setCallBack(LineCallback callBack) {
        this.callBack = callBack;
    }

    public void setCanFastMove(boolean canFastMove) {
        this.canFastMove = canFastMove;
    }

    public void setCantouch(boolean cantouch) {
        this.touchable = cantouch;
    }

    public void setDuration(int duration) {
        // Sets the current time, not the total duration; it only affects which items count as
        // current.
        this.currentTime = duration;
        invalidate();
    }

    public void setEnableAnim(boolean enableAnim) {
        this.enableAnim = enableAnim;
    }

    public void setEnableRepeat(boolean enableRepeat) {
        this.enableRepeat = enableRepeat;
    }

    public void setIsAudio(boolean isAudio) {
        // trackPadding is set to 10 in both cases and the stroke paint is rebuilt.
        this.isAudio = isAudio;
        if (isAudio) {
            trackPadding = 10;
        } else {
            trackPadding = 10;
        }
        initStrokePaint();
    }

    public void setIsEffect(boolean isEffect) {
        this.isEffect = isEffect;
    }

    public void setIsMoved(boolean isMoved) {
        this.isMoved = isMoved;
    }

    public void setMask(boolean showMask) {
        this.showMask = showMask;
        invalidate();
    }

    public void setMoveItem(boolean moveItem) {
        this.moveItem = moveItem;
    }

    public void setNeedOverall(boolean needOverall) {
        this.needOverall = needOverall;
    }

    public void setOnMoveThumbLineListener(ThumbLineListener thumbLineListener) {
    }

    public void setProgress(int progress) {
        // Stores and repaints only when the change exceeds a third of the visible span; example:
        // 1000 ms segments and 10 visible give 3333 ms.
        if (Math.abs(progress - this.progress) > segmentMs * visibleCount / 3) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public void setSceneList(List<Scene> sceneList) {
        // Stores the given list itself; the loader reports through onSceneListChanged, which
        // queues a coalesced redraw.
        this.scenes = sceneList;
        this.thumbLoader.loadScenes(getContext(), sceneList, () -> onSceneListChanged());
        invalidate();
    }

    public void setScrollView(TimelineHorizontalScrollView scrollview) {
        this.scrollView = scrollview;
    }

    public void setSubtitleThumbNailListener(TouchProgressListener thumbSubtitle) {
        this.subtitleListener = thumbSubtitle;
    }

    public void setVirtualVideo(VirtualVideo vvAsset) {
        // From now on onDraw uses fixed segments from this video instead of scenes.
        thumbLoader.loadVideo(vvAsset);
        this.virtualVideoSet = true;
        hasVirtualVideo = true;
        invalidate();
    }

    public void selectSubInfoById(int id) {
        showSubInfo(id, false);
    }

    /**
     * 当前场景的起止时间（毫秒）
     */
    public final int[] getSceneRange(int index) {
        // The index is clamped into the list; the start is the sum of the preceding durations.
        // Example: 3000, 2000 and 4000 ms with index 2 give 5000 to 9000.
        index = Math.max(0, Math.min(index, scenes.size() - 1));
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += MediaUtils.floatToMillis(scenes.get(i).getDuration());
        }
        int[] range = new int[2];
        range[0] = start;
        range[1] = start + MediaUtils.floatToMillis(scenes.get(index).getDuration());
        return range;
    }

    public void clearSubInfos() {
        subInfos.clear();
        stopSelectAnim();
    }

    /**
     * anim true runs the slide-in animation; otherwise the item is shown in place. An unknown id
     * leaves the current selection as it is.
     */
    public void showSubInfo(int id, boolean anim) {
        SubInfo item = getSubInfoAt(indexOfId(id));
        if (item != null) {
            selectedInfo = new SubInfo(item, getHeight());
            hasSelection = true;
            if (anim) {
                animateSelection(true);
            }
            invalidate();
        } else {
            new StringBuilder().append(StringDecoder.decode("", "")).append(id).append(StringDecoder.decode("", "")).append(subInfos.size());
        }
    }

    public final int timeToPosition(long currentTime) {
        // Example: 2500 ms on a 1200 px thumb width over 10000 ms with 20 px padding gives 320 px.
        return timeToPx(currentTime) + getpadding();
    }

    /**
     * Hides the selection without discarding selectedInfo.
     */
    public void cancelSelection() {
        hasSelection = false;
        cancelAnimation();
    }

    /**
     * Runs the slide-out animation, which clears the selection at its end.
     */
    public void stopSelectAnim() {
        final boolean b = false;
        animateSelection(b);
        invalidate();
    }

    /**
     * Uses handle rects from the last draw; when both contain the point the left handle wins.
     */
    public final int hitTestThumb(float x, float y) {
        int checkLeft = 0;
        if (selectedInfo != null) {
            boolean left = leftThumbRect.contains((int) x, (int) (y));
            boolean right = rightThumbRect.contains((int) x, (int) (y));
            if (left) {
                checkLeft = 1;
            } else if (right) {
                checkLeft = 2;
            }
        }
        return checkLeft;
    }

    /**
     * 不可重叠时，选中块左侧的可移动边界
     */
    public int findLimitLeft(boolean isEffect, int move) {
        // Returns the largest end among other items that start before move, or the padding plus
        // headerPx when none do; example: items 100-300 and 350-500 with move 600 give 500.
        int size = subInfos.size();
        SubInfo subInfo = null;
        for (int i = 0; i < size; i++) {
            SubInfo left = subInfos.get(i);
            if (selectedInfo == null || selectedInfo.getId() != left.getId()) {
                if (move > left.getStart()) {
                    if (subInfo == null || subInfo.getEnd() < left.getEnd()) {
                        subInfo = left;
                    }
                }
            }
        }
        if (subInfo != null) {
            if (isEffect) {
                return subInfo.getEnd();
            }
            return subInfo.getEnd();
        }
        return getpadding() + getHeaderPx();
    }

    /**
     * Drops the selection and repaints unless an auto-scroll step loop is running.
     */
    public void refreshIfIdle() {
        if (!autoScrolling) {
            cancelSelection();
            invalidate();
        }
    }

    /**
     * Like layoutSize, but uses the caller's size array as it is, without adding handle widths.
     */
    public int[] layoutWithSizes(int duration, int[] contentSizes) {
        this.totalDuration = Math.max(100, duration);
        segmentMs = (int) (Scale.factor * 1000.0F);
        maxSegment = Math.max(1, totalDuration / segmentMs);
        contentSize = contentSizes;
        int lastTime = totalDuration % segmentMs;
        if (lastTime > 0) {
            tailDuration = totalDuration - (int) (segmentMs * 0.3);
            segmentCount = maxSegment + 1;
        } else {
            segmentCount = maxSegment;
        }
        visibleCount = CoreUtils.getMetrics().widthPixels / AppInitializer.frameSize + 1;
        backgroundRect.set(getSelectedBmpWidth(), trackPadding + 2, contentSize[0] - getSelectedBmpWidth(), AppInitializer.frameSize - trackPadding - 2);
        updateBounds();
        return contentSize;
    }

    public final SubInfo getSubInfoAt(int index) {
        SubInfo subInfo;
        if (index >= 0 && index <= subInfos.size() - 1) {
            subInfo = subInfos.get(index);
        } else {
            subInfo = null;
        }
        return subInfo;
    }

    public final void setSceneListWithCallback(List<Scene> list, SceneCallback callback) {
        thumbLoader.loadScenes(context, list, callback);
    }

    /**
     * Queues a load unless the frame is cached or a request for its key is already pending. pos
     * (offset plus time) is both the task position and the time given to loadBitmap. The request
     * is marked before running so concurrent draws do not queue it twice; loadBitmap clears the
     * mark on failure.
     */
    public final void loadThumbAsync(MediaObject media, int second, int l, int totalOffset) {
        String key = buildCacheKey(media, second);
        Bitmap bm = getBitmapByKey(key);
        int priority = 0;
        if (bm != null && !bm.isRecycled()) {
            return;
        }
        ThumbnailRequest re = BitmapCache.getInstance().getRequest(key);
        if (re != null && re.requested) {
            return;
        }
        ThumbnailRequest request = new ThumbnailRequest(null);
        request.setRequested(true);
        int pos = l + second;
        // For trimmed media the priority is the time past the trim start plus the scene offset,
        // for samples within the trim range; in virtual video mode or without media it is pos.
        if (!hasVirtualVideo && media != null) {
            if (callBack != null) {
                int trimStart = MediaUtils.floatToMillis(Math.abs(media.getTrimStart()));
                int offset = second - trimStart;
                int trimEnd = MediaUtils.floatToMillis(media.getTrimEnd());
                // Accepts samples when no trim is set, or from 2 ms before the trim start up to
                // the trim end.
                if (trimStart == 0 && trimEnd == 0 || (offset >= -2 && trimStart >= 0 && second <= trimEnd)) {
                    priority = totalOffset + offset;
                }
            }
        } else {
            priority = pos;
        }
        PrioritizedTask prioritizedTask = new PrioritizedTask(pos, second, () -> loadBitmap(media, pos, key), priority);
        BitmapCache.getInstance().putRequest(key, request);
        thumbLoader.runAsync(prioritizedTask);
    }

    public void selectSubInfo(int currentSubtitleId) {
        selectSubInfoWithAnim(currentSubtitleId, true);
    }

    /**
     * Clears the selection first, so an unknown id leaves none. anim is the direction flag of
     * animateSelection: true slides in, false starts the slide-out that clears the selection when
     * it ends.
     */
    public void selectSubInfoWithAnim(int id, boolean anim) {
        SubInfo item = getSubInfoAt(indexOfId(id));
        selectedInfo = null;
        if (item != null) {
            selectedInfo = new SubInfo(item, getHeight());
            hasSelection = true;
            animateSelection(anim);
        }
        invalidate();
    }

    /**
     * Leaves virtual video mode, reloads the scenes and prepares frameTimes from the first scene;
     * a redraw after 500 ms catches frames that finish soon after.
     */
    public void loadScenes() {
        hasVirtualVideo = false;
        setSceneListWithCallback(scenes, () -> onSceneLoaded());
        setScene(scenes.get(0));
        handler.removeMessages(MSG_REDRAW);
        handler.sendEmptyMessageDelayed(MSG_REDRAW, 500L);
        invalidate();
    }

    /**
     * onDown returns true so the detector follows the gesture and can report a long press.
     */
    public class ThumbGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {//长按
            super.onLongPress(e);
            if (!downOnSelection) {//只有按下区域在滑块内才可以进入拖拽模式
                dragMode = false;
                return;
            }
            if (!autoScroll) {//非滚动状态才能进入拖拽模式
                MediaUtils.vibrate(getContext());
                dragMode = true;
                invalidate();
            } else {
                dragMode = false;
            }
        }
    }

    public interface ThumbLineListener {
    }

    /** True while nothing moves the strip: no item or handle dragged, no auto scroll. */
    public boolean isIdle() {
        return !dragging && !draggingSub && !autoScrolling;
    }
}
