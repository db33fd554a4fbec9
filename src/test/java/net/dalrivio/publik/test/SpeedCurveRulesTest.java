/*
 * Builds a real SpeedCurveView in a Robolectric context, lays it out at 1000x400, loads it with
 * (position, speed) points and records every status and point list that the view reports through
 * its listener. Each test then moves the play line with setProgress and calls togglePoint,
 * checking the reported lists and the last status. JUnit makes a new instance for each test, so
 * the two recording lists always start empty.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.dalrivio.publik.model.ZoomState;
import net.dalrivio.publik.ui.SpeedCurveView;

/**
 * The speed curve editor's rules: a point is added under the play line at the curve's speed
 * there, an inner point under the play line is deleted, the first and last points stay, and the
 * point button's state follows the play line.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedCurveRulesTest {
    /**
     * Every status the view reports, in order; the tests read the last entry as the state the
     * point button shows now.
     */
    private final List<Integer> statuses = new ArrayList<>();
    /**
     * Each list passed to onChange, in order; the tests count these to tell whether a toggle
     * changed anything.
     */
    private final List<ArrayList<ZoomState>> changes = new ArrayList<>();

    /**
     * Takes a flat array of alternating position and speed values, so (0, 1, 1, 3) gives two
     * points; an odd length would throw on index i + 1.
     */
    private SpeedCurveView curve(float... positionsAndSpeeds) {
        SpeedCurveView view = new SpeedCurveView(RuntimeEnvironment.getApplication());
        // The view is measured and laid out before any points are set, so it has its 1000x400 size
        // when it places them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 400);
        view.setListener(new SpeedCurveView.Listener() {
            @Override
            public void onClickStatus(int status) {
                statuses.add(status);
            }

            @Override
            public void onChange(ArrayList<ZoomState> zoomStates) {
                changes.add(zoomStates);
            }

            @Override
            public void onDown() {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onSpeed(float speed) {
            }

            @Override
            public void onUp() {
            }
        });
        ArrayList<ZoomState> points = new ArrayList<>();
        for (int i = 0; i < positionsAndSpeeds.length; i += 2) {
            points.add(new ZoomState(positionsAndSpeeds[i], positionsAndSpeeds[i + 1]));
        }
        view.setPoints(points);
        return view;
    }

    @Test
    public void aPointIsAddedUnderThePlayLineAtTheCurvesSpeed() {
        // Speed 1 at the start and 3 at the end; halfway along, the line between them gives 1 + (3
        // - 1) * 0.5 = 2, the speed the new point is expected to take.
        SpeedCurveView view = curve(0f, 1f, 1f, 3f);
        view.setProgress(0.5f);
        assertEquals(SpeedCurveView.STATUS_ADD, (int) statuses.get(statuses.size() - 1));

        view.togglePoint();

        // The first onChange carries the list after the add, with the new point between the two
        // ends at index 1.
        ArrayList<ZoomState> points = changes.get(0);
        assertEquals(3, points.size());
        assertEquals(0.5f, points.get(1).position, 0.001f);
        assertEquals(2f, points.get(1).scale, 0.001f);
        // Once a point lies under the play line, the button offers delete instead of add.
        assertEquals(SpeedCurveView.STATUS_DELETE, (int) statuses.get(statuses.size() - 1));
    }

    @Test
    public void anInnerPointIsDeletedButTheEndsStay() {
        // Three points, with the inner one at 0.5, directly under the play line set next.
        SpeedCurveView view = curve(0f, 1f, 0.5f, 4f, 1f, 1f);
        view.setProgress(0.5f);
        view.togglePoint();
        assertEquals(2, changes.get(0).size());

        // At 0 the play line is on the first point, which may not be removed, so the button offers
        // neither add nor delete, and the toggle below reports no second change.
        view.setProgress(0f);
        assertEquals(SpeedCurveView.STATUS_NONE, (int) statuses.get(statuses.size() - 1));
        view.togglePoint();
        assertEquals(1, changes.size());
        assertEquals(2, view.getPoints().size());
    }
}
