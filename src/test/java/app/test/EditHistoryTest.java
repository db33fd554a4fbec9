/*
 * Exercises the EditHistory singleton that records text, doodle and volume edits as steps. Steps
 * go into undoStack with a matching label in undoLabels, and the assigned undo button is enabled
 * only while a step remains. Each step keeps copies of the state before the edit, so undo can
 * restore it. The @Before hook clears the static instance, because getInstance would otherwise
 * hand back the history left over from an earlier case.
 */
package app.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import app.edit.EditHistory;
import app.edit.record.EditRecord;

import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.GraffitiInfo;
import net.dalrivio.publik.model.WordInfoExt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editor's undo history, as the text, sound and music panels use it through EditHistory.getInstance. */
@RunWith(RobolectricTestRunner.class)
public class EditHistoryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private EditHistory history;

    @Before
    public void freshHistory() {
        // Clearing the static field makes getInstance build a new, empty history for this case.
        EditHistory.instance = null;
        history = EditHistory.getInstance(app);
    }

    private static WordInfoExt word(int id) {
        WordInfoExt word = new WordInfoExt();
        word.setId(id);
        return word;
    }

    /**
     * Labels take the form menu name, a tab, then action name, both read from string resources.
     */
    private String label(int menu, int action) {
        return app.getString(menu) + "\t" + app.getString(action);
    }

    @Test
    public void showingTheDoodlesAtThePlayheadKeepsTheirStoredEnd() {
        GraffitiInfo doodle = new GraffitiInfo(1000, 5000);
        history.addGraffiti(doodle);
        // A playhead of 3000 falls inside the doodle's 1000–5000 span. The visible list cuts the
        // end at 3000 while the stored doodle keeps 5000, so getVisibleGraffitis must return
        // altered copies.
        history.playhead = 3000;
        assertEquals(3000, history.getVisibleGraffitis().get(0).getEnd());
        assertEquals(5000, history.graffitis.get(0).getEnd());
    }

    @Test
    public void eachTextEditKeepsTheStateBeforeItAndUndoDropsTheNewestStep() {
        View undo = new View(app);
        // The history enables or disables this view as steps are added and undone.
        history.undoButton = undo;

        WordInfoExt first = word(1);
        history.addWord(first);
        WordInfoExt second = word(2);
        history.addWord(second);
        assertEquals(2, history.words.size());
        // The history stores a copy of the caller's first text, not the object itself.
        assertNotSame(first, history.words.get(0));
        // peekFirst gives the newest step, so steps are pushed at the front of the deque.
        EditRecord newest = (EditRecord) history.undoStack.peekFirst();
        // The step holds copies of the texts as they were (the first), then the text it added.
        List<Object> items = newest.getItems();
        assertEquals(2, items.size());
        assertEquals(1, ((WordInfoExt) items.get(0)).getId());
        assertNotSame(history.words.get(0), items.get(0));
        assertSame(history.words.get(1), items.get(1));
        // Labels are appended at the end: index 0 belongs to the first add and index 1 to this
        // one.
        assertEquals(label(R.string.edit_menu_text, R.string.prompt_add), history.undoLabels.get(1));
        assertTrue(undo.isEnabled());

        // A text with an id already listed takes its place without a step.
        WordInfoExt edited = word(2);
        history.addWord(edited);
        assertSame(edited, history.words.get(1));
        assertEquals(2, history.undoStack.size());

        history.removeWord(edited);
        assertEquals(1, history.words.size());
        assertEquals(1, history.words.get(0).getId());
        assertEquals(label(R.string.edit_menu_text, R.string.del), history.undoLabels.get(2));

        // There are three steps (add, add, remove), so three undos empty both lists and disable
        // the button.
        history.undo();
        history.undo();
        history.undo();
        assertTrue(history.undoStack.isEmpty());
        assertTrue(history.undoLabels.isEmpty());
        assertFalse(undo.isEnabled());
    }

    @Test
    public void theHistoryHoldsThirtyStepsAndForgetsTheOldestFirst() {
        // This makes 31 volume steps with volume 0 to 30. The cap of 30 drops the step recorded at
        // i = 0.
        for (int i = 0; i < 31; i++) {
            history.volume = i;
            history.recordAction("step" + i, 60);
        }
        // After the oldest is dropped, labels run from "step1" at index 0 to "step30" at index 29,
        // and the two lists stay the same length.
        assertEquals(30, history.undoStack.size());
        assertEquals(30, history.undoLabels.size());
        assertEquals(app.getString(R.string.volume) + "\tstep1", history.undoLabels.get(0));
        assertEquals(app.getString(R.string.volume) + "\tstep30", history.undoLabels.get(29));
        // Each volume step keeps the volume before the change.
        assertEquals(30, ((EditRecord) history.undoStack.peekFirst()).getItems().get(0));
        // The oldest kept step is the one recorded at i = 1, and it holds 1.
        assertEquals(1, ((EditRecord) history.undoStack.peekLast()).getItems().get(0));

        // An edit of a kind that copies nothing adds no step.
        history.recordAction("nothing", 99);
        // The stack is still at its cap of 30, so this call dropped nothing either.
        assertEquals(30, history.undoStack.size());
    }
}
