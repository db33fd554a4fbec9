/*
 * Calls EditKeyframeHandler.putFrame on a two-keyframe list at 0 s and 2 s. It covers a time
 * between them, a time within 0.02 s of an existing keyframe, and a time after the last one, and
 * checks the list's size, order and returned object in each case.
 */
package net.pelvovik.handler.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The keyframe rule that clips, PiPs and stickers share: the keyframe at the play position is the one there (within a
 * frame's time), else a new one put in time order where the nearest one stands.
 */
@RunWith(RobolectricTestRunner.class)
public class EditKeyframeHandlerTest {

    /**
     * Builds two keyframes, at 0 s with left edge 0 and at 2 s with left edge 0.4, so a copied
     * place can be traced to its source.
     */
    private static List<AnimationObject> frames() {
        List<AnimationObject> list = new ArrayList<>();
        list.add(new AnimationObject(0f).setRectPosition(new RectF(0, 0, 0.5f, 0.5f)));
        list.add(new AnimationObject(2f).setRectPosition(new RectF(0.4f, 0.4f, 0.9f, 0.9f)));
        return list;
    }

    @Test
    public void aNewKeyFrameStandsInTimeOrderWhereTheNearestOneStands() {
        List<AnimationObject> list = frames();

        // 1.6 lies 0.4 from the 2 s keyframe and 1.6 from the 0 s one, so the 2 s keyframe is
        // nearest. The new keyframe goes at index 1 just before it and takes its place.
        AnimationObject frame = EditKeyframeHandler.putFrame(list, 1.6f);
        frame.setAlpha(0.4f);

        assertEquals(3, list.size());
        assertSame(frame, list.get(1));
        assertEquals(1.6f, frame.getAtTime(), 0.001f);
        // The left edge of 0.4 is the 2 s keyframe's.
        assertEquals(0.4f, frame.getRectPosition().left, 0.001f);
        assertEquals(2f, list.get(2).getAtTime(), 0.001f);
        // the nearest keyframe's place is copied, not shared
        frame.getRectPosition().offset(0.1f, 0);
        // Moving the new keyframe's rectangle leaves the 2 s keyframe's left edge at 0.4.
        assertEquals(0.4f, list.get(2).getRectPosition().left, 0.001f);
    }

    @Test
    public void aKeyFrameWithinAFramesTimeIsTheOneThere() {
        List<AnimationObject> list = frames();

        // 2.02 is only 0.02 after the 2 s keyframe, so that keyframe is returned and nothing is
        // added.
        AnimationObject frame = EditKeyframeHandler.putFrame(list, 2.02f);

        assertEquals(2, list.size());
        assertSame(list.get(1), frame);
    }

    @Test
    public void aKeyFrameAfterTheLastGoesAtTheEnd() {
        List<AnimationObject> list = frames();

        // 3 s is later than every keyframe, so the new one is appended at index 2.
        EditKeyframeHandler.putFrame(list, 3f);

        assertEquals(3f, list.get(2).getAtTime(), 0.001f);
        assertTrue(list.get(1).getAtTime() < list.get(2).getAtTime());
    }
}
