/*
 * Checks TimeParamUtils.computeProgress, which turns a time into a clip's 0..1 progress, given
 * optional span parameters, the clip length, a third limit argument and the time. With a span the
 * clip plays once across it and then holds at 1; without one it loops at its speed.
 */
package com.alvaza.test;

import static org.junit.Assert.assertEquals;

import com.alvaza.models.internal.TimeParamUtils;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;

import org.junit.Test;

/** Where a clip placed on the recording with a flexible time param is (MediaFileController's resync). */
public class TimeParamProgressTest {

    @Test
    public void aSpanStretchesTheClipOnceOverIt() {
        RecorderAEFragmentCtrl.Parameters span = new RecorderAEFragmentCtrl.Parameters(1f, 5f);
        // A 2 s clip over a 4 s span: 1 s in is a quarter, and it holds at the end.
        assertEquals(0.25f, TimeParamUtils.computeProgress(span, 2f, Float.POSITIVE_INFINITY, 1f), 1e-6f);
        // At 9 s, past the span's end of 5 s, the progress is held at 1 instead of wrapping.
        assertEquals(1f, TimeParamUtils.computeProgress(span, 2f, Float.POSITIVE_INFINITY, 9f), 1e-6f);
    }

    @Test
    public void withoutASpanTheClipLoopsAtItsSpeed() {
        RecorderAEFragmentCtrl.Parameters open = new RecorderAEFragmentCtrl.Parameters();
        // 2 s clip, 2.5 s in at speed 1: the second pass, a quarter through.
        assertEquals(0.25f, TimeParamUtils.computeProgress(open, 2f, Float.POSITIVE_INFINITY, 2.5f), 1e-6f);
        // With no parameters and a third argument of 2, the same 2.5 s gives 0.5 instead of 0.25.
        assertEquals(0.5f, TimeParamUtils.computeProgress(null, 2f, 2f, 2.5f), 1e-6f);
        // A zero clip length gives 0 rather than a division by zero.
        assertEquals(0f, TimeParamUtils.computeProgress(null, 0f, 1f, 2.5f), 1e-6f);
    }
}
