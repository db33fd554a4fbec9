/*
 * Draws one scene's media as a horizontal strip of thumbnails, one per second of media, scaled so
 * each unitDuration of scene time spans thumbWidth pixels. setScene builds frameTimes and the view
 * width. seekTo asks requestThumb for thumbnails near the playback position, which queues a
 * PrioritizedTask on the VideoLoader. The task's loadThumb stores the bitmap in the shared
 * BitmapCache, keyed by media path and time, then messages the main-looper handler. That handler
 * records the clock position and invalidates, so onDraw paints the background, the frames through
 * drawFrames, and the labels. Static images get one frame, tiled across the width.
 */
package net.dalrivio.publik.ui.edit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import strings.StringDecoder;

import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.media5.AppInitializer;
import app.media5.MediaUtils;
import app.media5.Scale;

import listener.LineCallback;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.ThumbnailRequest;

import cache.BitmapCache;

import video.loader.PrioritizedTask;
import video.loader.VideoLoader;

public class ThumbNailLineItem extends View {

    /**
     * Static, so every constructor overwrites it for all instances: half the screen's thumbnails
     * plus two, e.g. 1080 / 90 / 2 + 2 = 8. seekTo uses it as the request radius on each side of
     * the current second.
     */
    public static int thumbCount = 6;
    /**
     * Doubles as the handler's message code and the 100 ms offset added to each second in
     * frameTimes (100, 1100, 2100, ...).
     */
    public final int frameBase = 100;
    public final int thumbBase = 100;
    /**
     * Caps delayed redraws in drawFrames when no frame is available; since retryCount is
     * pre-incremented, at most 9 reposts of 800 ms each happen.
     */
    public final int maxRetries = 10;
    public final int screenWidth;
    /**
     * drawFrames scans from three of these widths before the playback point to seven widths in
     * total.
     */
    public final int visibleThumbs;
    public final VideoLoader thumbnailLoader;
    public final LineCallback playbackClock;
    public Scene scene;
    public String logTag = StringDecoder.decode("", "");
    /**
     * 缩略图最新位置
     */
    public int lastPosition = 0;
    public boolean muted = false;
    /**
     * Width and height forced by onMeasure; setScene and updateScene derive the width from the
     * scene duration.
     */
    public int[] size = new int[2];
    public RectF frameRect = new RectF();
    public boolean showDuration = false, showEnding = false;
    public DecimalFormat timeFormat = new DecimalFormat(StringDecoder.decode("", ""));
    public Paint fillPaint, textPaint, smallTextPaint, bgPaint;
    public Rect textBounds = new Rect();
    public RectF bgRect = new RectF(), muteRect;
    public boolean ending = false;
    public Bitmap muteIcon;
    /**
     * Shifts the static-image tiling to the left; setImageTrimDistance keeps it below one
     * thumbWidth in magnitude.
     */
    public float imageTrimOffset = 0;
    public int retryCount = 0;
    public boolean exMode = false;
    /**
     * Media times in ms with a thumbnail slot; index i is second i, the last entry may be a
     * fractional tail.
     */
    public ArrayList<Integer> frameTimes = new ArrayList<>();
    /**
     * Set by seekTo; leftOffset is added to a time to form the snapshot position, baseOffset maps
     * media time onto the playback clock.
     */
    public int leftOffset = 0, baseOffset;
    /**
     * A clock jump larger than this (ms) since lastPosition makes seekTo redraw at once instead of
     * waiting for a scheduled message.
     */
    public int seekThreshold = 20000;
    /**
     * Every thumbnail completion and scheduled redraw ends here, so lastPosition is refreshed from
     * the clock and invalidate runs on the main looper.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == frameBase) {
                int position = playbackClock != null ? playbackClock.getPosition() : 0;
                setLastPosition(position);
            }
        }
    };
    public Bitmap placeholder;
    /**
     * One cached frame kept as the fallback for every slot with no thumbnail; once found,
     * drawFrames stops searching.
     */
    public Bitmap cachedFrame;
    public Context context;
    /**
     * Milliseconds of scene time per thumbWidth pixels; reread from AppInitializer on every onDraw
     * and refresh.
     */
    public int unitDuration;
    public int thumbWidth;
    public int thumbHeight;
    public MediaObject media;

