/*
 * Checks one rule of BeautyActivity.showFragment: the page it shows is attached and visible inside
 * the screen's panel container, even on a screen that has already begun to finish.
 */
package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import net.dalrivio.lite.R;
import net.dalrivio.lite.api.SdkEntry;
import net.dalrivio.lite.beauty.BeautyActivity;
import net.dalrivio.publik.fragment.beauty.BeautyFragmentNew;

/**
 * Face beauty, opened as SdkEntry.beauty opens it: a page that showFragment shows is added in
 * the screen's panel container and is on screen (the remove and the add go in one fragment
 * transaction, so the page gets its container). The engine reads no picture under the tests (its
 * set-up needs the app's hidden token), so the screen is opened without one, which sets its layout
 * and closes, and the beauty page is shown on it.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautyPageTest {
    @Test
    public void theBeautyPageIsShownInThePanelContainer() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SdkEntry.beauty(caller, new ArrayList<>(), 31);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(BeautyActivity.class.getName(), intent.getComponent().getClassName());

        // Built through create and start only.
        BeautyActivity beauty = Robolectric.buildActivity(BeautyActivity.class, intent).create().start().get();
        assertTrue(beauty.isFinishing()); // no picture: nothing to do
        BeautyFragmentNew page = BeautyFragmentNew.newInstance();
        beauty.showFragment(page);
        // Runs the show transaction now, so the page has a view to inspect.
        beauty.getSupportFragmentManager().executePendingTransactions();

        assertTrue(page.isAdded());
        View panel = page.getView();
        assertNotNull(panel);
        View container = beauty.findViewById(R.id.fragment);
        // The page's root view sits directly in the container, with no other parent between them.
        assertSame(container, panel.getParent());
        // The container itself must be visible, not only the page inside it.
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
