package net.pelvovik.handler.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.model.StickerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A change of alpha made at the play position: an item with key frames gets it on the key frame there (a new one
 * when asked, in time order); an item without key frames keeps its own value.
 */
@RunWith(RobolectricTestRunner.class)
public class EditKeyframeHandlerTest {

    private static AnimationObject frame(float at, float alpha) {
        return new AnimationObject(at).setAlpha(alpha).setRectPosition(new RectF(0, 0, 0.5f, 0.5f));
    }

    @Test
    public void theStickersKeyFrameAtThePlayPositionTakesItsNewAlpha() {
        StickerInfo sticker = new StickerInfo();
        sticker.setTimelineRange(0, 4000);
        sticker.addFrameRect(0f, null, new RectF(0, 0, 0.5f, 0.5f), 0, 0);
        sticker.addFrameRect(2f, null, new RectF(0.2f, 0, 0.7f, 0.5f), 0, 0);
        sticker.setAlpha(0.3f);

        // no editor: the play position is the start
        new EditKeyframeHandler().addKeyframeSticker(sticker, true);

        assertEquals(2, sticker.getAnimationList().size());
        assertEquals(0.3f, sticker.getAnimationList().get(0).getAlpha(), 0.001f);
        assertEquals(1f, sticker.getAnimationList().get(1).getAlpha(), 0.001f);
    }

    @Test
    public void aStickerWithoutKeyFramesGetsNone() {
        StickerInfo sticker = new StickerInfo();
        sticker.setAlpha(0.5f);

        new EditKeyframeHandler().addKeyframeSticker(sticker, true);

        assertNull(sticker.getAnimationList());
    }

    @Test
    public void aNewKeyFrameCopiesTheOneBeforeAndStandsInTimeOrder() {
        List<AnimationObject> list = new ArrayList<>();
        list.add(frame(0f, 1f));
        list.add(frame(2f, 1f));

        assertTrue(EditKeyframeHandler.updateFrames(list, 1f, 0.4f, true));

        assertEquals(3, list.size());
        assertEquals(1f, list.get(1).getAtTime(), 0.001f);
        assertEquals(0.4f, list.get(1).getAlpha(), 0.001f);
        assertEquals(0.5f, list.get(1).getRectPosition().right, 0.001f);
        assertEquals(2f, list.get(2).getAtTime(), 0.001f);
    }

    @Test
    public void withoutAddingOnlyAnExistingKeyFrameChanges() {
        List<AnimationObject> list = new ArrayList<>();
        list.add(frame(0f, 1f));
        list.add(frame(2f, 1f));

        assertFalse(EditKeyframeHandler.updateFrames(list, 1f, 0.4f, false));
        assertTrue(EditKeyframeHandler.updateFrames(list, 2.02f, 0.4f, false));

        assertEquals(2, list.size());
        assertEquals(0.4f, list.get(1).getAlpha(), 0.001f);
    }
}
