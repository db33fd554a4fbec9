/*
 * Builds the starting set of watermark-removal regions for a frame of the given pixel size. Each
 * region is a rectangle in fractions of the frame (0 to 1 on each axis) paired with a removal
 * type. Both builders centre one box and emit the same three regions from it, one each for blur,
 * mosaic and watermark. They differ only in how the box size is found.
 */
package app.watermark;

import android.content.Context;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.DewatermarkObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频去水印区域.
 */
public class DewatermarkRegions {

    public int width;
    public int height;

    public DewatermarkRegions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 默认的
     */
    public List<Region2> defaultRegions() {
        List<Region2> regions = new ArrayList<>();
        // The box is 360 pixels square, so half of it is 180. For a 1080x1920 frame, x = 0.5 -
        // 0.1667 = 0.3333 and w = 0.3333, and y = 0.5 - 0.09375 = 0.40625 and h = 0.1875. A zero
        // width or height gives Infinity here through float division.
        float margin_w = 180f / width;
        float margin_h = 180f / height;
        float ratio_w = 360f / width;
        float ratio_h = 360f / height;
        float x = 0.5f - margin_w;
        float y = 0.5f - margin_h;
        float w = ratio_w;
        float h = ratio_h;

        RectF rect = new RectF(x, y, x + w, y + h);
        // The blur and mosaic regions get copies, so moving one region's rect leaves the others in
        // place. Only the watermark region holds the original.
        regions.add(new Region2(new RectF(rect), DewatermarkObject.Type.blur));
        regions.add(new Region2(new RectF(rect), DewatermarkObject.Type.mosaic));
        regions.add(new Region2(rect, DewatermarkObject.Type.watermark));
        return regions;
    }

    public List<Region2> regionsForContext(Context context) {
        List<Region2> regions = new ArrayList<>();
        // The box size comes from dip2px for 100 by 55 rather than fixed pixels. Halving it and
        // dividing by the frame size turns it into a centred fractional offset.
        float width2 = CoreUtils.dip2px(context, 100f);
        float height2 = CoreUtils.dip2px(context, 55f);
        float x, y;
        x = 0.5f - width2 / 2 / this.width;
        y = 0.5f - height2 / 2 / this.height;
        RectF rectF = new RectF(x, y, x + width2 / this.width, y + height2 / this.height);
        regions.add(new Region2(new RectF(rectF), DewatermarkObject.Type.blur));
        regions.add(new Region2(new RectF(rectF), DewatermarkObject.Type.mosaic));
        regions.add(new Region2(rectF, DewatermarkObject.Type.watermark));
        return regions;
    }

    /**
     * The rect can be replaced or edited in place, but the type is fixed at construction.
     */
    public static class Region2 {
        public RectF rect;
        public final DewatermarkObject.Type type;

        public Region2(RectF rect, @NonNull DewatermarkObject.Type type) {
            this.rect = rect;
            this.type = type;
        }

        public RectF getRect() {
            return rect;
        }

        public DewatermarkObject.Type getType() {
            return type;
        }
    }
}
