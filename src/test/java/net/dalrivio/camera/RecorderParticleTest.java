package net.dalrivio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.velvaro.makerpower.home.HomeTool;

import net.dalrivio.camera.activity.RecorderActivity;
import net.dalrivio.camera.model.ParticleFragmentViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recorder's particle button, on the camera Home opens. */
@RunWith(RobolectricTestRunner.class)
public class RecorderParticleTest {
    @After
    public void tearDown() {
        RecorderScreen.close();
    }

    @Test
    public void particleButtonOpensThePanelOnTheParticleLists() {
        RecorderScreen.device(true);
        RecorderActivity activity = RecorderScreen.fromHome(HomeTool.CAMERA);
        activity.menuFragment.particleMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.functionFragment).getVisibility());
        ParticleFragmentViewModel model = new ViewModelProvider(activity).get(ParticleFragmentViewModel.class);
        assertTrue(model.sortLiveData.hasActiveObservers());
        assertTrue(model.particleListLiveData.hasActiveObservers());

        activity.particleFragment.getView().findViewById(R.id.btnTempClose).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.functionFragment).getVisibility());
    }
}
