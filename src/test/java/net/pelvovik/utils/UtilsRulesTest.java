/*
 * Pins down shared Utils helpers by example: clock text for a number of milliseconds, conversion
 * between seconds and milliseconds, menu item spacing against the screen width, and the crop of a
 * media of one aspect shown in a preview of another.
 */
package net.pelvovik.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the shared helpers: time texts, menu spacing and the part of a media a preview shows.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void timeTexts() {
        // 65,400 ms is 1 min 5.4 s. The third argument adds the tenth, and the second forces an
        // hour field. An hour shows its hour field anyway, and a negative time reads as zero.
        assertEquals("01:05", Utils.stringForTime(65_400, false, false));
        assertEquals("01:05.4", Utils.stringForTime(65_400, false, true));
        assertEquals("00:01:05", Utils.stringForTime(65_400, true, false));
        assertEquals("01:00:00", Utils.stringForTime(3_600_000, false, false));
        assertEquals("00:00", Utils.stringForTime(-5, false, false));
        assertEquals(1500, Utils.s2ms(1.5f));
        assertEquals(1.5f, Utils.ms2s(1500), 0f);
    }

    @Test
    public void spacingGrowsOnlyWhenTheMenuScrolls() {
        // 4 items of 100 with 20 between them fit in 1080 from 10: the spacing stays
        assertEquals(20, Utils.increaseDistance(1080, 4, 100, 10, 20));
        // 12 items don't fit: the spacing grows so the last visible item shows by half
        int spacing = Utils.increaseDistance(1080, 12, 100, 10, 20);
        // Worked numbers: (1080 - 10 - 50) / 120 = 8.5, so 8 items show. Then 10 + 8.5 × 100 + 8 ×
        // spacing = 1080 gives a spacing near 27.5, and the tolerance of 8 px absorbs the integer
        // rounding.
        int visible = (int) ((1080 - 10 - 50f) / (100 + 20));
        assertEquals(1080f, 10 + (visible + 0.5f) * 100 + visible * spacing, visible);
        assertEquals(0, Utils.rowSpacing(100, 120));
    }

    @Test
    public void aWideMediaShowsItsMiddleInANarrowPreview() {
        // The media is twice as wide as it is tall and the preview is square, so half its width
        // shows, centred: 0.25 to 0.75, with the full height.
        RectF part = Utils.fixPreviewRect(2f, 1f, new RectF(0, 0, 1, 1));
        assertEquals(0.25f, part.left, 1e-6f);
        assertEquals(0.75f, part.right, 1e-6f);
        assertEquals(0f, part.top, 0f);
        assertEquals(1f, part.bottom, 0f);
    }
}