    public ThumbNailLineItem(Context context, @Nullable AttributeSet attrs, VideoLoader thumbLoader, LineCallback playbackClock) {
        super(context, attrs);
        thumbnailLoader = thumbLoader;
        this.playbackClock = playbackClock;
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        this.context = context;
        unitDuration = MediaUtils.floatToMillis(AppInitializer.thumbDuration);
        thumbWidth = AppInitializer.thumbWidth;
        thumbHeight = AppInitializer.thumbHeight;
        frameRect.set(0, 0, 0, thumbHeight);
        // E.g. a 1080 px screen with 90 px thumbs gives 1080 / 90 / 2 + 2 = 8.
        thumbCount = screenWidth / thumbWidth / 2 + 2;
        visibleThumbs = (int) Math.ceil(screenWidth / thumbWidth);
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_placeholder);
        // Uniform scale by width, so height follows the drawable's aspect; a 200 px wide drawable
        // with 100 px thumbs gives 0.5.
        float scaleWidth = thumbWidth * 1f / bmp.getWidth();   //获取缩放比例
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        placeholder = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                bmp.getHeight(), matrix, false);
        // createBitmap can return the source itself when nothing changes, so only a distinct
        // source is recycled.
        if (bmp != placeholder && !bmp.isRecycled()) {
            bmp.recycle();
        }
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(CoreUtils.dip2px(this.context, 10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFFFFFFFF);
        smallTextPaint = new Paint();
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setTextSize(CoreUtils.dip2px(this.context, 8));
        smallTextPaint.setTextAlign(Paint.Align.CENTER);
        smallTextPaint.setColor(0xFFFFFFFF);
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(ContextCompat.getColor(this.context, R.color.vepub_bg_audio));
        muteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.vepub_ic_mute_n);
        muteRect = new RectF();
    }

    public static LineCallback getPlaybackClock(ThumbNailLineItem thumbNailLineItem) {
        return thumbNailLineItem.playbackClock;
    }

    public static void updatePosition(ThumbNailLineItem thumbNailLineItem, int i) {
        thumbNailLineItem.setLastPosition(i);
    }

    /**
     * Runs as the body of a queued task. On success the bitmap is cached under the media time
     * align and a single redraw message replaces any pending one. On failure a non-loading request
     * with no bitmap is stored, which seekTo treats as dirty and requests again.
     */
    private void loadThumb(int position, int align) {
        Bitmap videoBitmap = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
        boolean videoThumb = thumbnailLoader.getSnapshot(context, position, videoBitmap, exMode);
        if (videoThumb) {
            cacheBitmap(align, videoBitmap);
            handler.removeMessages(frameBase);
            handler.sendEmptyMessage(frameBase);
        } else {
            ThumbnailRequest request =  new ThumbnailRequest(null);
            request.setLoading(false);
            BitmapCache.getInstance().putRequest(getCacheKey(align), request);
            videoBitmap.recycle();
        }
    }

    /**
     * Draws text centred inside a rounded background starting at left and returns where the next
     * label starts: left + text width + 20. The baseline is tied to the mute icon's height so
     * labels line up with the icon drawn at y 10. E.g. width 40 at left 20 gives centre 40,
     * background 14..66, next label at 80.
     */
    public final float drawLabel(Canvas canvas, float left, String text, Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float textOffset = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom,
                textBaseline = muteIcon.getHeight() / 2f + 10 + textOffset,
                textCenter = left + textBounds.width() / 2f,
                nextLabelLeft = left + (textBounds.width() + 10 + 10);
        float halfWidth = textBounds.width() / 2f + 6,
                halfHeight = textBounds.height() / 2f + 10,
                centerY = textBaseline - textOffset;
        bgRect.set(textCenter - halfWidth, centerY - halfHeight,
                textCenter + halfWidth, centerY + halfHeight);
        canvas.drawRoundRect(bgRect, 5, 5, bgPaint);
        canvas.drawText(text, textCenter, textBaseline, paint);
        return nextLabelLeft;
    }

    /**
     * 重新加载缩略图
     */
    public void refresh() {
        // Rereads the unit before updateScene so the recomputed width uses the current scale.
        unitDuration = MediaUtils.floatToMillis(AppInitializer.thumbDuration);
        updateScene(scene);
    }

    /**
     * Returns true when onDraw should skip the labels (no media or no frameTimes), false once
     * frames are painted.
     */
    public final boolean drawFrames(Canvas canvas) {
        if (media == null) {
            // builds a message that is never logged
            new StringBuilder().append(StringDecoder.decode("", "")).append(this);
            return true;
        }
        if (playbackClock != null) {
            PrioritizedTask.setCurrent(playbackClock.getPosition());
        }
        int row = canvas.saveLayer(0, 0, getWidth(), getHeight(), fillPaint, Canvas.ALL_SAVE_FLAG);
        // Fallback frame for empty slots: cachedFrame if still usable, else the last frameTimes
        // entry, else the latest cached whole second.
        Bitmap lastFrame = cachedFrame != null && !cachedFrame.isRecycled() ? cachedFrame : null,
                frame = lastFrame;
        if (lastFrame == null) {
            if (frameTimes == null || frameTimes.size() == 0) {
                canvas.restoreToCount(row);
                return true;
            }
            Integer lastIndex = frameTimes.get(frameTimes.size() - 1);
            Bitmap cached = getCachedBitmap(lastIndex);
            if (cached == null) {
                for (int i = frameTimes.size() - 1; i >= 0; i--) {
                    // Same slot formula as getThumb: with unitDuration 1000, i = 3 gives 3100,
                    // matching frameTimes entries.
                    int time = alignToSecond(i * unitDuration) + frameBase;
                    cached = getCachedBitmap(time);
                    if (cached != null) {
                        break;
                    }
                }
                if (cached == null) {
                    frame = null;
                } else {
                    frame = Bitmap.createBitmap(cached);
                    cachedFrame = frame;
                }
            } else {
                frame = Bitmap.createBitmap(cached);
                cachedFrame = frame;
            }
        }
        // With no usable frame, the placeholder stands in and a redraw is retried every 800 ms
        // until maxRetries.
        if (frame == null || frame.isRecycled()) {
            LogUtil.w(logTag, StringDecoder.decode("", "") + frame + StringDecoder.decode("", "") + this + StringDecoder.decode("", "") + cachedFrame + StringDecoder.decode("", "") + retryCount);
            frame = placeholder != null ? placeholder : frame;
            if (++retryCount < maxRetries)
                postInvalidateDelayed(800);
        }
        int compWidth = getWidth();
        Bitmap old = null;
        // Tiles one frame from i = -1 rightwards; each pass draws [start, end), and reaching the
        // right edge sets i to -100 to stop. The 6 px insets match the background drawn in onDraw.
        if (MediaUtils.isStaticImage(media)) {
            // 平铺直到填满宽度
            int i = -1;
            while (i >= -1) {
                Rect src = new Rect(0, 0, thumbWidth, thumbHeight);
                float start = i * thumbWidth - imageTrimOffset;
                i++;
                float end = i * thumbWidth - imageTrimOffset,
                        max = compWidth - 6;
                if (end <= 6) continue;
                if (start <= 6) {
                    // Crops the tile's hidden left part: thumbWidth 100, offset 30 gives start
                    // -30, end 70, so source 36..100 goes to 6..70.
                    src.left = (int) (thumbWidth - end + 6);
                    start = 6;
                }
                // Last tile is cropped at compWidth - 6 and ends the loop.
                if (start < compWidth && end >= max) {
                    src.set(0, 0, (int) (thumbWidth - end + compWidth - 6), thumbHeight);
                    i = -100;
                    end = max;
                }
                frameRect.left = start;
                frameRect.right = end;
                if (frame.isRecycled()) {
                    if (placeholder != null) {
                        canvas.drawBitmap(placeholder, src, frameRect, fillPaint);
                        old = placeholder;
                    }
                    continue;
                }
                canvas.drawBitmap(frame, src, frameRect, fillPaint);
                old = frame;
            }
        } else {
            int trimStart = MediaUtils.floatToMillis(Math.abs(media.getTrimStart()));
            int intrinsicDuration = MediaUtils.floatToMillis(media.getIntrinsicDuration());
            // Pixels the trimmed-off head is shifted left; trimStart 2000, unit 1000, speed 1,
            // width 100 gives -200.
            int frameOffset = -(int) (trimStart / (unitDuration + 0.0f) / media.getSpeed() * thumbWidth);
            float timeOfFrame = unitDuration * media.getSpeed();
            float speed = media.getSpeed();
            // Slot count is frameTimes size divided by speed and Scale.ratio; xtrimStartOffset is
            // the trimmed head in slots.
            int stepIndex = (int) (frameTimes.size() / speed / Scale.ratio),
                    xtrimStartOffset = (int) (trimStart / unitDuration / media.getSpeed());
            int end = stepIndex, i = 0;
            if (playbackClock != null) {
                // With a clock, only a window is drawn: from three screen widths before the clock
                // position (relative to baseOffset) for seven widths.
                i = xtrimStartOffset + (int) Math.max(0, (playbackClock.getPosition() - baseOffset) / unitDuration - (visibleThumbs * 3));
                end = i + visibleThumbs * 7;
            }
            while (i >= 0 && i < stepIndex && i < end) {
                // Slot i shows media time i * unit * speed truncated to a second plus 100; speed
                // 2, i = 3 gives 6100.
                int time = alignToSecond((int) (i * timeOfFrame)) + frameBase;
                // Slots more than five slots before the trim start are skipped without drawing.
                if (time < trimStart - timeOfFrame * 5) {
                    i++;
                    continue;
                }
                // Within the last second the final frameTimes entry is used, which setScene places
                // at the tail's midpoint.
                if ((intrinsicDuration - time < 1000)) {
                    time = frameTimes.get(frameTimes.size() - 1);
                }
                Bitmap cached = getCachedBitmap(time);
                // Missing thumbnails show the fallback frame so the strip has no gaps.
                if (cached == null)
                    cached = frame;
                if (cached != null) {
                    int left = frameOffset + i * thumbWidth, right = left + thumbWidth;
                    i++;
                    Rect src = new Rect(0, 0, thumbWidth, thumbHeight);
                    if (right < 6) {
                        continue;
                    }
                    if (left <= 6) {
                        src.left = thumbWidth - right + 6;
                        left = 6;
                    }
                    // Reaching the right edge crops the tile and sets i to -1, which ends the loop
                    // but keeps old for the fill below.
                    if (left <= compWidth && right >= compWidth - 6) {
                        src.right = thumbWidth - right + compWidth - 6;
                        right = compWidth - 6;
                        i = -1;
                    }
                    frameRect.left = left;
                    frameRect.right = right;
                    if (cached.isRecycled()) {
                        if (placeholder != null) {
                            canvas.drawBitmap(placeholder, src, frameRect, fillPaint);
                            old = placeholder;
                        }
                    } else {
                        canvas.drawBitmap(cached, src, frameRect, fillPaint);
                        old = cached;
                    }
                } else {
                    i++;
                }
            }
            // 进行末尾填充
            if (i >= end) {
                old = null;
            }
        }
        // Fills the rest of the width with the last drawn bitmap; right 730 in a 1000 px view
        // gives 270 px, i.e. tiles of 100, 100 and 70.
        if (old != null) {
            float left = frameRect.right;
            int remainingWidth = (int) (compWidth - left);
            int repeat = remainingWidth / thumbWidth;
            if (remainingWidth % thumbWidth != 0) {
                repeat++;
            }
            RectF dst;
            for (int i = 0; i < repeat; i++) {
                dst = new RectF(left, frameRect.top, Math.min(left + thumbWidth, compWidth), frameRect.bottom);
                canvas.drawBitmap(old, null, dst, fillPaint);
                left = dst.right;
            }
        }
        canvas.restoreToCount(row);
        return false;
    }

    public final Bitmap getCachedBitmap(Integer time) {
        return BitmapCache.getInstance().getBitmap(getCacheKey(time));
    }

    /**
     * Needs media set; the same time with the same path always maps to the same cache entry.
     */
    public final String getCacheKey(int time) {
        return MD5.getMD5(media.getMediaPath() + time);
    }

    /**
     * A cached bitmap only schedules a redraw. Otherwise the request is marked loading before the
     * task is queued, so seekTo does not queue it again while it is in flight.
     */
    public final void requestThumb(int time) {
        Bitmap cachedBitmap = getCachedBitmap(time);
        boolean hasCached = cachedBitmap != null && !cachedBitmap.isRecycled();
        if (hasCached) {
            scheduleRedraw();
        } else {
            ThumbnailRequest request = new ThumbnailRequest(null);
            request.setLoading(true);
            BitmapCache.getInstance().putRequest(getCacheKey(time), request);
            int index = leftOffset + time;
            int xtrimStartOffset = MediaUtils.floatToMillis(Math.abs(media.getTrimStart()));
            // Clock time of this thumbnail, baseOffset + time - trimStart, used when untrimmed or
            // within the trim range, else 0; baseOffset 5000, trimStart 2000, time 3100 gives
            // 6100.
            int playbackOffset = 0;
            if (playbackClock != null) {
                int xtime = time - xtrimStartOffset,
                        xtrimEndOffset = MediaUtils.floatToMillis(media.getTrimEnd());
                if (xtrimStartOffset == 0 && xtrimEndOffset == 0) {
                    playbackOffset = baseOffset + xtime;
                } else if (xtime >= -2 && xtrimStartOffset >= 0 && time <= xtrimEndOffset) {
                    playbackOffset = baseOffset + xtime;
                }
            }
            PrioritizedTask task = new PrioritizedTask(index, time, () -> loadThumb(index, time), playbackOffset);
            thumbnailLoader.runAsync(task);
        }
    }

    public final void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
        invalidate();
    }

    public Scene getScene() {
        return scene;
    }

    /**
     * First cached thumbnail in second order, using drawFrames' slot formula, or the placeholder.
     */
    public Bitmap getThumb() {
        for (int i = 0; i < frameTimes.size(); i++) {
            int time = alignToSecond(i * unitDuration) + frameBase;
            Bitmap cached = getCachedBitmap(time);
            if (cached != null) {
                return cached;
            }
        }
        return placeholder;
    }

    public final void cacheBitmap(Integer time, Bitmap bitmap) {
        BitmapCache.getInstance().putBitmap(getCacheKey(time), bitmap, true);
    }

    public void setOffsets(int leftOffset, int baseOffset) {
        this.leftOffset = leftOffset;
        this.baseOffset = baseOffset;
    }

    /**
     * 请求当前播放位置附近的缩略图。
     */
    public void seekTo(int position, int oleft, int obase) {
        if (playbackClock != null) {
            PrioritizedTask.setCurrent(playbackClock.getPosition());
        }
        setOffsets(oleft, obase);
        // A static image has one slot at frameBase.
        if (MediaUtils.isStaticImage(media)) {
            requestThumb(frameTimes.get(0));
        } else {
            // Trim bounds as second indexes; trimStart 3000 gives (3000 - 100) / 1000 = 2.
            final int startIndex = (MediaUtils.floatToMillis(media.getTrimStart()) - frameBase) / 1000,
                    endIndex = (MediaUtils.floatToMillis(media.getTrimEnd()) - frameBase) / 1000;
            boolean redrawn = false;
            // A negative position asks only for the thumbnail at the trim end, or the last one if
            // that index is past the list.
            if (position < 0) {
                if (endIndex < frameTimes.size()) {
                    requestThumb(frameTimes.get(endIndex));
                } else {
                    requestThumb(frameTimes.get(frameTimes.size() - 1));
                }
            } else {
                // Requests every step-th second within thumbCount * step of the current second,
                // clamped to the trim range ±2 and to 0. Speed 2, thumbCount 8, position 4000,
                // startIndex 2, endIndex 9 gives step 2, trimIndex 10, range 0..11.
                int step = (int) Math.max(1, media.getSpeed()),
                        extended = thumbCount * step,
                        progress = (int) (position * media.getSpeed() / 1000f),
                        trimIndex = startIndex + progress,
                        start = Math.max(Math.max(startIndex - 2, trimIndex - extended), 0),
                        end = Math.min(endIndex + 2, trimIndex + extended);
                end = Math.max(end, 0);

                if (playbackClock != null) {
                    int current = playbackClock.getPosition();
                    // After a big jump the strip redraws immediately and pending scheduled redraws
                    // are dropped.
                    final boolean redraw = Math.abs(lastPosition - current) > seekThreshold;
                    if (redraw) {
                        handler.removeMessages(frameBase);
                        setLastPosition(current);
                        redrawn = true;
                    }
                }
                for (int i = start; i < frameTimes.size() && i < end; i += step) {
                    Integer time = frameTimes.get(i);
                    ThumbnailRequest request = BitmapCache.getInstance().getRequest(getCacheKey(time));
                    // Dirty means never requested, or finished without a usable bitmap; loading
                    // requests are left alone.
                    boolean dirty = request == null || (request.getBitmap() == null || request.getBitmap().isRecycled()) && !request.isLoading();
                    if (dirty) {
                        requestThumb(time);
                    } else if (!redrawn) {
                        // Present or loading thumbnails only debounce a redraw, so many calls
                        // collapse into one message.
                        scheduleRedraw();
                    }
                }
            }
        }
    }

    /**
     * Integer division truncates toward zero: 2750 gives 2000, -1500 gives -1000.
     */
    public final int alignToSecond(int frame) {
        return (frame / 1000) * 1000;
    }

    /**
     * Each call restarts the 150 ms wait, so bursts cause a single redraw.
     */
    public final void scheduleRedraw() {
        handler.removeMessages(frameBase);
        handler.sendEmptyMessageDelayed(frameBase, 150);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 6 px side inset matches the clipping of frames in drawFrames.
        bgRect.set(6, 0, getWidth() - 6, getHeight());

        canvas.drawRoundRect(bgRect, 0, 0, bgPaint);
        unitDuration = MediaUtils.floatToMillis(AppInitializer.thumbDuration);
        if (drawFrames(canvas)) return;
        float left = 20;
        // The ending label replaces the duration label unless showEnding is set.
        if (!ending || (showEnding)) {
            if (showDuration) {
                left = drawLabel(canvas, left, timeFormat.format(scene.getDuration()) + StringDecoder.decode("", ""), textPaint);
            }
        } else {
            left = drawLabel(canvas, left, context.getString(R.string.edit_menu_ending), smallTextPaint);
        }
        // Speed and mute markers appear only on video that is not the ending.
        if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE && !ending) {
            if (media.getSpeed() != 1) {
                left = drawLabel(canvas, left, timeFormat.format(media.getSpeed()) + StringDecoder.decode("", ""), textPaint);
            }
            if (muted) {
                muteRect.set(left, 10, muteIcon.getWidth() + left, muteIcon.getHeight() + 10);
                canvas.drawBitmap(muteIcon, null, muteRect, null);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's specs; the size always comes from setScene or updateScene.
        setMeasuredDimension(size[0], size[1]);
    }

    /**
     * 设置片尾。。
     */
    public void setEnding(boolean ending) {
        this.ending = ending;
        invalidate();
    }

    public void setExMode(boolean exMode) {
        this.exMode = exMode;
    }

    /**
     * 更新图片裁剪位置。
     */
    public void setImageTrimDistance(float distance) {
        // E.g. thumbWidth 100 with 30 plus 90 gives 120, kept as 20.
        imageTrimOffset += distance;
        imageTrimOffset %= thumbWidth;
    }

    /**
     * 是否静音。
     */
    public void setMute(boolean mute) {
        muted = mute;
        invalidate();
    }

    /**
     * Builds one slot per whole second at +100 ms and, for a fractional tail, one at its midpoint:
     * 3400 ms gives 100, 1100, 2100, 3200. Width is duration / unit * thumbWidth truncated, e.g.
     * 4500 ms at 1000 and 100 px gives 450.
     */
    public void setScene(Scene scene) {
        size[0] = 0;
        size[1] = thumbHeight;
        // A null scene leaves size at zero width without touching layout params.
        if (scene == null) {
            return;
        }
        retryCount = 0;
        this.scene = scene;
        // Only the first media of the scene is shown.
        media = scene.getAllMedia().get(0);
        frameTimes.clear();
        if (MediaUtils.isStaticImage(media)) {
            // 静态图片
            frameTimes.add(frameBase);
        } else {
            int intrinsicDuration = MediaUtils.floatToMillis(media.getIntrinsicDuration());
            int number = intrinsicDuration / 1000;
            // X个缩略图
            for (int i = 0; i < number; i++) {
                frameTimes.add(i * 1000 + frameBase);
            }
            // X毫秒缩略图
            int floatCount = intrinsicDuration % 1000;
            if (floatCount > 0)
                frameTimes.add(intrinsicDuration - (int) (floatCount * 0.5));
        }
        int duration = MediaUtils.floatToMillis(scene.getDuration());
        size[0] = (int) (duration / (unitDuration + 0.0f) * thumbWidth);
        setLayoutParams(new FrameLayout.LayoutParams(size[0], size[1]));
    }

    /**
     * Drops all pending redraws; drawFrames then has no placeholder to fall back on. Cached
     * thumbnails stay in BitmapCache.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (placeholder != null) {
            placeholder.recycle();
            placeholder = null;
        }
    }

    /**
     * 是否显示时长。
     */
    public void setLabelFlags(boolean showDuration, boolean showEnding) {
        this.showDuration = showDuration;
        this.showEnding = showEnding;
        invalidate();
    }

    /**
     * Unlike setScene it keeps frameTimes and rounds the width up, then redraws.
     */
    public void updateScene(Scene scene) {
        if (scene == null) {
            return;
        }
        retryCount = 0;
        this.scene = scene;
        media = scene.getAllMedia().get(0);
        int duration = MediaUtils.floatToMillis(scene.getDuration());
        size[0] = (int) Math.ceil(duration / (unitDuration + 0.0f) * thumbWidth);
        size[1] = thumbHeight;
        setLayoutParams(new FrameLayout.LayoutParams(size[0], size[1]));
        invalidate();
    }
}
