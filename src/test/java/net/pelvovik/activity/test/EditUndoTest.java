/*
 * Tests of the editor's undo and redo through EditDataHandler's step list, of the draft being
 * saved (read back with SdkEntry.queryOne), and of the handler's time-shift methods. Most tests
 * drive an EditActivity opened by EditorOpener. The shift tests call a handler built directly from
 * the application, without an activity. The shared DraftManager is closed after every test.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static net.pelvovik.activity.test.EditorOpener.tap;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import net.pelvovik.R;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.handler.edit.EditKeyframeHandler;

import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.model.CollageInfo;
import net.pelvovik.model.StickerInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Undo and redo of main-track edits in the editor, the draft saved on leaving it, and the items' shift on sorting. */
@RunWith(RobolectricTestRunner.class)
public class EditUndoTest {

    @After
    public void tearDown() {
        DraftManager.getInstance().onExit();
    }

    @Test
    public void undoTakesBackACopiedClipAndRedoAppliesItAgain() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        // Copying a 2 s clip makes two scenes. btn_reduction is the redo button.
        tap(editor, R.id.btn_copy);
        assertEquals(2, editor.getSceneNum());
        tap(editor, R.id.btn_undo);
        assertEquals(1, editor.getSceneNum());
        assertTrue(editor.getParamHandler().canRedo());
        tap(editor, R.id.btn_reduction);
        assertEquals(2, editor.getSceneNum());
    }

    @Test
    public void theStepListGoesBackAndForwardSeveralStepsAtOnce() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        tap(editor, R.id.btn_copy);
        tap(editor, R.id.btn_copy);
        tap(editor, R.id.btn_copy);
        assertEquals(4, editor.getSceneNum());
        // A long click on undo opens a popup listing the three copy steps.
        editor.findViewById(R.id.btn_undo).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        RecyclerView steps = window.getContentView().findViewById(R.id.rv_undo);
        assertEquals(3, steps.getAdapter().getItemCount());
        // keep only the first copy
        steps.measure(0, 0);
        steps.layout(0, 0, 500, 1000);
        steps.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the first step leaves two scenes, with the two later copies on the redo list and
        // the popup closed.
        assertEquals(2, editor.getSceneNum());
        assertEquals(2, editor.getParamHandler().getRedoStepList().size());
        assertTrue(!window.isShowing());
    }

    @Test
    public void undoBringsTheSoundBackAfterMute() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        // The step is saved by hand before muting, so it holds the unmuted state that undo returns
        // to.
        editor.getParamHandler().onSaveStep("mute", 1);
        tap(editor, R.id.btn_volume_mute);
        assertTrue(editor.getParamHandler().isMute());
        tap(editor, R.id.btn_undo);
        assertFalse(editor.getParamHandler().isMute());
    }

    @Test
    public void undoTakesBackAStickersOpacityChangedAfterTheStep() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        EditDataHandler handler = editor.getParamHandler();
        StickerInfo sticker = new StickerInfo();
        sticker.setTimelineRange(0, 1000);
        sticker.setAlpha(1f);
        handler.addSticker(sticker, false);
        // the opacity panel saves a step, then changes the sticker itself
        handler.onSaveStep("opacity", 1);
        sticker.setAlpha(0.3f);
        tap(editor, R.id.btn_undo);
        // Undo puts back the 1.0 opacity held in the step while keeping the single sticker; redo
        // then puts back 0.3.
        assertEquals(1, handler.getStickerInfo().size());
        assertEquals(1f, handler.getStickerInfo().get(0).getAlpha(), 0.0001f);
        tap(editor, R.id.btn_reduction);
        assertEquals(0.3f, handler.getStickerInfo().get(0).getAlpha(), 0.0001f);
    }

    @Test
    public void nothingToUndoOnAFreshlyOpenedProject() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(2f)));
        // A freshly opened project has no steps, so undo changes nothing.
        assertFalse(editor.getParamHandler().canUndo());
        tap(editor, R.id.btn_undo);
        assertEquals(1, editor.getSceneNum());
    }

    @Test
    public void leavingTheEditorSavesTheEditedProjectToItsDraft() {
        IShortVideoInfo draft = EditorOpener.draft(EditorOpener.video(2f));
        EditActivity editor = EditorOpener.open(draft);
        tap(editor, R.id.btn_copy);
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        IShortVideoInfo stored = SdkEntry.queryOne(RuntimeEnvironment.getApplication(), draft.getId());
        // The copy doubles the 2 s clip, so the stored draft lasts 4 s.
        assertEquals(4f, stored.getDuration(), 0.001f);
    }

    @Test
    public void editsAreSavedToTheDraftAsTheyHappen() throws Exception {
        IShortVideoInfo draft = EditorOpener.draft(EditorOpener.video(2f));
        EditActivity editor = EditorOpener.open(draft);
        tap(editor, R.id.btn_copy);
        // the autosave runs on the draft manager's worker
        float stored = 0;
        // Polls the stored draft up to 250 times, 20 ms apart (about 5 s), until its duration
        // reaches 4 s.
        for (int i = 0; i < 250 && stored != 4f; i++) {
            Thread.sleep(20);
            stored = SdkEntry.queryOne(RuntimeEnvironment.getApplication(), draft.getId()).getDuration();
        }
        assertEquals(4f, stored, 0.001f);
        // The editor is still open, so the save happened without leaving it.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void sortingAClipLeftMovesItsItemsWithItAndThePassedOnesRight() {
        // A handler made without an activity, enough for the time-shift methods.
        EditDataHandler handler = new EditDataHandler(RuntimeEnvironment.getApplication(), null, null);
        StickerInfo onClip = new StickerInfo();
        onClip.setTimelineRange(5000, 6000);
        StickerInfo passed = new StickerInfo();
        passed.setTimelineRange(1000, 2000);
        CollageInfo pip = new CollageInfo();
        // updateLineTime takes seconds, so 4.5 to 5.5 s becomes 4500 to 5500 ms. It lies in the
        // moved clip and drops by 4000 to 500 to 1500 ms.
        pip.updateLineTime(4.5f, 5.5f);
        handler.addSticker(onClip, false);
        handler.addSticker(passed, false);
        handler.addCollage(pip, false);
        // the clip [4000, 7000) moves to 0: its items by -4000, the items of [0, 4000) by +3000
        handler.offsetTime(4000, 7000, -4000, 0, 4000, 3000);
        assertEquals(1000, onClip.getStart());
        assertEquals(2000, onClip.getEnd());
        assertEquals(4000, passed.getStart());
        assertEquals(5000, passed.getEnd());
        assertEquals(500, pip.getStart());
        assertEquals(1500, pip.getEnd());
    }

    @Test
    public void itemsAfterARemovedSpanMoveLeftAndAfterAnInsertMoveRight() {
        EditDataHandler handler = new EditDataHandler(RuntimeEnvironment.getApplication(), null, null);
        StickerInfo before = new StickerInfo();
        before.setTimelineRange(500, 1500);
        StickerInfo after = new StickerInfo();
        after.setTimelineRange(6000, 7000);
        handler.addSticker(before, false);
        handler.addSticker(after, false);
        // the clip [2000, 4000) left the track
        handler.deleteOffsetTime(2000, 4000, 4000, 2000, -2000);
        assertEquals(500, before.getStart());
        assertEquals(4000, after.getStart());
        assertEquals(5000, after.getEnd());
        // a clip of 1000 ms went in at 3000
        handler.addOffsetTime(3000, 1000, 1000);
        assertEquals(500, before.getStart());
        assertEquals(5000, after.getStart());
    }

    @Test
    public void splittingAPictureSharesItsLength() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.picture(3f)));
        // Splitting the 3 s picture at 1200 ms leaves parts of 1.2 s and 1.8 s.
        editor.onSeekTo(1200, false);
        tap(editor, R.id.btn_split);
        assertEquals(2, editor.getSceneNum());
        assertEquals(1.2f, editor.getSceneList().get(0).getDuration(), 0.001f);
        assertEquals(1.8f, editor.getSceneList().get(1).getDuration(), 0.001f);
    }

    @Test
    public void aStickersKeyframeAtThePlayPositionTakesItsOpacity() {
        EditActivity editor = EditorOpener.open(EditorOpener.draft(EditorOpener.video(4f)));
        StickerInfo moving = new StickerInfo();
        moving.setTimelineRange(0, 3000);
        ArrayList<AnimationObject> frames = new ArrayList<>();
        frames.add(new AnimationObject(1f).setRectPosition(new RectF(0.2f, 0.2f, 0.4f, 0.4f)));
        frames.add(new AnimationObject(2f).setRectPosition(new RectF(0.5f, 0.5f, 0.7f, 0.7f)));
        moving.setAnimationList(frames);
        moving.setAlpha(0.4f);
        // the preview stands at 0: a keyframe goes in there, first, where the nearest one stands
        new EditKeyframeHandler(editor).addKeyframeSticker(moving, false);
        assertEquals(3, moving.getAnimationList().size());
        AnimationObject first = moving.getAnimationList().get(0);
        assertEquals(0f, first.getAtTime(), 0.0001f);
        assertEquals(0.4f, first.getAlpha(), 0.0001f);
        assertEquals(0.2f, first.getRectPosition().left, 0.0001f);

        StickerInfo still = new StickerInfo();
        // A sticker with no frames gets none from this call, and its list stays null.
        new EditKeyframeHandler(editor).addKeyframeSticker(still, false);
        assertEquals(null, still.getAnimationList());
    }
}
