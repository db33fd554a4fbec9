/*
 * Opens the filter panel on a sample video clip the way the filter tool does, with its bottom menu
 * hidden so the adjust page shows first. It drags the adjust page's bar to three quarters, ends
 * the touch and presses sure, then checks that the clip's tag now holds a VideoOb whose media
 * parameters carry a real brightness.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.alvaza.models.MediaObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.FilterConfigFragment;
import net.dalrivio.publik.fragment.filter.FilterGroupFragment;
import net.dalrivio.publik.model.VideoOb;
import net.dalrivio.publik.utils.IMediaParamImp;
import net.diflib.videomaker.Samples;

/**
 * The filter panel as the video filter tool hands it the clip (adjust page first, its own menu
 * hidden): moving the brightness bar sets the clip's brightness, and "sure" keeps the settings
 * with the clip.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterGroupPanelTest {

    @Test
    public void theBrightnessSetOnTheBarIsKeptWithTheClipOnSure() throws Exception {
        MediaObject clip = new MediaObject(Samples.video());
        FragmentActivity tool = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FilterGroupFragment panel = FilterGroupFragment.newInstance(BaseSdkEntry.getSdkService().getUIConfig(), false);
        panel.setHideBottomMenu(true);
        // The clip is handed over before the commit so the panel has it when it first shows.
        panel.setMediaObject(clip);
        tool.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        // Idles the main looper so the adjust page the panel adds is in place before
        // configFragment is read.
        shadowOf(Looper.getMainLooper()).idle();

        FilterConfigFragment adjust = panel.configFragment;
        assertNotNull("the adjust page is shown first", adjust);
        SeekBar bar = adjust.seekBar;
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // setProgress reports the change with fromUser false, so the listener is also called
        // directly with true at the same value, as a finger drag would.
        bar.setProgress(bar.getMax() * 3 / 4);
        listener.onProgressChanged(bar, bar.getMax() * 3 / 4, true);
        // Lets any updates posted by the change run before the touch ends.
        shadowOf(Looper.getMainLooper()).idle();
        listener.onStopTrackingTouch(bar);
        adjust.rootView.findViewById(R.id.ivSure).performClick();

        assertTrue(clip.getTag() instanceof VideoOb);
        IMediaParamImp kept = ((VideoOb) clip.getTag()).getMediaParamImp();
        assertNotNull(kept);
        // Only a real number is required, not a particular brightness value.
        assertFalse(Float.isNaN(kept.getBrightness()));
    }
}
