/*
 * Builds speed curves from ZoomState points (position, speed) and checks their conversion to and
 * from the engine's SpeedCurvePoint list, including the reset from a preset. Plain JUnit without
 * Robolectric is enough, since only model objects are involved.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alvaza.models.SpeedCurvePoint;

import net.dalrivio.publik.model.CurveInfo;
import net.dalrivio.publik.model.ZoomState;

/**
 * Speed curves of the speed panel: the curve's points become the engine's speed curve of a clip
 * (speeds below 0.1 raised to 0.1), and come back from it.
 */
public class CurveInfoTest {
    @Test
    public void pointsBecomeTheClipsSpeedCurve() {
        // The first point asks for 0.05, below the 0.1 floor, so it must come back as speed 0.1;
        // the other points keep their speeds.
        CurveInfo curve = new CurveInfo(3, "ramp", -1,
                new ArrayList<>(Arrays.asList(new ZoomState(0f, 0.05f), new ZoomState(0.5f, 2f), new ZoomState(1f, 1f))));
        List<SpeedCurvePoint> points = curve.getSpeedPoint();
        assertEquals(3, points.size());
        assertEquals(0.1f, points.get(0).speed, 1e-6);
        // Position 0.5 becomes timeFactor 0.5 unchanged.
        assertEquals(0.5f, points.get(1).timeFactor, 1e-6);
        assertEquals(2f, points.get(1).speed, 1e-6);
    }

    @Test
    public void originalSpeedHasNoCurve() {
        // A curve built with null points reports no speed curve at all, not an empty list.
        assertNull(new CurveInfo(0, "original", 0, null).getSpeedPoint());
    }

    @Test
    public void readingBackAClipAtOriginalSpeedDropsTheOldPoints() {
        CurveInfo curve = new CurveInfo(3, "ramp", -1, new ArrayList<>(Arrays.asList(new ZoomState(0.25f, 3f))));
        // Null stands for a clip read back at original speed and must clear the point given to the
        // constructor.
        curve.setSpeedPoint(null);
        assertNull(curve.getSpeedPoint());
    }

    @Test
    public void resetCopiesThePresetPoints() {
        CurveInfo preset = new CurveInfo(3, "ramp", -1, new ArrayList<>(Arrays.asList(new ZoomState(0.25f, 3f))));
        CurveInfo edited = new CurveInfo(3, "ramp", -1, null);
        // Reading back engine points fills getCurveInfos, with timeFactor 0.5 as the position.
        edited.setSpeedPoint(Arrays.asList(new SpeedCurvePoint(0.5f, 0.5f)));
        assertEquals(0.5f, edited.getCurveInfos().get(0).position, 1e-6);

        edited.setCurveInfo(preset);
        assertEquals(0.25f, edited.getCurveInfos().get(0).position, 1e-6);
        // setCurveInfo gives the edited curve its own point objects, so later edits cannot change
        // the preset.
        assertNotSame(preset.getCurveInfos().get(0), edited.getCurveInfos().get(0));
    }
}
