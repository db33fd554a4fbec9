/*
 * Writes a ShortVideoInfoImp with toGSONString and reads it back with toShortVideo. It covers a
 * full round trip, broken JSON, an old version that asks for an upgrade, and scene content that
 * cannot be read but must survive a later save. The last test drains a PriorityBlockingQueue of
 * RunnablePriority tasks to check their order.
 */
package net.pelvovik.model.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.util.Base64;

import java.util.ArrayList;
import java.util.concurrent.PriorityBlockingQueue;

import net.pelvovik.model.RunnablePriority;
import net.pelvovik.model.ShortVideoInfoImp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A draft's saved form, and the order of the draft executor's tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftFormTest {

    @Test
    public void theSavedFormGivesBackTheDraft() {
        // The constructor's 1000L is the creation time and 12.5f is the duration, as the reads
        // below show.
        ShortVideoInfoImp info = new ShortVideoInfoImp(1000L, 12.5f);
        info.setId(7);
        info.setName("Trip");
        // 0.5625 is what getProportionAsp must return after the round trip.
        info.setProportion(1, 0.5625f);
        info.setPreviewSize(540, 960);
        info.setTemplate(true);
        info.setUBid("u1");

        // The draft is written as text and read straight back.
        ShortVideoInfoImp read = ShortVideoInfoImp.toShortVideo(info.toGSONString());

        assertEquals(7, read.getId());
        assertEquals("Trip", read.getName());
        assertEquals(12.5f, read.getDuration(), 0f);
        assertEquals(1000L, read.getCreateTime());
        assertEquals(0.5625f, read.getProportionAsp(), 0f);
        assertEquals(540, read.getPreviewWidth());
        assertTrue(read.isTemplate());
        assertEquals("u1", read.getUBid());
        // A draft just written is at the current version, so no upgrade is asked for.
        assertFalse(read.isUpgrade());
        // No scenes were added, so the list read back is empty.
        assertTrue(read.getSceneList().isEmpty());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aBrokenFormIsRefused() {
        ShortVideoInfoImp.toShortVideo("{not json");
    }

    @Test
    public void anEmptyFormIsNoDraft() {
        assertNull(ShortVideoInfoImp.toShortVideo(""));
    }

    @Test
    public void anOldDraftAsksForAnUpgrade() {
        // A form with version 1 and no content is treated as old.
        ShortVideoInfoImp read = ShortVideoInfoImp.toShortVideo("{\"id\":3,\"version\":1}");
        assertTrue(read.isUpgrade());
        read.onUpgrade();
        assertFalse(read.isUpgrade());
        // After onUpgrade the draft no longer asks for an upgrade and is marked to be applied
        // afresh.
        assertTrue(read.isAfreshApply());
    }

    @Test
    public void contentThatCantBeReadIsKeptOnTheNextSave() throws Exception {
        // Two ints, 1 and -77, are written to a Parcel, and its raw bytes serve as scene content
        // that the reader cannot turn into scenes.
        Parcel p = Parcel.obtain();
        p.writeInt(1);
        p.writeInt(-77);
        // NO_WRAP keeps the Base64 text on one line, so it can sit inside the JSON string below.
        String content = Base64.encodeToString(p.marshall(), Base64.NO_WRAP);
        p.recycle();
        ShortVideoInfoImp read = ShortVideoInfoImp.toShortVideo("{\"id\":3,\"content\":\"" + content + "\"}");

        // Nothing could be read from the content, so the scene list is empty.
        assertTrue(read.getSceneList().isEmpty());
        read.setName("Renamed");
        // After a change the saved content is the same Base64 text, not rebuilt from the empty
        // scene list.
        assertEquals(content, new JSONObject(read.toGSONString()).getString("content"));
    }

    @Test
    public void higherPriorityTasksRunFirstThenInQueueOrder() {
        ArrayList<String> order = new ArrayList<>();
        PriorityBlockingQueue<RunnablePriority> queue = new PriorityBlockingQueue<>();
        queue.add(new RunnablePriority(1, () -> order.add("low")));
        queue.add(new RunnablePriority(5, () -> order.add("high-1")));
        queue.add(new RunnablePriority(5, () -> order.add("high-2")));
        // This task's priority is 3, and its lambda receives 40 as its time argument when it runs.
        queue.add(new RunnablePriority(3, 40, time -> order.add("mid@" + time)));
        while (!queue.isEmpty()) {
            queue.poll().run();
        }
        // Priority 5 runs before 3, and 3 before 1; the two priority 5 tasks run in the order they
        // were added, and the middle task ran with 40.
        assertEquals("[high-1, high-2, mid@40, low]", order.toString());
    }
}
