/*
 * Opens SortMediaActivity the way Home's sort option does, through HomeMenuDispatcher's result for
 * a picked sample video, and adds a sample picture through the add tile's picker result. The first
 * test long-presses the video and drags it past the picture with touch events, then confirms, and
 * expects the saved scene list to hold the picture first and the video second. The second test
 * rebinds rows while cover snapshots are still being made on SortMediaAdapter's static thread
 * pool, and checks that each row's Glide request ends up naming its own scene's snapshot or media
 * path. settle waits for that pool to go idle; touch keeps one static down time for each gesture.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.alvaza.base.http.MD5;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.velvaro.makerpower.home.HomeMenuDispatcher;
import com.velvaro.makerpower.home.HomeTool;

import app.media5.SortResultStore;
import app.media5.StoragePaths;
import decoder.StringDecoder;

import net.dalrivio.publik.R;
import net.dalrivio.publik.SortMediaActivity;
import net.dalrivio.publik.adapter.SortMediaAdapter;
import net.diflib.videomaker.Samples;

/**
 * Sorting a scene list: scenes are dragged into a new order and the order is saved back
 * where the caller reads it; the fixed last slot (the "add" tile) cannot move.
 */
@RunWith(RobolectricTestRunner.class)
public class SortMediaActivityTest {
    /** Home's sort option on the picked video; the add tile's picker hands back the picture; a long press drags the video onto it. */
    @Test
    public void homesSortListsThePickedMediaAndADragReordersThem() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String video = Samples.video(), picture = Samples.picture();
        // The dispatcher must report the pick result as handled. The activity it then starts,
        // captured below, supplies the intent that opens the sort screen.
        assertTrue(new HomeMenuDispatcher(host).onActivityResult(HomeMenuDispatcher.pickRequest(HomeTool.SORT_MEDIA),
                Activity.RESULT_OK, new Intent().putExtra("picked", video)));
        SortMediaActivity sort = Robolectric.buildActivity(SortMediaActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = sort.findViewById(R.id.rvDrag);
        // Lets the adapter bind its rows before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());   // the video, then the add tile
        // Child 1 is the add tile, whose button starts the picker whose result is delivered next.
        list.getChildAt(1).findViewById(R.id.btn_add).performClick();
        ArrayList<MediaObject> picked = new ArrayList<>();
        picked.add(new MediaObject(picture));
        // The result is sent back to the intent the add tile started, carrying the one picked
        // picture.
        shadowOf(sort).receiveResult(shadowOf(sort).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(StringDecoder.decode("", ""), picked));
        shadowOf(Looper.getMainLooper()).idle();
        // Three rows now: the video, the picture and the add tile.
        assertEquals(3, list.getChildCount());

        View from = list.getChildAt(0), to = list.getChildAt(1);
        // y is the vertical centre of the first row. The drag below moves only along x at that
        // height.
        float y = from.getTop() + from.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, from.getLeft() + from.getWidth() / 2f, y);
        // Idling the main looper for a second lets the long-press timeout pass, so the drag starts
        // before the first move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Moves in 20 px steps from the video's centre to 10 px past the picture's right edge,
        // idling 50 ms after each step so the list handles every move.
        for (int x = from.getWidth() / 2; x <= to.getRight() + 10; x += 20) {   // past the picture's far edge
            touch(list, MotionEvent.ACTION_MOVE, x, y);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        touch(list, MotionEvent.ACTION_UP, to.getRight() + 10, y);
        shadowOf(Looper.getMainLooper()).idle();
        // onItemMove is called directly here, not by the drag. It must refuse to move an item into
        // index 2, the add tile's slot.
        assertFalse(sort.sortAdapter.onItemMove(0, 2));   // the add tile stays last
        sort.findViewById(R.id.ivSure).performClick();

        // The list is read from the same store the caller reads, after ivSure has saved the new
        // order.
        List<Scene> saved = SortResultStore.getInstance().load(StringDecoder.decode("", ""));
        assertEquals(picture, saved.get(0).getAllMedia().get(0).getMediaPath());
        assertEquals(video, saved.get(1).getAllMedia().get(0).getMediaPath());
    }

