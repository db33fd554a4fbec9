/*
 * Checks three computations with fixed inputs: a clip's length on a constant speed curve, rounding
 * a size to a step, and a SpeedCurvePoint written to its saved string and read back.
 */
package com.alvaza.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alvaza.base.lib.utils.ParcelableUtils;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.models.SpeedCurvePoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * Values the engine computes for the editor: the length of a clip on a speed curve, output
 * size alignment, and the saved form of an engine object.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineValuesTest {

    @Test
    public void aClipPlayedTwiceAsFastLastsHalfAsLong() {
        // A flat curve at speed 2 across the whole clip (time factors 0 to 1) turns 10000 into
        // 10000 / 2 = 5000.
        assertEquals(5000, EditorUtils.getSpeedCurveDuration(
                Arrays.asList(new SpeedCurvePoint(0f, 2f), new SpeedCurvePoint(1f, 2f)), 10000));
        // No curve keeps the source length.
        assertEquals(10000, EditorUtils.getCurveDuration(Collections.<SpeedCurvePoint>emptyList(), 10000));
    }

    @Test
    public void outputSizesAreAlignedDown() {
        // 1080 rounds down to 1072, which is 67 × 16. A value below the step, such as 5, gives the
        // step itself rather than 0, and step 1 leaves the value unchanged.
        assertEquals(1072, EditorUtils.alignTo(1080, 16));
        assertEquals(16, EditorUtils.alignTo(5, 16));
        assertEquals(721, EditorUtils.alignTo(721, 1));
    }

    @Test
    public void anEngineObjectSurvivesItsSavedForm() {
        String saved = ParcelableUtils.toParcelStr(new SpeedCurvePoint(0.25f, 3f));
        SpeedCurvePoint back = ParcelableUtils.toParcelObj(saved, SpeedCurvePoint.CREATOR);
        assertEquals(0.25f, back.timeFactor, 0f);
        assertEquals(3f, back.speed, 0f);
        // An empty saved string gives null rather than a default point.
        assertNull(ParcelableUtils.toParcelObj("", SpeedCurvePoint.CREATOR));
    }
}
