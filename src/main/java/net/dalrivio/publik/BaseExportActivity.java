/*
 * Base for activities that export and may hand off to a custom export guide first.
 * startExportWithType either calls onExportReady at once or registers a local broadcast receiver
 * and passes the click to the SDK entry handler. When the matching broadcast arrives, the receiver
 * unregisters itself, records success, may update the minimum video side, then calls
 * onExportReady. Subclasses supply the configuration and the ready callback.
 */
package net.dalrivio.publik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import decoder.StringDecoder;

import net.dalrivio.api.SdkEntryHandler;
import net.dalrivio.api.manager.ExportConfiguration;

public abstract class BaseExportActivity extends BaseActivity {
    /**
     * Starts true, and stays true when the broadcast lacks the success extra, since the lookup
     * defaults to true.
     */
    public boolean exportSucceeded = true;
    public int exportType = 0;
    public BroadcastReceiver exportReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, StringDecoder.decode( "" +
                    "", ""))) {
                // Unregistering before any handling means each registration gives at most one
                // onExportReady call.
                LocalBroadcastManager.getInstance(BaseExportActivity.this).unregisterReceiver(exportReceiver);
                exportSucceeded = intent.getBooleanExtra(StringDecoder.decode( "" +
                        "", ""), true);
                // The width is applied only for type 0 exports and only above 100. A missing extra
                // (-1) or a width of 80 leaves the configured minimum side unchanged.
                if (exportType == 0) {
                    int videoWidth = intent.getIntExtra(StringDecoder.decode( "" +
                            "", ""), -1);
                    if (getExportConfiguration() != null
                            && videoWidth > 100) {
                        getExportConfiguration().setVideoMinSide(videoWidth);
                    }
                }

                onExportReady();
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also unregisters here for the case where the activity is destroyed before the broadcast
        // arrives.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exportReceiver);
    }

    public final void startExport() {
        startExportWithType(0);
    }

    public final void startExportWithType(int videoExport) {
        // A null configuration or one without the custom guide skips the broadcast round trip
        // entirely.
        if (getExportConfiguration() != null && getExportConfiguration().useCustomExportGuide) {
            //register the broadcast receiver, so that the 'onExportReady' callback will be invoked
            LocalBroadcastManager.getInstance(this).registerReceiver(exportReceiver,
                    new IntentFilter(StringDecoder.decode( "" +
                            "", "")));

            // Stored so the receiver can check it later to decide whether to apply the video
            // width.
            exportType = videoExport;
            SdkEntryHandler.getInstance().onExportClick(this, exportType);
        } else {
            //call onExportReady callback directly
            onExportReady();
        }
    }

    public abstract ExportConfiguration getExportConfiguration();

    public abstract void onExportReady();

}
