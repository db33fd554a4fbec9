/*
 * Builds a tracker through TldTrackerFactory with no config and starts it on a 30 px textured
 * square. The test checks that shifting the square by (4, 3) moves the tracked box's first corner
 * by the same amount, within 1.5 px.
 */
package tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import boofcv.struct.image.GrayU8;
import georegression.struct.shapes.Quadrilateral_F64;
import org.junit.Test;

import tld.TldTracker;

/** The tracker made by the factory follows a textured patch that moves between frames. */
public class TldTrackerFactoryTest {
    private static GrayU8 frame(int offsetX, int offsetY) {
        GrayU8 image = new GrayU8(160, 120);
        Random texture = new Random(42);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 30; x++) {
                image.set(50 + offsetX + x, 40 + offsetY + y, 40 + texture.nextInt(200));
            }
        }
        return image;
    }

    @Test
    public void tracksAMovingPatch() {
        TldTracker<GrayU8> tracker = TldTrackerFactory.createTldTracker(null, GrayU8.class);
        // These are the corners of the square at offset 0, from (50, 40) to (80, 70). track writes
        // the new place into this same object, which the asserts then read.
        Quadrilateral_F64 location = new Quadrilateral_F64(50, 40, 80, 40, 80, 70, 50, 70);
        assertTrue(tracker.initialize(frame(0, 0), location));
        assertTrue(tracker.track(frame(4, 3), location));
        assertEquals(54, location.a.x, 1.5);
        assertEquals(43, location.a.y, 1.5);
    }
}
