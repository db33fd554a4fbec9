/*
 * Builds a list of sound items from the external audio MediaStore table and prunes entries whose
 * files no longer exist. getAudioList walks the cursor and skips rows with missing files,
 * collecting their ids. It fills in zero durations by probing the media. It then hands the
 * collected ids to deleteAsync, which runs deleteFromMediaStore on a pool thread that issues one
 * delete per id. splitDate reuses one static Calendar across all calls.
 */
package net.dalrivio.camera.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import StringResolver.StringDecoder;

import com.alvaza.VirtualAudio;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.dalrivio.camera.model.SoundItem;

public class AudioLoader {
    public static String selection = StringDecoder.decode("", "");
    /**
     * Shared Calendar that splitDate mutates with setTime on each call.
     */
    public static Calendar c = Calendar.getInstance();

    /**
     * Obtains the audio list.
     *
     */
    public static ArrayList<SoundItem> getAudioList(Context context) {
        ArrayList<SoundItem> items = new ArrayList<>();

        // On API 29 and above, the duration probe uses a content URI built from the row id instead
        // of the file path.
        final boolean useDocumentUri = Build.VERSION.SDK_INT >= 29;
        Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // All columns are queried, sorted by a decoded order; if the cursor is null the method
        // returns an empty list and schedules no deletes.
        Cursor cursor = context.getContentResolver().query(MEDIA_EXTERNAL_CONTENT_URI,
                null, null, null, StringDecoder.decode("", ""));
        SimpleDateFormat time = new SimpleDateFormat(StringDecoder.decode("", ""));
        List<Integer> delIds = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(
                        cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                String localPath = cursor.getString(
                        cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                // Rows whose file is gone are left out of the result, and their ids are kept for
                // removal from MediaStore after the loop.
                if (!new File(localPath).exists()) {
                    delIds.add(id);
                    continue;
                }

                // The duration column is read as an int and widened to long, in milliseconds as
                // used below.
                long localDuration = cursor.getInt(cursor.getColumnIndexOrThrow(
                                StringDecoder.decode("", "")));
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", "")));
                String artists = cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", "")));
                String albums = cursor.getString(cursor.getColumnIndexOrThrow(
                        StringDecoder.decode("", "")));
                String path = localPath;
                if (useDocumentUri) {
                    path = ContentUris.withAppendedId(MEDIA_EXTERNAL_CONTENT_URI, id).toString();
                }
                    // A stored duration of zero is replaced by the probe result times 1000, which
                    // treats that result as seconds; for example, 3.5 becomes 3500 ms.
                    if (localDuration == 0) {
                        localDuration = (long) (VirtualAudio.getMediaInfo(path, null)
                                * 1000);
                    }
                String timeStr = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                String timeAll = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                String time1 = time.format(new Date(Math.round(localDuration)));

                long size = cursor.getLong(cursor
                        .getColumnIndexOrThrow(StringDecoder.decode("", "")));
                String[] loacalTime = splitDate(cursor.getLong(cursor
                        .getColumnIndexOrThrow(StringDecoder.decode("", ""))) * 1000L);

                // The item keeps the real file path even on API 29 and above, where path only
                // served the duration probe.
                SoundItem audioItem = new SoundItem(localPath);
                audioItem.setPath(localPath);
                audioItem.setName(displayName);
                audioItem.setDuration(localDuration);
                items.add(audioItem);
            }
            cursor.close();
        }
        // Deletion is scheduled only when stale rows were found, and it runs off the calling
        // thread.
        if (delIds.size() > 0) {
            deleteAsync(context, delIds);
        }
        return items;
    }
    public static void deleteAsync(final Context context, final List<Integer> ids) {
        ThreadPoolUtils.executeEx(() -> {
            deleteFromMediaStore(context, ids);
        });
    }
    /**
     * Splits an epoch time in milliseconds into year, month and day strings using the Calendar's
     * default zone; the month is made 1-based, so a January date gives "1".
     */
    public static String[] splitDate(long date) {
        String[] str = new String[3];
        Date d = new Date(date);
        c.setTime(d);
        int year = c.get(Calendar.YEAR);
        str[0] = year + "";
        int month = c.get(Calendar.MONTH);
        str[1] = (month + 1) + "";
        int day = c.get(Calendar.DAY_OF_MONTH);
        str[2] = day + "";
        return str;
    }
    /**
     * The raw List is stringified per element, so each element's string form must be the id that
     * the decoded where clause expects.
     */
    public static void deleteFromMediaStore(Context context, final List ids) {
        final Uri queryAudioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        StringBuilder where = new StringBuilder();
        where.append(StringDecoder.decode("", ""))
                .append(queryAudioUri);
        final ContentResolver resolver =context.getContentResolver();

            final int size = ids.size();
            int start = 0;
            // start is incremented inside the argument, so the loop issues exactly size deletes,
            // one id each.
            while (start < size) {
                resolver.delete(queryAudioUri, StringDecoder.decode("", ""),
                        new String[]{ids.get(start++) + ""});
            }

    }
}
