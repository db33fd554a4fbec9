/*
 * Covers the draft flows exposed by SdkEntry, backed by the DraftManager singleton and the
 * DraftData store. saveProject plays the editor: it fills an EditDataHandler with a 4500 ms
 * duration and one music track, and gives the manager a listener for a 720 by 1280 editor. It then
 * forces a save, exits and returns the saved draft. Each test works on that draft through
 * SdkEntry's list, rename, delete, edit, export and preview calls, reading started intents from
 * Robolectric shadows. setUp and tearDown release both singletons so no draft leaks between tests.
 */
package net.pelvovik.api.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.Scene;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.pelvovik.activity.PreviewActivity;
import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.database.DraftData;
import net.pelvovik.handler.edit.EditDataHandler;
import net.pelvovik.manager.DraftManager;
import net.pelvovik.model.SoundInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The draft jobs: the editor saves its project on exit, the draft list shows it, and the list's calls rename,
 * open, preview, export and delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftJobsTest {

    private Application app;
    private EditDataHandler handler;
    /**
     * Counts the manager's onEnd calls; one save gives exactly one.
     */
    private int ended;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Releasing the store and clearing the current draft before each test makes the draft list
        // start empty.
        DraftData.release();
        DraftManager.getInstance().onExit();
        // The handler the listener exposes; the save takes the duration and music from it.
        handler = new EditDataHandler(app, null, null);
    }

    @After
    public void tearDown() {
        DraftManager.getInstance().onExit();
        DraftData.release();
    }

    /** What the editor screen gives the draft manager. */
    private DraftManager.OnDraftListener editor() {
        // The manager's only view of the editor: no player, no scenes, just the handler's data and
        // the output size.
        return new DraftManager.OnDraftListener() {
            @Override
            public VirtualVideoView getEditor() {
                return null;
            }

            @Override
            public List<Scene> getScene() {
                return new ArrayList<>();
            }

            @Override
            public EditDataHandler getHandler() {
                return handler;
            }

            @Override
            public int getWidth() {
                // Width over height gives the saved proportion, 720 / 1280 = 0.5625, checked in
                // the first test.
                return 720;
            }

            @Override
            public int getHeight() {
                return 1280;
            }

            @Override
            public void onEnd() {
                ended++;
            }
        };
    }

    private IShortVideoInfo saveProject() {
        SoundInfo music = new SoundInfo();
        // Stored as a draft duration of 4.5, in seconds.
        handler.setEditingVideoDuration(4500);
        handler.addMusic(music, false);
        DraftManager manager = DraftManager.getInstance();
        manager.setListener(editor());
        // With no current draft, the save creates a new record with a positive id.
        manager.setShortInfo(null);
        // The forced save writes the draft and calls the listener's onEnd, which the first test
        // counts.
        manager.onSaveDraftAllCompulsory();
        IShortVideoInfo saved = manager.getShortVideoInfoImp();
        // Exiting clears the current draft, so later SdkEntry calls work from storage; saved keeps
        // the id.
        manager.onExit();
        return saved;
    }

    @Test
    public void exitSavesTheProjectAndTheListShowsIt() {
        IShortVideoInfo saved = saveProject();

        assertEquals(1, ended);
        assertTrue(saved.getId() > 0);
        List<IShortVideoInfo> list = SdkEntry.getDraftList(app);
        assertEquals(1, list.size());
        IShortVideoInfo draft = list.get(0);
        assertEquals(saved.getId(), draft.getId());
        assertEquals(4.5f, draft.getDuration(), 0.001f);
        assertEquals(1, DraftManager.getInstance().queryOne(draft.getId()).getMusicInfos().size());
        assertEquals(720f / 1280f, DraftManager.getInstance().queryOne(draft.getId()).getCurProportion(), 0.001f);
    }

    @Test
    public void renameKeepsTheNewNameAndRefusesABlankOne() {
        IShortVideoInfo saved = saveProject();

        // The name is stored trimmed; a name of only spaces is refused and the earlier name stays.
        assertTrue(SdkEntry.updateNameDraft("  Holiday  ", saved));
        assertEquals("Holiday", SdkEntry.queryOne(app, saved.getId()).getName());
        assertFalse(SdkEntry.updateNameDraft("   ", saved));
        assertEquals("Holiday", SdkEntry.queryOne(app, saved.getId()).getName());
    }

    @Test
    public void deleteRemovesTheDraftAndItCanNoLongerBeOpened() {
        IShortVideoInfo saved = saveProject();

        assertTrue(SdkEntry.deleteDraft(app, saved));
        assertTrue(SdkEntry.getDraftList(app).isEmpty());
        assertNull(SdkEntry.queryOne(app, saved.getId()));
        // Once deleted, the draft can be neither opened nor deleted again; both calls return
        // false.
        assertFalse(SdkEntry.onEditDraft(app, saved, 500));
        assertFalse(SdkEntry.deleteDraft(app, saved));
    }

    @Test
    public void editDraftOpensTheEditorOnIt() {
        IShortVideoInfo saved = saveProject();

        // Opening starts the editor activity with the draft id as an extra and makes the draft the
        // manager's current one.
        assertTrue(SdkEntry.onEditDraft(app, saved, 500));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(SdkEntry.EDIT_ACTIVITY, intent.getComponent().getClassName());
        assertEquals(saved.getId(), intent.getIntExtra(SdkEntry.EXTRA_DRAFT_ID, -1));
        assertEquals(saved.getId(), DraftManager.getInstance().getShortVideoInfoImp().getId());
    }

    @Test(expected = InvalidArgumentException.class)
    public void exportOfADraftWithoutMediaFails() throws Exception {
        IShortVideoInfo saved = saveProject();

        // The saved project has music but no scenes, so export throws InvalidArgumentException.
        SdkEntry.onExportDraft(app, saved, null, false);
    }

    @Test
    public void editMediaTakesOnlyExistingFiles() throws Exception {
        ArrayList<String> missing = new ArrayList<>();
        missing.add(new File(app.getCacheDir(), "none.mp4").getAbsolutePath());
        // A list holding only missing paths starts nothing and returns false.
        assertFalse(SdkEntry.editMedia(app, missing, false, 201));

        File clip = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // A few bytes are enough for the file to exist, which is what editMedia is shown to
            // check.
            out.write(new byte[]{0, 0, 0, 24});
        }
        ArrayList<String> media = new ArrayList<>(missing);
        media.add(clip.getAbsolutePath());
        // Of one missing and one existing path, only the existing one is sent in EXTRA_MEDIA_LIST.
        assertTrue(SdkEntry.editMedia(app, media, true, 201));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SdkEntry.EDIT_ACTIVITY, intent.getComponent().getClassName());
        ArrayList<String> sent = intent.getStringArrayListExtra(SdkEntry.EXTRA_MEDIA_LIST);
        assertEquals(1, sent.size());
        assertEquals(clip.getAbsolutePath(), sent.get(0));
    }

    @Test
    public void playVideoRefusesAMissingFile() {
        assertFalse(SdkEntry.playVideo(app, new File(app.getCacheDir(), "gone.mp4").getAbsolutePath()));
        // A null path is refused too, without throwing.
        assertFalse(SdkEntry.playVideo(app, null));
    }

    @Test
    public void previewOpensThePreviewScreenOnTheDraft() {
        IShortVideoInfo saved = saveProject();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();

        // Starts PreviewActivity from the given activity, with the draft id as an int extra.
        SdkEntry.draftPreview(list, saved.getId());
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(saved.getId(), intent.getIntExtra("", -1));
    }
}
