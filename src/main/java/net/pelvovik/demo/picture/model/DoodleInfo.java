/*
 * One doodle stroke: a Path and the Paint it is drawn with. The copy constructor copies both, so
 * changes to a copy leave the original stroke alone.
 */
package net.pelvovik.demo.picture.model;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One stroke of the picture editor's doodle: its path, in pixels of the original picture, and the paint it is drawn with.
 */
public class DoodleInfo {
    private Path mPath;
    private Paint mPaint;

    public DoodleInfo(Path path, Paint paint) {
        mPath = path;
        mPaint = paint;
    }

    /** A deep copy: the stroke's path and paint are copied. */
    public DoodleInfo(DoodleInfo info) {
        mPath = new Path(info.mPath);
        mPaint = new Paint(info.mPaint);
    }

    public Path getPath() {
        return mPath;
    }

    public Paint getPaint() {
        return mPaint;
    }

    /**
     * Empties only the path; the paint stays usable.
     */
    public void recycle() {
        if (mPath != null) {
            mPath.reset();
        }
    }
}
