/*
 * Drives SpeedPreviewActivity the way Home starts it. launch builds an intent from a plain host
 * activity; the test takes that intent, builds the activity from it and idles the main looper.
 * Tests then reach into the speed group fragment and its constant-speed and curve pages, act on
 * their views and read the clip back from activity.mediaObject. The sample clip lasts 20 s, so the
 * durations show the speed that was applied, for example 20 / 2 = 10.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.SpeedCurvePoint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.dalrivio.lite.SpeedPreviewActivity;
import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.speed.SpeedCurveFragment;
import net.dalrivio.publik.fragment.speed.SpeedGroupFragment;
import net.dalrivio.publik.model.VideoOb;
import net.diflib.videomaker.Samples;

/**
 * Speed change (Home's speed tool): SpeedPreviewActivity opens the speed panel on the clip it
 * is handed. A constant speed set on the ruler is given to the clip on "sure"; in the curve page,
 * picking the original speed takes the clip's curve away, and "sure" closes the tool.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedPanelTest {

    /** The sample video (20 s), as the tool gets it from a path. */
    private static Scene clipScene(List<SpeedCurvePoint> curve) throws Exception {
        // Wraps the sample file; when a curve is given it is set on the media before the media
        // goes into a fresh scene, so the tool opens on a clip that already has that curve.
        MediaObject media = new MediaObject(Samples.video());
        if (curve != null) {
            media.setSpeed(curve);
        }
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(media);
        return scene;
    }

    private static SpeedPreviewActivity open(Scene scene) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SpeedPreviewActivity.launch(home, scene, 21);
        // launch starts the tool for a result, so its intent is taken from the host's next
        // started-for-result record.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        SpeedPreviewActivity activity = Robolectric.buildActivity(SpeedPreviewActivity.class, intent).setup().get();
        // Runs the work the activity posted to the main thread during setup, so the fragments the
        // tests read are in place.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aConstantSpeedIsGivenToTheClipOnSure() throws Exception {
        SpeedPreviewActivity activity = open(clipScene(null));
        SpeedGroupFragment group = activity.speedFragment;
        RadioButton normal = group.rootView.findViewById(R.id.rbSpeedNormal);
        // The normal tab is both checked and clicked; after idling, the constant-speed page and
        // its seekbar must exist.
        normal.setChecked(true);
        normal.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(group.speedFragment.speedSeekbar);
        // The ruler's end-of-seek callback is called directly with 2x, as when the finger lifts
        // there; the clip gets the speed only when sure is pressed.
        group.speedFragment.speedSeekbar.listener.onSeekEnd(2f);
        group.rootView.findViewById(R.id.ivSure).performClick();

        assertEquals(2f, activity.mediaObject.getSpeed(), 0.001f);
        // 20 s of sample at twice the speed plays in 10 s.
        assertEquals(10f, activity.mediaObject.getDuration(), 0.01f);
    }

    @Test
    public void pickingTheOriginalCurveTakesTheCurveAwayAndSureClosesTheTool() throws Exception {
        List<SpeedCurvePoint> fast = new ArrayList<>();
        fast.add(new SpeedCurvePoint(0f, 2f));
        fast.add(new SpeedCurvePoint(1f, 2f));
        SpeedPreviewActivity activity = open(clipScene(fast));
        // Both points of the flat 2x curve are on the clip before any tap.
        assertEquals(2, activity.mediaObject.getSpeedCurvePoints().size());

        SpeedGroupFragment group = activity.speedFragment;
        SpeedCurveFragment curve = group.curveFragment;
        assertNotNull("the curve page is the one shown first", curve);
        RecyclerView list = curve.rootView.findViewById(R.id.rv_curve);
        // The list gets a horizontal layout manager and a fixed 1000x200 layout so that it binds
        // children the test can click.
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        assertTrue(list.getChildCount() >= 1);
        // The first item is taken as the original speed; tapping it removes the curve from the
        // clip at once, before sure is pressed.
        list.getChildAt(0).performClick();

        List<SpeedCurvePoint> left = activity.mediaObject.getSpeedCurvePoints();
        assertTrue(left == null || left.isEmpty());
        // With no curve the clip plays at its own length of 20 s, and the curve info in the tag
        // drops to id 0.
        assertEquals(20f, activity.mediaObject.getDuration(), 0.01f);
        assertEquals(0, ((VideoOb) activity.mediaObject.getTag()).getCurveInfo().getId());

        group.rootView.findViewById(R.id.ivSure).performClick();
        // Sure on the curve page closes the whole tool, not just the page.
        assertTrue(activity.isFinishing());
    }
}
