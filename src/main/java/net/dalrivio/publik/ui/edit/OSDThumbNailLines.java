/*
 * Draws a horizontal timeline strip of video and image thumbnails and overlays it with time blocks
 * (SubInfo items). Each block's pixel edges map linearly to milliseconds through thumbSize[0] and
 * totalDuration, so layoutThumbs must run before any conversion or drawing gives sensible values.
 * Each block lives in subInfos, and the selected one is also held as a separate selectedInfo
 * object; every edit writes the new start, end and timeline values to both. Touches do one of
 * three things: scroll the enclosing HorizontalScrollView, drag the selected block's left or right
 * handle, or, after a long press, move the whole block. A finger near either screen edge starts a
 * handler-driven loop that keeps moving and scrolling. Thumbnails are looked up in BitmapCache by
 * an MD5 key of media path plus time, requested through VideoLoader when missing, and repainted
 * through a main-thread handler message once they arrive.
 */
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
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;

import cache.BitmapCache;

import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;

import app.dialog.TouchProgressListener;

import app.editor.EditData;

import java.util.ArrayList;
import java.util.List;

import listener.LineCallback;
import listener.SceneCallback;

import video.loader.PrioritizedTask;
import video.loader.VideoLoader;

import app.media5.AppInitializer;
import app.media5.MediaUtils;
import app.media5.Scale;
import app.media5.TimeFormatter;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.ThumbnailRequest;
import net.dalrivio.publik.ui.SubInfo;
import net.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;
import net.dalrivio.publik.widgets.TimelineHorizontalScrollView;

import strings.StringDecoder;

/**
 * Touch fields below are shared between onTouchEvent, the gesture listener and the handler loops;
 * pressedThumb uses 0 for no handle, 1 for the left handle and 2 for the right one.
 */
public class OSDThumbNailLines extends RangSeekBarBase {
    /**
     * Multiplier applied to an edge-driven move when the getLeftAcceleration or
     * getRightAcceleration condition holds, so a 10 px tick becomes 12 px.
     */
    private static final float ACCELERATION_FACTOR = 1.2f;
    /**
     * Delay in milliseconds before the second repaint queued by reloadScenes.
     */
    private static final long DELAYED_REDRAW = 500L;
    /**
     * Obtained lazily only while needOverall is set; handleTouchUp reads it for the fling speed
     * and then recycles it.
     */
    public VelocityTracker velocityTracker;
    /**
     * Selected block, a separate object from its entry in subInfos; drawing shows this one and
     * skips the list entry with the same id.
     */
    public SubInfo selectedInfo;
    public int drawHeight;
    public float downY;
    public TimelineHorizontalScrollView scrollView;
    /**
     * Screen x of the last processed move; long-press moves use the difference from it, and the
     * acceleration checks compare it with leftInset and screenWidth.
     */
    public float lastRawX;
    public TouchProgressListener thumbListener;
    public LineCallback callBack;
    public int pointerIndex;
    /**
     * View x at finger down; each move's scrollDx is measured from it, so that value is the total
     * displacement since the down rather than the change since the last move.
     */
    public float downX;
    public ValueAnimator selectAnimator;
    public String defaultText = StringDecoder.decode("", "");
    public boolean scrolling = false;
    public boolean selected = false;
    public Rect contentRect = new Rect();
    public Rect textRect = new Rect();
    public int pressedThumb = 0;
    public boolean canTouch = false;
    public boolean touchingThumb = false;
    public boolean moveItem = false;
    /**
     * Placeholder pointer id until the first ACTION_DOWN stores the real one.
     */
    public int activePointerId = 255;
    public boolean longPressed = false;
    public Paint fillPaint = new Paint();
    public Paint strokePaint = new Paint();
    public Paint textPaint = new Paint();
    public Paint backgroundPaint = new Paint();
    public Paint measurePaint = new Paint();
    public Paint timePaint = new Paint();
    public Paint maskPaint = new Paint();
    public Paint bitmapPaint = new Paint();
    public Rect leftHandleRect = new Rect();
    public Rect rightHandleRect = new Rect();
    /**
     * Pixel widths set in updateThumbPositions from EditData's trim duration and offset, -1 until
     * then; getMaxRight subtracts lastThumbPx and getPrevEnd falls back to headerPx.
     */
    public int lastThumbPx = -1;
    public int headerPx = -1;
    public int topMargin = 10;
    public boolean needOverall = false;
    public boolean showMask = true;
    public Rect infoRect = new Rect();
    /**
     * Total timeline length in milliseconds; layoutThumbs keeps it at 100 or more, so msToPx never
     * divides by zero.
     */
    public int totalDuration = 1000;
    public boolean enableAnim = true;
    public boolean enableRepeat = false;
    /**
     * All blocks in insertion order; positions in this list are what indexOfId returns and
     * getSubInfo reads.
     */
    public ArrayList<SubInfo> subInfos = new ArrayList<>();
    public List<Scene> sceneList = new ArrayList<>();
    public final int minSpan = 100;
    public RectF thumbRect = new RectF();
    public int topPadding = (int) getResources().getDimension(R.dimen.dp_6);
    public boolean repeatThumbs = false;
    /**
     * Frame times in milliseconds for the scene last passed to setScene; the scene draw methods
     * read it right after onDraw refreshes it for each scene.
     */
    public ArrayList<Integer> timeStamps = new ArrayList<>();
    public int verticalOffset = 0;
    /**
     * Current animation progress from 0 to 1, written by the animator and read by onDraw.
     */
    public float animFraction = 0;
    /**
     * True while a selection animates in; false while it animates out (see onDraw).
     */
    public boolean animateReverse = false;
    public int currentTime = 0;
    public final int millisPerSecond = 1000;
    /**
     * Set on each down so the first handle move captures dragOffset between finger and edge.
     */
    public boolean needOffsetInit = true;
    public int dragOffset = 0;
    public boolean canAutoScroll = true;
    public boolean autoScrolling = false;
    /**
     * Guards against starting a second edge loop while one is already posting messages.
     */
    public boolean scrollTimerRunning = false;
    /**
     * Signed fraction of dragWidth per edge tick, negative to move left; the edge loops turn it
     * into pixels by multiplying by 60.
     */
    public float scrollSpeed = 0f;
    public boolean dragStarted = false;
    /**
     * Last non-zero pan direction, used for the fling direction when the finger lifts.
     */
    public boolean flingRight = false;
    public final float edgeRatio = 0.3f;
    public final int scrollStepPx = 60;
    /**
     * True when the down landed on the selected block or a handle; onLongPress enables block
     * moving only then.
     */
    public boolean startedOnThumb = false;
    public final float accelerationFactor = ACCELERATION_FACTOR;
    public ArrayList<Integer> highlightIds = new ArrayList<>();
    public boolean forceHighlight = false;
    /**
     * Set by layoutThumbs: index 0 is the full strip width in pixels and index 1 the strip height.
     * pixelToTime divides by index 0, so it yields meaningless times while the width is still 0.
     */
    public int[] thumbSize = new int[2];
    /**
     * Time in milliseconds of the final, partial thumbnail when the duration is not a whole number
     * of intervals; for example 10500 ms with 1000 ms intervals gives 10200.
     */
    public int partialStart = -1;
    public int thumbCount = 0;
    public int visibleCount = 2;
    /**
     * Strip height in pixels, also the height given to new and copied blocks.
     */
    public int targetHeight = (int) getResources().getDimension(R.dimen.dp_54);
    public int thumbsPerScene = 40;
    public int thumbIntervalMs = 100;
    public boolean useHighRes = false;
    /**
     * Message codes for the handler: a plain repaint after a thumbnail loads, the handle edge
     * loop, the block edge loop, and a coalesced repaint.
     */
    public final int MSG_REDRAW = 6;
    public final int MSG_LEFT_DRAG = 7;
    public final int MSG_BLOCK_DRAG = 8;
    public final int MSG_DELAYED_REDRAW = 9;
    /**
     * Bound to the main looper, so every case runs on the UI thread even when posted from the
     * thumbnail loader.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REDRAW:
                    invalidate();
                    break;
                case MSG_LEFT_DRAG:
                    edgeThumbDrag();
                    break;
                case MSG_BLOCK_DRAG:
                    edgeBlockDrag();
                    break;
                case MSG_DELAYED_REDRAW:
                    redraw();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Runs thumbnail tasks queued by requestThumbnail and fills bitmaps through getSnapshot.
     */
    public final VideoLoader thumbLoader = new VideoLoader();
    public Context context;
    /**
     * A thumbnail whose center lies farther than this width from the scroll offset is skipped when
     * drawing.
     */
    public final int displayWidth;
    /**
     * floatToMillis yields milliseconds here; drawVideoScene multiplies this value by playback
     * speed to step through frames.
     */
    public int thumbUnitPx;
    /**
     * Width in pixels of one drawn thumbnail tile, also the width of loaded bitmaps.
     */
    public int stepPx;
    public int bottomPx;
    public int bitmapWidth;
    public int bitmapHeight;
    public final int borderWidth = 6;
    public Bitmap placeholderBitmap;
    public Bitmap leftHandleBitmap;
    public Bitmap rightHandleBitmap;
    public int textHeight;
    public final int screenWidth;
    /**
     * leftInset and dragWidth bound the zone used for edge auto-scrolling, measured in screen
     * coordinates.
     */
    public float leftInset;
    public float dragWidth;
    public DrawFilter drawFilter;
    public GestureDetector gestureDetector;

