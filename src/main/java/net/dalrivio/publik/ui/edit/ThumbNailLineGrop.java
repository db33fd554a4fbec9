/*
 * Lays out one thumbnail view per scene in a horizontal strip and lets the user select, trim and
 * reorder scenes by touch. setSceneList builds the ThumbNailLineItem children and their hit
 * rectangles, and onMeasure and onLayout place the children after a half-screen margin. Drawing
 * then adds a transition icon at each join, plus a border and two handles around the selected
 * item. Pressing a handle enters trim mode: finger travel, or the message-31 edge auto-scroll,
 * becomes scrollOffset, and applyTrim turns it into new times on the selected scene's first media.
 * A long press enters reorder mode, which drags thumbnail bitmaps until onTouchUp swaps items and
 * scenes and clamps transition durations. Scene data comes from two callbacks, listener and
 * videoListener, which must be set before touches arrive.
 */
package net.dalrivio.publik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import StringResolver.StringDecoder;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;
import com.alvaza.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import video.loader.VideoLoader;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.ExtSceneParam;
import net.dalrivio.publik.ui.widgets.TimeHorizontalScrollView;

import app.media5.MediaUtils;
import app.media5.AppInitializer;

import listener.LineCallback;
import listener.SceneProvider;

public class ThumbNailLineGrop extends ViewGroup {
    public String TAG = StringDecoder.decode("", "");
    public Context context;
    /**
     * addBitmap marks a join with no transition and transitionBitmap a join that has one; both are
     * drawn at transitionWidth by transitionHeight, which init reads from addBitmap.
     */
    public Bitmap addBitmap, transitionBitmap;
    public int transitionWidth, transitionHeight;
    public Bitmap muteBitmap, unmuteBitmap;
    /**
     * screenWidth comes from the display metrics and sets the half-screen margin on each side of
     * the strip; lineHeight starts from AppInitializer and is replaced in onMeasure by the tallest
     * child's measured height.
     */
    public int screenWidth, lineHeight;
    /**
     * Sum of the children's measured widths from the last onMeasure, without the screen margin or
     * any trim extras.
     */
    public int totalWidth;

    public Bitmap handleLeftBitmap, handleRightBitmap;
    public Bitmap handleLeftPressedBitmap, handleRightPressedBitmap;

    /**
     * Hit areas for the trim handles, assigned in drawTransitions when the handles are drawn and
     * tested in onTouchDown, so they reflect the last frame drawn.
     */
    public RectF leftHandleRect = new RectF();
    public RectF rightHandleRect = new RectF();

    public LineCallback callBack;

    /**
     * items, itemRects and transitionRects are parallel lists with one entry per scene, built
     * together in setSceneList; onLayout fills itemRects with each child's bounds and
     * drawTransitions fills transitionRects with the icon at the join after each item.
     */
    public ArrayList<ThumbNailLineItem> items = new ArrayList<>();
    public ArrayList<RectF> itemRects = new ArrayList<>();
    /**
     * Index of the selected scene, or -1 for none; while a reorder drag runs it also indexes
     * thumbs.
     */
    public int selectedIndex = -1;

    public Paint menuPaint, textPaint, borderPaint;
    public String coverText;
    public RectF transitionRect = new RectF();
    public RectF selectedRect = new RectF();
    public ArrayList<RectF> transitionRects = new ArrayList<>();
    /**
     * When true, drawTransitions draws the selection border without handles, and long presses are
     * ignored.
     */
    public boolean hideHandle = false;
    public RectF textRect = new RectF();
    public Rect lineRect = new Rect();
    public int mode = 0;//0 :idle ,1:left ,2:right,3:movelong
    public float scrollOffset = 0;
    public boolean touching = false;
    /**
     * Thumbnail bitmaps copied from the items when a reorder starts; onTouchMove swaps entries as
     * the drag passes neighbours, and onTouchUp clears the list.
     */
    public ArrayList<Bitmap> thumbs = new ArrayList<>();
    public Rect tempRect = new Rect();
    /**
     * Current x of the dragged thumbnail's centre during a reorder, in view coordinates.
     */
    public float centerX = 0;
    public SceneListener listener;
    public GestureDetector gestureDetector;
    /**
     * Selection index at touch down; onTouchUp compares it with the index after a reorder drag to
     * decide which swaps to apply.
     */
    public int originalIndex = 0;
    /**
     * -100 marks that the leftmost position of the reorder strip is not fixed yet;
     * drawSelectedThumb records it on the first frame, and onTouchDown and onTouchUp reset it.
     */
    public int drawStartX = -100;
    public boolean muted = false;
    public long downTime = 0;
    /**
     * Set on handle press and inside applyTrim; while it is set and edge scrolling runs, applyTrim
     * moves the scroll view to follow the trim.
     */
    public boolean scrollPending = false;
    /**
     * scrollOffset captured at the first left-trim edge-scroll step of a gesture; 0 means it has
     * not been captured yet, and onTouchDown resets it.
     */
    public float lastScrollOffset = 0;

    /**
     * Auto-scroll rate from onTouchMove: 0 in the middle three fifths of the screen, rising to 1
     * at the right edge and falling to -1 at the left edge; each message-31 tick moves
     * scrollOffset by 70 px times this value.
     */
    public float edgeSpeed = 0;
    public boolean edgeScrolling = false;

    /**
     * Pixels added to the measured width while the left edge is trimmed (mode 1); set on handle
     * press, and onTouchUp scrolls back by it and resets it.
     */
    public int trimOffsetPx = 0;
    /**
     * Pixels added to the measured width while the right edge is trimmed (mode 2), giving the
     * right edge room to grow; computed on handle press.
     */
    public int rightOffsetPx = 0;
    /**
     * Scroll view position at touch down, the base for every scroll target that applyTrim and
     * scrollToTrimEdge compute.
     */
    public int startScrollX = 0;
    /**
     * Raw finger travel in x since touch down; onTouchMove updates it and scroll targets subtract
     * it.
     */
    public float scrollDelta = 0;
    public float rawDownX = 0;
    /**
     * Set when a long press creates the selection, so that onTouchUp clears the selection again
     * once the reorder ends.
     */
    public boolean clearOnReset = false;
    public boolean moved = false;
    /**
     * Right edge of the selected item at left-handle press; while it is non-zero, onLayout keeps
     * that item's right edge there so only its left side moves.
     */
    public float dragRight = 0;
    /**
     * Trim range last written by applyTrim for a video, kept for commitTrimTimes; -1 means there
     * is nothing to commit.
     */
    public float trimStartTime = -1;
    public float trimEndTime = -1;
    public boolean onLeftHandle = false;
    public boolean onRightHandle = false;
    public float rawStartX = 0;

