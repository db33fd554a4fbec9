/*
 * Checks RecorderActivity's minimum-length rules on an activity that is only constructed, with its
 * fields set directly. isDurationTooShort is checked for each record type, and validateAndFinish
 * must show the minimum-length toast and leave the activity unfinished.
 */
package net.dalrivio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import net.dalrivio.camera.activity.RecorderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The recorder's length rules (RecorderActivity): a clip shorter than the minimum is refused with
 * a toast and the screen stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderRulesTest {

    /**
     * get() only constructs the activity, with no create or resume, so fields can be set and
     * methods called without any camera setup.
     */
    private RecorderActivity recorder() {
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(RecorderActivity.class,
                RecorderActivity.createIntent(context, false)).get();
    }

    @Test
    public void videoShorterThanTheMinimumIsTooShort() {
        RecorderActivity activity = recorder();
        // With type 101 and a 3000 ms minimum, 2999 ms is too short and exactly 3000 passes, so
        // the bound is inclusive.
        activity.recordType = 101;
        activity.minDuration = 3000;
        activity.maxDuration = 0;
        activity.currentDuration = 2999;
        assertTrue(activity.isDurationTooShort());
        activity.currentDuration = 3000;
        assertFalse(activity.isDurationTooShort());
    }

    @Test
    public void mvLimitsCloseTogetherAllowHalfASecondLess() {
        RecorderActivity activity = recorder();
        // The limits are only 300 ms apart, so the accepted length drops by half a second to 4500
        // ms: 4600 passes and 4400 fails.
        activity.recordType = 100;
        activity.minMvDuration = 5000;
        activity.maxMvDuration = 5300;
        activity.currentDuration = 4600;
        assertFalse(activity.isDurationTooShort());
        activity.currentDuration = 4400;
        assertTrue(activity.isDurationTooShort());
    }

    @Test
    public void photoModeHasNoMinimum() {
        RecorderActivity activity = recorder();
        // Type 102 has no minimum, so even 0 ms with a 3000 ms minimum passes.
        activity.recordType = 102;
        activity.minDuration = 3000;
        activity.currentDuration = 0;
        assertFalse(activity.isDurationTooShort());
    }

    @Test
    public void clipUnderEightTenthsOfASecondIsRefusedWithAToast() {
        RecorderActivity activity = recorder();
        activity.recordType = 101;
        // Even with no configured minimum, 500 ms is refused by the fixed 0.8 s floor, and the
        // toast shows 0.8.
        activity.minDuration = 0;
        activity.currentDuration = 500;
        activity.validateAndFinish();
        assertEquals(activity.getString(R.string.camera_min_limit_text, String.valueOf(0.8)),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void videoUnderTheConfiguredMinimumIsRefusedWithAToast() {
        RecorderActivity activity = recorder();
        activity.recordType = 101;
        // A 5000 ms minimum appears in the toast as whole seconds, "5".
        activity.minDuration = 5000;
        activity.currentDuration = 1200;
        activity.validateAndFinish();
        assertEquals(activity.getString(R.string.camera_min_limit_text, "5"),
                ShadowToast.getTextOfLatestToast());
        // Refusing the clip leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
