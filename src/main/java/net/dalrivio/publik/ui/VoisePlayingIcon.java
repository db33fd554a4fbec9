/*
 * Draws a row of bottom-aligned bars whose heights move in a wave, like an audio level meter. Bar
 * count, colour, width in dp and tick period come from XML attributes, with defaults of 4 bars,
 * red, 5 dp and 50 ms. onLayout builds the bars with random heights and spreads them across the
 * width. startAnimation runs a Timer task on a background thread, which sets each bar's height
 * under a lock on the bar list and then sends a message to a Handler that invalidates the view.
 * stopAnimation and pauseAnimation cancel the timer, leaving the bars at their last heights.
 */
package net.dalrivio.publik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import net.dalrivio.publik.R;

import strings.StringDecoder;

public class VoisePlayingIcon extends View {
    public static final String timerNamePrefix = StringDecoder.decode("", "");
    public List<Pointer> pointers;
    /**
     * The y coordinate at which every bar's bottom edge sits, set in onLayout to the height minus
     * the bottom padding.
     */
    public float baseline;
    public float pointerWidth;
    public float barSpacing;

    public float cursorX;
    public int pointerSpeed;
    public int pointerCount;
    public int pointerColor = Color.RED;
    public Paint paint;
    public boolean running = true;
    public boolean visible = false;
    /**
     * Created with the looper of the constructing thread, normally the UI thread, so invalidate
     * runs there even though the timer thread sends the message.
     */
    public Handler redrawHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
        }
    };
    public Timer timer = null;
    /**
     * Wave phase in radians; the timer task advances it by 0.1 each tick.
     */
    public float phase = 0.0F;

    public void stopAnimation() {
        cancelTimer();
        // Unlike pauseAnimation, this forces a redraw after the timer stops.
        invalidate();
    }

    public void pauseAnimation() {
        cancelTimer();
        running = false;
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(pointerColor);
        // The list starts empty, so nothing is drawn until onLayout fills it.
        pointers = new ArrayList<>();
    }

    public VoisePlayingIcon(Context context) {
        super(context);
        initPaint();
    }

    public VoisePlayingIcon(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.vepub_voisePlayingIconAttr);
        pointerColor = typedArray.getColor(R.styleable.vepub_voisePlayingIconAttr_pointer_color, Color.RED);
        pointerCount = typedArray.getInt(R.styleable.vepub_voisePlayingIconAttr_pointer_num, 4);
        // The attribute is read in dp and turned into pixels here, so pointerWidth is always in
        // pixels.
        pointerWidth = CoreUtils.dpToPixel(typedArray.getFloat(R.styleable.vepub_voisePlayingIconAttr_pointer_width, 5));
        pointerSpeed = typedArray.getInt(R.styleable.vepub_voisePlayingIconAttr_pointer_speed, 50);
        visible = typedArray.getBoolean(R.styleable.vepub_voisePlayingIconAttr_pointer_visibility, true);
        initPaint();
    }

    public VoisePlayingIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.vepub_voisePlayingIconAttr);
        pointerColor = typedArray.getColor(R.styleable.vepub_voisePlayingIconAttr_pointer_color, Color.RED);
        pointerCount = typedArray.getInt(R.styleable.vepub_voisePlayingIconAttr_pointer_num, 4);
        pointerWidth = CoreUtils.dpToPixel(typedArray.getFloat(R.styleable.vepub_voisePlayingIconAttr_pointer_width, 5));
        pointerSpeed = typedArray.getInt(R.styleable.vepub_voisePlayingIconAttr_pointer_speed, 50);
        visible = typedArray.getBoolean(R.styleable.vepub_voisePlayingIconAttr_pointer_visibility, true);
        initPaint();
    }

    public final void cancelTimer() {
        if (timer != null) {
            // A cancelled Timer cannot take new tasks, so the reference is cleared and
            // startAnimation creates a new one.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The visibility flag only skips drawing; layout and any running timer carry on.
        if (!visible) {
            return;
        }
        cursorX = 0 + getPaddingLeft();
        for (int i = 0; i < pointers.size(); i++) {
            // Each bar reaches up from the baseline by its current height, and the next bar starts
            // one bar width plus the gap to the right.
            canvas.drawRect(cursorX, baseline - pointers.get(i).getHeight(), cursorX + pointerWidth, baseline, paint);
            cursorX += (barSpacing + pointerWidth);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        baseline = getHeight() - getPaddingBottom();
        Random random = new Random();
        synchronized (pointers) {
            if (pointers != null) {
                pointers.clear();
            }
            // Random initial heights between 10% and 100% of the content height
            for (int i = 0; i < pointerCount; i++) {
                pointers.add(new Pointer((float) ((random.nextInt(10) + 1) * 0.1 * (getHeight() - getPaddingBottom() - getPaddingTop()))));
            }
        }
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Spread the bars evenly across the available width
        barSpacing = (viewWidth - pointerWidth * pointerCount) / (pointerCount - 1);
    }

    public void setVisibility(boolean visibility) {
        // Sets only the flag and does not call invalidate, so the change shows on the next draw;
        // it is separate from View.setVisibility(int).
        visible = visibility;
    }

    public void startAnimation() {
        running = true;
        if (timer != null) {
            cancelTimer();
        }
        timer = new Timer(StringDecoder.decode("", "") + phase);
        phase = 0;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (pointers) {
                    for (int i = 0; i < pointers.size(); i++) {
                        // Adding the index offsets each bar by one radian, and taking the absolute
                        // value keeps heights non-negative. At 0.1 rad per 50 ms tick, one |sin|
                        // cycle of π takes about 31 ticks, roughly 1.6 s.
                        float sinValue = (float) Math.abs(Math.sin(phase + i));
                        // baseline minus the top padding is the content height, so a bar spans
                        // from zero to full height.
                        pointers.get(i).setHeight(sinValue * (baseline - getPaddingTop()));
                    }
                }
                redrawHandler.sendEmptyMessage(0);
                phase += 0.1;
            }
        };
        // The first tick comes after one period, and later ticks follow every pointerSpeed ms.
        timer.schedule(timerTask, pointerSpeed, pointerSpeed);
    }

    /**
     * A mutable holder for one bar's height, written by the timer thread and read while drawing.
     */
    public class Pointer {
        public float height;

        public Pointer(float height) {
            this.height = height;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }
}