    /**
     * Field initializers that read resources have already run when this body starts. The
     * placeholder is scaled to stepPx wide and the handle bitmaps are taken straight from
     * resources.
     */
    public OSDThumbNailLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        thumbUnitPx = MediaUtils.floatToMillis(AppInitializer.thumbSeconds);
        stepPx = AppInitializer.thumbWidth;
        bottomPx = targetHeight;
        bitmapWidth = stepPx;
        bitmapHeight = bottomPx;
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        thumbRect.set(0, topPadding, 0, bottomPx);
        fillPaint.setColor(getResources().getColor(R.color.theme_color));
        fillPaint.setAntiAlias(true);
        initStrokePaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_14));
        measurePaint.setColor(Color.BLACK);
        measurePaint.setAntiAlias(true);
        measurePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_12));
        Bitmap ph = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_placeholder);
        // Uniform scale; for example a 200 px wide placeholder and stepPx 100 give 0.5 in both
        // directions, keeping the aspect ratio.
        float scaleStep = (stepPx * 1.0f) / ph.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleStep, scaleStep);
        placeholderBitmap = Bitmap.createBitmap(ph, 0, 0, ph.getWidth(), ph.getHeight(), matrix, false);
        // createBitmap can hand back the source itself, so the source is recycled only when a new
        // bitmap was made.
        if (ph != placeholderBitmap && !ph.isRecycled()) ph.recycle();

        leftHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ve_icon_hand_left_white);
        rightHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ve_icon_hand_right);
        // Stores the handle width in the inherited thumbHandleWidth.
        thumbHandleWidth = leftHandleBitmap.getWidth();

        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setAntiAlias(true);
        textHeight = (int) getTextHeight(measurePaint);
        setCantouch(true);

        // Time text size follows a dimension: 18 times that dimension divided by 52, so 104 px
        // gives 36.
        double radio = getResources().getDimensionPixelSize(R.dimen.preview_intercept_margintop) / 52.0;
        timePaint.setColor(Color.BLACK);
        timePaint.setAntiAlias(true);
        timePaint.setTextSize((int) (radio * 18));
        screenWidth = CoreUtils.getMetrics().widthPixels;
        leftInset = getResources().getDimension(R.dimen.dp_73);
        // Width of the area right of leftInset; a 1080 px screen with a 219 px inset gives 861.
        dragWidth = screenWidth - leftInset + 0;

        // Applied to the canvas on each draw to turn on anti-aliasing and bitmap filtering for
        // scaled thumbnails.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Long presses are only detected through this detector, which onTouchEvent feeds with
        // every event first.
        gestureDetector = new GestureDetector(context, new LongPressListener());
    }

    /**
     * Inverse of timeToPx. With thumbSize[0] 1500 and totalDuration 10000, an x 300 px past
     * getpadding() gives 10000*300/1500 = 2000 ms; positions left of the padding give negative
     * times.
     */
    public int pixelToTime(int x) {
        return (int) (totalDuration * ((x - getpadding()) / (thumbSize[0] + 0.0)));
    }

    /**
     * Rebuilds timeStamps for one scene from its first media, which must exist. A still image gets
     * the single time 100; a video gets 100 ms into each whole second plus the middle of any
     * leftover. For example a 2500 ms clip gives 100, 1100 and 2250.
     */
    private void setScene(Scene scene) {
        if (null == scene) {
            return;
        }
        List<MediaObject> medias = scene.getAllMedia();
        MediaObject mediaObject = medias.get(0);
        timeStamps.clear();
        if (MediaUtils.isStaticImage(mediaObject)) {
            timeStamps.add(100);
            return;
        }
        MediaObject media = scene.getAllMedia().get(0);
        int trimMs = MediaUtils.floatToMillis(media.getIntrinsicDuration());
        int wholeSeconds = trimMs / 1000;
        for (int i = 0; i < wholeSeconds; i++) {
            timeStamps.add(i * 1000 + 100);
        }
        int leftover = trimMs % 1000;
        if (leftover > 0) {
            // Midpoint of the trailing part: 2500 - 250 = 2250.
            timeStamps.add(trimMs - (int) (leftover * 0.5));
        }
    }

    /**
     * Only defers to the base class.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Returns whether this view keeps the gesture. The first switch records pointer positions for
     * every touch. The second one edits only when touch is enabled and a block is selected;
     * otherwise the horizontal move is passed to the scroll view two parents up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed first so a long press can set longPressed before the move branch reads it.
        gestureDetector.onTouchEvent(event);
        final int action = event.getAction();
        if (needOverall) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
        }
        int moveX = 0;
        int scrollDx = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Tracks the most recently added pointer; later moves read only that pointer and
                // are ignored when its index is below zero.
                activePointerId = event.getPointerId(event.getPointerCount() - 1);
                pointerIndex = event.findPointerIndex(activePointerId);
                downX = event.getX(pointerIndex);
                downY = event.getY(pointerIndex);
                lastRawX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex >= 0) {
                    moveX = (int) event.getX(pointerIndex);
                    // Negated so a finger moving right scrolls toward smaller scroll x; down at
                    // 200 and now at 260 gives -60.
                    scrollDx = -(int) (moveX - downX);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                performClick();
                // When editing is active the second switch calls handleTouchUp instead, so it runs
                // once per up.
                if (canTouch && selected) {
                    break;
                }
                handleTouchUp();
                break;
            default:
                break;
        }

        if (canTouch && selected) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (null != thumbListener) {
                        thumbListener.onDown();
                    }
                    // Resets all drag state for the new gesture and stops any running fling.
                    canAutoScroll = true;
                    autoScrolling = false;
                    longPressed = false;
                    scrolling = false;
                    dragOffset = 0;
                    needOffsetInit = true;
                    dragStarted = false;
                    scrollView.fling(0);
                    updateTouchedThumb(downX, downY);
                    boolean hitButton = false;
                    // The gesture counts as started on the block when the finger lands inside the
                    // selected block's span or on a handle; only then may onLongPress enable block
                    // moving.
                    if (selected && needOverall && null != selectedInfo) {
                        if (selectedInfo.getStart() < downX && selectedInfo.getEnd() > downX) {
                            hitButton = true;
                        } else {
                            hitButton = (pressedThumb == 1 || pressedThumb == 2);
                        }
                    }
                    startedOnThumb = hitButton;
                    // A down inside the block but off the handles starts a whole-block drag;
                    // returning true keeps the following events coming here.
                    if (!touchingThumb) {
                        if (needOverall) {
                            if (null != selectedInfo && (downX < selectedInfo.getEnd() && downX > selectedInfo.getStart())) {
                                dragStarted = true;
                                return true;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handleTouchUp();
                    touchingThumb = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pointerIndex < 0) return false;
                    // Edge zones are the first and last 30% of dragWidth after leftInset. With
                    // dragWidth 861 and leftInset 219, moves left of 477.3 or right of 821.7
                    // auto-scroll.
                    float threshold = 0.3f * dragWidth;
                    float leftLimit = threshold + leftInset;
                    float rightLimit = dragWidth * 0.7f + leftInset;
                    float dragX = (int) event.getRawX();
                    if (!touchingThumb) {
                        if (dragStarted) {
                            if (!longPressed && !scrolling) {
                                // a wide horizontal move before the long press turns into scrolling
                                if (Math.abs(scrollDx) >= 150) {
                                    scrolling = true;
                                    longPressed = false;
                                    return false;
                                }
                                scrolling = false;
                            }

                            // After the long press the whole block follows the finger, or starts
                            // the block edge loop once the finger enters an edge zone.
                            if (longPressed) {
                                int idx = indexOfId(selectedInfo.getId());
                                SubInfo target = getSubInfo(idx);
                                if (target != null) {
                                    float rawX = (int) event.getRawX();
                                    float deltaX = rawX - lastRawX;
                                    float rawDownX = event.getX(pointerIndex);
                                    float rawDownY = event.getY(pointerIndex);
                                    if (rawX < leftLimit) {
                                        autoScrolling = true;
                                        float delta = leftLimit - rawX;
                                        // Left speed is capped at -0.3 (threshold / dragWidth);
                                        // the right speed below has no cap.
                                        scrollSpeed = -(Math.min(delta, threshold) / dragWidth);
                                        if (!scrollTimerRunning) {
                                            scrollTimerRunning = true;
                                            // Starts the loop once; edgeBlockDrag reposts itself
                                            // every 30 ms until autoScrolling is cleared.
                                            edgeBlockDrag();
                                        }
                                    } else if (rawX > rightLimit) {
                                        scrollSpeed = ((rawX - rightLimit) / dragWidth);
                                        autoScrolling = true;
                                        if (!scrollTimerRunning) {
                                            scrollTimerRunning = true;
                                            edgeBlockDrag();
                                        }
                                    } else {
                                        scrollSpeed = 0;
                                        autoScrolling = false;
                                        if (deltaX != 0) {
                                            // The block keeps its pixel width. Moving right clamps
                                            // the end at getMaxRight, moving left clamps the start
                                            // at getpadding(), and the other edge follows. A block
                                            // at 400-600 moved by +30 with a limit of 610 ends at
                                            // 610 and starts at 410.
                                            int duration = target.getEnd() - target.getStart();
                                            int newStart = 0;
                                            int newEnd;
                                            if (deltaX > 0) {
                                                int maxEnd = getMaxRight();
                                                newEnd = (int) Math.min(target.getEnd() + deltaX, maxEnd);
                                                newStart = newEnd - duration;
                                            } else if (deltaX < 0) {
                                                newStart = (int) Math.max(getpadding(), (target.getStart() + deltaX));
                                                newEnd = newStart + duration;
                                            } else {
                                                newEnd = 0;
                                            }
                                            target.setStart(newStart);
                                            target.setEnd(newEnd);
                                            // Both copies get the same pixels and times, so
                                            // drawing, getData and the listener agree.
                                            int tStart = pixelToTime(newStart);
                                            int tEnd = pixelToTime(newEnd);
                                            target.setTimeLine(tStart, tEnd);
                                            subInfos.set(idx, target);
                                            selectedInfo.setStart(newStart);
                                            selectedInfo.setEnd(newEnd);
                                            selectedInfo.setTimeLine(tStart, tEnd);
                                        }
                                    }
                                    notifyListener();
                                    invalidate();
                                    // Stored so the next move yields only the change since this
                                    // one.
                                    lastRawX = rawX;
                                    downX = rawDownX;
                                    downY = rawDownY;
                                }
                            } else if (scrolling) {
                                // Before a long press, a wide move pans the strip instead;
                                // flingRight keeps the last non-zero direction for the fling on
                                // release.
                                HorizontalScrollView hsv = (HorizontalScrollView) getParent().getParent();
                                hsv.scrollBy(scrollDx, 0);
                                flingRight = (scrollDx > 0 || (scrollDx >= 0 && flingRight));
                                return false;
                            }
                            return true;
                        }
                        // A move that began outside the selected block only pans the scroll view.
                        HorizontalScrollView hsv = (HorizontalScrollView) getParent().getParent();
                        hsv.smoothScrollBy(scrollDx, 0);
                        return false;
                    }
                    // A handle drag sets scrolling and decides from the finger's screen x whether
                    // the handle edge loop should run.
                    if (null != scrollView && null != selectedInfo) {
                        if (1 == pressedThumb || 2 == pressedThumb) {
                            scrolling = true;
                            if (dragX < leftLimit) {
                                autoScrolling = true;
                                float edgeDist = leftLimit - dragX;
                                scrollSpeed = -(Math.min(edgeDist, threshold) / dragWidth);
                            } else if (dragX > rightLimit) {
                                autoScrolling = true;
                                scrollSpeed = ((dragX - rightLimit) / dragWidth);
                            } else {
                                autoScrolling = false;
                            }
                            lastRawX = dragX;
                        } else {
                            autoScrolling = false;
                        }
                    } else {
                        autoScrolling = false;
                    }
                    // In the middle zone the handle follows the finger through dragSelected, which
                    // returns true while a handle is pressed and so keeps touchingThumb set.
                    if (autoScrolling && canAutoScroll) {
                        if (!scrollTimerRunning) {
                            scrollTimerRunning = true;
                            edgeThumbDrag();
                        }
                    } else if (Math.abs(scrollDx) > 0) {
                        touchingThumb = dragSelected(moveX);
                    }
                    // Reports and repaints only while a handle is held.
                    if (touchingThumb) {
                        notifyListener();
                        invalidate();
                    }
                    break;
                default:
                    touchingThumb = false;
                    break;
            }
        } else {
            // Without an active selection, or with touch disabled, every move pans the scroll view
            // and the event is not consumed.
            HorizontalScrollView hsv = (HorizontalScrollView) getParent().getParent();
            if (scrollDx != 0) {
                hsv.smoothScrollBy(scrollDx, 0);
            }
            return false;
        }
        // True keeps the later events of a handle drag here.
        return touchingThumb;
    }

    /**
     * Returns 1.2 when the last finger x is right of leftInset and the finger's position in
     * scrolled content (scroll x plus finger x) is left of leftInset plus half the parent width
     * plus the block start; otherwise returns 1.
     */
    private float getLeftAcceleration() {
        return lastRawX > leftInset && scrollView.getScrollX() + lastRawX < leftInset + scrollView.getHalfParentWidth() + selectedInfo.getStart() ? ACCELERATION_FACTOR : 1.0f;
    }

    /**
     * Rightmost pixel a block may reach: strip width minus lastThumbPx, shifted by getpadding().
     * Width 1500 and lastThumbPx 300 give padding plus 1200.
     */
    private int getMaxRight() {
        return thumbSize[0] - getLastPx() + getpadding();
    }

    private int getThumbWidthPx() {
        return thumbSize[0];
    }

    /**
     * Moves the pressed handle of the selected block to finger x, keeping the finger-to-edge
     * offset measured on the first call of the gesture. Returns true when a handle is pressed or
     * nothing is selected.
     */
    public final boolean dragSelected(int x) {
        if (null == selectedInfo) {
            return true;
        }
        if (1 == pressedThumb) {
            if (needOffsetInit) {
                // With start 300 and finger at 310 the offset is -10, so a later finger at 280
                // puts the start at 270.
                dragOffset = selectedInfo.getStart() - x;
                needOffsetInit = false;
            }
            int start = x + dragOffset;
            if (start < selectedInfo.getStart()) {
                needOffsetInit = false;
                int minLeft = getpadding();
                // Without repeat, the left edge stops at the end of the nearest block on the left.
                if (!enableRepeat) {
                    minLeft = getPrevEnd(false, selectedInfo.getEnd());
                }
                if (start < minLeft) {
                    // A block already narrower than getMin keeps its start instead of snapping to
                    // the limit.
                    if (selectedInfo.getEnd() - selectedInfo.getStart() < getMin()) {
                        start = selectedInfo.getStart();
                    } else {
                        start = minLeft;
                    }
                }
                int index = indexOfId(selectedInfo.getId());
                SubInfo info = getSubInfo(index);
                if (null != info) {
                    info.setStart(start);
                    info.setTimeLine(pixelToTime(start), info.getTimelineTo());
                    subInfos.set(index, info);
                    selectedInfo.setStart(start);
                    selectedInfo.setTimeLine(pixelToTime(start), selectedInfo.getTimelineTo());
                }
            } else if (start > selectedInfo.getStart()) {
                // The start may not come within getMin of the end; with end 600 and a 150 px
                // minimum the start is capped at 450.
                int maxOffset = selectedInfo.getEnd() - getMin();
                if (selectedInfo.getStart() <= maxOffset) {
                    if (start > maxOffset) start = maxOffset;
                    int index = indexOfId(selectedInfo.getId());
                    SubInfo info = getSubInfo(index);
                    if (null != info) {
                        info.setStart(start);
                        info.setTimeLine(pixelToTime(start), info.getTimelineTo());
                        subInfos.set(index, info);
                        selectedInfo.setStart(start);
                        selectedInfo.setTimeLine(pixelToTime(start), selectedInfo.getTimelineTo());
                    }
                }
            }
            return true;
        } else if (2 == pressedThumb) {
            if (needOffsetInit) {
                dragOffset = x - selectedInfo.getEnd();
                needOffsetInit = false;
            }
            int end = x - dragOffset;
            if (end > selectedInfo.getEnd()) {
                int start = selectedInfo.getStart();
                int maxRight;
                // The end is limited by the next block's start, or by getMaxRight when repeat is
                // on, but only when that limit lies right of the start.
                if (enableRepeat) {
                    maxRight = getMaxRight();
                } else {
                    maxRight = getNextStart(start);
                }
                if (maxRight > selectedInfo.getStart()) {
                    end = Math.min(maxRight, end);
                }

                int index = indexOfId(selectedInfo.getId());
                SubInfo info = getSubInfo(index);
                if (null != info) {
                    info.setEnd(end);
                    info.setTimeLine(info.getTimelinefrom(), pixelToTime(end));
                    subInfos.set(index, info);
                    selectedInfo.setEnd(end);
                    selectedInfo.setTimeLine(selectedInfo.getTimelinefrom(), pixelToTime(end));
                }
            } else if (end < selectedInfo.getEnd() && selectedInfo.getEnd() - selectedInfo.getStart() >= getMin()) {
                int index = indexOfId(selectedInfo.getId());
                SubInfo info = getSubInfo(index);
                if (null != info) {
                    int minRight = (selectedInfo.getStart() + getMin());
                    if (end < minRight)
                        end = minRight;
                    info.setEnd(end);
                    info.setTimeLine(info.getTimelinefrom(), pixelToTime(end));
                    subInfos.set(index, info);
                    selectedInfo.setEnd(end);
                    selectedInfo.setTimeLine(selectedInfo.getTimelinefrom(), pixelToTime(end));
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Finishes a gesture. A handle drag or a long-press block move reports its final range and
     * calls onTouchUp, so thumbListener must be set for those. A plain pan may fling the scroll
     * view using the tracked velocity.
     */
    public final void handleTouchUp() {
        autoScrolling = false;
        startedOnThumb = false;
        if (touchingThumb) {
            if (pressedThumb != 0) {
                notifyListener();
                thumbListener.onTouchUp();
                pressedThumb = 0;
            }
        } else {
            if (dragStarted && longPressed) {
                notifyListener();
                thumbListener.onTouchUp();
            } else if (dragStarted) {
                if (velocityTracker != null) {
                    // Velocity is in pixels per second, capped at 8000. Above 50 the view flings
                    // at twice the speed, still capped at 8000, in the direction kept in
                    // flingRight; 1500 px/s gives a fling of 3000.
                    velocityTracker.computeCurrentVelocity(1000, 8000);
                    float speed = Math.abs(velocityTracker.getXVelocity());
                    if (speed > 50) {
                        HorizontalScrollView hsv = (HorizontalScrollView) getParent().getParent();
                        if (flingRight) {
                            hsv.fling((int) Math.min(speed * 2, 8000));
                        } else {
                            hsv.fling((int) -Math.min(speed * 2, 8000));
                        }
                    }
                    // The tracker is released here, so the next gesture obtains a fresh one.
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

            }
        }
        // Cleared on every path so the handles are drawn again.
        dragStarted = false;
        invalidate();
    }

    /**
     * Returns 1.2 when the last finger x is on screen and its content position lies right of
     * leftInset plus half the parent width plus the block end; otherwise returns 1.
     */
    private float getRightAcceleration() {
        return lastRawX < screenWidth && scrollView.getScrollX() + lastRawX > leftInset + scrollView.getHalfParentWidth() + selectedInfo.getEnd() ? ACCELERATION_FACTOR : 1.0f;
    }

    /**
     * One tick of the handle edge loop. It moves the pressed handle by scrollSpeed*60 pixels,
     * scrolls by the same amount, then reposts MSG_LEFT_DRAG after 30 ms; speed -0.3 moves 18 px
     * left per tick. Clearing autoScrolling ends the loop and frees scrollTimerRunning for the
     * next start.
     */
    public final void edgeThumbDrag() {
        if (!autoScrolling) {
            scrollTimerRunning = false;
            return;
        }
        float delta = scrollSpeed * 60f;
        moveSelectedThumb(delta);
        if (canAutoScroll) {
            scrollView.scrollByOffset((int) delta, true);
        } else {
            autoScrolling = false;
            scrollTimerRunning = false;
        }
        if (autoScrolling) {
            handler.sendEmptyMessageDelayed(MSG_LEFT_DRAG, (long) (scrollStepPx * 0.5));
        }
    }

    /**
     * Start and end in milliseconds of one scene, summed from the durations of the scenes before
     * it. The index is clamped into the list, which must not be empty; durations 2000 and 3000
     * give 2000 to 5000 for index 1.
     */
    public final int[] getSceneRange(int index) {
        int safeIndex = Math.max(0, Math.min(index, sceneList.size() - 1));
        int startMs = 0;
        for (int i = 0; i < safeIndex; i++) {
            startMs += MediaUtils.floatToMillis(sceneList.get(i).getDuration());
        }
        int endMs = MediaUtils.floatToMillis(sceneList.get(safeIndex).getDuration()) + startMs;
        return new int[]{startMs, endMs};
    }

    /**
     * Shifts the whole selected block by deltaPx while no handle is pressed. It clamps right to
     * the next block's start (or getMaxRight with repeat) and left to the previous block's end,
     * then copies the result into the list entry.
     */
    public final void moveSelectedBlock(float deltaPx) {
        if (0 != pressedThumb) return;
        if (deltaPx > 0) {
            int maxRight = enableRepeat
                    ? getMaxRight()
                    : getNextStart(selectedInfo.getStart());
            // With end 600, limit 620 and delta 30 at factor 1.2, the block moves 20 px, not 36.
            float addX = Math.min(maxRight - selectedInfo.getEnd(), deltaPx * getRightAcceleration());
            selectedInfo.offset(addX);
            selectedInfo.setTimeLine(pixelToTime(selectedInfo.getStart()), pixelToTime(selectedInfo.getEnd()));
            int target = indexOfId(selectedInfo.getId());
            SubInfo subInfo = getSubInfo(target);
            if (null != subInfo) {
                subInfo.setEnd(selectedInfo.getEnd());
                subInfo.setStart(selectedInfo.getStart());
                subInfo.setTimeLine(selectedInfo.getTimelinefrom(), selectedInfo.getTimelineTo());
                subInfos.set(target, subInfo);
            }
        } else if (deltaPx < 0) {
            float subX = Math.max(getPrevEnd(false, selectedInfo.getEnd()) - selectedInfo.getStart(), deltaPx * getLeftAcceleration());
            selectedInfo.offset(subX);
            selectedInfo.setTimeLine(pixelToTime(selectedInfo.getStart()), pixelToTime(selectedInfo.getEnd()));
            int target = indexOfId(selectedInfo.getId());
            SubInfo subInfo = getSubInfo(target);
            if (null != subInfo) {
                subInfo.setEnd(selectedInfo.getEnd());
                subInfo.setStart(selectedInfo.getStart());
                subInfo.setTimeLine(selectedInfo.getTimelinefrom(), selectedInfo.getTimelineTo());
                subInfos.set(target, subInfo);
            }
        }
    }

    /**
     * Same tick scheme as edgeThumbDrag, but for the whole block, reposting MSG_BLOCK_DRAG every
     * 30 ms.
     */
    public final void edgeBlockDrag() {
        if (!autoScrolling) {
            scrollTimerRunning = false;
            return;
        }
        float delta = scrollSpeed * 60f;
        moveSelectedBlock(delta);
        if (canAutoScroll) {
            scrollView.scrollByOffset((int) delta, true);
        } else {
            autoScrolling = false;
            scrollTimerRunning = false;
        }
        if (autoScrolling) {
            handler.sendEmptyMessageDelayed(MSG_BLOCK_DRAG, (long) (scrollStepPx * 0.5));
        }
    }

    /**
     * Drops any pending delayed repaint and posts one at once, so bursts from the scene loader
     * collapse into a single queued repaint.
     */
    private void scheduleInvalidate() {
        handler.removeMessages(MSG_DELAYED_REDRAW);
        handler.sendEmptyMessage(MSG_DELAYED_REDRAW);
    }

    /**
     * Edge-loop counterpart of dragSelected. It moves the pressed handle by deltaPx with the
     * acceleration factor and the same limits, and updates only the matching timeline end. Returns
     * true only for the left handle or no selection.
     */
    public final boolean moveSelectedThumb(float deltaPx) {
        if (null == selectedInfo) {
            return true;
        }
        if (1 == pressedThumb) {
            if (deltaPx > 0) {
                float factor = 1.0f;
                if (lastRawX < screenWidth && scrollView.getScrollX() + lastRawX > leftInset + scrollView.getHalfParentWidth() + selectedInfo.getStart()) {
                    factor = ACCELERATION_FACTOR;
                }
                // The start stays at least getMin left of the end; start 400, end 600, minimum 150
                // and delta 20 at 1.2 give min(450, 424) = 424.
                float addX = Math.min(selectedInfo.getEnd() - getMin(), selectedInfo.getStart() + deltaPx * factor);
                selectedInfo.setStart((int) addX);
                selectedInfo.setTimelinefrom(pixelToTime(selectedInfo.getStart()));
                int target = indexOfId(selectedInfo.getId());
                SubInfo subInfo = getSubInfo(target);
                if (null != subInfo) {
                    subInfo.setStart(selectedInfo.getStart());
                    subInfo.setTimelinefrom(selectedInfo.getTimelinefrom());
                    subInfos.set(target, subInfo);
                }
            } else if (deltaPx < 0) {
                int defaultStart = getpadding();
                // The left limit is the previous block's end without repeat, or getpadding() with
                // it.
                int subX = (int) Math.max(!enableRepeat ? getPrevEnd(false, selectedInfo.getEnd()) : defaultStart,
                        selectedInfo.getStart() + deltaPx * getLeftAcceleration());
                selectedInfo.setStart(subX);
                selectedInfo.setTimelinefrom(pixelToTime(selectedInfo.getStart()));
                int target = indexOfId(selectedInfo.getId());
                SubInfo subInfo = getSubInfo(target);
                if (null != subInfo) {
                    subInfo.setStart(selectedInfo.getStart());
                    subInfo.setTimelinefrom(selectedInfo.getTimelinefrom());
                    subInfos.set(target, subInfo);
                }
            }
            return true;
        }
        if (2 == pressedThumb) {
            if (deltaPx > 0) {
                int start = selectedInfo.getStart();
                int maxRight = enableRepeat ? getMaxRight() : getNextStart(start);
                int end = (int) Math.min(selectedInfo.getEnd() + deltaPx * getRightAcceleration(), maxRight);
                selectedInfo.setEnd(end);
                selectedInfo.setTimelineTo(pixelToTime(end));
                int target = indexOfId(selectedInfo.getId());
                SubInfo subInfo = getSubInfo(target);
                if (null != subInfo) {
                    subInfo.setEnd(end);
                    subInfo.setTimelineTo(selectedInfo.getTimelineTo());
                    subInfos.set(target, subInfo);
                }
            } else if (deltaPx < 0) {
                float factor = 1.0f;
                if (lastRawX > leftInset && scrollView.getScrollX() + lastRawX < leftInset + scrollView.getHalfParentWidth() + selectedInfo.getEnd()) {
                    factor = ACCELERATION_FACTOR;
                }
                // The end stays at least getMin right of the start.
                float subX = Math.max(selectedInfo.getEnd() + deltaPx * factor, selectedInfo.getStart() + getMin());
                selectedInfo.setEnd((int) subX);
                selectedInfo.setTimelineTo(pixelToTime(selectedInfo.getEnd()));
                int target = indexOfId(selectedInfo.getId());
                SubInfo subinfo = getSubInfo(target);
                if (null != subinfo) {
                    subinfo.setEnd(selectedInfo.getEnd());
                    subinfo.setTimelineTo(selectedInfo.getTimelineTo());
                    subInfos.set(target, subinfo);
                }
            }
        }
        return false;
    }

    private int getLastPx() {
        return lastThumbPx;
    }

    private int getHeaderPx() {
        return headerPx;
    }

    public final Bitmap getBitmap(String key) {
        return BitmapCache.getInstance().getBitmap(key);
    }

    /**
     * cacheToFile is passed through to BitmapCache; loadThumbnail sets it for scene thumbnails
     * only.
     */
    public final void cacheThumbnail(String key, Bitmap bitmap, boolean cacheToFile) {
        BitmapCache.getInstance().putBitmap(key, bitmap, cacheToFile);
    }

    /**
     * Reset first so no earlier setting survives; onDraw later widens the stroke to borderWidth.
     */
    public final void initStrokePaint() {
        strokePaint.reset();
        strokePaint.setColor(getResources().getColor(R.color.white));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);
        strokePaint.setAntiAlias(true);
    }

    /**
     * Sends the selected block's id and its range in milliseconds, so thumbListener must be set
     * whenever a block is selected.
     */
    public final void notifyListener() {
        if (null != this.selectedInfo) {
            thumbListener.onProgressUpdate(this.selectedInfo.getId(), pixelToTime(this.selectedInfo.getStart()), pixelToTime(this.selectedInfo.getEnd()));
        }
    }

    /**
     * Minimum block width is the pixel span of one second: 150 px for a 1500 px strip over 10000
     * ms.
     */
    private int getMin() {
        return msToPx(1000L);
    }

    /**
     * Multiplies before dividing so short times keep precision; the result excludes getpadding().
     */
    public final int msToPx(long timeMs) {
        return (int) (getThumbWidth() * timeMs / totalDuration);
    }

    /**
     * Absolute x of a time; with the numbers above, 2000 ms gives padding plus 300.
     */
    public final int timeToPx(long timeMs) {
        return msToPx(timeMs) + getpadding();
    }

    /**
     * Tiles one frame of a still image across its scene's span, from padding plus the scene's
     * start offset up to getSceneWidthPx of the scene's end time plus padding. The frame is the
     * first time stamp's cached bitmap, or the placeholder while a load is requested. Far tiles
     * are skipped but still advance the position. Returns the last bitmap used, for onDraw's fill
     * step.
     */
    public final Bitmap drawImageScene(Canvas canvas, MediaObject mediaObject, int sceneStartMs, int scrollX, int sceneIndex, int durationOffsetMs) {
        if (null == mediaObject) {
            StringDecoder.decode("", "");
            return null;
        }
        int totalProgressPx = getpadding();
        int unitThumbWidth = getThumbWidthPx();
        int[] range = getSceneRange(sceneIndex);
        int end = getSceneWidthPx(range[1]) + getpadding();
        float thumbWidth = unitThumbWidth;
        int startPx = (int) ((float) range[0] / totalDuration * thumbWidth);
        int endPx = (int) (thumbWidth * ((float) range[1] / totalDuration));
        int cnt = endPx / stepPx;
        if ((endPx - startPx) % stepPx != 0) cnt += 1;
        int key = timeStamps.get(0);
        Bitmap bitmap = getCachedThumb(mediaObject, key);
        if (null == bitmap) {
            requestThumbnail(mediaObject, key, sceneStartMs, durationOffsetMs);
            bitmap = placeholderBitmap;
        }
        Bitmap lastDrawn = null;
        for (int n = 0; n < cnt && timeStamps.size() > 0; n++) {
            int renderBegin = totalProgressPx + startPx;
            if (renderBegin >= end) break;
            thumbRect.left = renderBegin;
            thumbRect.right = renderBegin + stepPx;
            if (thumbRect.right > end) {
                thumbRect.right = end;
            }
            // Only tiles near the visible range cost a draw call.
            boolean shouldDraw = (Math.abs(scrollX - thumbRect.centerX()) < displayWidth);
            if (null != bitmap) {
                if (shouldDraw) {
                    canvas.drawBitmap(bitmap, null, thumbRect, bitmapPaint);
                }
                lastDrawn = bitmap;
            }
            totalProgressPx += stepPx;
        }
        return lastDrawn;
    }

    /**
     * Pixel width for a duration: one tile per whole interval plus a proportional share for the
     * rest, at least one tile, with durations under 100 ms treated as 100. 2500 ms with 1000 ms
     * intervals gives 2.5 tiles. It also sets partialStart from totalDuration whenever there is a
     * remainder.
     */
    public final int getSceneWidthPx(int durationMs) {
        int safeDuration = Math.max(100, durationMs);
        int thumbDuration = (int) (Scale.intervalSeconds * 1000.0F);
        int thumbCount = Math.max(1, safeDuration / thumbDuration);
        int widthPx = thumbCount * AppInitializer.thumbWidth;
        int remainder = safeDuration % thumbDuration;
        if (remainder > 0) {
            partialStart = totalDuration - (int) (thumbDuration * 0.3);
            widthPx = (int) (widthPx + remainder * 1.0F / thumbDuration * AppInitializer.thumbWidth);
        }
        return widthPx;
    }

    /**
     * Draws one tile per frame step of a video scene. Frame times step by thumbUnitPx scaled by
     * playback speed and are rounded down to 100 ms; only frames inside the trim window are drawn
     * and advance the position. A missing frame is requested and meanwhile replaced by the scene's
     * first frame or the placeholder. Returns the last bitmap drawn, early once the scene's pixel
     * end is reached.
     */
    public final Bitmap drawVideoScene(Canvas canvas, MediaObject mediaObject, int sceneStartMs, int scrollX, int sceneIndex, int durationOffsetMs) {
        if (null == mediaObject) {
            StringDecoder.decode("", "");
            return null;
        }
        int trimStartMs = MediaUtils.floatToMillis(mediaObject.getTrimStart());
        int totalDurationMs = MediaUtils.floatToMillis(mediaObject.getIntrinsicDuration());
        int totalProgressPx = getpadding();
        int[] range = getSceneRange(sceneIndex);
        int end = getSceneWidthPx(range[1]) + getpadding();
        int endp = timeStamps.size() - 1;
        int trimEndMs = MiscUtils.s2ms(mediaObject.getTrimEnd());
        int thumbnailRectLeft = (int) (getThumbWidthPx() * ((float) range[0] / totalDuration));
        int duration = (int) (thumbUnitPx * mediaObject.getSpeed());
        float scale = mediaObject.getSpeed();
        // Three time stamps at speed 1 with 1 s intervals give 3 tiles; speed 2 gives 1 after
        // integer truncation.
        int renderCount = (int) (timeStamps.size() / scale / Scale.intervalSeconds);
        Bitmap prevThumb = null;
        for (int i1 = 0; i1 < renderCount; i1++) {
            // With a 1000 ms step, tile 2 reads frame 2100.
            int progressMs = roundDownTo100(i1 * duration + 100);
            if (trimStartMs <= progressMs && progressMs <= trimEndMs) {
                // the last second of the clip reuses the final time stamp
                if (totalDurationMs - progressMs < 1000) {
                    progressMs = timeStamps.get(endp);
                }
                int left = totalProgressPx + thumbnailRectLeft;
                if (left >= end) {
                    return prevThumb;
                }
                thumbRect.left = left;
                thumbRect.right = left + stepPx;
                if (thumbRect.right > end) {
                    thumbRect.right = end;
                }
                Bitmap bitmap = getCachedThumb(mediaObject, progressMs);
                // The first tile is always drawn, even far from the scroll position.
                boolean shouldDraw = (Math.abs(scrollX - thumbRect.centerX()) < displayWidth) || i1 == 0;
                if (null == bitmap) {
                    requestThumbnail(mediaObject, progressMs, sceneStartMs, durationOffsetMs);
                    bitmap = getCachedThumb(mediaObject, roundDownTo100(duration * 0 + 100));
                    if (null == bitmap || bitmap.isRecycled()) {
                        bitmap = placeholderBitmap;
                    }
                }
                if (null != bitmap) {
                    if (shouldDraw) {
                        canvas.drawBitmap(bitmap, null, thumbRect, bitmapPaint);
                    }
                    prevThumb = bitmap;
                }
                totalProgressPx += stepPx;
            }
        }
        return prevThumb;
    }

    /**
     * Smallest start among the other blocks that lie strictly right of startPx, or getMaxRight
     * when none do; the selected block's own list entry is skipped by id.
     */
    public final int getNextStart(int startPx) {
        int startTmp;
        int subSize = subInfos.size();
        SubInfo nextSubInfo = null;
        for (int i = 0; i < subSize; i++) {
            SubInfo subInfo = subInfos.get(i);
            if (selectedInfo == null || selectedInfo.getId() != subInfo.getId()) {
                if (startPx < subInfo.getStart()) {
                    if (null == nextSubInfo) {
                        nextSubInfo = subInfo;
                    } else {
                        if (nextSubInfo.getStart() > subInfo.getStart()) {
                            nextSubInfo = subInfo;
                        }
                    }
                }
            }
        }

        if (null != nextSubInfo) {
            startTmp = nextSubInfo.getStart();
        } else {
            startTmp = getMaxRight();
        }
        return startTmp;
    }

    /**
     * Largest end among the other blocks that start before endPx, or padding plus headerPx when
     * there is none. With blocks at 100-300 and 350-500 and endPx 320, only the first counts,
     * giving 300.
     */
    public int getPrevEnd(boolean includeEnd, int endPx) {
        int size = subInfos.size();
        SubInfo prevSubInfo = null;
        for (int i = 0; i < size; i++) {
            SubInfo subInfo = subInfos.get(i);
            if ((selectedInfo == null || selectedInfo.getId() != subInfo.getId()) && endPx > subInfo.getStart()
                    && (prevSubInfo == null || prevSubInfo.getEnd() < subInfo.getEnd())) {
                prevSubInfo = subInfo;
            }
        }
        if (prevSubInfo != null) {
            if (includeEnd) {
                return prevSubInfo.getEnd();
            }
            return prevSubInfo.getEnd();
        }
        return getpadding() + getHeaderPx();
    }

    /**
     * Linear search returning the first position whose id matches, or -1.
     */
    public final synchronized int indexOfId(int id) {
        int ret = -1;
        int size = subInfos.size();
        SubInfo subInfo = null;
        for (int i = 0; i < size; i++) {
            subInfo = subInfos.get(i);
            if (id == subInfo.getId()) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * Returns null for -1 or any out-of-range position, so callers can pass indexOfId's result
     * straight in.
     */
    public final SubInfo getSubInfo(int position) {
        if (position < 0 || position > (subInfos.size() - 1)) {
            return null;
        }
        return subInfos.get(position);
    }

    public void setSubtitleThumbNailListener(TouchProgressListener thumbProgressListener) {
        this.thumbListener = thumbProgressListener;
    }

    public void setCallBack(LineCallback callBack) {
        this.callBack = callBack;
    }

    public void setScrollView(TimelineHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Adds a block from a millisecond range and makes it the selection without animation. The
     * pixel end is cut at the next block's start (or getMaxRight with repeat), while the stored
     * timeline end is only capped at totalDuration.
     */
    public void addSubInfo(int startMs, int endMs, String txt, int id) {
        int start = timeToPx(startMs);
        int end = timeToPx(endMs);
        int nextStart = enableRepeat ? getMaxRight() : getNextStart(start);
        if (end >= nextStart) {
            end = nextStart;
        }
        SubInfo subInfo = new SubInfo(start, end, targetHeight, txt, id);
        subInfo.setTimeLine(startMs, endMs > totalDuration ? totalDuration : endMs);
        subInfos.add(subInfo);
        // The selection is a separate SubInfo built from the new entry, so later edits must update
        // both.
        selectedInfo = new SubInfo(subInfo, targetHeight);
        selected = true;
        invalidate();
    }

    /**
     * Looks the block up by id and rewrites its pixels and times. selectedInfo, when present,
     * receives the same values whatever its id. Returns the list entry, or null for an unknown id.
     */
    public SubInfo updateSubInfo(int position, int startMs, int endMs) {
        SubInfo subInfo = null;
        int start = timeToPx(startMs);
        int end = timeToPx(endMs);
        int index = indexOfId(position);
        if (index > -1 && index <= (subInfos.size() - 1)) {
            subInfo = subInfos.get(index);
            subInfo.setStart(start);
            subInfo.setEnd(end);
            subInfo.setTimeLine(startMs, endMs);
            subInfos.set(index, subInfo);
        }
        if (null != selectedInfo) {
            selectedInfo.setStart(start);
            selectedInfo.setEnd(end);
            selectedInfo.setTimeLine(startMs, endMs);
        }
        invalidate();
        return subInfo;
    }

    /**
     * Narrows both times to int before delegating.
     */
    public SubInfo updateSubInfoMs(int index, long startMs, long endMs) {
        return updateSubInfo(index, (int) startMs, (int) endMs);
    }

    /**
     * Same update as updateSubInfo, by id, without returning the entry.
     */
    public void updateSubInfoTime(int index, int startMs, int endMs) {
        SubInfo subInfo = null;
        int start = timeToPx(startMs);
        int end = timeToPx(endMs);
        int idx = indexOfId(index);
        if (idx > -1 && idx <= (subInfos.size() - 1)) {
            subInfo = subInfos.get(idx);
            subInfo.setStart(start);
            subInfo.setEnd(end);
            subInfo.setTimeLine(startMs, endMs);
            subInfos.set(idx, subInfo);

        }
        if (null != selectedInfo) {
            selectedInfo.setStart(start);
            selectedInfo.setEnd(end);
            selectedInfo.setTimeLine(startMs, endMs);
        }
        invalidate();
    }

    /**
     * Selects a copy of the block with this id and animates it in; an unknown id leaves
     * selectedInfo null, which onDraw treats as no selection.
     */
    public void selectSubInfo(int subInfoID) {
        int idx = indexOfId(subInfoID);
        SubInfo sub = getSubInfo(idx);
        selectedInfo = null;
        if (null != sub) {
            selectedInfo = new SubInfo(sub, targetHeight);
            selected = true;
            animateSelection(true);
        }
        invalidate();
    }

    /**
     * Animates the selection out; onDraw clears selected and selectedInfo when the fraction
     * reaches 1. With enableAnim off the call returns at once and the selection stays drawn.
     */
    public void resetSelection() {
        animateSelection(false);
        invalidate();
    }

    /**
     * Sets text by block id; the selection gets the same text whenever one exists.
     */
    public void setSubInfoText(int index, String text) {
        int idx = indexOfId(index);
        SubInfo sub = null;
        if (idx > -1 && idx <= (subInfos.size() - 1)) {
            sub = subInfos.get(idx);
            sub.setStr(text);
            subInfos.set(idx, sub);

        }
        if (null != selectedInfo) {
            selectedInfo.setStr(text);
        }
        invalidate();
    }

    /**
     * Removes the block with this id; if it was the selection, the selection animates out.
     */
    public void removeSubInfo(int targetID) {
        int idx = indexOfId(targetID);
        if (-1 < idx && idx <= (subInfos.size() - 1)) {
            SubInfo subInfo = subInfos.remove(idx);
            if (null != subInfo && selectedInfo != null && subInfo.getId() == selectedInfo.getId()) {
                resetSelection();
            } else {
                invalidate();
            }
        } else {
            invalidate();
        }
    }

    /**
     * Controls the translucent fill drawn inside the selected block.
     */
    public void setMask(boolean mask) {
        showMask = mask;
        invalidate();
    }

    /**
     * Enables the handles; without it they are not drawn and hit testing always reports none.
     */
    public void setMoveItem(boolean move) {
        moveItem = move;
    }

    /**
     * Sizes the strip for a total duration and must run before pixel and time conversions. Each
     * whole interval gets a tile, plus a partial tile for any remainder: 10500 ms with 1000 ms
     * intervals gives 10 full tiles, half a tile of extra width, 11 thumbnails and partialStart
     * 10200. Returns the live thumbSize array.
     */
    public int[] layoutThumbs(int totalDurationMs, int extra) {
        totalDuration = Math.max(100, totalDurationMs);
        thumbIntervalMs = (int) (Scale.intervalSeconds * 1000.0F);
        thumbsPerScene = Math.max(1, totalDuration / thumbIntervalMs);
        int unitWidth = AppInitializer.thumbWidth;
        int baseWidth = thumbSize[0] = unitWidth * thumbsPerScene;
        thumbSize[1] = targetHeight;
        int remainder = totalDuration % thumbIntervalMs;
        if (remainder > 0) {
            partialStart = totalDuration - (int) (thumbIntervalMs * 0.3);
            thumbSize[0] = (int) (baseWidth + remainder * 1.0f / thumbIntervalMs * unitWidth);
            thumbCount = thumbsPerScene + 1;
        } else {
            thumbCount = thumbsPerScene;
        }
        // Number of tiles that fit across the screen, plus one.
        visibleCount = CoreUtils.getMetrics().widthPixels / AppInitializer.thumbWidth + 1;
        contentRect.set(getpadding(), topMargin + 2, thumbSize[0] + getpadding(), AppInitializer.thumbWidth - topMargin - 2);
        updateThumbPositions();
        return thumbSize;
    }

    /**
     * Converts EditData's offset and trim duration into pixels on this strip; an offset of 1000 ms
     * on a 10000 ms, 1500 px strip gives headerPx 150.
     */
    public final void updateThumbPositions() {
        headerPx = (int) (EditData.getInstance().getOffset() / (totalDuration + 0.0) * thumbSize[0]);
        lastThumbPx = (int) (EditData.getInstance().getTrimDuration() / (totalDuration + 0.0) * thumbSize[0]);
    }

    /**
     * Draws the background, then the thumbnails, then the unselected blocks as thin bars, and last
     * the selected block with its mask, border, handles and text. Any thumbnail missing from the
     * cache is requested during this pass, and each arriving bitmap triggers another pass.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int scrollOffset = 0;
        // The grandparent may not be a HorizontalScrollView; the scroll offset then stays 0.
        try {
            HorizontalScrollView hsv = (HorizontalScrollView) getParent().getParent();
            scrollOffset = hsv.getScrollX();
        } catch (Exception ignored) {
        }

        if (null != this.callBack) {
            // Passes the callback's current progress to PrioritizedTask before any thumbnail is
            // requested in this pass.
            PrioritizedTask.setCurrent(this.callBack.getProgress());
        }
        drawHeight = targetHeight;
        canvas.setDrawFilter(drawFilter);
        canvas.drawRect(contentRect, backgroundPaint);
        thumbUnitPx = MediaUtils.floatToMillis(AppInitializer.thumbSeconds);
        // Repeat mode draws thumbnails at fixed intervals across the whole duration, keyed with no
        // media path; the last one uses partialStart when the duration has a remainder.
        if (repeatThumbs) {

            int start = getpadding();
            boolean hasPartial = totalDuration % thumbIntervalMs > 0;
            int threshold = (thumbUnitPx * visibleCount * 2 / 3);
            for (int thumbIndex = 0; thumbIndex < thumbCount; thumbIndex++) {
                int timeMs = thumbIndex * thumbIntervalMs;
                if (hasPartial && thumbIndex == thumbCount - 1) {
                    timeMs = partialStart;
                }
                String key = thumbnailKey(null, timeMs);
                Bitmap bitmap = getBitmap(key);
                boolean inBounds = (bitmap != null) && !bitmap.isRecycled();

                int end = AppInitializer.thumbWidth + start;
                int endX = Math.min(end, thumbSize[0]);
                // Each tile is clipped at the strip width from thumbSize[0].
                Rect dst = new Rect(start, 0, endX, thumbSize[1]);
                if (inBounds) {
                    canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
                } else {
                    requestThumbnail(null, timeMs, 0, 0);
                }
                start = end;
            }
        } else {
            // Scene mode: each scene refreshes timeStamps through setScene, then draws its tiles.
            // durationIndex sums intrinsic durations and durationOffset sums scene durations; both
            // go to the draw methods for requesting frames.
            Bitmap lastBitmap = null;
            int durationIndex = 0;
            int durationOffset = 0;
            float lastRight = 0;
            for (int i = 0; i < sceneList.size(); i++) {
                Scene singleMediaScene = sceneList.get(i);
                setScene(singleMediaScene);
                MediaObject mObj = singleMediaScene.getAllMedia().get(0);
                if (MediaUtils.isStaticImage(mObj)) {
                    lastBitmap = drawImageScene(canvas, mObj, durationIndex, scrollOffset, i, durationOffset);
                } else {
                    lastBitmap = drawVideoScene(canvas, mObj, durationIndex, scrollOffset, i, durationOffset);
                }
                // thumbRect still holds the last tile drawn, so its right edge marks where the
                // scenes stopped.
                lastRight = thumbRect.right;
                durationIndex += MediaUtils.floatToMillis(mObj.getIntrinsicDuration());
                durationOffset += MediaUtils.floatToMillis(mObj.getDuration());
            }
            // fill the rest of the strip with the last scene's thumbnail
            if (null != lastBitmap) {
                // With the strip ending at padding plus 1500, the last tile 80 px short of it and
                // 100 px tiles, one more tile is drawn, cut to 80 px.
                float endUp = (int) (getThumbWidth() + getpadding());
                int distance = (int) (endUp - lastRight);
                int times = distance / stepPx;
                if (distance % stepPx != 0) {
                    times++;
                }
                for (int i = 0; i < times; i++) {
                    RectF dst = new RectF(lastRight, thumbRect.top, Math.min(stepPx + lastRight, endUp), thumbRect.bottom);
                    canvas.drawBitmap(lastBitmap, null, dst, bitmapPaint);
                    lastRight = dst.right;
                }
            }
        }
        // Unselected blocks become bars along the top, from their rect's top plus a sixth of
        // topPadding down to topMargin plus the same amount.
        int size = subInfos.size();
        int colorInt = getResources().getColor(R.color.theme_color);
        for (int i = 0; i < size; i++) {
            SubInfo subInfo = subInfos.get(i);
            if (selected) {
                if (null != selectedInfo && selectedInfo.getId() == subInfo.getId()) {
                    continue;
                }
            }
            infoRect.set(subInfo.getRect().left, subInfo.getRect().top + topPadding / 6, subInfo.getRect().right, topMargin + topPadding / 6);
            if (highlightIds.contains(subInfo.getId())) {
                fillPaint.setColor(colorInt);
            } else if ((subInfo.getTimelinefrom() <= currentTime && subInfo.getTimelineTo() >= currentTime) || forceHighlight) {
                fillPaint.setColor(colorInt);
            } else {
                fillPaint.setColor(colorInt);
            }
            canvas.drawRect(infoRect, fillPaint);
        }
        if (selected && null != selectedInfo) {
            Rect selectRect = selectedInfo.getRect();
            if (null != selectRect) {
                // While selecting, the block's bottom grows from one view height above its place
                // down to its place. While deselecting it lifts by the same distance, and the
                // selection is cleared once the fraction reaches 1.
                if (animateReverse) {
                    verticalOffset = (int) ((animFraction - 1f) * getHeight());
                } else {
                    if (animFraction >= 1f) {
                        selected = false;
                        selectedInfo = null;
                        animFraction = 0;
                        invalidate();
                        return;
                    }
                    verticalOffset = (int) (-animFraction * getHeight());
                }
                // The border is centered on the block edges, so the rect is widened by half the
                // stroke.
                int halfStroke = (int) (borderWidth * 0.5);
                Rect fillRect = new Rect(
                        selectRect.left - halfStroke,
                        selectRect.top + halfStroke + topPadding,
                        selectRect.right + halfStroke,
                        selectRect.bottom - halfStroke + verticalOffset
                );
                strokePaint.setStrokeWidth(borderWidth);
                RectF maskRect = new RectF();
                maskRect.left = fillRect.left;
                maskRect.right = fillRect.right;
                maskRect.top = fillRect.top;
                maskRect.bottom = fillRect.bottom;
                if (showMask) {
                    maskPaint.setAntiAlias(true);
                    maskPaint.setStyle(Paint.Style.FILL);
                    maskPaint.setColor(getResources().getColor(R.color.transparent_blue));
                    canvas.drawRect(maskRect, maskPaint);
                }
                canvas.drawRect(maskRect, strokePaint);
                if (TextUtils.isEmpty(selectedInfo.getStr())) {
                    // The duration label's box goes at the left while the left handle is dragged
                    // and at the right otherwise. It is computed into textRect only when it fits
                    // inside the block.
                    int durationMs = pixelToTime(selectedInfo.getEnd()) - pixelToTime(selectedInfo.getStart());
                    if (durationMs > 0) {
                        String durationText = TimeFormatter.formatDuration(durationMs) + StringDecoder.decode("", "");
                        int textWidth = (int) measurePaint.measureText(durationText);
                        textWidth += 25;
                        if (textWidth < fillRect.right - fillRect.left) {
                            int left;
                            int top;
                            int right;
                            int bottom;
                            if (moveItem && touchingThumb && pressedThumb == 1) {
                                left = fillRect.left + halfStroke + 5;
                                top = fillRect.top + topMargin;
                                right = fillRect.left + textWidth + halfStroke + 5;
                                bottom = fillRect.top + topMargin + textHeight + 10;
                                textRect.set(left, top, right, bottom);
                            } else {
                                left = fillRect.right - textWidth - 5 - halfStroke;
                                top = fillRect.top + topMargin;
                                right = fillRect.right - 5 - halfStroke;
                                bottom = fillRect.top + topMargin + textHeight + 10;
                                textRect.set(left, top, right, bottom);
                            }
                        }
                    }
                }

                // Handles are hidden during a whole-block drag. Their rects are also what hitTest
                // reads on the next down, so a handle only becomes touchable after it has been
                // drawn.
                if (!needOverall || (needOverall && !dragStarted)) {
                    if (moveItem) {

                        int handleWidth = leftHandleBitmap.getWidth();
                        int handleLeft = fillRect.left - handleWidth + halfStroke;
                        int top = fillRect.top - halfStroke;
                        int right = handleLeft + handleWidth - halfStroke;
                        int bottom = fillRect.bottom + halfStroke;
                        leftHandleRect.set(handleLeft, top, right, bottom);
                        canvas.drawBitmap(leftHandleBitmap, null, leftHandleRect, null);

                        int innerWidth = fillRect.width() - halfStroke * 2;
                        // The right handle starts just past the block's inner width, mirroring the
                        // left one.
                        rightHandleRect.set(leftHandleRect.left + handleWidth + innerWidth + halfStroke, leftHandleRect.top, leftHandleRect.right + innerWidth + handleWidth, leftHandleRect.bottom);
                        canvas.drawBitmap(rightHandleBitmap, null, rightHandleRect, null);
                    }
                }
            }
            // Text is drawn last and shifted by the same animation offset.
            drawSubInfoText(selectedInfo, canvas);
        }
    }

    /**
     * Draws the block's text centered in its span. Text wider than the span is drawn at the
     * smaller size in two lines at one and two thirds of drawHeight, split by character count, so
     * seven characters split into three and four. When even that exceeds twice the span, the text
     * is cut to the number of reference-string widths that fit in twice the span.
     */
    public final void drawSubInfoText(SubInfo info, Canvas canvas) {
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_14));
        int width = (int) textPaint.measureText(info.getStr());
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int subWidth = info.getEnd() - info.getStart();
        if (width > subWidth) {
            // too wide for one line: smaller text split into two lines
            textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_12));
            width = (int) textPaint.measureText(info.getStr());
            String part1 = info.getStr();
            if (subWidth * 2 < width) {
                int decoderSize = (int) textPaint.measureText(StringDecoder.decode("", ""));
                int maxWord = (subWidth * 2) / decoderSize;
                if (maxWord > part1.length()) {
                    maxWord = part1.length() - 1;
                }
                try {
                    part1 = part1.substring(0, maxWord);
                } catch (Exception e) {
                    part1 = info.getStr();
                }
            }
            int middle = part1.length() / 2;
            String displayTxt;
            for (int i = 0; i < 2; i++) {
                if (i == 1) {
                    displayTxt = part1.substring(i * middle);
                } else {
                    displayTxt = part1.substring(i * middle, (i + 1) * middle);
                }
                int txtWidth = (int) textPaint.measureText(displayTxt);
                int x = info.getStart() + (info.getEnd() - info.getStart() - txtWidth) / 2;
                // Baseline at one or two thirds of drawHeight, moved down by half the ascent and
                // up by the full descent.
                int y = (int) (drawHeight * (i + 1) / 3 + 0 + Math.abs(fontMetrics.ascent) / 2.0F);
                y -= (int) Math.abs(fontMetrics.descent);
                canvas.drawText(displayTxt, x, y + verticalOffset, textPaint);
            }
        } else {
            // Single line centered horizontally; baseline at half height plus half the ascent
            // minus half the descent.
            int x = info.getStart() + (subWidth - width) / 2;
            int y = (int) (drawHeight / 2 + 0 + Math.abs(fontMetrics.ascent) / 2.0F);
            y -= (int) Math.abs(fontMetrics.descent) / 2;
            canvas.drawText(info.getStr(), x, y + verticalOffset, textPaint);
        }
    }

    /**
     * Runs a 500 ms decelerating 0-to-1 animation that onDraw reads through animFraction; forward
     * true selects, false deselects. Returns early when animation is disabled or nothing is
     * selected. Every call registers one more update listener on the shared animator.
     */
    public final void animateSelection(boolean forward) {
        if (!enableAnim) return;
        cancelAnimation();
        if (!selected) return;
        animateReverse = forward;
        if (selectAnimator == null) {
            selectAnimator = ValueAnimator.ofFloat(0, 1);
            selectAnimator.setDuration(500);
            selectAnimator.setInterpolator(new DecelerateInterpolator());
        }
        selectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animFraction = animation.getAnimatedFraction();
                invalidate();
            }
        });
        selectAnimator.start();
    }

    /**
     * Strip width as a double so callers divide without integer truncation.
     */
    public double getThumbWidth() {
        return thumbSize[0] + 0.0;
    }

    /**
     * Range in milliseconds of the selection when there is one, whatever the id; otherwise of the
     * block with that id, read from its rect. Returns null when the block is not found or any
     * exception occurs.
     */
    public int[] getSelectedRange(int targetId) {
        try {
            if (null != selectedInfo) {
                return new int[]{pixelToTime(selectedInfo.getStart()), pixelToTime(selectedInfo.getEnd())};
            }
            int idx = indexOfId(targetId);
            SubInfo sub = getSubInfo(idx);
            if (sub == null) {
                return null;
            }
            Rect rect = sub.getRect();
            return new int[]{pixelToTime(rect.left), pixelToTime(rect.right)};
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stops the selection animation where it is; animFraction keeps its last value.
     */
    public final void cancelAnimation() {
        ValueAnimator animator = selectAnimator;
        if (animator != null) {
            animator.cancel();
            clearAnimation();
        }
    }

    /**
     * Cache key: MD5 of the media path followed by the time in milliseconds, with a fixed decoded
     * string in place of the path for null media. The same media and time always map to the same
     * key.
     */
    public final String thumbnailKey(MediaObject media, int timeMs) {
        return MD5.getMD5(new StringBuilder()
                .append(media != null ? media.getMediaPath() : StringDecoder.decode("", ""))
                .append(timeMs).toString());
    }

    public final Bitmap getCachedThumb(MediaObject media, Integer timeMs) {
        return getBitmap(thumbnailKey(media, timeMs));
    }

    /**
     * Queues a frame load unless the bitmap is cached and live, or a request for the key is
     * already loading. The loading marker is stored before the task runs, so the draw passes that
     * follow do not enqueue the same frame again.
     */
    public final void requestThumbnail(MediaObject media, int thumbTimeMs, int sceneStartMs, int durationOffsetMs) {
        final String key = thumbnailKey(media, thumbTimeMs);
        Bitmap existing = getBitmap(key);
        int priority = 0;
        if (existing != null && !existing.isRecycled()) return;
        ThumbnailRequest req = BitmapCache.getInstance().getRequest(key);
        if (req != null && req.loading) {
            return;
        }

        ThumbnailRequest newReq = new ThumbnailRequest(null);
        newReq.setLoading(true);
        // Position passed to the loader: scene start plus frame time, so 5000 + 1100 gives 6100.
        final int index = sceneStartMs + thumbTimeMs;
        if (!repeatThumbs && null != media) {
            if (callBack != null) {
                int mediaTrimStartMs = MediaUtils.floatToMillis(Math.abs(media.getTrimStart()));
                int relative = thumbTimeMs - mediaTrimStartMs;
                int trimEndMs = MediaUtils.floatToMillis(media.getTrimEnd());
                // Scene frames get a priority only when a callback exists and the media is
                // untrimmed or the frame lies in its trim window, with 2 ms of slack before the
                // trim start. That priority is the scene's offset plus the time into the trim;
                // otherwise it stays 0. Repeat mode and null media use the position itself.
                if (mediaTrimStartMs == 0 && trimEndMs == 0
                        || relative >= -2 && mediaTrimStartMs >= 0 && thumbTimeMs <= trimEndMs) {
                    priority = durationOffsetMs + relative;
                }
            }
        } else {
            priority = index;
        }
        PrioritizedTask task = new PrioritizedTask(index, thumbTimeMs,
                () -> loadThumbnail(index, key),
                priority
        );
        BitmapCache.getInstance().putRequest(key, newReq);
        thumbLoader.runAsync(task);
    }

    /**
     * Runs as the queued task and fills a new stepPx by targetHeight bitmap from the loader. On
     * success it caches the bitmap (also to file outside repeat mode) and posts a main-thread
     * repaint. On failure it replaces the marker with one that is not loading, so a later draw may
     * request the frame again, and recycles the bitmap.
     */
    private void loadThumbnail(int index, String key) {
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        if (thumbLoader.getSnapshot(getContext(), index, bitmap, useHighRes)) {
            cacheThumbnail(key, bitmap, !repeatThumbs);
            handler.sendEmptyMessage(MSG_REDRAW);
        } else {
            ThumbnailRequest req = new ThumbnailRequest(null);
            req.setLoading(false);
            BitmapCache.getInstance().putRequest(key, req);
            bitmap.recycle();
        }
    }

    public final void redraw() {
        invalidate();
    }

    /**
     * Integer division truncates toward zero: 1250 gives 1200 and -50 gives 0.
     */
    public final int roundDownTo100(int value) {
        return (value / 100) * 100;
    }

    /**
     * Releases a tracker left over from a gesture that never reached handleTouchUp's release.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != velocityTracker) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Records which handle the down landed on; without moveItem nothing counts as a handle.
     */
    public final void updateTouchedThumb(float px, float py) {
        pressedThumb = 0;
        if (moveItem) {
            pressedThumb = hitTest(px, py);
        }
        touchingThumb = moveItem && (pressedThumb != 0);
    }

    /**
     * Returns 1 for the left handle rect, 2 for the right and 0 otherwise, using the rects from
     * the last draw; the left one wins where they overlap.
     */
    public final int hitTest(float px, float py) {
        if (selectedInfo != null) {
            int x = (int) px;
            int y = (int) py;
            boolean inLeft = leftHandleRect.contains(x, y);
            boolean inRight = rightHandleRect.contains(x, y);
            if (inLeft) {
                return 1;
            }
            if (inRight) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * With repeat on, drags and new blocks are limited only by the strip bounds instead of
     * neighboring blocks.
     */
    public void setEnableRepeat(boolean enableRepeat) {
        this.enableRepeat = enableRepeat;
    }

    public void setEnableAnim(boolean enableAnim) {
        this.enableAnim = enableAnim;
    }

    // 点击事件
    @Override
    public boolean performClick() {
        // Called from onTouchEvent on every up or cancel.
        return super.performClick();
    }

    /**
     * Stops drawing the selection immediately; selectedInfo is kept.
     */
    public void hideSelection() {
        selected = false;
        cancelAnimation();
    }

    /**
     * Skipped while an edge loop is moving things.
     */
    public void refreshIfIdle() {
        if (!autoScrolling) {
            hideSelection();
            invalidate();
        }
    }

    /**
     * True for each value that hitTest or a reset can leave in pressedThumb.
     */
    public boolean canInteract() {
        return pressedThumb == 2 || pressedThumb == 1 || pressedThumb == 0;
    }

    /**
     * Switches to scene mode and reloads the scene list through the loader, whose callback
     * coalesces repaints. The first scene, which must exist, primes timeStamps, and a second
     * repaint follows 500 ms later in place of any pending one.
     */
    public void reloadScenes() {
        repeatThumbs = false;
        loadScenes(sceneList, () -> scheduleInvalidate());
        setScene(sceneList.get(0));
        handler.removeMessages(MSG_DELAYED_REDRAW);
        handler.sendEmptyMessageDelayed(MSG_DELAYED_REDRAW, DELAYED_REDRAW);
        invalidate();
    }

    public final void loadScenes(List<Scene> sceneList, SceneCallback sceneCallback) {
        thumbLoader.loadScenes(context, sceneList, sceneCallback);
    }

    /**
     * Enables whole-block dragging and the velocity tracking used for flings.
     */
    public void setNeedOverall(boolean overall) {
        needOverall = overall;
    }

    /**
     * Without it every move only pans the scroll view.
     */
    public void setCantouch(boolean touch) {
        canTouch = touch;
    }

    /**
     * Stores the playback time that each block's timeline is compared against when drawing.
     */
    public void setDuration(int time) {
        currentTime = time;
        invalidate();
    }

    /**
     * Full line height: descent minus the negative ascent.
     */
    public float getTextHeight(Paint paint) {
        if (paint == null) return 0;
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (fm.descent - fm.ascent);
    }

    /**
     * Optionally recycles and nulls the handle bitmaps, then resets animation and time. It drops
     * every pending handler message, which halts the edge loops and queued repaints, and calls the
     * loader's releaseAsync.
     */
    public void resetThumbnails(boolean recycleHandles) {
        if (recycleHandles) {
            if (leftHandleBitmap != null && !leftHandleBitmap.isRecycled()) {
                leftHandleBitmap.recycle();
                leftHandleBitmap = null;
            }
            if (rightHandleBitmap != null && !rightHandleBitmap.isRecycled()) {
                rightHandleBitmap.recycle();
                rightHandleBitmap = null;
            }
        }
        currentTime = 0;
        animFraction = 0;
        animateReverse = false;
        handler.removeCallbacksAndMessages(null);
        thumbLoader.releaseAsync();
    }

    /**
     * Keeps the handle bitmaps.
     */
    public void clearThumbnails() {
        resetThumbnails(false);
    }

    /**
     * Snapshot of all blocks as new SubInfo objects holding the millisecond range and id, with
     * pixel edges and text copied over.
     */
    public ArrayList<SubInfo> getData() {
        ArrayList<SubInfo> datas = new ArrayList<>();
        for (int i = 0; i < subInfos.size(); i++) {
            SubInfo s = subInfos.get(i);
            SubInfo exchangeSub = new SubInfo(pixelToTime(s.getStart()), pixelToTime(s.getEnd()), s.getId());
            exchangeSub.setStart(s.getStart());
            exchangeSub.setEnd(s.getEnd());
            exchangeSub.setStr(s.getStr());
            datas.add(exchangeSub);
        }
        return datas;
    }

    /**
     * Replaces the list with the given objects themselves, not copies. Entries with a non-zero
     * timeline end get their rect rebuilt from their milliseconds at targetHeight; the others keep
     * their rect as given.
     */
    public void setSubInfos(ArrayList<SubInfo> subInfos) {
        this.subInfos.clear();
        for (SubInfo tempSub : subInfos) {
            if (tempSub.getTimelineTo() != 0) {
                int mStartPos = timeToPx(tempSub.getTimelinefrom());
                int mEndPos = timeToPx(tempSub.getTimelineTo());
                tempSub.getRect().set(mStartPos, 0, mEndPos, targetHeight);
            }
            this.subInfos.add(tempSub);
        }
        invalidate();
    }

    /**
     * Keeps the caller's list, so later changes to it show on the next draw.
     */
    public void setSceneList(List<Scene> sceneList) {
        this.sceneList = sceneList;
        invalidate();
    }

    public int getPressedThumb() {
        return pressedThumb;
    }

    /**
     * Turns a long press that began on the selected block into block moving, unless the gesture
     * has already become a pan.
     */
    public class LongPressListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down is needed for the detector to report the later long press.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (!startedOnThumb) {
                longPressed = false;
                return;
            }
            if (!scrolling) {
                // A short 50 ms vibration confirms the switch to block moving.
                Vibrator vibrator = (Vibrator) getContext().getSystemService(StringDecoder.decode("", ""));
                if (null != vibrator) {
                    vibrator.vibrate(50);
                }
                longPressed = true;
                invalidate();
            } else {
                longPressed = false;
            }
        }
    }
}
