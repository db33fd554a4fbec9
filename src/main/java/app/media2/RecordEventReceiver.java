/*
 * Turns recording broadcasts into callbacks. onReceive drops any intent whose action differs from
 * a decoded value, reads an integer event type from an extra and dispatches it to one of six
 * abstract handlers that subclasses implement. Because onReceive is final, subclasses can supply
 * handling but cannot change the dispatch.
 */
package app.media2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import strings.StringDecoder;

public abstract class RecordEventReceiver extends BroadcastReceiver {
    /**
     * onReceive compares the action against its own decoded literal rather than against this
     * field.
     */
    public static final String actionName = StringDecoder.decode("", "");

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (!StringDecoder.decode("", "").equals(action))
            return;
        // A missing event type defaults to 0, which matches no case, so the intent is ignored.
        int eventType = intent.getIntExtra(StringDecoder.decode("", ""), 0);
        switch (eventType) {
            case 31:
                onAudioDataReceived(intent.getShortArrayExtra(StringDecoder.decode("", "")),
                        intent.getIntExtra(StringDecoder.decode("", ""), 0));
                break;
            case 9:
                onStart();
                break;
            case 6:
                // An error code of 0 counts as a normal stop; a missing extra defaults to -1 and
                // is reported through onError.
                int errorCode = intent.getIntExtra(StringDecoder.decode("", ""), -1);
                if (errorCode == 0) {
                    RecordEventReceiver.this.onRecordStopped();
                } else {
                    String errorName = intent.getStringExtra(StringDecoder.decode("", ""));
                    onError(errorCode, errorName);
                }
                break;
            // Cases 30 and 31 both pass a short array and a size to their handlers, and a missing
            // size arrives as 0.
            case 30:
                short[] audio = intent.getShortArrayExtra(StringDecoder.decode("", ""));
                int size = intent.getIntExtra(StringDecoder.decode("", ""), 0);
                onSamplesReceived(audio, size);
                break;
            case 11:
                // A missing status extra is passed on as 0.
                int status = intent.getIntExtra(StringDecoder.decode("", ""), 0);
                onStatusChanged(status);
        }
    }

    public abstract void onSamplesReceived(short[] buffer, int size);

    public abstract void onAudioDataReceived(short[] buffer, int size);

    public abstract void onStart();

    public abstract void onStatusChanged(int status);

    public abstract void onRecordStopped();

    public abstract void onError(int errorCode, String errorName);
}