    public SceneProvider videoListener;
    /**
     * Copy of the selected scene's first media, made at handle press; applyTrim measures every
     * change from its values, so each call applies the total drag rather than one step.
     */
    public MediaObject trimMedia;
    /**
     * Offset between the finger and the edge being trimmed, set on handle press; onTouchMove
     * subtracts it from the raw x to locate that edge.
     */
    public float touchOffset = 0;
    public float downY;
    public float downX;
    public boolean longPressed = false;
    public boolean firstMove = true;
    /**
     * Set through setMoveLong; when false, a long press on an existing selection does nothing.
     */
    public boolean moveLongEnabled = true;
    /**
     * Time of the last vibration, used to allow at most one per second.
     */
    public long lastVibrateTime = 0;

    public ThumbNailLineGrop(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Shared by every item that setSceneList creates; setThumbNail reloads it and release frees it
     * asynchronously.
     */
    public final VideoLoader thumbnailLoader = new VideoLoader();

    /**
     * Starts loading thumbnails for the scenes and passes layoutItemsLater as the callback, so
     * each item's frame is chosen when the loader calls back.
     */
    private void setThumbNail(List<Scene> scenes) {
        thumbnailLoader.loadScenes(context, scenes, this::layoutItemsLater);
    }

    private void layoutItemsLater() {
        layoutItems();
    }

    /**
     * Seeks each item to the time under the screen centre and passes the item its running time
     * offsets.
     */
    public void layoutItems() {
        if (listener == null) return;

        List<Scene> scenes = listener.getSceneList();
        if (scenes == null) return;
        if (scenes.size() <= 0) return;

        // Skips while the item count and the scene count differ, such as before setSceneList has
        // rebuilt the items.
        if (items.size() != scenes.size()) return;
        if (listener == null) return;
        if (listener.getScroll() == null) return;

        final float scrollX = listener.getScroll().getScrollX();
        // 画面中央の位置
        final float sampleX = scrollX + screenWidth / 2f;

        int timeMs = 0;
        int intTime = 0;
        final int timeInterval = MediaUtils.floatToMillis(AppInitializer.timelineUnitMs);
        for (int i = 0; i < itemRects.size(); i++) {
            if (i >= items.size()) break;

            // Time into item i at the screen centre, converted from pixels through the timeline
            // scale and clamped at 0 for items that start right of the centre. Example: with the
            // centre 250 px past the item's left edge, 100 px per unit and a 1000 ms interval, the
            // seek time is 2500 ms.
            int thumbnailSeekTime = (int) Math.max(
                    (sampleX - itemRects.get(i).left)
                            / AppInitializer.timelineUnitPx
                            * timeInterval,
                    0
            );

            items.get(i).seekTo(thumbnailSeekTime, timeMs, intTime);

            // Offsets build up the same way as in setSceneList: timeMs adds 3000 ms for a static
            // image and the intrinsic duration otherwise, while intTime sums each media's
            // duration.
            MediaObject mo = scenes.get(i).getAllMedia().get(0);
            if (MediaUtils.isStaticImage(mo)) {
                timeMs += 3000;
            } else {
                timeMs += MediaUtils.floatToMillis(mo.getIntrinsicDuration());
            }
            intTime += MediaUtils.floatToMillis(mo.getDuration());
        }
    }

    /**
     * Turns scrollOffset, the handle drag in pixels, into a new trim for the selected scene's
     * first media and clamps it. It then writes the clamped offset back, so the layout matches the
     * time actually applied. Videos move trimStart (mode 1) or trimEnd (mode 2) and seek the
     * preview to that edge; images change their intrinsic duration within 0.1 to 30. Reaching the
     * far limit while edge scrolling nudges the scroll view once and ends the auto-scroll loop.
     */
    public final void applyTrim() {
        int t;
        boolean isLimited = false;
        if (selectedIndex < 0) return;
        float startTime, endTime;
        List<Scene> scenes = videoListener.getSceneList();
        if (selectedIndex >= scenes.size()) return;

        // Left trims only: if the offset has shrunk below the one captured at the first
        // edge-scroll step and no scroll is pending, the captured offset is restored and the
        // scroll view is moved to match; otherwise scrolling is left to the block at the end.
        if (trimOffsetPx > 0) {
            if (!scrollPending && Math.abs(this.scrollOffset) < Math.abs(lastScrollOffset)) {
                this.scrollOffset = lastScrollOffset;

                t = (int) (startScrollX - scrollDelta + (trimOffsetPx) + scrollOffset);

                listener.getScroll().scrollTo(t, 0);

            } else {
                scrollPending = true;
            }
        }

        // Example: a scrollOffset of 150 px at 100 px per unit with a 1000 ms interval gives 1500,
        // which msToSeconds turns into the delta added to the trim time.
        float delta = this.scrollOffset / AppInitializer.timelineUnitPx * MediaUtils.floatToMillis(AppInitializer.timelineUnitMs);

        // 可以设定滑动 像素 -> ms 换算为(秒)
        delta = MediaUtils.msToSeconds((int) delta);

        if (trimMedia.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            startTime = trimMedia.getTrimStart();
            endTime = trimMedia.getTrimEnd();
            // Left handle: the start may not go below 0 or come within 0.1 of the end, and the
            // clamped value then replaces delta.
            if (mode == 1) {
                startTime += delta;
                if (startTime <= 0) {
                    isLimited = false;
                    edgeScrolling = false;
                    startTime = 0;
                } else if (startTime >= trimMedia.getTrimEnd() - 0.1) {
                    isLimited = true;
                    startTime = (float) (trimMedia.getTrimEnd() - 0.1);

                }
                delta = startTime - trimMedia.getTrimStart();
                // Converts the clamped change back to pixels, so dragging past a limit leaves the
                // edge at that limit.
                this.scrollOffset = delta / AppInitializer.timelineUnitMs * AppInitializer.timelineUnitPx;
                if (isLimited) {
                    if (edgeScrolling) {

                        scrollToTrimEdge(true);
                    }
                    edgeScrolling = false;

                }
                listener.seekTo((int) (startTime * 1000));
            } else if (mode == 2) {
                endTime += delta;
                if (endTime >= trimMedia.getIntrinsicDuration()) {
                    isLimited = true;
                    endTime = trimMedia.getIntrinsicDuration();
                } else if (endTime <= trimMedia.getTrimStart() + 0.1) {
                    isLimited = false;
                    endTime = (float) (trimMedia.getTrimStart() + 0.1);
                    edgeScrolling = false;
                }
                delta = endTime - trimMedia.getTrimEnd();
                this.scrollOffset = delta / AppInitializer.timelineUnitMs * AppInitializer.timelineUnitPx;
                if (isLimited) {
                    if (edgeScrolling) {

                        scrollToTrimEdge(false);
                    }
                    edgeScrolling = false;
                }
                listener.seekTo((int) ((endTime * 1000)));
            }
            this.trimStartTime = startTime;
            this.trimEndTime = endTime;
            // Writes the new range to the live scene, not to trimMedia, so trimMedia stays the
            // baseline for the rest of the gesture.
            videoListener.getSceneList().get(selectedIndex).getAllMedia().get(0).setTimeRange(startTime, endTime);
        } else {
            // Images have no trim range, so startTime here holds the display duration. The left
            // handle subtracts delta because dragging it left makes the image longer. Example: a 5
            // s image dragged right by 1 s becomes 4 s; dragged left by 30 s it clamps to 30.
            startTime = trimMedia.getIntrinsicDuration();
            if (mode == 1) {
                startTime = (float) (startTime - delta);
                if (startTime <= 0.1) {
                    isLimited = false;
                    edgeScrolling = false;
                    startTime = (float) 0.1;
                } else if (startTime >= 30) {
                    isLimited = true;
                    startTime = 30;
                }
                delta = startTime - trimMedia.getIntrinsicDuration();
                // Negated so that a longer image gives a negative offset, which moves the left
                // edge left in onLayout.
                this.scrollOffset = -(delta / AppInitializer.timelineUnitMs * AppInitializer.timelineUnitPx);
                if (isLimited) {
                    if (edgeScrolling) {
                        scrollToTrimEdge(true);
                    }
                    edgeScrolling = false;
                }
            } else {
                startTime = (float) (startTime + delta);
                if (startTime <= 0.1) {
                    isLimited = true;
                    startTime = (float) (0.1);
                } else if (startTime >= 30) {
                    isLimited = false;
                    edgeScrolling = false;
                    startTime = 30;
                }
                delta = startTime - trimMedia.getIntrinsicDuration();
                this.scrollOffset = delta / AppInitializer.timelineUnitMs * AppInitializer.timelineUnitPx;
                if (isLimited) {
                    if (edgeScrolling) {
                        scrollToTrimEdge(false);
                    }
                    edgeScrolling = false;
                }
            }
            if (mode == 1) {
                // Read from the live scene before the new duration is stored below, so it measures
                // the change from the value last stored; it is passed to the item as its trim
                // distance in pixels.
                float delta_time = videoListener.getSceneList().get(selectedIndex).getAllMedia().get(0).getIntrinsicDuration() - startTime;
                float offset = delta_time / AppInitializer.timelineUnitMs * AppInitializer.timelineUnitPx;
                items.get(selectedIndex).setImageTrimDistance(offset);
            }
            videoListener.getSceneList().get(selectedIndex).getAllMedia().get(0).setIntrinsicDuration(startTime);
        }
        // On the first edge-scroll step of a left trim, hands trimOffsetPx to the listener and
        // captures the offset that the check at the top of this method compares against.
        if (edgeScrolling && lastScrollOffset == 0 && mode == 1 && trimOffsetPx != 0) {
            listener.setTrimOffset(trimOffsetPx);
            scrollPending = false;
            lastScrollOffset = scrollOffset;
        }


        // Keeps the scroll view following the trim during edge scrolling. Example: startScrollX
        // 500, scrollOffset 120, scrollDelta 300 and trimOffsetPx 1000 scroll to 1320.
        if (edgeScrolling && scrollPending) {
            t = (int) (startScrollX + this.scrollOffset - scrollDelta + trimOffsetPx);

            listener.getScroll().scrollToX(t, false);
        }
        refreshSelection();
    }

    /**
     * Scrolls to the same target that applyTrim uses, shifted 20 px right for the left handle and
     * 20 px left for the right one.
     */
    public final void scrollToTrimEdge(boolean left) {
        int t;
        t = (int) (startScrollX + this.scrollOffset - scrollDelta + (trimOffsetPx));

        t = left ? t + 20 : t - 20;
        listener.getScroll().scrollToX(t, false);
    }

    /**
     * Returns early if called within 1000 ms of the last call. Both the vibrate path and the
     * missing-service path clear edgeScrolling, so feedback from the centre snap or a long press
     * stops any running auto-scroll loop.
     */
    public final void vibrateOnce() {
        long now = System.currentTimeMillis();
        if (now - lastVibrateTime < 1000) return; // ← drop if too soon
        lastVibrateTime = now;

        Vibrator vibrator = (Vibrator) getContext().getSystemService(StringDecoder.decode("", ""));
        if (vibrator == null) {
            edgeScrolling = false;
            return;
        }
        MediaUtils.vibrate2(getContext());
        edgeScrolling = false;
    }

    /**
     * Hides the trim handles; a running reorder is finished first through onTouchUp, which shows
     * the hidden items again and applies the new order.
     */
    public void hideHandles() {
        hideHandle = true;
        if (mode == 3) {
            onTouchUp();
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).refresh();
        }

        refreshSelection();
    }

