/*
 * Tests two list helpers with Robolectric's application context. One is TrackInfoAdapter's
 * grouping mode over ReplaceMedia items, whose group numbers are written back onto the items
 * themselves. The other is PageDataHandler paging a TemplateAdapter, where the adapter's footer
 * status shows the loading state and the callback records each page number asked for.
 */
package net.pelvovik.adapter.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.pelvovik.adapter.BasePageAdapter;
import net.pelvovik.adapter.TemplateAdapter;
import net.pelvovik.adapter.TrackInfoAdapter;
import net.pelvovik.model.template.ReplaceMedia;
import net.pelvovik.utils.helper.PageDataHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules of the editor's lists: grouping a template's items, and loading a paged list.
 */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {

    @Test
    public void groupingNeedsTwoItemsAndALoneMemberLeavesItsGroup() {
        TrackInfoAdapter adapter = new TrackInfoAdapter(RuntimeEnvironment.getApplication(), false, null);
        ArrayList<ReplaceMedia> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            items.add(new ReplaceMedia());
        }
        adapter.addStyles(items);
        adapter.setGroup(true);
        // With only item 0 checked the group is not reasonable and groupSure refuses, so no item
        // gets a group number yet.
        adapter.toggleGroupCheck(0);
        assertFalse(adapter.isGroupReasonable());
        assertFalse(adapter.groupSure());

        // Checking item 2 makes two members; groupSure then gives both group 1, while unchecked
        // item 1 keeps 0.
        adapter.toggleGroupCheck(2);
        assertTrue(adapter.isGroupReasonable());
        assertTrue(adapter.groupSure());
        assertEquals(1, items.get(0).getGroup());
        assertEquals(0, items.get(1).getGroup());
        assertEquals(1, items.get(2).getGroup());

        // Cancelling through item 0 clears the group from both members, not just the one named.
        adapter.cancelGroup(0);
        assertEquals(0, items.get(0).getGroup());
        assertEquals(0, items.get(2).getGroup());
    }

    @Test
    public void theNextPageIsAskedOnceAndNotPastTheLast() {
        TemplateAdapter adapter = new TemplateAdapter(RuntimeEnvironment.getApplication(), null);
        List<Integer> asked = new ArrayList<>();
        // asked::add records the page number each load request passes.
        PageDataHandler pages = new PageDataHandler(adapter, asked::add);
        // Page 1 of 2, so the footer reads LOADING and a next page may be asked.
        pages.setPage(1, 2);
        assertEquals(BasePageAdapter.FootLoading.LOADING, pages.getLoading());

        // The first loadNext asks for page 2 and marks LOADING_ING; the second returns false
        // because that request is still in flight.
        assertTrue(pages.loadNext());
        assertFalse(pages.loadNext());
        assertEquals(BasePageAdapter.FootLoading.LOADING_ING, adapter.getLoadingStatue());
        pages.onRequstCompleted();
        // Once completed at page 2 of 2, loadNext refuses and the footer reads LOADING_END; the
        // only request ever made was for page 2.
        pages.setPage(2, 2);
        assertFalse(pages.loadNext());
        assertEquals(BasePageAdapter.FootLoading.LOADING_END, pages.getLoading());
        assertEquals("[2]", asked.toString());
    }
}
