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

import androidx.fragment.app.FragmentActivity;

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
import net.dalrivio.publik.model.bean.TypeBean;
import net.dalrivio.publik.model.particle.AETemplateInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The AE template gallery as Home opens it: the type tabs and the pages come from the
 * server; with no server the gallery says so, and a page at hand is listed and opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class AEGalleryTest {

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
    public void withTheTemplatesAddressAloneTheGalleryStopsLoadingAndOffersItsSearch() {
        UIConfiguration config = new UIConfiguration();
        config.mAEUrl = "http://127.0.0.1:9/ae";
        BaseSdkEntry.getSdkService().initConfiguration(null, config);
        AEListActivity gallery = Robolectric.buildActivity(AEListActivity.class,
                new Intent(host, AEListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(gallery.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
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

    /**
     * A page of the gallery for a type, hosted as the gallery hosts its tabs. The page's arguments all
     * have hidden keys, which are one key, so the last value put (the free flag) would stand where the
     * page reads its type: the type is put again under that key.
     */
    private AEPageFragment openPage(FragmentActivity activity, TypeBean type) {
        AEPageFragment page = AEPageFragment.newInstanceWithType(false, type, null);
        page.getArguments().putSerializable(AEPageFragment.ARG_TYPE_BEAN, type);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @SuppressWarnings("unchecked")
    static PageLoader.Callback<AETemplateInfo> callbackOf(AEPageFragment page) {
        return (PageLoader.Callback<AETemplateInfo>) page.pageLoader.listener;
    }

    @Test
    public void aTypesPageWithoutTheServerShowsItsErrorThenListsAPageAtHandAndOpensItsDetail() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AEPageFragment page = openPage(activity, new TypeBean("7", "Travel"));
        assertEquals("7", page.getCategoryId());

        // the templates' address is a hidden string: the first page fails at once
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());
        assertEquals(activity.getString(R.string.load_http_failed), ShadowToast.getTextOfLatestToast());

        // a page of two templates, the first of three pages, reaches the page's own callback
        List<AETemplateInfo> found = Arrays.asList(template("sea", 2, 0), template("hill", 0, 1));
        callbackOf(page).onData(found, "7", 1, 3);
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(2, page.adapter.dataList.size());
        assertEquals(BasePageAdapter.FootLoading.LOADING, page.adapter.footerState);

        page.adapter.listener.onItemClick(1, found.get(1));
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AEDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(700, detail.requestCode);
    }

    @Test
    public void theLastPageEndsTheListAndAskingForMoreAsksNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AEPageFragment page = openPage(activity, new TypeBean("8", "Party"));

        callbackOf(page).onData(new ArrayList<>(Arrays.asList(template("a", 1, 0))), "8", 1, 2);
        // the list reaches its end: page 2 is asked for, once
        assertTrue(page.exposureHelper.loadMore());
        assertFalse(page.exposureHelper.loadMore());
        assertEquals(BasePageAdapter.FootLoading.LOADING_ING, page.adapter.footerState);

        callbackOf(page).onData(Arrays.asList(template("b", 1, 0)), "8", 2, 2);
        assertEquals(2, page.adapter.dataList.size());
        assertEquals(BasePageAdapter.FootLoading.LOADING_END, page.adapter.footerState);
        assertFalse(page.exposureHelper.loadMore());
    }

    @Test
    public void aFailedNextPageKeepsTheListAndOffersMoreAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AEPageFragment page = openPage(activity, new TypeBean("9", "City"));
        callbackOf(page).onData(Arrays.asList(template("a", 1, 0), template("b", 1, 0)), "9", 1, 4);
        ShadowToast.reset();

        // page 2 goes to the hidden address too
        assertTrue(page.exposureHelper.loadMore());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.load_http_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(2, page.adapter.dataList.size());
        assertEquals(BasePageAdapter.FootLoading.LOADING, page.adapter.footerState);
        assertTrue(page.exposureHelper.loadMore());
    }
}
