/*
 * Checks that with the pad flag set, onEditDraft starts PadEditActivity, and that its copy button
 * adds a scene. tearDown resets the flag and the shared DraftManager for the tests that follow.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import net.pelvovik.R;
import net.pelvovik.activity.PadEditActivity;
import net.pelvovik.api.IShortVideoInfo;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.manager.DraftManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tablet editor: the UI configuration's pad flag makes the app open PadEditActivity on a draft. */
@RunWith(RobolectricTestRunner.class)
public class PadEditActivityTest {

    @After
    public void tearDown() {
        SdkEntry.getSdkService().getUIConfig().setPad(false);
        DraftManager.getInstance().onExit();
    }

    @Test
    public void aPadOpensTheTabletEditorOnTheDraft() {
        // The draft is stored before the flag is set: two clips, of 2 s and 1 s, so the editor
        // opens on two scenes.
        IShortVideoInfo draft = EditorOpener.draft(EditorOpener.video(2f), EditorOpener.video(1f));
        SdkEntry.getSdkService().getUIConfig().setPad(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        assertTrue(SdkEntry.onEditDraft(app, draft, 500));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PadEditActivity.class.getName(), intent.getComponent().getClassName());
        PadEditActivity editor = Robolectric.buildActivity(PadEditActivity.class, intent).setup().get();
        assertEquals(2, editor.getSceneNum());
        // The copy button duplicates a scene; after idling, the count goes from 2 to 3.
        editor.findViewById(R.id.btn_copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, editor.getSceneNum());
    }
}
