/*
 * Runs EditDataHandler's step list against its music, collage and sticker lists. onSaveStep is
 * called before an edit so the step holds the state to go back to. undo returns that step and
 * restores its state, and redo puts the later state back. A new step drops anything waiting to be
 * redone, and the list keeps only the latest MAX_STEPS entries. The last test shifts stickers'
 * times with addOffsetTime and deleteOffsetTime.
 */
package net.pelvovik.handler.edit.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.SoundInfo;
import net.pelvovik.model.StickerInfo;
import net.pelvovik.utils.EditStaticCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Undo and redo with the step list: each step keeps the project's state before an edit.
 */
@RunWith(RobolectricTestRunner.class)
public class UndoStepsTest {

    private EditDataHandler handler;

    @Before
    public void setUp() {
        // A new handler for each test, on the Robolectric application with two nulls, so no steps
        // carry over from another test.
        handler = new EditDataHandler(RuntimeEnvironment.getApplication(), null, null);
    }

    @Test
    public void undoTakesBackAnAddedMusicAndRedoPutsItAgain() {
        SoundInfo music = new SoundInfo();
        // The step is saved before the music is added, so it holds a project with no music.
        handler.onSaveStep("add music", EditStaticCode.MODE_MUSIC);
        handler.addMusic(music, false);

        assertEquals(1, handler.getStepList().size());
        // undo returns the step it went back to, with the name and mode it was saved with.
        EditDataHandler.Step step = handler.undo();
        assertEquals("add music", step.getName());
        assertEquals(EditStaticCode.MODE_MUSIC, step.getMode());
        assertTrue(handler.getMusicInfoList().isEmpty());
        assertTrue(handler.canRedo());

        handler.redo();
        assertEquals(1, handler.getMusicInfoList().size());
        // The music put back by redo has the same id as the one added.
        assertEquals(music.getId(), handler.getMusicInfoList().get(0).getId());
        assertFalse(handler.canRedo());
    }

    @Test
    public void aPictureInPictureStaysOneItemInItsListAndThePipOrderAfterUndo() {
        CollageInfo pip = new CollageInfo();
        pip.setAlpha(1f);
        handler.addCollage(pip, false);
        // The step is saved after the picture-in-picture was added and before its opacity changes.
        handler.onSaveStep("opacity", EditStaticCode.MODE_ALL);
        // The object the handler holds is changed in place.
        pip.setAlpha(0.5f);
        handler.undo();
        CollageInfo restored = handler.getCollageList().get(0);
        assertEquals(1f, restored.getAlpha(), 0.0001f);
        // The restored item in the collage list and the first entry of the pip order list are one
        // object, not two.
        assertSame(restored, handler.getPipSortList().get(0));
    }

    @Test
    public void aNewStepClearsTheRedoList() {
        handler.onSaveStep("one", 1);
        handler.addMusic(new SoundInfo(), false);
        handler.undo();
        // Saving a step after an undo drops the undone step, so redo returns null.
        handler.onSaveStep("two", 1);
        assertFalse(handler.canRedo());
        assertNull(handler.redo());
    }

    @Test
    public void deleteStepDropsTheLastStepOnly() {
        handler.onSaveStep("one", 1);
        handler.onSaveStep("two", 1);
        // Only the most recent step, "two", is removed.
        handler.onDeleteStep();
        assertEquals(1, handler.getStepList().size());
        assertEquals("one", handler.getStepList().get(0).getName());
    }

    @Test
    public void undoWithoutStepsDoesNothing() {
        assertFalse(handler.canUndo());
        assertNull(handler.undo());
    }

    @Test
    public void theStepListKeepsTheLatestSteps() {
        // MAX_STEPS + 5 steps are saved, so the five oldest, step 0 to step 4, are dropped and
        // step 5 is kept first.
        for (int i = 0; i < EditDataHandler.MAX_STEPS + 5; i++) {
            handler.onSaveStep("step " + i, 1);
        }
        assertEquals(EditDataHandler.MAX_STEPS, handler.getStepList().size());
        assertEquals("step 5", handler.getStepList().get(0).getName());
    }

    @Test
    public void itemsAfterAnInsertedClipMoveWithIt() {
        StickerInfo before = new StickerInfo();
        before.setTimelineRange(0, 1000);
        StickerInfo after = new StickerInfo();
        after.setTimelineRange(3000, 4000);
        handler.addSticker(before, false);
        handler.addSticker(after, false);

        // The sticker starting at 3000 moves by 1500 to 4500, and its end moves from 4000 to 5500.
        // The one at 0 to 1000 stays where it is.
        handler.addOffsetTime(2000, 6000, 1500);
        assertEquals(0, before.getStart());
        assertEquals(4500, after.getStart());
        assertEquals(5500, after.getEnd());

        // A shift of -1500 brings the moved sticker back from 4500 to its first start, 3000.
        handler.deleteOffsetTime(2000, 3500, 3500, 4500, -1500);
        assertEquals(3000, after.getStart());
    }
}
