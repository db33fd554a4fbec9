/*
 * Holds a speed curve's id, name, icon and cover together with its points as ZoomState values. It
 * converts those points to and from the engine's SpeedCurvePoint list, mapping position to
 * timeFactor and scale to speed. setCurveInfo takes the points of another curve as fresh copies.
 */
package net.dalrivio.publik.model;

import com.alvaza.models.SpeedCurvePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A speed curve: its id, name, icon or cover, and its control points (position along the clip
 * 0..1, speed factor). The points become the engine's speed curve of a clip.
 */
public class CurveInfo {
    private final int id;
    private final String name;
    private final int iconRes;
    private String cover;
    /**
     * Null and empty both mean no curve to getSpeedPoint; setSpeedPoint stores an empty list for
     * no points, while setCurveInfo stores null.
     */
    private ArrayList<ZoomState> curveInfos;

    public CurveInfo(int id, String name, int iconRes, ArrayList<ZoomState> points) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
        // The list is kept as given, not copied, so the caller's later changes to it show here.
        this.curveInfos = points;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public ArrayList<ZoomState> getCurveInfos() {
        return curveInfos;
    }

    public void setCurveInfos(ArrayList<ZoomState> curveInfos) {
        this.curveInfos = curveInfos;
    }

    /**
     * Takes the points of another curve (copies, so editing one leaves the other).
     */
    public void setCurveInfo(CurveInfo other) {
        if (other == null || other.curveInfos == null) {
            curveInfos = null;
            return;
        }
        ArrayList<ZoomState> copy = new ArrayList<>();
        for (ZoomState state : other.curveInfos) {
            // Each point is a new ZoomState in a new list, so later edits to the other curve's
            // points do not reach this one.
            copy.add(new ZoomState(state.position, state.scale));
        }
        curveInfos = copy;
    }

    /**
     * The points as the engine's speed curve; null for the original speed (no points).
     */
    public List<SpeedCurvePoint> getSpeedPoint() {
        if (curveInfos == null || curveInfos.isEmpty()) {
            return null;
        }
        List<SpeedCurvePoint> points = new ArrayList<>();
        for (ZoomState state : curveInfos) {
            // The speed comes from getClampedScale rather than the raw scale field.
            points.add(new SpeedCurvePoint(state.position, state.getClampedScale()));
        }
        return points;
    }

    /**
     * Takes the points back from a clip's speed curve.
     */
    public void setSpeedPoint(List<SpeedCurvePoint> points) {
        if (points == null || points.isEmpty()) {
            curveInfos = new ArrayList<>();
            return;
        }
        ArrayList<ZoomState> states = new ArrayList<>();
        for (SpeedCurvePoint point : points) {
            // timeFactor becomes position and speed becomes scale, the reverse of getSpeedPoint.
            states.add(new ZoomState(point.timeFactor, point.speed));
        }
        curveInfos = states;
    }
}
