/*
 * Opens the recorder from Home and clicks the particle button. The test then checks that the panel
 * opens, that the panel observes its view model's category and list data, that a delivered
 * category list shows as text rows, and that the close button hides the container again.
 */
package net.dalrivio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.velvaro.makerpower.home.HomeTool;

import net.dalrivio.camera.activity.RecorderActivity;
import net.dalrivio.camera.model.EffectLoader;
import net.dalrivio.camera.model.ParticleFragmentViewModel;
import net.dalrivio.camera.model.SortListLoader;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recorder's particle button, on the camera Home opens. */
@RunWith(RobolectricTestRunner.class)
public class RecorderParticleTest {
    /**
     * Releases the camera, so its thread is done before the next test starts.
     */
    @After
    public void tearDown() {
        RecorderScreen.close();
    }

    @Test
    public void particleButtonOpensThePanelOnTheParticleLists() throws Exception {
        // The device must be set up before the recorder opens from Home.
        RecorderScreen.device(true);
        RecorderActivity activity = RecorderScreen.fromHome(HomeTool.CAMERA);
        activity.menuFragment.particleMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.functionFragment).getVisibility());
        // The provider is scoped to the activity, so it returns the same view model the panel
        // uses; active observers show that the panel subscribed.
        ParticleFragmentViewModel model = new ViewModelProvider(activity).get(ParticleFragmentViewModel.class);
        assertTrue(model.sortLiveData.hasActiveObservers());
        assertTrue(model.particleListLiveData.hasActiveObservers());
        // a category's list as the panel's loader reads it from the server (whose keys are hidden, so "")
        ((SortListLoader.SortListener) model.dataLoader.listener).onData(
                EffectLoader.parseParticles(new JSONArray("[{\"\": \"rain\"}]"), "7"), "7");
        // The parsed list reaches the screen through LiveData, so the looper is idled before the
        // rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each particle is one TextView child; the first shows the parsed name.
        LinearLayout particles = activity.particleFragment.getView().findViewById(R.id.llParticle);
        assertEquals("rain", ((TextView) particles.getChildAt(0)).getText().toString());

        // The close button hides the shared container synchronously.
        activity.particleFragment.getView().findViewById(R.id.btnTempClose).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.functionFragment).getVisibility());
    }
}
