/*
 * Counts the loading view's reload and cancel callbacks while a test puts it in an error state and
 * taps the message. The factory's flag sets what reloadLoading answers, which decides whether a
 * tap turns back into loading or gives up.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.dalrivio.publik.ui.loading.CustomLoadingView;

/**
 * The loading view of the resource panels: after an error a tap loads again when the panel agrees,
 * and gives up when the error allows no retry.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomLoadingViewTest {
    private int reloads;
    private int cancels;

    /**
     * reloadAccepted is returned on every reloadLoading call; each call and each cancel bumps its
     * counter field.
     */
    private CustomLoadingView view(final boolean reloadAccepted) {
        CustomLoadingView view = new CustomLoadingView(RuntimeEnvironment.getApplication());
        view.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                reloads++;
                return reloadAccepted;
            }

            @Override
            public void onCancel() {
                cancels++;
            }
        });
        return view;
    }

    @Test
    public void tapAfterAnErrorLoadsAgain() {
        CustomLoadingView view = view(true);
        // The one-argument loadError allows a retry, so the tap asks for a reload and, on yes,
        // shows the progress bar and hides the message.
        view.loadError("failed");
        assertEquals(View.VISIBLE, view.messageView.getVisibility());
        view.messageView.performClick();
        assertEquals(1, reloads);
        assertEquals(View.VISIBLE, view.progressBar.getVisibility());
        assertEquals(View.GONE, view.messageView.getVisibility());
    }

    @Test
    public void errorWithoutRetryGivesUp() {
        CustomLoadingView view = view(true);
        // false allows no retry: the tap must cancel without ever asking reloadLoading.
        view.loadError("no address", false);
        view.messageView.performClick();
        assertEquals(0, reloads);
        assertEquals(1, cancels);
    }

    @Test
    public void refusedReloadGivesUp() {
        CustomLoadingView view = view(false);
        view.loadError("failed");
        // The reload is asked once, and its false answer turns into a cancel.
        view.messageView.performClick();
        assertEquals(1, reloads);
        assertEquals(1, cancels);
    }
}
