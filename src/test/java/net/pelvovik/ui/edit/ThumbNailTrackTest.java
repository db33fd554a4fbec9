// Pending: move to src/test/java once ui.edit.ThumbNailLineGroup / DataGroupView and the engine's Scene/MediaObject compile in the build (they pass against local stand-ins).
package net.pelvovik.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.diflib.videomaker.Samples;
import net.pelvovik.listener.PreviewPositionListener;
import net.pelvovik.utils.EditValueUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The thumbnail track: select a clip, drag an edge to trim, long-press and drag to sort. */
@RunWith(RobolectricTestRunner.class)
public class ThumbNailTrackTest {

    /**
     * Records what the line group reports: onScene, onLongSort and onLongUp store their arguments,
     * and every other method does nothing or returns null, false or 0. The starting values (-2,
     * -1, null) are none of the values the asserts expect, so an unchanged field shows that its
     * callback never ran.
     */
    static class Listener implements ThumbNailLineGroup.OnThumbNailListener {
        final List<Scene> scenes;
        int scene = -2, sortTo = -1, sortFrom = -1, upIndex = -1;
        Boolean upLeft;

        Listener(List<Scene> scenes) { this.scenes = scenes; }
        @Override public void onMute(boolean mute) { }
        @Override public boolean onLongBegin(int index) { return false; }
        @Override public void onLongSort(int index, int oldIndex) { sortTo = index; sortFrom = oldIndex; }
        @Override public void onLongUp(boolean isLeft, int index) { upLeft = isLeft; upIndex = index; }
        @Override public ThumbHorizontalScrollView getScroll() { return null; }
        @Override public ArrayList<Float> getTimeList() { return null; }
        @Override public int getIndexStartTime(int index) { return 0; }
        @Override public CaptionLiteObject getCover() { return null; }
        @Override public boolean isShowMenu() { return false; }
        @Override public boolean isCanvasCover() { return false; }
        @Override public MediaObject getEnding() { return null; }
        @Override public void onEnding() { }
        @Override public void onClickCover() { }
        @Override public void registerPositionListener(PreviewPositionListener l) { }
        @Override public void unregisterPositionListener(PreviewPositionListener l) { }
        @Override public void onScene(int index) { scene = index; }
        @Override public void onTransition(int index) { }
        @Override public void onSaveDraft(int mode) { }
        @Override public void onSeekTo(int position) { }
        @Override public void onLoad(int index, boolean loaded) { }
        /**
         * Hands back the same list the test passed to setSceneList. onLongSort only stores
         * indices, so the reorder checked at the end has to be done by the line group on this
         * shared list.
         */
        @Override public List<Scene> getSceneList() { return scenes; }
        @Override public void onSaveMediaStep(String step, int mode) { }
    }

    /**
     * All events of one gesture share the down time the caller passes, while the event time is
     * now. y is fixed at 50, the middle of the 100 px high view.
     */
    private static void touch(View v, int action, float x, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 50, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** the sample video (20 s) trimmed to its first 5 s */
    private static Scene clip() throws Exception {
        return new Scene().addMedia(new MediaObject(Samples.video()).setTimeRange(0, 5));
    }

    @Test
    public void tapSelectsTheHandleTrimsAndLongPressSorts() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 100 px per second; the track starts at x = 500
        EditValueUtils.ITEM_TIME = 1f;
        EditValueUtils.THUMB_WIDTH = 100;
        List<Scene> scenes = new ArrayList<>();
        // At 100 px per second each 5 s clip is 500 px wide. Starting from x = 500, the three
        // clips cover 500..1000, 1000..1500 and 1500..2000, and the 2500 px width below holds them
        // all.
        for (int i = 0; i < 3; i++) {
            scenes.add(clip());
        }
        // Kept to check where clip 0 ends up after the sort.
        Scene first = scenes.get(0);
        Listener listener = new Listener(scenes);
        ThumbNailLineGroup line = new ThumbNailLineGroup(activity);
        line.setScreenWidth(1000);
        line.setSceneList(scenes);
        line.setListener(listener);
        line.measure(View.MeasureSpec.makeMeasureSpec(2500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        line.layout(0, 0, 2500, 100);

        // Down and up follow at once with no looper time in between, so this is a tap. x 1250 lies
        // in the middle of clip 1.
        long down = SystemClock.uptimeMillis();
        touch(line, MotionEvent.ACTION_DOWN, 1250, down);
        touch(line, MotionEvent.ACTION_UP, 1250, down);
        assertEquals(1, listener.scene);

        // the right handle of clip 1 (x = 1500) 100 px left: the clip ends 1 s earlier
        down = SystemClock.uptimeMillis();
        // x 1505 is 5 px past the 1500 boundary between clips 1 and 2, yet the asserts show it
        // grabs clip 1's right handle (isLeft false, index 1).
        touch(line, MotionEvent.ACTION_DOWN, 1505, down);
        touch(line, MotionEvent.ACTION_MOVE, 1405, down);
        touch(line, MotionEvent.ACTION_UP, 1405, down);
        assertEquals(Boolean.FALSE, listener.upLeft);
        assertEquals(1, listener.upIndex);
        // 5 s minus the 1 s of the 100 px move gives 4 s, and the tolerance allows for float
        // rounding.
        assertEquals(4f, scenes.get(1).getDuration(), 0.01f);

        // long-press clip 0 and drop it on the last clip
        down = SystemClock.uptimeMillis();
        // x 700 is inside clip 0 (500..1000).
        touch(line, MotionEvent.ACTION_DOWN, 700, down);
        // Advancing the main looper by 1000 ms runs whatever the down posted with a delay of up to
        // a second. This wait is the only thing between down and move, so the long press the
        // asserts expect rests on it.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // x 1600 lies in clip 2 (1500..2000), the drop target.
        touch(line, MotionEvent.ACTION_MOVE, 1600, down);
        touch(line, MotionEvent.ACTION_UP, 1600, down);
        // onLongSort reports the old index 0 as sortFrom and the new index 2 as sortTo.
        assertEquals(0, listener.sortFrom);
        assertEquals(2, listener.sortTo);
        assertSame(first, scenes.get(2));
    }
}
