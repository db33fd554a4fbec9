/*
 * Checks that the tablet editor's cover button puts PadCoverFragment into its panel. The pad flag
 * on the SDK service's UI config is set, a one-clip draft is opened through onEditDraft, and
 * PadEditActivity is built from the recorded intent. tearDown clears the flag and ends the
 * DraftManager session, since both live in shared objects the other tests use.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import net.pelvovik.R;
import net.pelvovik.activity.PadEditActivity;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.cover.PadCoverFragment;
import net.pelvovik.manager.DraftManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tablet editor's cover button opens the cover chooser in its panel. */
@RunWith(RobolectricTestRunner.class)
public class PadCoverPanelTest {

    @After
    public void tearDown() {
        // The flag is stored on the object getSdkService returns, not per test, so it is cleared
        // here to keep later tests on the phone editor.
        SdkEntry.getSdkService().getUIConfig().setPad(false);
        DraftManager.getInstance().onExit();
    }

    @Test
    public void theCoverButtonShowsTheCoverChooserInThePanel() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        SdkEntry.getSdkService().getUIConfig().setPad(true);
        assertTrue(SdkEntry.onEditDraft(app, EditorOpener.draft(EditorOpener.video(2f)), 500));
        Intent intent = shadowOf(app).getNextStartedActivity();
        PadEditActivity editor = Robolectric.buildActivity(PadEditActivity.class, intent).setup().get();
        editor.findViewById(R.id.rb_cover).performClick();
        // Idling lets the fragment transaction commit before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof PadCoverFragment);
    }
}
