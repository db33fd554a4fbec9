/*
 * Drives the template screen through Robolectric. Each test stores a draft as the current one in
 * the DraftManager singleton, has a bare activity start TemplateMakeActivity for a result, and
 * builds that activity from the captured intent. It then clicks the next-step button and checks
 * the counts line, the info panel's visibility and the button text. Because the singleton is
 * shared across tests, tearDown clears it; the last test clears it first to show the screen
 * finishes itself when there is no current draft.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import net.pelvovik.R;
import net.pelvovik.activity.TemplateMakeActivity;
import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.model.MediaCoverInfo;
import net.pelvovik.model.ShortVideoInfoImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Make a template of the project: the editor saves its draft and opens TemplateMakeActivity (code 618), which
 * counts the project's slots.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateMakeJobTest {

    @After
    public void tearDown() {
        // Clears the singleton's current draft so the next test starts with none; every test that
        // expects an open screen sets one through open().
        DraftManager.getInstance().onExit();
    }

    /**
     * Gives the draft a fresh, empty cover, as when the user did choose one.
     */
    private TemplateMakeActivity open(IShortVideoInfo saved) {
        return open(saved, new MediaCoverInfo());
    }

    private TemplateMakeActivity open(IShortVideoInfo saved, MediaCoverInfo chosen) {
        // what the editor holds when its template button is pressed: the saved draft, with the cover the user
        // chose (the cover screen's result; a draft whose cover was never chosen carries none)
        ShortVideoInfoImp current = DraftManager.getInstance().queryOne(saved.getId());
        current.getCoverInfo();
        // A null chosen cover models a draft whose cover was never chosen, as the second test
        // uses.
        current.setCoverInfo(chosen);
        // Makes this the draft the template screen reads when it is created; with no current draft
        // the screen finishes at once, as the last test shows.
        DraftManager.getInstance().setShortInfo(current);
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting for a result from a real activity and reading the shadow's next started intent
        // gives the screen exactly the intent it would receive, not one built by hand.
        editor.startActivityForResult(new Intent(editor, TemplateMakeActivity.class), 618);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();

        TemplateMakeActivity make = Robolectric.buildActivity(TemplateMakeActivity.class, started.intent).setup().get();
        // Runs work posted during setup before the screen is checked to be still open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(make.isFinishing());
        return make;
    }

    @Test
    public void theNextStepCountsTheProjectsVideosPicturesTextsAndSongs() {
        // Two video clips of 3 and 2 seconds, so the counts line must read 2 videos and 0 for the
        // other three kinds, in the argument order of media_info_num.
        TemplateMakeActivity make = open(EditorOpener.draft(EditorOpener.video(3f), EditorOpener.video(2f)));
        // The first click runs the counting step; afterwards the same button reads
        // export_template, as checked below.
        make.findViewById(R.id.btnExport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(make.getString(R.string.media_info_num, 2, 0, 0, 0),
                ((TextView) make.findViewById(R.id.media_info)).getText().toString());
        assertEquals(View.VISIBLE, make.findViewById(R.id.sv_info).getVisibility());
        assertEquals(make.getString(R.string.export_template), ((TextView) make.findViewById(R.id.btnExport)).getText().toString());
    }

    @Test
    public void aDraftWhoseCoverWasNeverChosenCountsItsSlotsWithoutACoverSlot() {
        TemplateMakeActivity make = open(EditorOpener.draft(EditorOpener.video(3f)), null);
        make.findViewById(R.id.btnExport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(make.getString(R.string.media_info_num, 1, 0, 0, 0),
                ((TextView) make.findViewById(R.id.media_info)).getText().toString());
        assertEquals(View.VISIBLE, make.findViewById(R.id.sv_info).getVisibility());
    }

    @Test
    public void aProjectWithNoSlotToReplaceMakesNoTemplate() {
        // An empty draft has no slot, so the click shows a toast and sv_info stays gone with no
        // counts.
        TemplateMakeActivity make = open(EditorOpener.draft());
        make.findViewById(R.id.btnExport).performClick();
        assertEquals(make.getString(R.string.error_locking), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, make.findViewById(R.id.sv_info).getVisibility());
    }

    @Test
    public void withoutACurrentDraftThereIsNothingToMakeATemplateOf() {
        DraftManager.getInstance().onExit();
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateMakeActivity make = Robolectric.buildActivity(TemplateMakeActivity.class,
                new Intent(editor, TemplateMakeActivity.class)).setup().get();
        // Built straight from an intent with no current draft stored, the screen finishes during
        // setup.
        assertTrue(make.isFinishing());
    }
}