    // message 31 keeps auto-scrolling while a trim handle is held near the screen edge
    public Handler handler = new Handler(msg -> {
        // Each tick applies one step and reposts itself with no delay, so the loop runs as fast as
        // the queue allows until edgeScrolling is cleared or edgeSpeed drops to 0.
        switch (msg.what) {
            case 31:
                if (!edgeScrolling) {
                    break;
                }
                if (edgeSpeed == 0) {
                    edgeScrolling = false;
                    break;
                }

                // Example: edgeSpeed 0.5 moves the trim 35 px per tick, and -1 moves it 70 px
                // left.
                float delta_x = edgeSpeed * 70;

                scrollOffset += delta_x;

                applyTrim();
                this.handler.removeMessages(31);
                this.handler.sendEmptyMessage(31);
                break;
            default:
                break;
        }
        return false;
    });

    /**
     * Copies a finished video trim, together with the first media's clip rectangle, to the scene's
     * background, if the scene's tag is an ExtSceneParam with bgBlur not -1 and a background
     * exists. It then clears the recorded times. It runs on up and cancel before onTouchUp, which
     * can clear the selection.
     */
    public final void commitTrimTimes() {
        if (trimStartTime == -1 || trimEndTime == -1) return;

        if (selectedIndex >= 0 && selectedIndex <= videoListener.getSceneList().size() - 1) {
            Scene scene = videoListener.getSceneList().get(selectedIndex);
            Object tag = scene.getTag();
            if (tag instanceof ExtSceneParam) {
                MediaObject background = scene.getBackground();
                if (((ExtSceneParam) tag).getBgBlur() != -1 && background != null) {
                    background.setClipRectF(scene.getAllMedia().get(0).getClipRectF());
                    background.setTimeRange(trimStartTime, trimEndTime);
                    scene.setBackground(background);

                }
            }
        }
        trimEndTime = -1;
        trimStartTime = -1;
    }

