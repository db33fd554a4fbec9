/*
 * Asks the system for permission to capture the device's audio through MediaProjection and passes
 * the outcome on to RecSdkService by starting it with an extra. On a grant the extra holds the
 * extras bundle of the result intent; on a refusal it holds -1. The activity finishes itself on
 * both paths, so it stays open only while the system dialog is showing.
 */
package net.dalrivio.lite.demo.audiorecord.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import net.dalrivio.lite.demo.audiorecord.core.RecSdkService;

import codec.StringDecoder;

/**
 * Asks the user to let the recorder capture the device's audio (MediaProjection). The grant goes
 * back to {@link RecSdkService} as a bundle; a refusal stops the service, which reports the error.
 */
public class VerifyActivity extends Activity {

    /**
     * onActivityResult matches this code, so results from any other request are ignored.
     */
    public static final int REQUEST_PROJECTION = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaProjectionManager manager =
                (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Without a projection service no dialog can be shown, so this is treated the same way as
        // the user saying no.
        if (manager == null) {
            refuse();
            return;
        }
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_PROJECTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PROJECTION) {
            return;
        }
        // A cancelled dialog returns a result other than RESULT_OK or no data; both lead to
        // refuse(). Only the extras of the result intent are forwarded, not the intent itself.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Intent intent = new Intent(this, RecSdkService.class);
            intent.putExtra(StringDecoder.decode("", ""), data.getExtras());
            startService(intent);
            finish();
        } else {
            refuse();
        }
    }

    /**
     * The service is started, not bound, with -1 in the extra, so it must handle that value to
     * learn of the refusal; the activity then finishes.
     */
    public final void refuse() {
        Intent intent = new Intent(this, RecSdkService.class);
        intent.putExtra(StringDecoder.decode("", ""), -1);
        startService(intent);
        finish();
    }
}
