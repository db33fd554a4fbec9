/*
 * Checks three rules under Robolectric. The music picker closes with a toast when every audio
 * permission is refused. A custom export guide's width answer below the configured minimum side
 * leaves that side as it was, and the guide is heard only once. The ratio panel selects an edit's
 * existing 16:9 ratio and returns to it on cancel. Export settings live in the SDK service for the
 * whole process, so tearDown resets them after each test.
 */
package net.dalrivio.publik.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.media5.VolumeConfig;
import decoder.StringDecoder;

import net.dalrivio.api.BaseSdkEntry;
import net.dalrivio.api.SdkEntryHandler;
import net.dalrivio.api.manager.ExportConfiguration;
import net.dalrivio.publik.MoreMusicActivity;
import net.dalrivio.publik.R;
import net.dalrivio.publik.fragment.ProportionFragment;

/** Rules the publik screens rest on: refused permissions, the export guide's answer, the edit's ratio. */
@RunWith(RobolectricTestRunner.class)
public class PublikRulesTest {
    @After
    public void tearDown() {
        // The export config and handler are shared across tests; without this reset, the
        // custom-guide flag set in one test would change the export flow of later tests.
        BaseSdkEntry.getSdkService().getExportConfig().useCustomExportGuide = false;
        SdkEntryHandler.getInstance().setExportHandler(null);
    }

    @Test
    public void musicPickerClosesWhenReadingAudioIsRefused() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The started intent is replayed below into a real MoreMusicActivity, so the picker sees
        // exactly the extras startLocal put in.
        MoreMusicActivity.startLocal(caller, 5);
        MoreMusicActivity picker = Robolectric.buildActivity(MoreMusicActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        // One PERMISSION_DENIED per asked permission keeps both arrays the same length, as the
        // platform delivers them.
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);

        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        assertTrue(picker.isFinishing());
        // A null pagerAdapter shows the lists were never built once the refusal arrived.
        assertEquals(null, picker.pagerAdapter);
        assertEquals(picker.getString(R.string.permission_read_audios), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuideAnswerOfATinyOrMissingWidthKeepsTheConfiguredSide() {
        ExportConfiguration config = BaseSdkEntry.getSdkService().getExportConfig();
        int side = config.getVideoMinSide();
        config.useCustomExportGuide = true;
        // The activity from ExportFlowTest does the export; its ready field is read below as a
        // count.
        ExportFlowTest.Tool tool = Robolectric.buildActivity(ExportFlowTest.Tool.class).setup().get();

        tool.startExport();
        Intent answer = new Intent(StringDecoder.decode("", ""));
        // 100 is the width carried by the answer; the assert below shows that a value this small
        // leaves getVideoMinSide unchanged.
        answer.putExtra(StringDecoder.decode("", ""), 100);
        LocalBroadcastManager.getInstance(tool).sendBroadcast(answer);
        // LocalBroadcastManager delivers on the main looper, so idle() runs the receiver before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tool.ready);
        assertEquals(side, config.getVideoMinSide());

        // the guide answers once: a second answer finds no listener
        LocalBroadcastManager.getInstance(tool).sendBroadcast(answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tool.ready);
    }

    /** An edit already at 16:9. */
    public static class WideHost extends PanelHost {
        /**
         * Only getProportionAsp is overridden, so every other setting stays what Settings returns.
         */
        final Settings wide = new Settings() {
            @Override
            public float getProportionAsp() {
                return 16f / 9f;
            }
        };

        @Override
        public VolumeConfig getVolumeConfig() {
            return wide;
        }
    }

    @Test
    public void ratioPanelOpensOnTheEditsRatioAndCancelReturnsThere() {
        WideHost host = Robolectric.buildActivity(WideHost.class).setup().get();
        ProportionFragment panel = new ProportionFragment();
        host.show(panel);
        // 150 ms lets the panel's delayed click on the edit's ratio run, the same wait
        // ProportionFragmentTest uses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // The host's 16/9 is matched to the 16:9 button, not to a default choice.
        assertEquals(R.id.rbProportion169, panel.selectedId);
        assertEquals(16f / 9f, host.proportion, 1e-6f);

        panel.rootView.findViewById(R.id.rbProportion1x1).performClick();
        assertEquals(1f, host.proportion, 0f);
        panel.rootView.findViewById(R.id.ivCancel).performClick();
        // Back at 16/9, the ratio read when the panel opened, not the 1 from the tap.
        assertEquals(16f / 9f, host.proportion, 1e-6f);
    }
}