    /**
     * Draws a bar across the strip between the half-screen margins, then the children. It then
     * draws either the reorder strip of dragged thumbnails or, in every other state, the
     * transition icons, border and handles. Trimming sets touching but leaves thumbs empty, so it
     * takes the transitions path.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        lineRect.set(screenWidth / 2 + 6, 0, getWidth() - 6 - (screenWidth / 2), getHeight());

        canvas.drawRect(lineRect, menuPaint);
        super.dispatchDraw(canvas);
        if (touching) {
            if (thumbs.size() <= 0) {
                drawTransitions(canvas);
                return;
            }
            if (selectedIndex < 0 || selectedIndex >= thumbs.size()) {
                drawTransitions(canvas);
                return;
            }
        } else {
            drawTransitions(canvas);
            return;
        }
        drawSelectedThumb(canvas);
    }

    /**
     * Callbacks from the host: the scene list, the scroll view that holds the strip, preview
     * seeking, and notice of selection, transition taps, trim start and trim offset.
     */
    public interface SceneListener {
        List<Scene> getSceneList();

        void onScene(int index);

        void onTransition(int index);

        TimeHorizontalScrollView getScroll();

        void seekTo(int time);

        void setTrimOffset(int offset);

        boolean isShowMenu();

        void onTrimStart();

        void setTransitionEnabled(boolean enable, int index);
    }

    /**
     * Handles fling, long press and tap; onTouchEvent feeds it every event except moves that hand
     * the gesture to the scroll view.
     */
    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        /**
         * Calls setIntercept(true) on the scroll view, as onTouchMove does when it gives up the
         * gesture.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float v, float v1) {
            listener.getScroll().setIntercept(true);
            return super.onFling(e1, e2, v, v1);
        }

        /**
         * Returning true makes onTouchEvent report the down as consumed, so the view keeps
         * receiving the rest of the gesture.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;

        }

        /**
         * With no selection, a long press on an item selects it and starts a reorder (mode 3):
         * each item's thumbnail is copied to thumbs and the item is hidden, so dispatchDraw shows
         * the drag strip. With a selection, it acts only in a non-idle mode, marking the touch
         * active and resetting firstMove so onTrimStart fires again.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            if (hideHandle) return;

            if (selectedIndex == -1) {
                int x = (int) e.getX();
                int y = (int) e.getY();
                int len;
                // canEditLastTransition returns false, so every item can be long-pressed.
                if (canEditLastTransition()) {
                    len = itemRects.size() - 1;
                } else {
                    len = itemRects.size();
                }
                for (int i = 0; i < len; i++) {
                    if (itemRects.get(i).contains(x, y)) {
                        selectedIndex = i;
                        break;
                    }
                }
                if (selectedIndex != -1) {
                    mode = 3;
                    touching = true;

                    clearOnReset = true;
                    originalIndex = selectedIndex;
                    centerX = downX;
                    thumbs.clear();
                    int i = 0;
                    if (canEditLastTransition()) {
                        i = items.size() - 1;
                    } else {
                        i = items.size();
                    }
                    for (int k = 0; k < i; k++) {
                        ThumbNailLineItem item = items.get(k);

                        thumbs.add(item.getThumb());
                        item.setVisibility(GONE);
                    }

                    postInvalidate();
                    vibrateOnce();
                }
            } else {
                if (!moveLongEnabled) return;
                if (mode == 0) return;
                if (mode == 3) {
                    int count = canEditLastTransition() ? items.size() - 1 : items.size();
                    for (int k = 0; k < count; k++) {
                        ThumbNailLineItem item = items.get(k);
                        thumbs.add(item.getThumb());
                        item.setVisibility(GONE);
                    }
                }
                touching = true;
                firstMove = true;
                postInvalidate();
                vibrateOnce();
            }
        }

        /**
         * A tap on a transition icon reports that join and clears the selection. A tap on an item
         * selects it, or deselects it if it was already selected with handles visible, and reports
         * the new index (-1 on deselect). Icons are checked before items at each index, so a tap
         * on an icon that overlaps an item edge goes to the transition.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            for (int i = 0; i < itemRects.size(); i++) {
                if (i >= transitionRects.size()) {
                    break;
                }
                if (transitionRects.get(i).contains(x, y)) {
                    listener.onTransition(i);
                    selectedIndex = -1;
                    invalidate();
                    break;
                }
                if (itemRects.get(i).contains(x, y)) {

                    if (!hideHandle && selectedIndex == i) {
                        selectedIndex = -1;
                    } else {
                        selectedIndex = i;
                    }
                    hideHandle = false;

                    listener.onScene(selectedIndex);
                    for (int k = 0; k < items.size(); k++) {
                        // Each item learns whether it is selected and whether the item before it
                        // is.
                        items.get(k).setLabelFlags(selectedIndex == k, k > 0 && selectedIndex == k - 1);
                    }
                    invalidate();
                    break;
                }

            }

            return true;
        }
    }

    /**
     * Resets all per-gesture state and records the touch point and scroll position; handle hits
     * are tested only with a selection, against the rectangles from the last draw.
     */
    public final void onTouchDown(MotionEvent event) {
        mode = 0;
        onLeftHandle = false;
        onRightHandle = false;
        touching = false;
        downX = event.getX();
        downY = event.getY();
        originalIndex = selectedIndex;
        drawStartX = -100;
        trimOffsetPx = 0;
        downTime = System.currentTimeMillis();
        clearOnReset = false;
        moved = false;
        startScrollX = listener.getScroll().getScrollX();
        scrollOffset = 0;
        scrollDelta = 0;
        edgeScrolling = false;
        rawDownX = event.getRawX();
        dragRight = 0;
        rightOffsetPx = 0;
        lastScrollOffset = 0;
        rawStartX = event.getRawX();
        longPressed = false;
        if(selectedIndex != -1) {
            onLeftHandle = leftHandleRect.contains(downX, downY);
            onRightHandle = rightHandleRect.contains(downX, downY);
        }
    }

