/*
 * Wraps a TLD object tracker and turns its output into normalized per-frame boxes. init records
 * the preview size, creates the tracker, and builds the image-to-view matrix and its inverse.
 * reSetParam then maps a view rectangle into image coordinates and, if the box is large enough,
 * arms the tracker. The next processBitmap call initializes the tracker on that frame, and later
 * calls track it and update location. The public processBitmap turns each outcome into an
 * ITrackFrameParam, falling back to the offset start box or to the last successful one.
 */
package net.pelvovik.fragment.track;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import boofcv.abst.tracker.ConfigTrackerTld;
import boofcv.struct.image.GrayU8;
import boofcv.struct.image.ImageBase;

import decoder.StringDecoder;

import boofcv.android.ConvertBitmap;

import georegression.struct.point.Point2D_F64;
import georegression.struct.point.Point2D_I32;
import georegression.struct.shapes.Quadrilateral_F64;

import tld.TldTracker;

import net.pelvovik.fragment.track.bean.ITrackFrameParam;
import net.pelvovik.fragment.track.bean.ITracker;
import net.pelvovik.utils.Utils;

import org.ddogleg.struct.DogArray_I8;

import tracking.TldTrackerFactory;

/**
 * 视频跟踪处理
 */
public class TrackingProcessing {
    private static final String TAG = StringDecoder.decode("", "");

    /**
     * Minimum distance a touch must move for it to initiate tracking an object
     */
    public static final int MINIMUM_MOTION = 40;
    private TldTracker tracker;
    /**
     * Tracked region corners: a is top-left and c is bottom-right, with b and d the other two;
     * reSetParam fills them and the tracker updates them.
     */
    private Quadrilateral_F64 location = new Quadrilateral_F64();

    private Matrix imageToView = new Matrix();
    private Matrix viewToImage = new Matrix();

    /**
     * 0 means not armed, 3 means a region is set and waits for initialization, and 4 means the
     * tracker is running.
     */
    private int mode = 0;

    // location of the touch event screen pixels
    private Point2D_I32 click0 = new Point2D_I32();
    private Point2D_I32 click1 = new Point2D_I32();
    /**
     * Preview size, used to clamp corners and to normalize tracked boxes.
     */
    private int width, height;

    /**
     * Scratch buffer for mapPoints, reused on every applyToPoint call.
     */
    private final float pts[] = new float[2];

    /**
     * 处理图片: 初始化跟踪器或更新跟踪位置.
     */
    private boolean processBitmap(Bitmap coverBitmap) {
        // Any exception, such as a conversion or tracker error, is swallowed and reported as
        // false.
        try {
            GrayU8 input = (GrayU8) bitmap2Image(coverBitmap);
            // Initialization consumes the frame and returns false; only frames in mode 4 can
            // report success.
            if (mode == 3) {
                tracker.initialize(input, location);
                mode = 4;
            } else if (mode == 4) {
                return tracker.track(input, location);
            }

        } catch (Exception e) {
        }
        return false;
    }

    public ITrackFrameParam processBitmap(ITracker mTracker, Bitmap bitmap, float position,
                                          RectF showRectF, float dx, float dy, RectF nLastTrackRectF) {
        boolean ret = processBitmap(bitmap);
        new StringBuilder().append(StringDecoder.decode("", "")).append(mode)
                .append(StringDecoder.decode("", "")).append(ret)
                .append(StringDecoder.decode("", "")).append(position)
                .append(StringDecoder.decode("", "")).append(dx)
                .append(StringDecoder.decode("", "")).append(dy);
        // On success the tracker's box is used. Otherwise the frame at the timeline start gets
        // showRectF shifted by the static-pass offset, and later frames reuse the last successful
        // box, or get null when there is none.
        if (ret || position == Utils.ms2s(mTracker.getTimeLineFrom())) {
            RectF newShowRect;
            if (ret) {
                // Corners are normalized by the preview size, e.g. a at (64,48) and c at (320,240)
                // in 640x480 give (0.1,0.1,0.5,0.5).
                Rect rect = new Rect((int) location.a.x, (int) location.a.y, (int) location.c.x, (int) location.c.y);
                newShowRect = new RectF(rect.left * 1.0F / width, rect.top * 1.0F / height,
                        rect.right * 1.0F / width, rect.bottom * 1.0F / height);
            } else {
                newShowRect = new RectF(showRectF);
                newShowRect.offset(dx, dy);
            }
            // The stored time is relative to the timeline start.
            return new ITrackFrameParam(position - Utils.ms2s(mTracker.getTimeLineFrom()), showRectF, newShowRect, dx, dy);
        } else if (nLastTrackRectF != null) {
            return new ITrackFrameParam(position - Utils.ms2s(mTracker.getTimeLineFrom()), showRectF,
                    new RectF(nLastTrackRectF), dx, dy);
        }
        return null;
    }

