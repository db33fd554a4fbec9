/*
 * Drives StickerInfo's tracking path without any export: an engine object is added to the
 * sticker's list by hand, a tracked key frame is added, and trackerRefresh copies it onto that
 * object as an AnimationObject. Clearing the key frames, turning tracking off and refreshing again
 * leaves the object with no animation list.
 */
package net.pelvovik.model.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.RectF;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.caption.CaptionLiteObject;

import net.pelvovik.model.StickerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Motion tracking's rule: the tracked keyframes move the sticker by the tracked object's offset; a reset stills it. */
@RunWith(RobolectricTestRunner.class)
public class StickerTrackingTest {

    @Test
    public void theStickerMovesWithTheTrackedObjectAndStandsStillAfterAReset() {
        StickerInfo sticker = new StickerInfo();
        CaptionLiteObject drawn = new CaptionLiteObject("sticker.png", 100, 100);
        drawn.setShowRectF(new RectF(0.1f, 0.1f, 0.3f, 0.3f));
        sticker.getList().add(drawn);

        sticker.setEnableTracking(true);
        // the object went from around (0.5, 0.5) to around (0.6, 0.55) one second in
        sticker.addFrameRect(1f, new RectF(0.4f, 0.4f, 0.6f, 0.6f), new RectF(0.5f, 0.45f, 0.7f, 0.65f), 0.1f, 0.05f);
        sticker.trackerRefresh(null);
        AnimationObject frame = drawn.getAnimationList().get(0);
        assertEquals(1f, frame.getAtTime(), 0.0001f);
        RectF moved = frame.getRectPosition();
        assertEquals(0.2f, moved.left, 0.0001f);
        assertEquals(0.15f, moved.top, 0.0001f);
        assertEquals(0.4f, moved.right, 0.0001f);
        assertEquals(0.35f, moved.bottom, 0.0001f);

        sticker.clearAllKeyFrame();
        sticker.setEnableTracking(false);
        sticker.trackerRefresh(null);
        // The list is set to null here, not merely emptied.
        assertNull(drawn.getAnimationList());
    }
}