    public int getIndex() {
        return selectedIndex;
    }

    /**
     * Returns the width, the height, the gap before the first item and the gap after the last; it
     * needs at least one item. Example: with screenWidth 1080 and no trim, the first gap is 540.
     */
    public int[] getViewSize() {
        return new int[]{
                getWidth(),
                getHeight(),
                (int) this.itemRects.get(0).left,
                getWidth() - (int) this.itemRects.get(this.itemRects.size() - 1).right
        };
    }

    /**
     * Removes queued edge-scroll ticks first, so none runs applyTrim after the lists are cleared,
     * then frees the bitmaps, the items and the thumbnail loader.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);

        itemRects.clear();
        transitionRects.clear();

        if (addBitmap != null) {
            addBitmap.recycle();
            addBitmap = null;
        }
        if (transitionBitmap != null) {
            transitionBitmap.recycle();
            transitionBitmap = null;
        }
        if (handleLeftBitmap != null) {
            handleLeftBitmap.recycle();
            handleLeftBitmap = null;
        }
        if (handleRightBitmap != null) {
            handleRightBitmap.recycle();
            handleRightBitmap = null;
        }
        if (handleLeftPressedBitmap != null) {
            handleLeftPressedBitmap.recycle();
            handleLeftPressedBitmap = null;
        }
        if (handleRightPressedBitmap != null) {
            handleRightPressedBitmap.recycle();
            handleRightPressedBitmap = null;
        }
        if (muteBitmap != null) {
            muteBitmap.recycle();
            muteBitmap = null;
        }
        if (unmuteBitmap != null) {
            unmuteBitmap.recycle();
            unmuteBitmap = null;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).release();
        }
        items.clear();
        thumbnailLoader.releaseAsync();
    }

    /**
     * Places children left to right from the half-screen margin. During a left trim the start
     * moves by scrollOffset, and the selected item spans up to dragRight so its right edge stays
     * put. Example: screenWidth 1080 and scrollOffset 60 put the first item at 600. itemRects must
     * hold one entry per child.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int offset = screenWidth / 2;
        if (mode == 1) {
            offset = Math.round(offset + scrollOffset);
        }

        for (int i = 0; i < count; i++) {

            View view = getChildAt(i);
            int childWidth = view.getMeasuredWidth();
            if (selectedIndex == i && dragRight != 0) {

                view.layout(offset, 0, (int) dragRight, lineHeight);
                itemRects.get(i).set(offset, 0, (int) dragRight, lineHeight);
                offset = (int) dragRight;
            } else {

                view.layout(offset, 0, childWidth + offset, lineHeight);
                itemRects.get(i).set(offset, 0, childWidth + offset, lineHeight);
                offset += childWidth;
            }
        }
    }

    /**
     * The width is the children's widths plus one screen width (half on each side), grown by
     * scrollOffset and trimOffsetPx in a left trim or by rightOffsetPx in a right trim. Example:
     * three 300 px items on a 1080 px screen measure 1980 px.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int totalWidth = 0;
        int height = 0;

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            int width = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            totalWidth += width;
            height = Math.max(height, childHeight);
        }
        this.totalWidth = totalWidth;
        totalWidth += screenWidth;
        lineHeight = height;
        if (mode == 1) {
            totalWidth = (int) (totalWidth + scrollOffset) + trimOffsetPx;
        } else if (mode == 2) {
            totalWidth += rightOffsetPx;
        }
        setMeasuredDimension(totalWidth, height);

    }

    /**
     * Ignores touches when there is no listener, when the menu is shown, or when more than one
     * pointer is down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || listener.isShowMenu()) {
            return false;
        }

        final int action = event.getAction();
        if (event.getPointerCount() != 1) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);

                // onTouchDown has just cleared touching, so this holds whenever either handle was
                // hit.
                if (!touching && onLeftHandle || onRightHandle) {
                    scrollPending = true;
                    dragRight = 0;
                    if (onLeftHandle && selectedIndex != -1) {
                        mode = 1;
                        dragRight = itemRects.get(selectedIndex).right;

                        MediaObject mediaObject = videoListener.getSceneList().get(selectedIndex).getAllMedia().get(0);
                        if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                            // For an image, the left edge gets room for 30 in timeline pixels; for
                            // a video, room for the trimmed-off start plus one screen width.
                            // Example: if floatToMillis gives 2500 for the trim start and 1000 for
                            // the unit, at 100 px per unit that is 250 px plus screenWidth.
                            trimOffsetPx = (int) (MediaUtils.floatToMillis(30) / (MediaUtils.floatToMillis(AppInitializer.timelineUnitMs) + 0.0f) * AppInitializer.timelineUnitPx);
                        } else {
                            trimOffsetPx = (int) (MediaUtils.floatToMillis(mediaObject.getTrimStart()) / (MediaUtils.floatToMillis(AppInitializer.timelineUnitMs) + 0.0f) * AppInitializer.timelineUnitPx) + screenWidth;

                        }
                        // Subtracting the 8 px gap that drawTransitions leaves between handle and
                        // item makes this the finger's distance from the item's left edge.
                        touchOffset = downX - leftHandleRect.right - 8f;
                    } else if (onRightHandle && selectedIndex != -1) {
                        mode = 2;
                        MediaObject mediaObject = videoListener.getSceneList().get(selectedIndex).getAllMedia().get(0);

                        if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                            // Room for the right edge: the time still left past the current end
                            // (up to 30 for images, up to the intrinsic duration for videos) in
                            // pixels, plus one screen width.
                            rightOffsetPx = (int) (MediaUtils.floatToMillis((30 - mediaObject.getIntrinsicDuration())) / (MediaUtils.floatToMillis(AppInitializer.timelineUnitMs) + 0.0f) * AppInitializer.timelineUnitPx);
                        } else {
                            float startTime = mediaObject.getTrimEnd();
                            float endTime = mediaObject.getIntrinsicDuration();
                            rightOffsetPx = (int) (MediaUtils.floatToMillis((endTime - startTime)) / (MediaUtils.floatToMillis(AppInitializer.timelineUnitMs) + 0.0f) * AppInitializer.timelineUnitPx);
                        }

                        rightOffsetPx += this.screenWidth;
                        refreshSelection();
                        touchOffset = downX - rightHandleRect.left + 8f;
                    }
                    // Snapshot taken before any change, so applyTrim always measures from the
                    // values at press.
                    trimMedia = videoListener.getSceneList().get(selectedIndex).copy().getAllMedia().get(0);
                    touching = true;
                    firstMove = true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // When onTouchMove hands the gesture to the scroll view, the event is not passed
                // to the gesture detector.
                if (onTouchMove(event)) return false;
                break;
            case MotionEvent.ACTION_UP:
                commitTrimTimes();
                onTouchUp();
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                commitTrimTimes();
                onTouchUp();
                performClick();
                break;
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Returns true only when no trim or reorder is active and the finger has moved more than 10 px
     * or been down more than 500 ms; it then calls setIntercept(true) on the scroll view.
     * Otherwise it drives the active trim or reorder.
     */
    public final boolean onTouchMove(MotionEvent event) {
        if (touching) {
            if (firstMove) {
                listener.onTrimStart();
                firstMove = false;
            }
            if (mode == 1 || mode == 2) {
                float delta = 0;
                // The outer fifths of the screen set the auto-scroll speed. Example: on a 1000 px
                // screen, rawX 900 gives (900-800)/200 = 0.5, and rawX 100 gives 100/200-1 = -0.5.
                if (event.getRawX() > screenWidth / 5f * 4) {
                    edgeSpeed = (event.getRawX() - screenWidth / 5f * 4) / ((float) screenWidth / 5);
                } else if (event.getRawX() < screenWidth / 5f) {
                    edgeSpeed = (event.getRawX() / ((float) screenWidth / 5) - 1);
                } else {
                    edgeSpeed = 0;
                }
                float trimDelta = 0;
                // Estimated on-screen position of the edge being trimmed. Within 30 px of the
                // screen centre, delta shifts the offset so the edge lands on the centre, with a
                // vibration. Example: a 1080 px screen and position 525 give delta 15.
                trimDelta = event.getRawX() - touchOffset;
                if (trimDelta > screenWidth / 2 - 30 && trimDelta < screenWidth / 2 + 30) {
                    vibrateOnce();
                    delta = -trimDelta + screenWidth / 2;
                }

                scrollDelta = event.getRawX() - rawDownX;
                // Edge scrolling starts only after the finger has moved more than 10 px, so
                // pressing a handle near a screen edge does not scroll.
                if (!moved) {
                    if (Math.abs(event.getX() - downX) > 10) {
                        moved = true;
                    }
                }
                if (!moved) {
                    edgeSpeed = 0;
                }
                // The first move in an edge zone starts the message-31 loop, which then owns
                // scrollOffset; outside the zones the offset follows the finger directly.
                if (edgeSpeed != 0) {

                    if (!edgeScrolling) {

                        edgeScrolling = true;
                        handler.removeMessages(31);
                        handler.sendEmptyMessage(31);
                    }
                } else {

                    scrollOffset = event.getX() - downX + delta;
                    edgeScrolling = false;
                    applyTrim();
                }
            } else if (mode == 3) {
                centerX = event.getX();
                if (touching) {
                    // The dragged thumbnail swaps with a neighbour once it travels over half a
                    // timeline unit, and downX then moves by a whole unit. Example: with 120 px
                    // units, the first swap to the right happens past downX+60 and the next past
                    // the original downX+180.
                    float delta_x = event.getX() - downX;
                    float limit = AppInitializer.timelineUnitPx / 2f;
                    if (Math.abs(delta_x) > limit) {
                        if (selectedIndex >= 0 && selectedIndex < thumbs.size()) {
                            if (centerX > downX && selectedIndex < thumbs.size() - 1) {
                                Collections.swap(thumbs, selectedIndex, ++selectedIndex);
                                downX += AppInitializer.timelineUnitPx;
                            } else if (centerX < downX && selectedIndex > 0) {
                                Collections.swap(thumbs, selectedIndex, --selectedIndex);
                                downX -= AppInitializer.timelineUnitPx;
                            }
                        }
                    }
                    invalidate();
                }
            }

        } else {
            if (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10 || System.currentTimeMillis() - downTime > 500) {
                listener.getScroll().setIntercept(true);
                return true;
            }

        }

        return false;
    }

