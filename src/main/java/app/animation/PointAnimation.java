/*
 * Holds a flat list of coordinates and a progress value. applyShowPoints reads the first eight
 * entries as four x,y pairs, divides each x by 540 and each y by 960, and passes the four PointF
 * to the AnimationObject.
 */
package app.animation;

import android.graphics.PointF;

import com.alvaza.models.AnimationObject;

import java.util.List;

public class PointAnimation {
    public List<Float> points;
    public double progress;

    public double getProgress() {
        return progress;
    }

    public void applyShowPoints(AnimationObject animationObject) {
        animationObject.setShowPointFs(
            new PointF(this.points.get(0) / 540, this.points.get(1) / 960f),
            new PointF(this.points.get(2) / 540, this.points.get(3) / 960f),
            new PointF(this.points.get(4) / 540, this.points.get(5) / 960f),
            new PointF(this.points.get(6) / 540, this.points.get(7) / 960f));
    }
}
