/*
 * Builds collage items from a start and end time in seconds and checks how the adapter orders them
 * and which one it selects for a play position given in milliseconds. item sets the same span
 * twice, on the media's timeline in seconds and on the SubInfo in milliseconds, and the id on the
 * SubInfo is what getItemAt reports back.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alvaza.models.MediaObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.adapter.CollageAdapter;
import net.dalrivio.publik.model.CollageInfo;
import net.dalrivio.publik.ui.SubInfo;

/**
 * The picture-in-picture list of the collage panel: its items stand in start order, and at
 * a play position it picks the item (or the middle one of several) lying over it.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageListOrderTest {

    private static CollageInfo item(int id, float from, float to) {
        MediaObject media = new MediaObject();
        media.setTimelineRange(from, to);
        // SubInfo takes milliseconds, so 6f..9f s becomes 6000..9000 ms; the int cast drops any
        // fraction of a millisecond.
        return new CollageInfo(media, null, new SubInfo((int) (from * 1000), (int) (to * 1000), id));
    }

    private static CollageAdapter adapter(List<CollageInfo> items) {
        TextView content = new TextView(RuntimeEnvironment.getApplication());
        CollageAdapter adapter = new CollageAdapter(null, content, new ArrayList<>());
        adapter.addAll(items, -1);
        return adapter;
    }

    @Test
    public void itemsStandInStartOrder() {
        List<CollageInfo> items = new ArrayList<>();
        // Added as 6-9 s, 0-2 s, 3-5 s; the adapter must place them by start as ids 1, 2, 3.
        items.add(item(3, 6f, 9f));
        items.add(item(1, 0f, 2f));
        items.add(item(2, 3f, 5f));
        CollageAdapter adapter = adapter(items);
        assertEquals(1, adapter.getItemAt(0).getId());
        assertEquals(2, adapter.getItemAt(1).getId());
        assertEquals(3, adapter.getItemAt(2).getId());
    }

    @Test
    public void thePlayPositionPicksTheItemOverIt() {
        List<CollageInfo> items = new ArrayList<>();
        items.add(item(1, 0f, 2f));
        items.add(item(2, 3f, 8f));
        items.add(item(3, 4f, 9f));
        CollageAdapter adapter = adapter(items);
        // 1000 ms lies only inside item 1 (0-2 s), which stands at index 0.
        assertEquals(0, adapter.updateSelection(1000));
        // two items over 4.5 s: the index between them (1 and 2) is 1
        assertEquals(2, adapter.countMatches(4500));
        assertEquals(1, adapter.updateSelection(4500));
        // past every item before 9.5 s: the last one that ended
        assertEquals(2, adapter.updateSelection(9500));
    }
}
