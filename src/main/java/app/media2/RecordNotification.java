/*
 * Builds, shows and cancels one ongoing recording notification through a lazily created shared
 * instance. buildNotification fills a custom RemoteViews layout whose stop button fires
 * NoticationReceiver's pending intent. It shows the formatted elapsed time only while
 * AudioRecorder2.isPaused() is true, and creates the notification channel before binding the
 * builder to it. showForeground, showNotification and cancelNotification all use the same
 * notificationId, so each call replaces or removes that single notification.
 */
package app.media2;

import StringResolver.StringDecoder;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import net.dalrivio.lite.R;
import net.dalrivio.lite.demo.audiorecord.core.NoticationReceiver;

public class RecordNotification {
    public static final String ACTION_STOP =  StringResolver.StringDecoder.decode("", "");
    public static RecordNotification instance;
    public static final String CHANNEL_ID =  StringResolver.StringDecoder.decode("", "");
    public static final String CHANNEL_NAME =  StringResolver.StringDecoder.decode("", "");
    /**
     * One id shared by startForeground, notify and cancel, so every repost replaces the earlier
     * notification.
     */
    public static int notificationId = 1;

    /**
     * Created on the first call and the same object returned afterwards.
     */
    public static RecordNotification getInstance() {
        if (instance == null) {
            instance = new RecordNotification();
        }
        return instance;
    }

    public final Notification buildNotification(Context context, int recordTime) {
        String string = context.getString(R.string.velite_audio_notification_info);
        Notification.Builder builder = new Notification.Builder(context.getApplicationContext());
        builder.setContentTitle(string).setSmallIcon(context.getApplicationInfo().icon);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.velite_audio_layout_nitification);
        remoteViews.setOnClickPendingIntent(net.dalrivio.lite.R.id.notification_stop, NoticationReceiver.createNotificationIntent(context));
        builder.setCustomContentView(remoteViews);
        // The duration row is visible only while AudioRecorder2.isPaused() is true; otherwise
        // recordLayout is hidden and recordTime goes unused.
        if (AudioRecorder2.isPaused()) {
            remoteViews.setViewVisibility( net.dalrivio.lite.R.id.recordLayout, View.VISIBLE);
            remoteViews.setTextViewText(net.dalrivio.lite.R.id.notification_duration, TimeFormatter.formatTime(recordTime, false, true));
        } else {
            remoteViews.setViewVisibility( net.dalrivio.lite.R.id.recordLayout, View.GONE);
        }
        builder.setAutoCancel(false);
        builder.setDefaults(4);
        builder.setVibrate(new long[]{-1});
        // createNotificationChannel on an id that already exists does not create a second channel,
        // so rebuilding on every call keeps one; IMPORTANCE_MIN and VISIBILITY_SECRET keep it
        // quiet and off the lock screen.
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
        notificationChannel. enableLights(false);
        notificationChannel.setShowBadge(false);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        ((NotificationManager) context.getSystemService( StringResolver.StringDecoder.decode("", ""))).createNotificationChannel(notificationChannel);
        builder.setChannelId(CHANNEL_ID);
        Notification build = builder.build();
        // Replaces the defaults set on the builder with DEFAULT_SOUND alone on the built object.
        build.defaults = Notification.DEFAULT_SOUND;
        return build;
    }

    public void cancelNotification(Context context) {
        ((NotificationManager) context.getSystemService( StringResolver.StringDecoder.decode("", ""))).cancel(notificationId);
    }

    /**
     * Puts the service in the foreground with a freshly built notification, which a service
     * started through startForegroundService must do.
     */
    public void showForeground(Service service, int recordTime) {
        service.startForeground(notificationId, buildNotification(service, recordTime));
    }

    /**
     * Reposting with a new recordTime under the same id updates the shown duration in place.
     */
    public void showNotification(Context context, int recordTime) {
        ((NotificationManager) context.getSystemService( StringResolver.StringDecoder.decode("", ""))).notify(notificationId, buildNotification(context, recordTime));
    }
}
