/*
 * Builds a SortAdapter with three categories and Hot checked, recording each category its click
 * listener is asked for as position:id. It then steps forward to the end, tries to step past it,
 * steps back and jumps by id. The asserts show which moves fire the listener and where the checked
 * index ends.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.OnItemClickListener2;

import net.dalrivio.publik.adapter.SortAdapter;
import net.dalrivio.publik.model.ISortApi;

/**
 * The category row of the resource panels: swiping past a list's end moves to the next or the
 * previous category and asks for it; at the last category nothing happens.
 */
@RunWith(RobolectricTestRunner.class)
public class SortAdapterTest {
    @Test
    public void nextAndPreviousCategoriesAreAskedFor() {
        SortAdapter adapter = new SortAdapter(RuntimeEnvironment.getApplication(),
                Glide.with(RuntimeEnvironment.getApplication()));
        final List<String> asked = new ArrayList<>();
        adapter.setOnItemClickListener((OnItemClickListener2<String>) (position, id) -> asked.add(position + ":" + id));
        // The trailing 1 checks Hot first, so loadNext moves the check to index 2.
        adapter.addAll(Arrays.asList(new ISortApi("a", "All"), new ISortApi("b", "Hot"), new ISortApi("c", "New")), 1);

        assertTrue(adapter.loadNext());
        assertEquals(2, adapter.getChecked());
        // Index 2 is the last, so selectNext returns false and asks for nothing.
        assertFalse(adapter.selectNext());
        assertTrue(adapter.selectPrevious());
        adapter.selectSort("a");

        // Only the two steps reached the listener; selectSort("a") moved the check to 0 without a
        // listener call.
        assertEquals(Arrays.asList("2:c", "1:b"), asked);
        assertEquals(0, adapter.getChecked());
    }
}
