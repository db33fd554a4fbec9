/*
 * Opens CoverActivity through the static newInstance launcher, as the editor does, and checks what
 * it hands back. open() takes the intent the launcher started for a result, builds the cover
 * screen from it, and runs the main looper so work the screen posted on start is done before any
 * click. The tests then click its buttons and read the parcelable MediaCoverInfo from the result
 * intent.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import net.pelvovik.R;
import net.pelvovik.activity.CoverActivity;
import net.pelvovik.activity.SelectMediaActivity;
import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.model.MediaCoverInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The cover: the editor's cover button opens CoverActivity on the saved draft (code 612). "Import" without a
 * picture asks the album for one image; saving hands the cover back.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverJobTest {

    private CoverActivity open(int draftId) {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        CoverActivity.newInstance(editor, draftId, 16 / 9f, new MediaCoverInfo(), 612);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(612, started.requestCode);
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return cover;
    }

    @Test
    public void importAsksTheAlbumForAPictureAndSaveHandsTheCoverBack() {
        // A draft of a 3 s clip and a 2 s clip; its id is what the cover screen opens on.
        IShortVideoInfo draft = EditorOpener.draft(EditorOpener.video(3f), EditorOpener.video(2f));
        CoverActivity cover = open(draft.getId());
        assertFalse(cover.isFinishing());

        cover.findViewById(R.id.btnImport).performClick();
        // Import with no picture chosen starts SelectMediaActivity. Nothing is fed back from it,
        // so the export below still saves a video cover.
        Intent album = shadowOf(cover).getNextStartedActivity();
        assertNotNull(album);
        assertEquals(SelectMediaActivity.class.getName(), album.getComponent().getClassName());

        cover.findViewById(R.id.btnVideoFrame).performClick();
        // The main looper is advanced by 200 ms of clock time, so anything the frame button posted
        // within that span has run before export is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        cover.findViewById(R.id.btnExport).performClick();
        assertTrue(cover.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
        MediaCoverInfo chosen = shadowOf(cover).getResultIntent().getParcelableExtra("");
        assertTrue(chosen.isCoverVideo());
        assertTrue(chosen.isChange());
        // the preview opened at the cover's time and nothing moved it
        assertEquals(new MediaCoverInfo().getCoverTime(), chosen.getCoverTime(), 0.001f);
    }

    @Test
    public void aDraftThatIsNotStoredHasNoCover() {
        // -1 names no stored draft, so the screen finishes during setup with RESULT_CANCELED.
        CoverActivity cover = open(-1);
        assertTrue(cover.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cover).getResultCode());
    }

    @Test
    public void backFirstClosesTheCoverTemplatesAndResetGoesBackToTheFirstFrame() {
        IShortVideoInfo draft = EditorOpener.draft(EditorOpener.video(3f));
        CoverActivity cover = open(draft.getId());
        // The template panel is visible only after the main looper idles. Back then hides it and
        // leaves the cover screen open.
        cover.findViewById(R.id.tvAddTemplate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, cover.findViewById(R.id.templatefragment).getVisibility());

        cover.onBackPressed();
        assertEquals(View.GONE, cover.findViewById(R.id.templatefragment).getVisibility());
        assertFalse(cover.isFinishing());

        // After btn_export_template, export yields a video cover at 0 s with no photo path: the
        // first frame, whatever time the screen opened at.
        cover.findViewById(R.id.btn_export_template).performClick();
        cover.findViewById(R.id.btnExport).performClick();
        MediaCoverInfo chosen = shadowOf(cover).getResultIntent().getParcelableExtra("");
        assertTrue(chosen.isCoverVideo());
        assertEquals(0f, chosen.getCoverTime(), 0.001f);
        assertEquals(null, chosen.getPhotoPath());
    }
}