    /**
     * Ends a trim or a reorder. A left trim scrolls back by trimOffsetPx, which drops out of the
     * measured width once mode returns to 0, and tells the listener the offset is 0. A reorder
     * shows the items again and, if the index changed, applies the move.
     */
    public void onTouchUp() {
        int t;
        dragRight = 0;
        rightOffsetPx = 0;
        edgeScrolling = false;
        if (mode != 0) {
            if (touching) {
                if (mode == 1) {

                    t = (int) (listener.getScroll().getScrollX() - (trimOffsetPx));

                    listener.getScroll().scrollTo(t, 0);
                    trimOffsetPx = 0;
                    listener.setTrimOffset(trimOffsetPx);
                    listener.setTransitionEnabled(true,selectedIndex);

                    mode = 0;
                    refreshSelection();
                } else if (mode == 2) {
                    listener.setTransitionEnabled(false,selectedIndex);
                    mode = 0;
                    refreshSelection();
                } else if (mode == 3) {
                    for (int i = 0; i < items.size(); i++) {
                        ThumbNailLineItem item = items.get(i);
                        item.setVisibility(View.VISIBLE);
                    }
                    thumbs.clear();

                    mode = 0;
                    touching = false;
                    // Moves the item from originalIndex to selectedIndex by adjacent swaps in both
                    // items and the scene list. Example: a move from 3 to 1 swaps 3 with 2, then 2
                    // with 1.
                    if (originalIndex != selectedIndex) {
                        int j = 0;
                        if (originalIndex > selectedIndex) {
                            j = originalIndex;
                            for (int i = j; i > selectedIndex; i--) {
                                if (i <= 0) {
                                    continue;
                                }
                                Collections.swap(items, i, i - 1);
                                Collections.swap(videoListener.getSceneList(), i, i - 1);
                            }
                        } else {
                            j = originalIndex;
                            for (int i = j; i < selectedIndex; i++) {
                                if (i < 0) {
                                    return;
                                }
                                Collections.swap(items, i, i + 1);
                                Collections.swap(videoListener.getSceneList(), i, i + 1);
                            }
                        }
                        // Clamps transitions for the new order. The swaps went to videoListener's
                        // list but this pass reads listener's, so it sees the new order only when
                        // both return the same list. Each transition may not exceed its scene's
                        // duration minus the previous transition, nor half the next scene's
                        // duration. Example: a 5 s transition on a 4 s scene after a 1 s
                        // transition clamps to 3 s, then to 2 s if the next scene is 4 s.
                        List<Scene> sceneList = listener.getSceneList();
                        float duration = 0;
                        for (int i = 0; i < sceneList.size() - 1; i++) {
                            Scene scene = sceneList.get(i);
                            Transition tempTransition = scene.getTransition();
                            if (tempTransition == null) {
                                // With no transition here, nothing eats into the start of the next
                                // scene.
                                duration = 0;
                            } else {
                                float transitionDuration = tempTransition.getDuration();
                                float remainDuration = scene.getDuration() - duration;
                                if (transitionDuration > remainDuration) {
                                    tempTransition.setDuration(remainDuration);
                                    transitionDuration = tempTransition.getDuration();
                                }
                                //tail
                                if (ThumbNailLineGrop.this.canEditLastTransition() && i == sceneList.size() - 2) {
                                    if (1 < transitionDuration) {
                                        tempTransition.setDuration(1.0f);
                                        duration = tempTransition.getDuration();
                                    } else {
                                        duration = transitionDuration;
                                    }
                                } else {
                                    float next = sceneList.get(i + 1).getDuration();
                                    if (next < 2 * transitionDuration) {
                                        tempTransition.setDuration(next / 2);
                                        duration = tempTransition.getDuration();
                                    } else {
                                        duration = transitionDuration;
                                    }
                                }
                            }
                        }
                        // Children are re-added in the new order so onLayout places them to match
                        // items, then thumbnails reload for that order.
                        removeAllViews();
                        for (int i = 0; i < items.size(); i++) {
                            ThumbNailLineItem item = items.get(i);
                            addView(item);
                        }
                        setThumbNail(listener.getSceneList());

                        listener.setTransitionEnabled(true,selectedIndex);
                        refreshSelection();
                    } else {
                        invalidate();
                    }
                }
            }
        }
        // Always reset at the end of a gesture; the selection is cleared only if a long press
        // created it.
        scrollOffset = 0;
        if (clearOnReset) {
            selectedIndex = -1;
            clearOnReset = false;
        }
        touching = false;
        drawStartX = -100;
        trimOffsetPx = 0;
    }

