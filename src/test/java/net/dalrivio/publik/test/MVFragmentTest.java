/*
 * Shows the MV panel in a PanelHost, drains the main looper, then checks that the loading view
 * stays visible with the load-failure text and that the adapter holds no items. Its cancel and
 * sure buttons are then clicked in turn and checked against the host's counters.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.MVFragment;

/**
 * The MV panel opens over the editor; its list address is hidden (empty), so the list
 * can't load: the panel says so and offers no MV, and its buttons go back to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class MVFragmentTest {
    @Test
    public void withoutAListThePanelSaysSoAndGoesBack() {
        PanelHost host = Robolectric.buildActivity(PanelHost.class).setup().get();
        MVFragment panel = new MVFragment();
        host.show(panel);
        // Idling lets the panel's failed load reach the main thread before the loading view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, panel.loadingView.getVisibility());
        assertEquals(host.getString(R.string.load_http_failed), panel.loadingView.messageView.getText().toString());
        assertEquals(0, panel.adapter.getItemCount());

        panel.rootView.findViewById(R.id.ivCancel).performClick();
        // Each count is checked right after its own click, so it shows which host method a given
        // button reaches.
        assertEquals(1, host.backCount);
        panel.rootView.findViewById(R.id.ivSure).performClick();
        assertEquals(1, host.sureCount);
    }
}
