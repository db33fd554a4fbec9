/*
 * Downloads a TransitionItem that has nothing set through DownloadPresenter. A TransitionView that
 * logs its callbacks lets the test check that only the failure callback ran, with the position and
 * the download_failed string id, and that no local path was set.
 */
package presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.List;

import net.dalrivio.publik.R;
import net.dalrivio.publik.model.TransitionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.TransitionView;

/** Downloading a transition: a download that fails tells the screen, with the failure text. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPresenterTest {

    static class Screen implements TransitionView<Object> {
        /**
         * Both download callbacks append to one log. One string compare then checks which of them
         * ran, in what order and with what arguments, and a stray onDownloaded breaks the match.
         */
        final StringBuilder log = new StringBuilder();

        @Override
        public void showLoading() {
        }

        @Override
        public void onSuccess(List<Object> data) {
        }

        @Override
        public void onDownloaded(int position, TransitionItem item) {
            log.append("downloaded ").append(position);
        }

        @Override
        public void onDownloadFailed(int position, int messageId) {
            log.append("failed ").append(position).append(' ').append(messageId);
        }
    }

    @Test
    public void anItemWithoutAnAddressFailsWithTheDownloadFailedText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Screen screen = new Screen();
        DownloadPresenter<Object> presenter = new DownloadPresenter<>(activity);
        // attach comes before download, so the presenter has a view to report to.
        presenter.attach(screen);
        TransitionItem item = new TransitionItem();

        presenter.download(activity, 2, item);
        // Running the main looper's queue delivers anything the presenter posted there before the
        // log is read.
        shadowOf(Looper.getMainLooper()).idle();

        // messageId is the int resource id, so the expected text holds the value of
        // R.string.download_failed, not the string it names.
        assertEquals("failed 2 " + R.string.download_failed, screen.log.toString());
        assertNull(item.getLocalPath());
    }
}
