/*
 * Tests two list helpers. SortListLoader.toCachedItems copies network materials into cached items
 * for one category. TempRecorderAdapter's selection follows a template's name.
 */
package net.dalrivio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.dalrivio.camera.adapter.TempRecorderAdapter;
import net.dalrivio.camera.model.AETemplateInfo;
import net.dalrivio.camera.model.CachedMaterial;
import net.dalrivio.camera.model.SortListLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Downloadable materials: a category's filters are numbered and marked first and last, and the
 * template list selects a template by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialListTest {

    @Test
    public void categoryItemsAreMarkedFirstAndLast() {
        List<CachedMaterial> fromNetwork = Arrays.asList(
                new CachedMaterial("u1", "c1", "one", "", 1L),
                new CachedMaterial("u2", "c2", "two", "", 2L),
                new CachedMaterial("u3", "c3", "three", "/p3", 3L));
        // The category path and the source type are passed once and stamped on every item; only
        // the third item here carries a local path.
        ArrayList<CachedMaterial> items = SortListLoader.toCachedItems(fromNetwork, "sort7", 0xFF00FF00);
        assertEquals(3, items.size());
        // The first and last marks come from list position: with three items, index 0 is first and
        // index 2 is last.
        assertTrue(items.get(0).isFirst());
        assertFalse(items.get(1).isFirst());
        assertTrue(items.get(2).last);
        assertFalse(items.get(0).last);
        assertEquals("sort7", items.get(1).getPath());
        // sourceType keeps the passed value unchanged, and the URL and local path are copied from
        // the network item.
        assertEquals(0xFF00FF00, items.get(2).sourceType);
        assertEquals("u3", items.get(2).getUrl());
        assertEquals("/p3", items.get(2).getLocalPath());
    }

    @Test
    public void templateIsSelectedByName() {
        TempRecorderAdapter adapter = new TempRecorderAdapter(null, null);
        ArrayList<AETemplateInfo> list = new ArrayList<>();
        for (String name : new String[]{"rain", "snow", "sun"}) {
            AETemplateInfo info = new AETemplateInfo();
            info.setName(name);
            list.add(info);
        }
        // addData is handed -1, and the checks below show that -1 is the index meaning nothing is
        // selected.
        adapter.addData(list, -1);
        AETemplateInfo wanted = new AETemplateInfo();
        wanted.setName("snow");
        // wanted is a separate object that only shares the name, so the match goes by name rather
        // than identity, and snow sits at index 1.
        adapter.selectTemplate(wanted);
        assertEquals(1, adapter.getChecked());
        // A null template clears the selection back to -1.
        adapter.selectTemplate(null);
        assertEquals(-1, adapter.getChecked());
    }
}
