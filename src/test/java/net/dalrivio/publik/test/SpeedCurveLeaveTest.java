/*
 * Checks that cancelling the speed panel after a curve change restores the clip's opening curve.
 * Tool is a minimal host activity. open() adds the clip to one scene and creates
 * SpeedGroupFragment, wiring a ProgressListener that writes speeds into the clip and a CollageHost
 * that returns the scene and counts onSure. It then loads the clip, hides the panel's own menu and
 * commits it into the root frame. The test gives the clip a constant 2x curve, taps the first
 * curve in the list, cancels, confirms the dialog, and checks the points, duration, curve id and
 * sure count.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog3.AlertDialog;
import app.editor.VideoEditorView;
import app.listeners.CollageHost;
import app.listeners.ProgressListener;

import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.speed.SpeedGroupFragment;
import net.dalrivio.publik.model.CollageInfo;
import net.dalrivio.publik.model.CurveInfo;
import net.dalrivio.publik.model.VideoOb;
import net.dalrivio.publik.model.ZoomState;
import net.diflib.videomaker.Samples;

/**
 * The speed panel's leave rule: after the clip's curve was changed in the panel, leaving and
 * confirming puts the curve the clip came with back. The panel is handed the clip the way the
 * speed tool (SpeedPreviewActivity) hands it: listeners, the clip's speed, its own menu hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedCurveLeaveTest {

    /** The speed tool as the panel sees it: one scene with the clip, a player, the curve page's preview calls. */
    public static class Tool extends FragmentActivity implements VideoEditorView, app.listeners.PreviewListener2 {
        /**
         * The scene returned by getScene; open() adds the clip to it before the panel loads.
         */
        final Scene scene = VirtualVideo.createScene();
        final VirtualVideo video = new VirtualVideo();
        /**
         * Returned by getEditor but never added to the layout.
         */
        VirtualVideoView player;
        MediaObject clip;
        SpeedGroupFragment panel;
        /**
         * Incremented by the CollageHost's onSure; the test needs it above zero after leaving.
         */
        int sureCount;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The root takes android.R.id.custom so open() can add the panel into it by that id.
            root.setId(android.R.id.custom);
            player = new VirtualVideoView(this);
            setContentView(root);
        }

        void open(MediaObject media) {
            clip = media;
            scene.addMedia(media);
            panel = SpeedGroupFragment.newInstance();
            panel.setListeners(new ProgressListener() {
                @Override
                public void seekTo(float speed, boolean apply) {
                    // Both speed callbacks write straight into the clip, so the clip's duration
                    // always reflects the speed the panel set last.
                    clip.setSpeed(speed, apply);
                }

                @Override
                public void updateProgress(float progress, boolean realTime) {
                }

                @Override
                public void setPlaybackState(float speed, boolean realTime, boolean delay) {
                    clip.setSpeed(speed, realTime);
                }

                @Override
                public int getCurrentPosition() {
                    return 0;
                }
            }, new CollageHost() {
                @Override
                public CollageInfo getCollageInfo() {
                    return null;
                }

                @Override
                public Scene getScene() {
                    return scene;
                }

                @Override
                public void onSure() {
                    sureCount++;
                }
            });
            // loadFromMedia runs before the fragment is added, so the panel has the clip and its
            // curve before its views exist; setBottomMenuHidden also comes before the commit.
            panel.loadFromMedia(media);
            panel.setBottomMenuHidden(true);
            // commitNow attaches the panel at once; the idle that follows runs any work it posted,
            // so curveFragment and its list exist for the test.
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, panel).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
        }

        /**
         * The rest of VideoEditorView and PreviewListener2 answers with fixed values: a duration
         * of 10000, an index range of 0 to 10000, always ready and never playing.
         */
        @Override public VirtualVideo getVideo() { return null; }
        @Override public void onReady() { }
        @Override public VirtualVideoView getEditor() { return player; }
        @Override public void setLooping(boolean l) { }
        @Override public FrameLayout getContainer() { return null; }
        @Override public void onPreview(int currentTime, int subTime, int duration) { }
        @Override public void onProportionChanged(float proportion) { }
        @Override public void addPreviewListener(PreviewListener2 listener) { }
        @Override public void removePreviewListener(PreviewListener2 listener) { }
        @Override public void setPlaybackEnabled(boolean b) { }
        @Override public VirtualVideo getEditorVideo() { return video; }
        @Override public boolean isReady() { return true; }
        @Override public void cancel() { }
        @Override public void onBack() { }
        @Override public void onSure() { }
        @Override public void start() { }
        @Override public void pause() { }
        @Override public boolean isPlaying() { return false; }
        @Override public int getCurrentPosition() { return 0; }
        @Override public int getDuration() { return 10000; }
        @Override public void seekTo(int pos) { }
        @Override public boolean isPreviewEnabled() { return false; }
        @Override public int[] getIndexTime() { return new int[]{0, 10000}; }
        @Override public void onSpeed(boolean canDraw, int[] range) { }
    }

    @Test
    public void leavingPutsTheClipsFirstCurveBack() throws Exception {
        ArrayList<ZoomState> fast = new ArrayList<>();
        // Two points, both at 2f and spanning 0 to 1, make a flat double-speed curve over the
        // whole clip.
        fast.add(new ZoomState(0f, 2f));
        fast.add(new ZoomState(1f, 2f));
        // Id 5 is what the last check looks for to tell that the opening curve came back.
        CurveInfo curve = new CurveInfo(5, "fast", -1, fast);
        MediaObject media = new MediaObject(Samples.video());
        // The speed points go into the media and the CurveInfo into its VideoOb tag, so both the
        // clip's speed and the panel's curve record start from this curve.
        media.setSpeed(curve.getSpeedPoint());
        VideoOb ob = new VideoOb(media);
        ob.setCurveInfo(curve);
        media.setTag(ob);

        Tool tool = Robolectric.buildActivity(Tool.class).setup().get();
        tool.open(media);
        // 10 s with the 2x curve applied; tapping the first listed curve then gives 20 s, which
        // shows the tap changed the clip.
        assertEquals(10f, tool.clip.getDuration(), 0.01f);

        RecyclerView list = tool.panel.curveFragment.rootView.findViewById(R.id.rv_curve);
        // A horizontal LinearLayoutManager and a forced 1000 by 200 layout make the list create
        // its rows, so child 0 exists to be clicked.
        list.setLayoutManager(new LinearLayoutManager(tool, RecyclerView.HORIZONTAL, false));
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        list.getChildAt(0).performClick();
        assertEquals(20f, tool.clip.getDuration(), 0.01f);

        // After a change, cancel opens a confirm dialog instead of leaving at once;
        // BUTTON_POSITIVE confirms leaving.
        tool.panel.rootView.findViewById(R.id.ivCancel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.onButtonClick(DialogInterface.BUTTON_POSITIVE);

        List<com.alvaza.models.SpeedCurvePoint> back = tool.clip.getSpeedCurvePoints();
        // Two points and 10 s again: the 2x curve is back, not the one tapped.
        assertEquals(2, back.size());
        assertEquals(10f, tool.clip.getDuration(), 0.01f);
        assertEquals(5, ((VideoOb) tool.clip.getTag()).getCurveInfo().getId());
        // Leaving still reports through the CollageHost's onSure.
        assertTrue(tool.sureCount > 0);
    }
}
