/*
 * Shows the items of one edit mode as rounded bars on a time scale, packed into rows so
 * overlapping items never share one. start() loads either a given list or items built from the
 * handler's lists for its current mode, then lays out rows. Taps go through a GestureDetector to
 * select an item and report it via onSelect. A touch starting on the selected bar's edges or body
 * drags its start, its end or its whole span live. On release the item is applied, rows are redone
 * and onChange fires.
 */
package net.pelvovik.ui.edit;

import static net.pelvovik.utils.EditStaticCode.MODE_MUSIC;
import static net.pelvovik.utils.EditStaticCode.MODE_RECORDING;
import static net.pelvovik.utils.EditStaticCode.MODE_SOUND;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.model.timedata.TimeDataDoodle;
import net.pelvovik.model.timedata.TimeDataEffect;
import net.pelvovik.model.timedata.TimeDataFilter;
import net.pelvovik.model.timedata.TimeDataInfo;
import net.pelvovik.model.timedata.TimeDataMosaic;
import net.pelvovik.model.timedata.TimeDataParticle;
import net.pelvovik.model.timedata.TimeDataPip;
import net.pelvovik.model.timedata.TimeDataSound;
import net.pelvovik.model.timedata.TimeDataSticker;
import net.pelvovik.model.timedata.TimeDataText;
import net.pelvovik.utils.EditStaticCode;
import net.pelvovik.utils.EditValueUtils;

/**
 * 时间轴下面的数据行（文字、贴纸、特效、画中画…）：每项按时间段画成一条，重叠的放到下一行。
 * 点击选中一项回调 onSelect；拖动选中项两端改时间段、拖中间整体移动，松手 apply 后回调 onChange。
 */
public class DataGroupView extends View {

    /**
     * onSelect receives null when a tap lands on no bar; onChange fires once per drag, after the
     * item's apply.
     */
    public interface OnDataGroupListener {
        void onSelect(TimeDataInfo<Object> info);

        void onChange(TimeDataInfo<Object> info);
    }

    /**
     * Drag modes chosen on ACTION_DOWN; NONE means the touch goes to the tap detector instead.
     */
    private static final int NONE = 0, LEFT = 1, RIGHT = 2, MOVE = 3;
    /** 最短时长（毫秒） */
    private static final int MIN_TIME = 100;

    private final List<TimeDataInfo<Object>> mList = new ArrayList<>();
    /**
     * Row index for each entry of mList, rebuilt by layoutRows; an item without an entry here is
     * neither drawn nor hit.
     */
    private final List<Integer> mRows = new ArrayList<>();
    private final Paint mItemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private final GestureDetector mGestureDetector;
    private final float mDensity;
    private EditDataHandler mHandler;
    private OnDataGroupListener mListener;
    private int mIndex = -1;
    private int mScreenWidth;
    /**
     * Upper bound for dragging; 0 means no bound.
     */
    private int mDuration = 0;
    private int mMode = NONE;
    /**
     * The down X and the item's span at ACTION_DOWN. Each move is measured from these, not from
     * the previous move, so rounding never accumulates.
     */
    private float mLastX;
    private int mDragStart, mDragEnd;

