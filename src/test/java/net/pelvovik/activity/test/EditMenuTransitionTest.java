package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;

import java.util.ArrayList;
import java.util.Arrays;

import net.diflib.videomaker.Samples;
import net.pelvovik.R;
import net.pelvovik.activity.EditActivity;
import net.pelvovik.api.SdkEntry;
import net.pelvovik.fragment.edit.TransitionFragment;
import net.pelvovik.utils.EditValueUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transition list of a joint of the editor's timeline (issue 20, item 3). */
@RunWith(RobolectricTestRunner.class)
public class EditMenuTransitionTest {

    @After
    public void tearDown() {
        net.pelvovik.manager.DraftManager.getInstance().onExit();
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(EditActivity editor, int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor on two sample videos (20 s each), opened as Home opens it for picked media. */
    private static EditActivity openOnTwoVideos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SdkEntry.editMedia(home, new ArrayList<>(Arrays.asList(Samples.video(), Samples.video())), false, 1));
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    @Test
    public void theJointOpensTheListAndAChoiceGoesOnTheClip() throws Exception {
        EditActivity editor = openOnTwoVideos();
        View line = editor.findViewById(R.id.thumbnail);
        float joint = editor.getResources().getDisplayMetrics().widthPixels / 2f
                + 20f * EditValueUtils.THUMB_WIDTH / EditValueUtils.ITEM_TIME;
        tap(line, joint);
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof TransitionFragment);
        assertEquals(0, editor.getTransitionIndex());

        click(editor, R.id.btn_random);
        Transition chosen = editor.getSceneList().get(0).getTransition();
        assertNotNull(chosen);
        assertTrue(chosen.getType() != TransitionType.TRANSITION_NULL);
        // the joint allows min(20 / 2, 20) / 2 s; an untouched bar takes half of that
        assertEquals(2.5f, chosen.getDuration(), 0.001f);

        click(editor, R.id.btnApplyAll);
        click(editor, R.id.sort_none);
        assertNull(editor.getSceneList().get(0).getTransition());
        click(editor, R.id.btnSure);
        assertNull(editor.getSupportFragmentManager().findFragmentById(R.id.fragment));
    }
}
