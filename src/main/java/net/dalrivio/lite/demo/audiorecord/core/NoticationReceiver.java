/*
 * Builds the broadcast PendingIntent used by the recording notification, and handles that
 * broadcast by stopping the recording. createNotificationIntent targets this receiver explicitly
 * with the ACTION string. onReceive logs the incoming action together with the recorder's shared
 * flag. It then calls the controller's stop only when the action matches.
 */
package net.dalrivio.lite.demo.audiorecord.core;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import codec.StringDecoder;

import app.media2.AudioRecorder2;

import com.alvaza.base.lib.utils.LogUtil;

import recordcontrol.RecordController;

public class NoticationReceiver extends BroadcastReceiver {
    public static final String TAG = StringDecoder.decode("", "");
    public static final String ACTION = StringDecoder.decode("", "");

    @SuppressLint("WrongConstant")
    public static PendingIntent createNotificationIntent(Context context) {
        Intent notificationIntent = new Intent(context, NoticationReceiver.class);
        notificationIntent.setAction(ACTION);
        // Uses request code 1 and an explicit component. API 31 and later require a mutability
        // flag, so FLAG_MUTABLE is used there and FLAG_UPDATE_CURRENT on older versions.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 1, notificationIntent,
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        return contentIntent;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        LogUtil.i(TAG, StringDecoder.decode("", "") + action + StringDecoder.decode("", "")
                + AudioRecorder2.isPaused() + StringDecoder.decode("", ""));
        if (ACTION.equals(action)) {
            RecordController.stopRecording(context);
        }
    }

}