    public DataGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mItemPaint.setColor(0xFF6C5CE7);
        mSelectPaint.setStyle(Paint.Style.STROKE);
        mSelectPaint.setStrokeWidth(2 * mDensity);
        mSelectPaint.setColor(0xFFFFFFFF);
        mHandlePaint.setColor(0xFFFFFFFF);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on empty space selects -1, which clears the selection and calls onSelect
                // with null.
                select(indexAt(e.getX(), e.getY()));
                return true;
            }
        });
    }

    public void setListener(OnDataGroupListener listener) {
        mListener = listener;
    }

    public void setScreenWidth(int screenWidth) {
        mScreenWidth = screenWidth;
        invalidate();
    }

    /** 总时长（毫秒），片尾之后的数据不能拖出这个范围 */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    /**
     * 显示数据：list 为空时取 handler 里当前编辑模式的数据（文字和贴纸、音频、画中画、特效、滤镜、马赛克、涂鸦、粒子）。
     */
    public void start(EditDataHandler handler, List<TimeDataInfo<Object>> list) {
        // A non-null list is used as is, even when empty; only a null list builds items from the
        // handler. The selection is always cleared, not restored.
        mHandler = handler;
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        } else if (handler != null) {
            addItems(handler, handler.getEditMode());
        }
        mIndex = -1;
        layoutRows();
        setVisibility(VISIBLE);
    }

    /**
     * The items of edit mode {@code mode}, each as its row item: its index in its list, its type the sub mode its menu
     * row takes.
     */
    private void addItems(EditDataHandler handler, int mode) {
        // Each item gets its index within its own source list, so indices restart at 0 per list;
        // text and sticker items can both have index 0.
        Context context = getContext();
        if (mode == EditStaticCode.MODE_TEXT_STICKER || mode == EditStaticCode.MODE_TEXT_TEMPLATE) {
            add(handler.getWordNewList(), (info, i) -> new TimeDataText(context, info, i));
            add(handler.getStickerInfo(), (info, i) -> new TimeDataSticker(context, info, i));
        } else if (mode == EditStaticCode.MODE_AUDIO) {
            add(handler.getMusicInfoList(), (info, i) -> new TimeDataSound(context, info, i, MODE_MUSIC));
            add(handler.getSoundInfoList(), (info, i) -> new TimeDataSound(context, info, i, MODE_SOUND));
            add(handler.getAudioInfoList(), (info, i) -> new TimeDataSound(context, info, i, MODE_RECORDING));
        } else if (mode == EditStaticCode.MODE_PIP) {
            add(handler.getCollageList(), (info, i) -> new TimeDataPip(context, info, i));
        } else if (mode == EditStaticCode.MODE_EFFECT) {
            add(handler.getEffectList(), (info, i) -> new TimeDataEffect(context, info, i));
        } else if (mode == EditStaticCode.MODE_FILTER) {
            add(handler.getFilterList(), (info, i) -> new TimeDataFilter(context, info, i));
        } else if (mode == EditStaticCode.MODE_MOSAIC) {
            add(handler.getMOList(), (info, i) -> new TimeDataMosaic(context, info, i));
        } else if (mode == EditStaticCode.MODE_DOODLE) {
            add(handler.getDoodleList(), (info, i) -> new TimeDataDoodle(context, info, i));
        }
        // This sits outside the else-if chain, so the effect mode lists effects followed by
        // particles, and the particle mode lists only particles.
        if (mode == EditStaticCode.MODE_EFFECT || mode == EditStaticCode.MODE_PARTICLE) {
            // the effect menu holds the particles too (its row takes mode 6 with sub mode 16)
            add(handler.getParticleList(), (info, i) -> new TimeDataParticle(context, info, i));
        }
    }

    /**
     * Appends one item per element, built from the element and its position; data must not be
     * null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T> void add(List<T> data, BiFunction<T, Integer, TimeDataInfo> item) {
        for (int i = 0; i < data.size(); i++) {
            mList.add(item.apply(data.get(i), i));
        }
    }

    public EditDataHandler getDataHandler() {
        return mHandler;
    }

    public List<TimeDataInfo<Object>> getList() {
        return mList;
    }

    /** 片尾加上后，数据超出的部分不变，只重画 */
    public void setEnding() {
        layoutRows();
    }

    public void setIndex(int index) {
        // Out-of-range values clear the selection. Every item's selected flag is then resynced, so
        // at most one is set.
        mIndex = index >= 0 && index < mList.size() ? index : -1;
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelected(i == mIndex);
        }
        invalidate();
    }

    public int getIndex() {
        return mIndex;
    }

    /** 按 id 选中 */
    public void setSelectId(int id) {
        // The first item with that id wins; no match clears the selection.
        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == id) {
                index = i;
                break;
            }
        }
        setIndex(index);
    }

    public TimeDataInfo<Object> getCurrentData() {
        return mIndex >= 0 && mIndex < mList.size() ? mList.get(mIndex) : null;
    }

    private void select(int index) {
        setIndex(index);
        if (mListener != null) {
            mListener.onSelect(getCurrentData());
        }
    }

    // ------------------------------------------------------------ 位置

    private float pxPerMs() {
        // Pixels per millisecond: THUMB_WIDTH px per ITEM_TIME seconds, with ITEM_TIME guarded as
        // above. E.g. 120 and 2 give 0.06, so one second spans 60 px.
        float itemTime = EditValueUtils.ITEM_TIME;
        return EditValueUtils.THUMB_WIDTH / (itemTime <= 0 ? 1 : itemTime) / 1000f;
    }

    /**
     * Time zero sits at the middle of the screen width; no scroll offset is applied here.
     */
    private float xOf(int ms) {
        return mScreenWidth / 2f + ms * pxPerMs();
    }

    private static int start(TimeDataInfo<Object> info) {
        return (int) info.getTimelineStart();
    }

    private static int end(TimeDataInfo<Object> info) {
        return (int) info.getTimelineEnd();
    }

    /** 重叠的项放到下一行 */
    private void layoutRows() {
        // Greedy packing in list order: each item takes the first row whose last end is at or
        // before its start, or else a new row. A row's stored end only grows, so items in one row
        // never overlap, though touching items may share. E.g. A 0-1000, B 500-1500, C 1000-2000
        // get rows 0, 1, 0.
        mRows.clear();
        List<Integer> rowEnds = new ArrayList<>();
        for (TimeDataInfo<Object> info : mList) {
            int row = 0;
            while (row < rowEnds.size() && rowEnds.get(row) > start(info)) {
                row++;
            }
            if (row == rowEnds.size()) {
                rowEnds.add(end(info));
            } else {
                rowEnds.set(row, end(info));
            }
            mRows.add(row);
        }
        invalidate();
    }

    /**
     * Rows have 4 dp between them, so row n starts at n x 28 dp.
     */
    private float rowHeight() {
        return 24 * mDensity;
    }

    /**
     * Writes the item's bar into out and returns false if there is no such item. Callers pass the
     * shared mRectF, so each call overwrites what the last one left there.
     */
    private boolean itemRect(int i, RectF out) {
        if (i < 0 || i >= mList.size() || i >= mRows.size()) {
            return false;
        }
        TimeDataInfo<Object> info = mList.get(i);
        float top = mRows.get(i) * (rowHeight() + 4 * mDensity);
        out.set(xOf(start(info)), top, xOf(end(info)), top + rowHeight());
        return true;
    }

    /**
     * Returns the first bar in list order that contains the point, or -1; where two bars touch,
     * the earlier one gets the shared edge.
     */
    private int indexAt(float x, float y) {
        for (int i = 0; i < mList.size(); i++) {
            if (itemRect(i, mRectF) && mRectF.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    // ------------------------------------------------------------ 绘制

    @Override
    protected void onDraw(Canvas canvas) {
        // The first pass draws every bar in its item's color and lets the item draw its own
        // content. The selected bar is then drawn again on top, so later bars never hide it: its
        // frame, a white outline and, if the item asks, 8 dp handles just outside each end.
        float r = 4 * mDensity;
        for (int i = 0; i < mList.size(); i++) {
            if (itemRect(i, mRectF)) {
                TimeDataInfo<Object> info = mList.get(i);
                mItemPaint.setColor(info.getColor());
                canvas.drawRoundRect(mRectF, r, r, mItemPaint);
                // 各类数据自己画内容（名字、图标…）
                info.setShowRectF(mRectF);
                info.draw(canvas);
            }
        }
        if (itemRect(mIndex, mRectF)) {
            TimeDataInfo<Object> info = mList.get(mIndex);
            info.setShowRectF(mRectF);
            info.drawFrame(canvas);
            canvas.drawRoundRect(mRectF, r, r, mSelectPaint);
            if (info.isDrawHand()) {
                float hw = 8 * mDensity;
                canvas.drawRect(mRectF.left - hw, mRectF.top, mRectF.left, mRectF.bottom, mHandlePaint);
                canvas.drawRect(mRectF.right, mRectF.top, mRectF.right + hw, mRectF.bottom, mHandlePaint);
            }
        }
    }

    // ------------------------------------------------------------ 触摸

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        TimeDataInfo<Object> current = getCurrentData();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = NONE;
                if (current != null && itemRect(mIndex, mRectF)
                        && event.getY() >= mRectF.top && event.getY() <= mRectF.bottom) {
                    // Only the selected bar can be dragged. Within its row band, a press within 12
                    // dp of the left edge starts LEFT, otherwise within 12 dp of the right edge
                    // RIGHT, otherwise inside the bar MOVE. Left is tested first, so on a bar
                    // under 24 dp wide the left edge wins. The 12 dp zone reaches past the drawn 8
                    // dp handles.
                    float hw = 12 * mDensity;
                    if (Math.abs(x - mRectF.left) <= hw) {
                        mMode = LEFT;
                    } else if (Math.abs(x - mRectF.right) <= hw) {
                        mMode = RIGHT;
                    } else if (mRectF.contains(x, event.getY())) {
                        mMode = MOVE;
                    }
                }
                if (mMode != NONE) {
                    current.setTouchStatue(TimeDataInfo.TOUCH_STATUE_DOWN);
                    mLastX = x;
                    mDragStart = start(current);
                    mDragEnd = end(current);
                    if (getParent() != null) {
                        // Stops a scrolling parent from taking over the moves during the drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Returning before the detector means a drag never also counts as a tap, so
                    // pressing the selected bar never re-fires onSelect.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode != NONE && current != null) {
                    current.setTouchStatue(TimeDataInfo.TOUCH_STATUE_MOVE);
                    // Converts the pixel offset from the down point to milliseconds; e.g. 30 px at
                    // 0.06 px/ms is 500 ms.
                    drag(current, (int) ((x - mLastX) / pxPerMs()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMode != NONE && current != null) {
                    mMode = NONE;
                    current.setTouchStatue(TimeDataInfo.TOUCH_STATUE_UP);
                    // Commits the new span and redoes the rows, since changed times can move bars
                    // between rows, before notifying the listener.
                    current.apply(false);
                    layoutRows();
                    if (mListener != null) {
                        mListener.onChange(current);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        // Anything not part of a drag goes to the tap detector; returning true keeps the whole
        // touch sequence coming to this view.
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /** 按拖动方式把选中项移动 dms 毫秒（相对按下时） */
    private void drag(TimeDataInfo<Object> info, int dms) {
        // LEFT keeps the start between 0 and end minus MIN_TIME. RIGHT keeps the end between start
        // plus MIN_TIME and max. MOVE keeps the length and holds the start between 0 and max minus
        // length. E.g. span 1000-3000, duration 10000, MOVE by -1500 gives 0-2000. A bar longer
        // than max pins its start at 0 and its end passes max.
        int s = mDragStart, e = mDragEnd;
        int max = mDuration > 0 ? mDuration : Integer.MAX_VALUE;
        if (mMode == LEFT) {
            s = Math.max(0, Math.min(e - MIN_TIME, mDragStart + dms));
        } else if (mMode == RIGHT) {
            e = Math.min(max, Math.max(s + MIN_TIME, mDragEnd + dms));
        } else {
            int len = mDragEnd - mDragStart;
            s = Math.max(0, Math.min(max - len, mDragStart + dms));
            e = s + len;
        }
        // Only edits the timeline and redraws; the item is applied on release.
        info.setTimeLine(s, e);
        invalidate();
    }
}
