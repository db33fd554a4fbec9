/*
 * Records one doodle stroke or fill as a list of points whose coordinates are fractions of the
 * canvas, along with a fill color and an optional DoodleConfig, and turns them into an encoded
 * option for the editor. Callers build the list with startPaint followed by painting or
 * paintingShape, or with fillColor. getDoodleOp then picks an area option when there is exactly
 * one point and a stroke option otherwise, builds it once and caches it. Parcel writing and
 * reading share one field order (config, points, color), and copy relies on that order.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.annotation.Keep;
import com.alvaza.internal.editor.modal.DoodleObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦信息类
 */
@Keep
@SuppressWarnings("unused")
public class DoodleItem implements Parcelable {


    /**
     * Fill color, handed to the area option built for a single-point item.
     */
    private int color;

    /**
     * 点信息列表
     */
    private final ArrayList<PointInfo> mPointList = new ArrayList<>();


    /**
     * Stroke settings; when null, getDoodleOpBrush returns a stroke option with no strokes set and
     * no config applied.
     */
    private DoodleConfig mConfig;

    /**
     * Stores config.copy() rather than the caller's object, unlike setConfig, which keeps the
     * reference; a null config leaves mConfig null.
     */
    public DoodleItem(DoodleConfig config) {
        if (config != null) {
            mConfig = config.copy();
        }
    }


    public DoodleItem() {
    }

    public DoodleItem(Parcel parcel) {
        readFromParcel(parcel);
    }


    private DoodleObject.EncodedOption.StrokeOption getDoodleOpBrush(float width, float height) {
        DoodleObject.EncodedOption.StrokeOption doodleOption = new DoodleObject.EncodedOption.StrokeOption();
        if (mConfig != null) {
            ArrayList<DoodleObject.PathPoint> pointOptionList = new ArrayList<>();
            for (PointInfo info : mPointList) {
                pointOptionList.add(info.getEventInfo(width, height));
            }
            doodleOption.setStrokes(pointOptionList);
            // The scale passed to initConfig is a sixth of the shorter side: for 1200 by 900 it is
            // 900 / 6 = 150.
            mConfig.initConfig(doodleOption, Math.min(width, height) / 6f);
        }

        return doodleOption;
    }




    /**
     * Places the fill seed at the first point scaled to pixels, e.g. (0.5, 0.25) on 1200 by 900
     * gives (600, 225); with no points the seed is (0, 0).
     */
    private DoodleObject.EncodedOption.AreaOption getDoodleOpFillColor(float width, float height) {
        float x = 0f;
        float y = 0f;
        if (mPointList.size() > 0) {
            PointInfo info = mPointList.get(0);
            x = info.getX() * width;
            y = info.getY() * height;
        }
        return new DoodleObject.EncodedOption.AreaOption(x, y, color);
    }


    /**
     * Deep-copies by writing this item to a pooled Parcel and reading it back into a new item; the
     * cached option is not written, so the copy builds its own.
     */
    public DoodleItem copy() {
        DoodleItem doodleItem = new DoodleItem();
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        // Rewinds to the start so the read sees the data just written.
        parcel.setDataPosition(0);
        doodleItem.readFromParcel(parcel);
        parcel.recycle();
        return doodleItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Replaces all points with one point at full pressure and no delay, which makes getDoodleOp
     * build an area option.
     */
    public void fillColor(float x, float y, int color) {
        mPointList.clear();
        mPointList.add(new PointInfo(x, y, 1, 0));
        this.color = color;
    }


    public int getColor() {
        return color;
    }


    public DoodleConfig getConfig() {
        return mConfig;
    }



    private transient DoodleObject.EncodedOption mDoodleOp;

    /**
     * The option is built on the first call with that call's width and height, and later calls
     * return it unchanged.
     */
    public DoodleObject.EncodedOption getDoodleOp(float width, float height) {
        if (mDoodleOp == null) {
            // Exactly one point means an area fill; any other count, including zero, goes to the
            // stroke path, so an item started with startPaint and never extended is also treated
            // as a fill.
            if (mPointList.size() == 1) {
                mDoodleOp = getDoodleOpFillColor(width, height);
            } else {
                mDoodleOp = getDoodleOpBrush(width, height);
            }
        }
        return mDoodleOp;
    }

    /**
     * Returns the live list, not a copy; changes made through it change this item.
     */
    public ArrayList<PointInfo> getPointList() {
        return mPointList;
    }


    public void painting(float x, float y, float pressure, long delay) {
        mPointList.add(new PointInfo(x, y, pressure, delay));
    }

    /**
     * Keeps only the first point and the new one, so the list holds a shape's start and current
     * end: after startPaint A, calling paintingShape with B and then C leaves [A, C].
     */
    public void paintingShape(float x, float y, float pressure, long delay){
        if(mPointList.size()>0){
            PointInfo info =mPointList.get(0);
            mPointList.clear();
            mPointList.add(info);
        }
        mPointList.add(new PointInfo(x, y, pressure, delay));
    }

    /**
     * Must read in writeToParcel's order; points are appended to the existing list rather than
     * replacing it.
     */
    public void readFromParcel(Parcel parcel) {
        mConfig = parcel.readParcelable(DoodleConfig.class.getClassLoader());
        ArrayList<PointInfo> list = parcel.createTypedArrayList(PointInfo.CREATOR);
        this.mPointList.addAll(list);
        color = parcel.readInt();
    }

    public void setColor(int color) {
        this.color = color;
    }


    public void setConfig(DoodleConfig config) {
        mConfig = config;
    }

    /**
     * Null just clears the list.
     */
    public void setPointList(List<PointInfo> list) {
        mPointList.clear();
        if (list != null) {
            mPointList.addAll(list);
        }
    }

    /**
     * Begins a new stroke by discarding any earlier points.
     */
    public void startPaint(float x, float y, float pressure, long delay) {
        mPointList.clear();
        mPointList.add(new PointInfo(x, y, pressure, delay));
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order here (config, points, color) must match readFromParcel exactly.
        parcel.writeParcelable(mConfig, i);
        parcel.writeTypedList(mPointList);
        parcel.writeInt(color);
    }

    public static final Creator<DoodleItem> CREATOR = new Creator<DoodleItem>() {
        @Override
        public DoodleItem createFromParcel(Parcel parcel) {
            return new DoodleItem(parcel);
        }

        @Override
        public DoodleItem[] newArray(int i) {
            return new DoodleItem[i];
        }
    };
}
