package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media5.DataCache;
import app.media5.StoragePaths;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.MVFragment;

/**
 * The MV panel opens over the editor; its list address is hidden (empty), so the list
 * can't load: the panel says so and offers no MV, and its buttons go back to the editor.
 * A list that does load is shown once more, not twice, when the panel comes back from the back stack.
 */
@RunWith(RobolectricTestRunner.class)
public class MVFragmentTest {
    @Test
    public void withoutAListThePanelSaysSoAndGoesBack() {
        PanelHost host = Robolectric.buildActivity(PanelHost.class).setup().get();
        MVFragment panel = new MVFragment();
        host.show(panel);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, panel.loadingView.getVisibility());
        assertEquals(host.getString(R.string.load_http_failed), panel.loadingView.messageView.getText().toString());
        assertEquals(0, panel.adapter.getItemCount());

        panel.rootView.findViewById(R.id.ivCancel).performClick();
        assertEquals(1, host.backCount);
        panel.rootView.findViewById(R.id.ivSure).performClick();
        assertEquals(1, host.sureCount);
    }

    @Test
    public void aListShownAgainAfterTheBackStackHoldsEachItemOnce() {
        StoragePaths.setStorageRoot(RuntimeEnvironment.getApplication(), null);
        // the last copy of the list (a list with no MV), read when the address can't be reached
        DataCache.getCachedData("{\"\":0}", "mv-list");
        PanelHost host = Robolectric.buildActivity(PanelHost.class).setup().get();
        MVFragment panel = new MVFragment(true, "http://127.0.0.1:1/mv", true);
        host.show(panel);
        waitForList(panel);
        assertEquals(1, panel.adapter.getItemCount());

        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.custom, new Fragment())
                .addToBackStack(null).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        host.getSupportFragmentManager().popBackStackImmediate();
        waitForList(panel);
        assertEquals(1, panel.adapter.getItemCount());
    }

    private static void waitForList(MVFragment panel) {
        long end = System.currentTimeMillis() + 5000;
        while (panel.adapter.getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
