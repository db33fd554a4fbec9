/*
 * Drives the template detail screen under Robolectric and follows the activities it starts for
 * result. openDetail launches the screen the way the gallery does, takes the started intent from
 * the host's shadow and builds the screen from it. Each test taps the preview adapter's item
 * listener, then feeds answers back with receiveResult so the screen's onActivityResult steps run
 * in order: picker, then editor, then finish. downloaded builds a template whose data directory
 * exists in the app cache, so it counts as downloaded. Clearing its data path makes it count as
 * not downloaded.
 */
package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alvaza.models.MediaObject;

import java.io.File;
import java.util.ArrayList;

import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.ae.AEDetailActivity;
import net.dalrivio.lite.demo.ae.AEEditActivity;
import net.dalrivio.publik.SelectMediaActivity;
import net.dalrivio.publik.model.particle.AETemplateInfo;
import net.diflib.videomaker.Samples;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A template's detail as the gallery page opens it: "use" on a downloaded template picks as
 * many media as it has slots (or none), then opens the AE editor, whose video goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AEDetailTest {

    /**
     * One plain host activity per test instance. Its shadow records every activity the detail
     * launcher starts for result, and openDetail reads that record back.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * AEEditMediaTest also uses this helper; it writes a data.json into the directory and then
     * points the data path at that file.
     */
    static AETemplateInfo downloaded(String name, int pictures, int videos) throws Exception {
        File data = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The result of mkdirs is ignored, so a directory left over from an earlier run does no
        // harm.
        data.mkdirs();
        AETemplateInfo info = new AETemplateInfo();
        info.setName(name);
        info.setUrl("http://127.0.0.1:9/" + name + ".zip");
        // The preview path only names a file; nothing is written there.
        info.setVideoUrl(new File(data, "preview.mp4").getPath());
        info.setDataPath(data.getPath());
        info.setCoverAsp(1f, 100, 100);
        // Pictures go in the first slot count and videos in the third, with the middle count left
        // at 0. For "sea", 2 and 1 mean three media must be picked.
        info.setMediaNum(pictures, 0, videos);
        return info;
    }

    /** The detail screen started as AEPageFragment.openDetail starts it. */
    private AEDetailActivity openDetail(AETemplateInfo template) {
        ArrayList<AETemplateInfo> list = new ArrayList<>();
        list.add(template);
        // Index 0 selects the only template. The request code 700 is checked just below and is
        // also what AEGalleryTest expects when a gallery page opens a detail.
        AEDetailActivity.launch(host, list, 0, false, 1, 1, null, "7", "", 700);
        // getNextStartedActivityForResult pops the recorded start, so each call returns the next
        // recorded start, or null when none is left.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(700, started.requestCode);
        // All the launcher's keys are hidden strings, so they are one key and the last value put stays:
        // the list is put again under the key the screen reads it from.
        Intent intent = started.intent.putExtra(AEDetailActivity.EXTRA_TEMPLATE_LIST, list);
        // setup runs create, start and resume, so the screen has read its list and built
        // previewAdapter before the test touches it.
        return Robolectric.buildActivity(AEDetailActivity.class, intent).setup().get();
    }

    @Test
    public void usingATemplateWithSlotsPicksTheMediaThenEditsAndReturnsTheVideo() throws Exception {
        AETemplateInfo template = downloaded("sea", 2, 1);
        AEDetailActivity detail = openDetail(template);

        // Taps "use" on item 0. The data path is present and there are slots to fill, so the
        // screen stores the template and starts the picker instead of downloading.
        detail.previewAdapter.listener.onItemClick(0, template);
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(SelectMediaActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(detail.REQUEST_SELECT_MEDIA, pick.requestCode);
        // The stored selection is the very instance from the list, so the results that come later
        // apply to it.
        assertSame(template, detail.selectedTemplate);

        ArrayList<MediaObject> picked = new ArrayList<>();
        // The picker's answer: the media it builds from the picked files.
        picked.add(new MediaObject(Samples.picture()));
        // Two pictures and one video match the template's two picture slots and one video slot.
        picked.add(new MediaObject(Samples.picture()));
        picked.add(new MediaObject(Samples.video()));
        // receiveResult delivers the answer to onActivityResult under the picker's request code,
        // and that step starts the editor.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("", picked));
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AEEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(detail.REQUEST_EDIT, edit.requestCode);

        // The editor's answer carries the output path. The detail hands the same extra back to its
        // own caller and finishes.
        shadowOf(detail).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("", "/out/sea.mp4"));
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("/out/sea.mp4", shadowOf(detail).getResultIntent().getStringExtra(""));
    }

    @Test
    public void aTemplateWithoutSlotsGoesStraightToTheEditor() throws Exception {
        // Zero pictures and zero videos leave nothing to pick, so the first activity started is
        // the editor itself.
        AETemplateInfo template = downloaded("titles", 0, 0);
        AEDetailActivity detail = openDetail(template);

        detail.previewAdapter.listener.onItemClick(0, template);
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AEEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(detail.REQUEST_EDIT, edit.requestCode);
    }

    @Test
    public void aTemplateNotDownloadedWithoutNetworkAsksForTheNetwork() throws Exception {
        AETemplateInfo template = downloaded("hill", 1, 0);
        // A null data path marks the template as not downloaded, so "use" has to fetch it first.
        template.setDataPath(null);
        AEDetailActivity detail = openDetail(template);
        ConnectivityManager cm = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the download path must stop before it creates a downloader.
        shadowOf(cm).setActiveNetworkInfo(null);

        detail.previewAdapter.listener.onItemClick(0, template);
        // Runs whatever the tap queued on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(detail.getString(R.string.veliteuisdk_please_check_network), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
        // downloader is still null, so no download was started.
        assertNull(detail.downloader);
    }

    @Test
    public void withoutTemplatesTheDetailCloses() {
        // An empty list with index 0 gives the screen nothing to show, so it finishes during
        // setup.
        AEDetailActivity.launch(host, new ArrayList<>(), 0, false, 1, 1, null, "7", "", 700);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        AEDetailActivity detail = Robolectric.buildActivity(AEDetailActivity.class, intent).setup().get();
        assertTrue(detail.isFinishing());
    }
}