    /**
     * 开机状态置为0.
     */
    public TrackingProcessing() {
        this.mode = 0;
    }

    /**
     * 根据Matrix转化信息.
     */
    private void applyToPoint(Matrix worldToCurr, double x, double y, Point2D_F64 pt) {
        pts[0] = (float) x;
        pts[1] = (float) y;
        worldToCurr.mapPoints(pts);
        pt.x = pts[0];
        pt.y = pts[1];
    }

    /**
     * Allocates a new grayscale image on each call and converts the bitmap's pixels into it.
     */
    private ImageBase bitmap2Image(Bitmap coverBitmap) {
        ImageBase input;
        input = new GrayU8(coverBitmap.getWidth(), coverBitmap.getHeight());
        ConvertBitmap.bitmapToGray(coverBitmap, (GrayU8) input, new DogArray_I8());
        return input;
    }

    /**
     * Don't let the user drag there rectangle outside the image
     */
    private void makeInBounds(Point2D_F64 p) {
        // Clamps to the last valid pixel, e.g. x 700 with width 640 becomes 639.
        if (p.x < 0) {
            p.x = 0;
        } else if (p.x >= width) {
            p.x = width - 1;
        }
        if (p.y < 0) {
            p.y = 0;
        } else if (p.y >= height) {
            p.y = height - 1;
        }
    }

    /**
     * see if the touch has move far enough to warrant a new rectangle
     */
    private boolean movedSignificantly(Point2D_F64 p0, Point2D_F64 p1) {
        // Both sides must span at least MINIMUM_MOTION, so a 30x100 box is rejected.
        if (Math.abs(p0.x - p1.x) < MINIMUM_MOTION) {
            return false;
        } else if (Math.abs(p0.y - p1.y) < MINIMUM_MOTION) {
            return false;
        }
        return true;
    }


    /**
     * Must run before reSetParam. With both orientations at 0, the matrix only scales the video to
     * fit the preview and centers it, and construction fails if that matrix can't be inverted.
     */
    public void init(int videoWidth, int videoHeight, int previewWidth, int previewHeight) {
        this.width = previewWidth;
        this.height = previewHeight;
        tracker = TldTrackerFactory.createTldTracker(new ConfigTrackerTld(false), GrayU8.class);

        TrackHelper.videoToDisplayMatrix(videoWidth, videoHeight, 0, previewWidth, previewHeight, 0, false, imageToView);
        if (!imageToView.invert(viewToImage))
            throw new RuntimeException(StringDecoder.decode("", ""));
    }

    /**
     * Returns the current location as an integer pixel Rect whether or not the pass succeeded; in
     * mode 3 this call is what initializes the tracker.
     */
    public Rect processBitmapStatic(Bitmap coverBitmap) {
        processBitmap(coverBitmap);
        return new Rect((int) location.a.x, (int) location.a.y, (int) location.c.x, (int) location.c.y);
    }

    /**
     * 重新设置高亮信息.
     */
    public void reSetParam(RectF showRectF) {
        // Corners are truncated to integers before they are mapped into image coordinates.
        click0.setTo((int) showRectF.left, (int) showRectF.top);
        click1.setTo((int) showRectF.right, (int) showRectF.bottom);

        if (!imageToView.invert(viewToImage))
            return;
        applyToPoint(viewToImage, click0.x, click0.y, location.a);
        applyToPoint(viewToImage, click1.x, click1.y, location.c);
        makeInBounds(location.a);
        makeInBounds(location.c);
        // A box that is too small disarms tracking.
        if (!movedSignificantly(location.a, location.c)) {
            mode = 0;
            return;
        }
        // The other two corners complete an axis-aligned box from a and c.
        location.b.setTo(location.c.x, location.a.y);
        location.d.setTo(location.a.x, location.c.y);
        mode = 3;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + location +
                StringDecoder.decode("", "") + imageToView +
                StringDecoder.decode("", "") + viewToImage +
                StringDecoder.decode("", "") + mode +
                StringDecoder.decode("", "") + click0 +
                StringDecoder.decode("", "") + click1 +
                StringDecoder.decode("", "") + width +
                StringDecoder.decode("", "") + height +
                "}";
    }
}