    /**
     * Reads the screen width and line height, decodes the icon and handle bitmaps, and sets up the
     * paints; the transition icon size comes from addBitmap and applies to both icons. The cover
     * text's bounds are measured into textRect.
     */
    public final void init(Context context) {
        this.context = context;
        this.screenWidth = CoreUtils.getMetrics().widthPixels;
        this.lineHeight = AppInitializer.lineHeightPx;
        this.addBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_transition_add);
        this.transitionBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_transition_on);
        this.transitionWidth = addBitmap.getWidth();
        this.transitionHeight = addBitmap.getHeight();
        this.muteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ic_enable_mute);
        this.unmuteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ic_unable_mute);

        this.handleLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ve_hand_left);
        this.handleRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ve_hand_right);
        this.handleLeftPressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ve_hand_left);
        this.handleRightPressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ve_hand_right);

        menuPaint = new Paint();
        menuPaint.setAntiAlias(true);
        menuPaint.setColor(ContextCompat.getColor(getContext(), R.color.vepub_bg_edit_menu));
        menuPaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(8.0f);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.white));
        borderPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(CoreUtils.dip2px(getContext(), 8));
        textPaint.setStyle(Paint.Style.FILL);
        coverText = getContext().getString(R.string.cover);
        Rect tempRect = new Rect();
        textPaint.getTextBounds(coverText, 0, coverText.length(), tempRect);
        textRect.set(tempRect);
        gestureDetector = new GestureDetector(getContext(), new GestureHandler());

    }

    public void setCallBack(LineCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Passing true hides the handles; false shows them.
     */
    public void setHideHandle(boolean show) {
        hideHandle = show;
        invalidate();
    }

    /**
     * Selects an index, or -1 for none; a real index also shows the handles. Item label flags are
     * updated as on a tap.
     */
    public void setIndex(int index) {
        selectedIndex = index;
        if (selectedIndex != -1) {
            hideHandle = false;
        }
        for (int i = 0; i < items.size(); i++) {
            ThumbNailLineItem item = items.get(i);
            item.setLabelFlags(selectedIndex == i, i > 0 && selectedIndex == i - 1);
        }
        invalidate();
    }

    public void setListener(SceneListener listener) {
        this.listener = listener;
    }

    public void setMoveLong(boolean enabled) {
        moveLongEnabled = enabled;
    }

    /**
     * Passes the mute state to every item and redraws each one.
     */
    public void setMute(boolean checked) {
        muted = checked;
        for (ThumbNailLineItem item : items) {
            item.setMute(muted);
            item.invalidate();
        }
        invalidate();
    }

    /**
     * Rebuilds everything from the scene list. Items, rectangles and child views are cleared
     * first, so a null list logs and leaves an empty strip. Each item gets two running offsets:
     * the first adds 3000 ms per static image and the intrinsic duration otherwise, the second
     * adds each media's duration. Example: if the first scene is not a static image and
     * floatToMillis gives 10000 intrinsic and 6000 duration, the second item's offsets are 10000
     * and 6000.
     */
    public void setSceneList(List<Scene> sceneList) {

        int ms = 0;
        int milliseconds = 0;
        items.clear();
        itemRects.clear();
        transitionRects.clear();
        removeAllViews();
        if (sceneList == null) {
            Log.e(TAG, StringDecoder.decode("", ""));
            return;
        }
        for (int i = 0; i < sceneList.size(); i++) {
            ThumbNailLineItem item = new ThumbNailLineItem(context, null, thumbnailLoader, callBack);
            Scene scene = sceneList.get(i);
            item.setScene(scene);
            item.setOffsets(ms, milliseconds);
            MediaObject mo = scene.getAllMedia().get(0);
            if (MediaUtils.isStaticImage(mo)) {
                ms += 3000;
            } else {
                ms += MediaUtils.floatToMillis(mo.getIntrinsicDuration());
            }
            milliseconds += MediaUtils.floatToMillis(mo.getDuration());
            items.add(item);
            itemRects.add(new RectF());
            transitionRects.add(new RectF());
            addView(item);
        }
        setThumbNail(sceneList);
        invalidate();
    }

    public void setVideoHandleListener(SceneProvider listener) {
        this.videoListener = listener;
    }

    /**
     * Draws the reorder strip. On the first frame (drawStartX -100), neighbours are laid outward
     * from the dragged thumbnail with 10 px gaps and the leftmost x is stored. Later frames redraw
     * the others from that x and leave a gap at the selected slot, so neighbours stay still while
     * the dragged one follows the finger.
     */
    public final void drawSelectedThumb(Canvas canvas) {
        Bitmap selectedBitmap = thumbs.get(selectedIndex);
        if (selectedBitmap == null) {
            Log.e(TAG, StringDecoder.decode("", "") + thumbs.size());
            return;
        }
        int left = (int) (centerX - selectedBitmap.getWidth() / 2);
        int right = (int) (centerX + selectedBitmap.getWidth() / 2);
        if (drawStartX == -100) {
            drawStartX = left;
            for (int i = selectedIndex - 1; i >= 0; i--) {
                left -= 10;
                Bitmap bitmap = thumbs.get(i);
                if (bitmap == null) {
                    Log.e(TAG, StringDecoder.decode("", "") + thumbs.size());
                    return;
                }
                tempRect.set(left - bitmap.getWidth(), 0, left, bitmap.getHeight());
                left -= bitmap.getWidth();
                drawStartX = left;
                canvas.drawBitmap(bitmap, null, tempRect, null);
            }
            for (int i = selectedIndex + 1; i < thumbs.size(); i++) {
                right += 10;
                Bitmap bitmap = thumbs.get(i);
                tempRect.set(right, 0, right + bitmap.getWidth(), bitmap.getHeight());
                right += bitmap.getWidth();
                canvas.drawBitmap(bitmap, null, tempRect, null);
            }
        } else {
            int w = drawStartX;
            for (int i = 0; i < thumbs.size(); i++) {
                if (i == selectedIndex) {
                    w += selectedBitmap.getWidth() + 10;
                } else {
                    selectedBitmap = thumbs.get(i);
                    tempRect.set(w, 0, w + selectedBitmap.getWidth(), selectedBitmap.getHeight());
                    w += selectedBitmap.getWidth() + 10;
                    canvas.drawBitmap(selectedBitmap, null, tempRect, null);
                }
            }
        }

        // The dragged thumbnail goes on top, centred on centerX with a white border. Example:
        // centerX 540 and a 200 px bitmap span 440 to 640.
        Bitmap bitmap = thumbs.get(selectedIndex);
        int left2 = (int) (centerX - bitmap.getWidth() / 2);
        int right2 = (int) (centerX + bitmap.getWidth() / 2);
        tempRect.set(left2, 0, right2, bitmap.getHeight());
        canvas.drawBitmap(bitmap, null, tempRect, null);
        canvas.drawRect(tempRect, borderPaint);
    }

    /**
     * Pushes the selected scene's current data into its item and requests a new layout, so trimmed
     * widths are measured again.
     */
    public void refreshSelection() {
        // 没有选中项直接返回
        if (selectedIndex < 0 || selectedIndex >= items.size()) return;

        // listener 无效直接返回
        if (listener == null) {
            return;
        }

        List<Scene> sceneList = videoListener.getSceneList();

        // 更新当前 item
        items.get(selectedIndex).updateScene(sceneList.get(selectedIndex));

        // 请求布局
        requestLayout();
        invalidate();
    }

    /**
     * Always returns false, so every check on it uses all items and skips the last-transition
     * branch in onTouchUp.
     */
    public final boolean canEditLastTransition() {
        return false;
    }

    /**
     * Draws an icon on each join between item i and i+1, centred on item i's right edge: the add
     * icon when the scene has no transition or TRANSITION_NULL, otherwise the transition icon.
     * Joins next to the selected item are skipped and their hit rectangles emptied, so taps there
     * reach the item. Nothing is drawn when the scene, item and rectangle counts differ.
     */
    public final void drawTransitions(Canvas canvas) {
        float leftPosition = 0;
        float rightPosition = 0;
        List<Scene> sceneList = null;
        if (videoListener != null) {
            sceneList = videoListener.getSceneList();
        }
        if (sceneList == null) {
            return;
        }
        if (sceneList.size() != items.size() || sceneList.size() != transitionRects.size()) {
            return;
        }
        for (int i = 0; i < items.size() - 1; i++) {
            if (selectedIndex == i || selectedIndex - 1 == i) {
                transitionRects.get(i).set(0, 0, 0, 0);
            } else {
                leftPosition = itemRects.get(i).right - transitionWidth / 2;
                rightPosition = itemRects.get(i).right + transitionWidth / 2;
                float top = (lineHeight - transitionHeight) / 2;
                float bottom = (lineHeight + transitionHeight) / 2;
                transitionRect.set(leftPosition, top, rightPosition, bottom);
                Transition can = sceneList.get(i).getTransition();
                if (can == null || can.getType() == TransitionType.TRANSITION_NULL) {
                    canvas.drawBitmap(addBitmap, null, transitionRect, null);
                } else {
                    canvas.drawBitmap(transitionBitmap, null, transitionRect, null);
                }
                transitionRects.get(i).set(transitionRect);
            }
        }
        // The border sits 4 px outside the selected item and the handles 8 px outside it at full
        // height, using the pressed image while that side is being trimmed.
        if (selectedIndex >= 0 && selectedIndex < items.size()) {

            RectF rectF = itemRects.get(selectedIndex);
            int bottom = getHeight() - 4;
            selectedRect.set(rectF.left - 4, 4, rectF.right + 4, bottom);
            canvas.drawRect(new RectF(selectedRect), borderPaint);
            if (!hideHandle && (!canEditLastTransition() || selectedIndex < items.size() - 1)) {
                float left = rectF.left - handleLeftBitmap.getWidth() - 8;

                leftHandleRect.set(left, 0, left + handleLeftBitmap.getWidth(), getHeight());
                canvas.drawBitmap(touching && mode == 1 ? handleLeftPressedBitmap : handleLeftBitmap, null, leftHandleRect, null);
                float right = rectF.right + 8;
                rightHandleRect.set(right, 0, right + handleRightBitmap.getWidth(), getHeight());
                canvas.drawBitmap(touching && mode == 2 ? handleRightPressedBitmap : handleRightBitmap, null, rightHandleRect, null);
            }
        }

    }
}
