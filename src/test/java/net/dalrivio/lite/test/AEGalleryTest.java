package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.template.PageLoader;
import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.manager.UIConfiguration;
import net.dalrivio.lite.R;
import net.dalrivio.lite.adapter.BasePageAdapter;
import net.dalrivio.lite.demo.ae.AEDetailActivity;
import net.dalrivio.lite.demo.ae.AEListActivity;
import net.dalrivio.lite.demo.ae.AESameListActivity;
import net.dalrivio.lite.fragment.AEPageFragment;
import net.dalrivio.lite.ui.ClearEditText;
import net.dalrivio.publik.model.particle.AETemplateInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The AE template gallery (J15) as Home opens it: the type tabs and the pages come from the
 * server; with no server the gallery says so, and a page at hand is listed and opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class AEGalleryTest {

    /** Nothing listens there: a request fails at once. */
    static final String NO_SERVER = "http://127.0.0.1:9/ae";

    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    @After
    public void resetConfiguration() {
        BaseSdkEntry.getSdkService().initConfiguration(null, new UIConfiguration());
    }

    static AETemplateInfo template(String name, int pictures, int videos) {
        AETemplateInfo info = new AETemplateInfo();
        info.setName(name);
        info.setUrl("http://127.0.0.1:9/" + name + ".zip");
        info.setCoverAsp(1f, 100, 100);
        info.setMediaNum(pictures, 0, videos);
        return info;
    }

    /** Runs the main looper until the check holds (background requests answer on it). */
    static void idleUntil(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 500 && !check.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutTheTypeAddressTheGallerySaysTheLoadFailedAndCloses() {
        // Home's option (HomeMenuDispatcher, AE_TEMPLATES) starts the gallery with a plain intent;
        // the type list's address is a hidden string.
        AEListActivity gallery = Robolectric.buildActivity(AEListActivity.class,
                new Intent(host, AEListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(gallery.isFinishing());
        assertEquals(gallery.getString(R.string.load_http_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSameStyleListFailsTheSameWay() {
        // Home's AE_SAME_STYLE option starts it with a plain intent too
        AESameListActivity list = Robolectric.buildActivity(AESameListActivity.class,
                new Intent(host, AESameListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(list.isFinishing());
        assertEquals(list.getString(R.string.load_http_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchListsTheTemplatesFoundAndOpensTheDetailOfOne() throws Exception {
        UIConfiguration config = new UIConfiguration();
        config.mAEUrl = NO_SERVER; // no type list: the gallery shows its search
        BaseSdkEntry.getSdkService().initConfiguration(null, config);
        AEListActivity gallery = Robolectric.buildActivity(AEListActivity.class,
                new Intent(host, AEListActivity.class)).setup().get();
        assertFalse(gallery.isFinishing());

        ClearEditText search = gallery.findViewById(R.id.etSearch);
        search.setText("travel");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, gallery.searchLayout.getVisibility());
        assertEquals(View.GONE, gallery.mainLayout.getVisibility());

        AEPageFragment page = gallery.searchHelper.searchFragment;
        assertNotNull(page);
        // the server does not answer: the page shows its error view
        idleUntil(() -> page.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());

        // a page of two templates, the first of three pages, reaches the fragment's own callback
        List<AETemplateInfo> found = Arrays.asList(template("sea", 2, 0), template("hill", 0, 1));
        @SuppressWarnings("unchecked")
        PageLoader.Callback<AETemplateInfo> callback = (PageLoader.Callback<AETemplateInfo>) page.pageLoader.listener;
        callback.onData(found, "travel", 1, 3);
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(2, page.adapter.dataList.size());
        assertEquals(BasePageAdapter.FootLoading.LOADING, page.adapter.footerState);

        page.adapter.listener.onItemClick(1, found.get(1));
        ShadowActivity.IntentForResult detail = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(AEDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(700, detail.requestCode);
    }

    @Test
    public void theLastPageEndsTheListAndAskingForMoreAsksNothing() throws Exception {
        UIConfiguration config = new UIConfiguration();
        config.mAEUrl = NO_SERVER;
        BaseSdkEntry.getSdkService().initConfiguration(null, config);
        AEListActivity gallery = Robolectric.buildActivity(AEListActivity.class,
                new Intent(host, AEListActivity.class)).setup().get();
        ClearEditText search = gallery.findViewById(R.id.etSearch);
        search.setText("party");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        AEPageFragment page = gallery.searchHelper.searchFragment;
        idleUntil(() -> page.errorLayout.getVisibility() == View.VISIBLE);

        @SuppressWarnings("unchecked")
        PageLoader.Callback<AETemplateInfo> callback = (PageLoader.Callback<AETemplateInfo>) page.pageLoader.listener;
        callback.onData(new ArrayList<>(Arrays.asList(template("a", 1, 0))), "party", 1, 2);
        // the list reaches its end: page 2 is asked for, once
        assertTrue(page.exposureHelper.loadMore());
        assertFalse(page.exposureHelper.loadMore());
        assertEquals(BasePageAdapter.FootLoading.LOADING_ING, page.adapter.footerState);

        callback.onData(Arrays.asList(template("b", 1, 0)), "party", 2, 2);
        assertEquals(2, page.adapter.dataList.size());
        assertEquals(BasePageAdapter.FootLoading.LOADING_END, page.adapter.footerState);
        assertFalse(page.exposureHelper.loadMore());
    }

    @Test
    public void aFailedNextPageKeepsTheListAndOffersMoreAgain() throws Exception {
        UIConfiguration config = new UIConfiguration();
        config.mAEUrl = NO_SERVER;
        BaseSdkEntry.getSdkService().initConfiguration(null, config);
        AEListActivity gallery = Robolectric.buildActivity(AEListActivity.class,
                new Intent(host, AEListActivity.class)).setup().get();
        ClearEditText search = gallery.findViewById(R.id.etSearch);
        search.setText("city");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        AEPageFragment page = gallery.searchHelper.searchFragment;
        idleUntil(() -> page.errorLayout.getVisibility() == View.VISIBLE);

        @SuppressWarnings("unchecked")
        PageLoader.Callback<AETemplateInfo> callback = (PageLoader.Callback<AETemplateInfo>) page.pageLoader.listener;
        callback.onData(Arrays.asList(template("a", 1, 0), template("b", 1, 0)), "city", 1, 4);
        ShadowToast.reset();
        // page 2 goes to the server that is not there
        assertTrue(page.exposureHelper.loadMore());
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_http_failed),
                ShadowToast.getTextOfLatestToast());
        assertEquals(2, page.adapter.dataList.size());
        assertEquals(BasePageAdapter.FootLoading.LOADING, page.adapter.footerState);
        assertTrue(page.exposureHelper.loadMore());
    }
}
