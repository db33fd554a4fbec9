/*
 * Checks the draft list's preview. The preview helper calls draftPreview with the draft's id from
 * a plain activity, checks that the recorded intent targets PreviewActivity, builds it and drains
 * the main looper. A draft with clips must stay open without an export button and close on
 * btnClose. A draft with none must show the no_media toast and finish.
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

import net.pelvovik.R;
import net.pelvovik.activity.PreviewActivity;
import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.api.SdkEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Preview a draft: the draft list's preview (SdkEntry.draftPreview) plays the stored project full screen. */
@RunWith(RobolectricTestRunner.class)
public class PreviewJobTest {

    private PreviewActivity preview(IShortVideoInfo draft) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        SdkEntry.draftPreview(list, draft.getId());
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // The looper is drained so that posted checks, like the empty-draft toast and finish, have
        // run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    @Test
    public void aDraftWithClipsIsPlayedWithoutAnExportButtonAndCloseLeaves() {
        PreviewActivity preview = preview(EditorOpener.draft(EditorOpener.video(3f), EditorOpener.video(2f)));
        assertFalse(preview.isFinishing());
        // The preview hides the export button but shows the playback controls.
        assertEquals(View.GONE, preview.findViewById(R.id.btnExport).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rl_control).getVisibility());

        preview.findViewById(R.id.btnClose).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aDraftWithoutClipsSaysSoAndCloses() {
        // draft() with no clips stores a project with no scenes, which is the case the preview
        // refuses.
        PreviewActivity preview = preview(EditorOpener.draft());
        assertTrue(preview.isFinishing());
        assertEquals(preview.getString(R.string.no_media), ShadowToast.getTextOfLatestToast());
    }
}
