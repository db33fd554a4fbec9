package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import net.pelvovik.R;
import net.pelvovik.activity.TemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Templates: browse (the home's template option), detail and use. */
@RunWith(RobolectricTestRunner.class)
public class TemplateJobsTest {

    @Test
    public void browsingTemplatesWithoutAServerShowsTheLocalPageOnly() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateActivity.newInstance(home, false, 7);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(TemplateActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);

        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_sort).getVisibility());

        // No template made here yet: a second tap on the "mine" page sends the user back to make one.
        activity.findViewById(R.id.btn_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_mine).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