    /** A row rebound to another scene while its old scene's snapshot is still being made keeps the new scene's cover. */
    @Test
    public void aReboundRowKeepsTheCoverOfItsNewScene() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new HomeMenuDispatcher(host).onActivityResult(HomeMenuDispatcher.pickRequest(HomeTool.SORT_MEDIA),
                Activity.RESULT_OK, new Intent().putExtra("picked", Samples.video())));
        SortMediaActivity sort = Robolectric.buildActivity(SortMediaActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = sort.findViewById(R.id.rvDrag);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).findViewById(R.id.btn_add).performClick();
        ArrayList<MediaObject> picked = new ArrayList<>();
        picked.add(new MediaObject(Samples.picture()));
        shadowOf(sort).receiveResult(shadowOf(sort).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(StringDecoder.decode("", ""), picked));
        // Waits for the snapshot work started by the first binds, so it cannot finish during the
        // steps below.
        settle();
        // the picture's snapshot is in the cache, so its row takes its cover at once; the video's is made again
        MediaObject video = sort.sortAdapter.getItem(0), picture = sort.sortAdapter.getItem(1);
        // An empty file at the picture's snapshot path makes its cover count as cached. The
        // video's file is deleted so its snapshot has to be made again.
        File cached = snapshot(picture);
        // Each || only runs the second call when needed: mkdirs only if the directory is missing,
        // createNewFile only if the file is absent, delete only if it exists.
        assertTrue(cached.getParentFile().isDirectory() || cached.getParentFile().mkdirs());
        assertTrue(cached.exists() || cached.createNewFile());
        assertTrue(!snapshot(video).exists() || snapshot(video).delete());

        sort.sortAdapter.notifyDataSetChanged();
        // This layout rebinds the rows, which starts new snapshot work for the video's row.
        layout(list);                       // the video's row asks for its snapshot again
        // Swapping the items while that work is pending makes each row hold a different scene by
        // the time the work ends.
        sort.sortAdapter.onItemMove(0, 1);  // a drag drops the video after the picture
        sort.sortAdapter.notifyDataSetChanged();
        layout(list);
        // Lets the pending snapshot work finish and deliver its result on the main thread before
        // the covers are checked.
        settle();

        for (int i = 0; i < 2; i++) {
            SortMediaAdapter.MediaViewHolder row = (SortMediaAdapter.MediaViewHolder) list.findViewHolderForAdapterPosition(i);
            MediaObject media = sort.sortAdapter.getItem(i);
            // The expected model is the snapshot file if it exists, otherwise the scene's own
            // media path.
            String want = snapshot(media).exists() ? snapshot(media).getAbsolutePath() : media.getMediaPath();
            // DrawableImageViewTarget reads the request that Glide stored on the image view. The
            // test matches "model=<path>," with the trailing comma so that a path which is only a
            // prefix of another does not match.
            String request = String.valueOf(new DrawableImageViewTarget(row.coverImage).getRequest());
            assertTrue(i + ": " + request, request.contains("model=" + want + ","));
        }
    }

    /**
     * Builds the path as the MD5 of the media's hashCode, angle and clip rect joined together,
     * under StoragePaths' temp dir. Because hashCode is part of the name, it must be given the
     * same MediaObject instances the adapter holds.
     */
    private static File snapshot(MediaObject media) {
        return new File(StoragePaths.getTempDir(), MD5.getMD5(media.hashCode() + "" + media.getAngle() + "" + media.getClipRectF()));
    }

    /**
     * Re-measures the list at its current size with exact specs and lays it out at its current
     * bounds, so changed rows are rebound.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /**
     * Polls every 10 ms, for at most 200 polls (about 2 s), while the pool has an active task or a
     * queued one. It then waits 50 ms more and drains the main looper so posted results are
     * applied.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 200 && (SortMediaAdapter.threadPool.getActiveCount() > 0 || !SortMediaAdapter.workQueue.isEmpty()); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Static, so every event after ACTION_DOWN carries the down time of the gesture it belongs to.
     */
    private static long downTime;

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = t;
        }
        // Going through dispatchTouchEvent, rather than onTouchEvent, lets the list's touch
        // interception handle the events as it would a real finger.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, t, action, x, y, 0));
    }
}
