/*
 * Covers the template jobs. The home's book-video and template-use options must start
 * TemplateActivity, with EXTRA_BOOK true and false respectively. The local list then shows one
 * page, no sort row and the mine button. A detail screen on an empty template folder must toast
 * download_failed and start nothing. TemplateUseActivity, started with request 201, must close
 * cancelled when no template was chosen.
 */
package net.pelvovik.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.velvaro.makerpower.home.HomeTool;
import com.velvaro.makerpower.ui.home.HomeActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import net.pelvovik.R;
import net.pelvovik.activity.TemplateActivity;
import net.pelvovik.activity.TemplateDetailActivity;
import net.pelvovik.activity.TemplateUseActivity;
import net.pelvovik.model.template.TemplateShowInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Templates: browse (the home's template option), detail and use. */
@RunWith(RobolectricTestRunner.class)
public class TemplateJobsTest {

    /** Home's "use a template" and "book video" open the template list (the book one for the book video). */
    @Test
    public void theTemplateOptionsOnHomeOpenTheTemplateListOnItsLocalPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Menu items are dispatched by their label string, so this follows the same path as a tap
        // on the home's menu.
        home.getDispatcher().onMenuItemSelected(home.getString(HomeTool.BOOK_VIDEO.getLabel()));
        // The default passed to getBooleanExtra is the opposite of what is expected: false here,
        // and true below for the template option, so each assertion needs the extra to be set
        // explicitly.
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra(TemplateActivity.EXTRA_BOOK, false));
        home.getDispatcher().onMenuItemSelected(home.getString(HomeTool.TEMPLATE_USE.getLabel()));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TemplateActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra(TemplateActivity.EXTRA_BOOK, true));

        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        // One page, no sort row and a visible mine button make up the local-only view.
        assertEquals(1, pager.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_sort).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_mine).isShown());

        // No template listed (their folders' names are hidden, README "Hidden values"): a second tap on the "mine"
        // page sends the user back to make one.
        activity.findViewById(R.id.btn_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_mine).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void usingATemplateWhoseFilesCantBeReadSaysSoAndOpensNothing() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The folder is created empty, so the detail screen finds no template files to read.
        File folder = new File(list.getCacheDir(), "template-1");
        folder.mkdirs();
        TemplateShowInfo info = new TemplateShowInfo();
        info.setName("Summer");
        info.setLocalPath(folder.getAbsolutePath());
        ArrayList<TemplateShowInfo> infos = new ArrayList<>();
        infos.add(info);
        TemplateDetailActivity.newInstance(list, infos, 0, false, 1, 1, "", "", "", false, 200);
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        // Any plain activity start the call recorded is also taken off the list's queue.
        shadowOf(list).getNextStartedActivity();

        TemplateDetailActivity detail = Robolectric.buildActivity(TemplateDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = detail.findViewById(R.id.rv_detail);
        // findViewById on the RecyclerView returns the first btn_next among its laid-out items,
        // which is the one template's button.
        rv.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        // A null next intent proves that no editor or other screen was started after the failure.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theTemplateScreenClosesWhenNoTemplateWasChosen() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        TemplateUseActivity.newInstance(home, 201);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(201, started.requestCode);

        TemplateUseActivity use = Robolectric.buildActivity(TemplateUseActivity.class, started.intent).setup().get();
        // The screen decides during setup: with no template chosen, it finishes with
        // RESULT_CANCELED before the test touches it.
        assertTrue(use.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(use).getResultCode());
    }
}
