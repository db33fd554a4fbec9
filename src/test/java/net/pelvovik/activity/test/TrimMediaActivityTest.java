/*
 * Checks the trim screen end to end: onMusictTrim starts TrimMediaActivity for a result from a
 * host, and the test builds the activity from that intent. It then moves the RangeSeekBar handles
 * and reads the result that the OK or cancel button leaves. The bar works in milliseconds, while
 * the returned MediaObject carries its trim in seconds.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alvaza.models.MediaObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.diflib.videomaker.Samples;
import net.pelvovik.R;
import net.pelvovik.activity.TrimMediaActivity;
import net.pelvovik.ui.RangeSeekBar;

/**
 * Trim a music or media file: the music panel opens TrimMediaActivity with the media (code 617); the
 * range chosen on the bar comes back as the media's time range.
 */
@RunWith(RobolectricTestRunner.class)
public class TrimMediaActivityTest {

    /**
     * Shared setup; the media wraps the Samples video, so the bar's duration must equal
     * Samples.VIDEO_MS.
     */
    private TrimMediaActivity open() throws Exception {
        MediaObject media = new MediaObject(Samples.video());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TrimMediaActivity.onMusictTrim(host, media, 617);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(TrimMediaActivity.class, intent).setup().get();
    }

    @Test
    public void theChosenRangeComesBackAsTheMediaTimeRange() throws Exception {
        TrimMediaActivity activity = open();
        RangeSeekBar bar = activity.findViewById(R.id.m_extRangeSeekBar);
        assertEquals(Samples.VIDEO_MS, bar.getDuration());
        // Handles at 2000 and 6500 ms give a trim of 2 s to 6.5 s, and the remaining-duration
        // label shows the 4500 ms span as 00:04, in whole seconds.
        bar.setHandleValue(2000, 6500);
        activity.findViewById(R.id.ebtnSure).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MediaObject result = shadowOf(activity).getResultIntent().getParcelableExtra("");
        assertNotNull(result);
        assertEquals(2f, result.getTrimStart(), 0.001f);
        assertEquals(6.5f, result.getTrimEnd(), 0.001f);
        assertEquals("00:04", ((TextView) activity.findViewById(R.id.tvRemainDuration)).getText().toString());
    }

    @Test
    public void cancelGivesNothing() throws Exception {
        TrimMediaActivity activity = open();
        // Cancel ends with RESULT_CANCELED, and no range is read back.
        activity.findViewById(R.id.ebtnCancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
