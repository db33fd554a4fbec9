/*
 * Checks that editor state survives being saved as a draft and read back: an EditDataHandler
 * writes into a ShortVideoInfoImp with fillDraft, the draft becomes text through toGSONString, is
 * parsed with toShortVideo, and a fresh handler loads it with setShortVideoInfo. Handlers are
 * built directly on the Robolectric application, so no activity is started.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.model.ShortVideoInfoImp;
import net.pelvovik.model.WordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editor's project state written into a draft, stored as text and read back by a new editor. */
@RunWith(RobolectricTestRunner.class)
public class EditDraftStateTest {

    @Test
    public void muteAndAspectComeBackWithTheDraft() {
        EditDataHandler editing = new EditDataHandler(RuntimeEnvironment.getApplication(), null, null);
        editing.setMute(true);
        // 16f makes this a float division, 0.5625; written as 9 / 16 it would be integer division
        // and give 0.
        editing.setAsp(9 / 16f);
        ShortVideoInfoImp draft = new ShortVideoInfoImp();
        editing.fillDraft(draft);

        // Parsing the text back, rather than reusing the draft object, proves the values live in
        // the serialized form.
        ShortVideoInfoImp stored = ShortVideoInfoImp.toShortVideo(draft.toGSONString());
        EditDataHandler reopened = new EditDataHandler(RuntimeEnvironment.getApplication(), null, null);
        reopened.setShortVideoInfo(stored);
        assertTrue(reopened.isMute());
        assertEquals(9 / 16f, reopened.getAsp(), 0.0001f);
        // The aspect is also read from the parsed draft itself, so fillDraft must copy it into the
        // draft's proportion field and not only into the handler.
        assertEquals(9 / 16f, stored.getCurProportion(), 0.0001f);
    }

    @Test
    public void aNewProjectIsNotMuted() {
        // A draft with nothing set still round-trips, so the mute flag must default to false when
        // absent.
        ShortVideoInfoImp stored = ShortVideoInfoImp.toShortVideo(new ShortVideoInfoImp().toGSONString());
        EditDataHandler reopened = new EditDataHandler(RuntimeEnvironment.getApplication(), null, null);
        reopened.setShortVideoInfo(stored);
        assertFalse(reopened.isMute());
    }

    @Test
    public void anOldStyleTextUndoneIsSavedUndone() {
        WordInfo word = new WordInfo();
        word.setInputText("Old");
        ArrayList<WordInfo> words = new ArrayList<>();
        words.add(word);
        ShortVideoInfoImp draft = new ShortVideoInfoImp();
        draft.setWordInfoList(words);
        EditDataHandler editing = new EditDataHandler(RuntimeEnvironment.getApplication(), null, null);
        editing.setShortVideoInfo(draft);
        // The undo step is recorded before the edit, so undo has the "Old" state to return to.
        editing.onSaveStep("text", 0);
        editing.getWordInfo(word.getId()).setInputText("New");
        editing.undo();
        editing.fillDraft(draft);

        ShortVideoInfoImp stored = ShortVideoInfoImp.toShortVideo(draft.toGSONString());
        // Exactly one entry shows that undo replaced the word rather than adding a restored copy
        // next to the edited one.
        assertEquals(1, stored.getWordInfoList().size());
        assertEquals("Old", stored.getWordInfoList().get(0).getInputText());
    }
}
