/*
 * Attaches FilterConfigFragment to a real activity with a MediaHost whose getMediaParam returns
 * one shared IMediaParamImp and whose start counts its calls. The test selects menu entries, moves
 * the bar through onValueChanged, and reads back what the fragment wrote into the params and how
 * often it asked the host to apply them.
 */
package net.dalrivio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import net.dalrivio.camera.fragment.FilterConfigFragment;
import net.dalrivio.camera.utils.IMediaParamImp;
import net.dalrivio.camera.utils.MediaHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The filter panel's colour adjustments: moving the bar writes the value into the host's media
 * params and asks the host to apply them; reset clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterAdjustTest {

    @Test
    public void contrastBarSetsTheParamAndResetClearsIt() {
        IMediaParamImp param = new IMediaParamImp();
        // A one-element array works as a counter that the anonymous host class can change.
        int[] applied = {0};
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FilterConfigFragment fragment = FilterConfigFragment.newInstance();
        fragment.setHost(new MediaHost() {
            @Override
            public IMediaParamImp getMediaParam() {
                return param;
            }

            @Override
            public void start() {
                applied[0]++;
            }

            @Override
            public void onProgress(int state, float progress) {
            }

            @Override
            public void setVolume(float value) {
            }
        });
        // commitNow attaches the fragment and builds its views at once, before select is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        fragment.select(FilterConfigFragment.MenuStatue.contrast);
        fragment.onValueChanged(0.75f);
        // The bar position is converted before it is stored: position 0.75 gives contrast 0.5.
        // Each change also asks the host to start once.
        assertEquals(0.5f, param.getContrast(), 1e-6f);
        assertEquals(1, applied[0]);

        fragment.select(FilterConfigFragment.MenuStatue.vignette);
        fragment.onValueChanged(1f);
        assertEquals(1f, param.getVignette(), 1e-6f);
        // A vignette value of 1 is stored unchanged, and the vignette is given an id as well.
        assertEquals(65553, param.getVignetteId());

        fragment.select(FilterConfigFragment.MenuStatue.reset);
        assertTrue(Float.isNaN(param.getContrast()));
        assertEquals(-1, param.getVignetteId());
        // Reset sets contrast back to NaN and the vignette id to -1. The count of 3 means
        // contrast, vignette and reset each asked the host to start once.
        assertEquals(3, applied[0]);
    }
}
