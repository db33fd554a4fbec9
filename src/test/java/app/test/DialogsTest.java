/*
 * Robolectric tests of the confirm dialog's texts and sure button, the model download dialog when
 * no server answers or no download is asked for, config preferences across two init calls, and the
 * guide popup asked for twice. Every test that needs UI builds its own activity. The download and
 * popup tests idle the main looper, so that posted callbacks and delayed showing have happened
 * before the checks.
 */
package app.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.dialog.PopupHelper;
import app.dialog3.ConfirmDialog;
import app.media5.AppConfigStore;
import app.effect2.ModelDownloadDialog;

/** The app's confirm dialog, the model download dialog and the guide popup. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * A fresh activity, built through create, start and resume, for each test.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void confirmShowsItsTextsAndTheSureButtonClosesIt() {
        final StringBuilder clicks = new StringBuilder();
        // The title is empty, so the title view must be GONE; the other texts must show as given.
        ConfirmDialog dialog = ConfirmDialog.showDialogWithCancel(activity(), "", "Delete the clip?", "Delete", "Keep");
        dialog.setSureListener((d, which) -> clicks.append(which == DialogInterface.BUTTON_POSITIVE ? "sure;" : "?;"));
        assertTrue(dialog.isShowing());
        assertEquals("Delete the clip?", dialog.messageView.getText().toString());
        assertEquals("Keep", dialog.cancelView.getText().toString());
        assertEquals(android.view.View.GONE, dialog.titleView.getVisibility());
        // Clicking sure must report BUTTON_POSITIVE to the listener set above and then dismiss the
        // dialog.
        dialog.sureView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("sure;", clicks.toString());
    }

    @Test
    public void modelDownloadWithoutAServerEndsInFailureAndClosesTheProgress() {
        ModelDownloadDialog download = new ModelDownloadDialog();
        final StringBuilder result = new StringBuilder();
        // Passing true asks for a download. With no server this must end in onFailed, posted to
        // the main thread.
        download.fetchModel(activity(), 11, new ModelDownloadDialog.Callback2() {
            @Override
            public void onSuccess(String format, String path) {
                result.append("success");
            }

            @Override
            public void onFailed() {
                result.append("failed");
            }
        }, true);
        ShadowLooper.idleMainLooper();
        assertEquals("failed", result.toString());
        // The progress dialog may never have been made, or it must have been dismissed.
        assertTrue(download.dialog == null || !download.dialog.isShowing());
    }

    @Test
    public void modelNotOnTheDeviceAndNoDownloadAskedGivesNothing() {
        final StringBuilder result = new StringBuilder();
        // The model is missing and no download is asked for, so neither callback may run. The
        // looper is not idled, so only callbacks that run at once are counted.
        new ModelDownloadDialog().fetchModel(activity(), 12, new ModelDownloadDialog.Callback2() {
            @Override
            public void onSuccess(String format, String path) {
                result.append("success");
            }

            @Override
            public void onFailed() {
                result.append("failed");
            }
        }, false);
        assertEquals("", result.toString());
    }

    @Test
    public void appPreferencesKeepTheConfigAcrossStarts() {
        Activity activity = activity();
        AppConfigStore.init(activity);
        AppConfigStore.getConfig().borderWidth = 3f;
        AppConfigStore.getConfig().showShadow = false;
        AppConfigStore.saveConfig();
        // The second init stands for a new start: the values set before saveConfig must be read
        // back after it.
        AppConfigStore.init(activity);
        assertEquals(3f, AppConfigStore.getConfig().borderWidth, 0f);
        assertFalse(AppConfigStore.getConfig().showShadow);
    }

    @Test
    public void aGuidePopupAskedForTwiceBeforeItShowsShowsOnce() {
        Activity activity = activity();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        // The popup is asked for a second time before the first has shown. first is the view the
        // first call added last to the root.
        PopupHelper.showPopup(anchor, true, true, 3, true, 0, () -> { }, 0, 0);
        ViewGroup root = (ViewGroup) anchor.getRootView();
        View first = root.getChildAt(root.getChildCount() - 1);
        PopupHelper.showPopup(anchor, true, true, 3, true, 0, () -> { }, 0, 0);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertTrue(PopupHelper.getPopupWindow().isShowing());
        PopupHelper.dismissPopup();
        // Dismissing through the helper must also hide the first view, so both calls ended in a
        // single popup.
        assertFalse(first.isShown());
    }
}
