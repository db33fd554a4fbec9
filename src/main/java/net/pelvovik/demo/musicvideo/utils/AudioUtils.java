/*
 * Reads audio entries from the device's external media store into Audio objects and registers a
 * new audio file there. getAllSongs queries the store and keeps rows with a positive duration
 * whose path is an existing regular file. It stamps each with the file's modification date through
 * getTimeInfo and sorts the list with the given FileSortHelper's comparator. Arguments and results
 * sit in static fields, and getTimeInfo reuses one static Calendar, so all calls share that state.
 * storeMusicInfo reads a file's duration with MediaMetadataRetriever and inserts a matching row.
 */
package net.pelvovik.demo.musicvideo.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import StringResolver.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import net.pelvovik.R;
import net.pelvovik.demo.musicvideo.mode.Audio;

public class AudioUtils {

    /**
     * Holds the last sort helper passed to getAllSongs and stays readable after the call.
     */
    public static FileSortHelper sMethod;

    private static Context mContext;

    /**
     * Replaced by a new list on every getAllSongs call; the list returned is this same object.
     */
    private static ArrayList<Audio> songs;

    private static String TAG = StringDecoder.decode("", "");

    /**
     * Shared by all getTimeInfo calls; setTime resets it each time.
     */
    private static Calendar cal = Calendar.getInstance();

    private static ArrayList<String> filePaths = new ArrayList<>();

    public static ArrayList<Audio> getAllSongs(Context pContext, FileSortHelper sortMethod) {
        sMethod = sortMethod;
        mContext = pContext;
        songs = new ArrayList<>();
        songs.clear();

        ContentResolver contentResolver = mContext.getContentResolver();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Queries all columns of the external audio table; a null cursor makes the method return
        // an empty list.
        Cursor musicCursor = contentResolver.query(musicUri, null, null, null,
                StringDecoder.decode("", ""));
        int i = 0;
        if (musicCursor != null) {
            while (musicCursor.moveToNext()) {
                // The column is read as an int and widened to long.
                long duration = musicCursor.getInt(musicCursor
                        .getColumnIndexOrThrow(StringDecoder.decode("", "")));
                String url = musicCursor.getString(musicCursor
                        .getColumnIndexOrThrow(StringDecoder.decode("", "")));
                // Rows with zero or negative duration are skipped and do not advance the counter.
                if (duration > 0) {
                    i++;
                    String number = String.valueOf(i);
                    int id = musicCursor.getInt(musicCursor
                            .getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    String title = musicCursor.getString(musicCursor
                            .getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    String album = musicCursor.getString(musicCursor
                            .getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    String artist = musicCursor.getString(musicCursor
                            .getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    url = musicCursor.getString(musicCursor
                            .getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    String display_name = musicCursor.getString(musicCursor
                            .getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    String year = musicCursor.getString(musicCursor
                            .getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    Format simple = new SimpleDateFormat(StringDecoder.decode("", ""));
                    // The raw duration is run through a date formatter to get the display text
                    // stored as Audio.duration, while the raw value is stored as durations.
                    String time = simple.format(new Date(Math.round(duration)));
                    long size = musicCursor.getLong(musicCursor
                            .getColumnIndexOrThrow(StringDecoder.decode("", "")));
                    File file = new File(url);
                    // File.lastModified gives 0 for a missing file, but the isFile check below
                    // drops such rows.
                    long date = file.lastModified();
                    String[] modifyTime = getTimeInfo(date);
                    // Only paths naming an existing regular file become entries, which is why
                    // isDir is passed as false.
                    if (file.isFile() && file.exists()) {
                        Audio audio = new Audio(id, title, album, artist, url, display_name, year, time, size, modifyTime, duration, false, date);
                        songs.add(audio);
                    }
                    // Re-sorts after each kept row, so the list is in comparator order when the
                    // loop ends. With no kept rows the list stays empty.
                    Collections.sort(songs, sMethod.getComparator());
                }
            }
        }
        if (musicCursor != null) {
            musicCursor.close();
        }
        return songs;
    }

    public static String[] getTimeInfo(long datetime) {
        // Example: a timestamp in March gives month "3", because Calendar.MONTH counts from 0 and
        // March is 2. Values are not zero-padded, so day 5 becomes "5". Fields follow the default
        // time zone.
        String[] modifyTime = new String[3];
        Date date = new Date(datetime);
        cal.setTime(date);
        modifyTime[0] = "" + cal.get(Calendar.YEAR);
        modifyTime[1] = "" + (cal.get(Calendar.MONTH) + 1);
        modifyTime[2] = "" + cal.get(Calendar.DAY_OF_MONTH);
        return modifyTime;
    }

    /**
     * Returns true once the insert call has been made. It returns false if any step throws, such
     * as a path the retriever cannot open or a missing duration that makes parseInt fail. The app
     * name string resource is stored alongside the path, title, size, MIME type and duration.
     */
    public static boolean storeMusicInfo(Context context, String nativePath, String title) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(nativePath);
            int durationStr = Integer.parseInt(mmr.extractMetadata
                    (MediaMetadataRetriever.METADATA_KEY_DURATION));
            File file = new File(nativePath);
            ContentValues values = new ContentValues();
            String extension = MimeTypeMap.getFileExtensionFromUrl(nativePath);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            values.put(StringDecoder.decode("", ""), mimeType);
            values.put(StringDecoder.decode("", ""), nativePath);
            values.put(StringDecoder.decode("", ""), title);
            values.put(StringDecoder.decode("", ""), context.getString(R.string.mc_app_name));
            values.put(StringDecoder.decode("", ""), file.getName());
            values.put(StringDecoder.decode("", ""), file.length());
            values.put(StringDecoder.decode("", ""), durationStr);
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Success is decided by reaching the return after this call; the returned row uri
            // plays no part.
            contentResolver.insert(uri, values);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // release runs whether or not the insert succeeded; its IOException is swallowed so it
            // cannot change the result.
            try {
                mmr.release();
            } catch (IOException e) {
            }
        }
    }
}
